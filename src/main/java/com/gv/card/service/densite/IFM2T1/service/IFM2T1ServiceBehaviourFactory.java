package com.gv.card.service.densite.IFM2T1.service;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFM2T1.common.IFM2T1Dictionary;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Instantiate;
import org.apache.felix.ipojo.annotations.Provides;
import org.osgi.framework.VersionRange;

/**
 * {@link IFM2T1ServiceBehaviourFactory} implements
 * {@link ServiceBehaviourFactory} to be in OSGI Registry to be called by
 * Framework. Class to export as a card into Framework.
 *
 */
@Component(name = IFM2T1ServiceBehaviourFactory.COMPONENT_NAME)
@Provides
@Instantiate
class IFM2T1ServiceBehaviourFactory implements ServiceBehaviourFactory {

	/**
	 * Name of the component
	 */
	public static final String COMPONENT_NAME = "IFM2T1-184-2.3.0";

	/**
	 * {@link UiMetadataProvider} dedicated to card IFM2T1
	 */
	private UiMetadataProvider uiMetadataProvider;
	
	/**
	 * This constructor is for OSGi, regarding the OSGi documentation :
     * <p>
	 * This constructor is used by the container to create the instance for each
	 * instance loads. The dependencies are injected by the OSGi container at
	 * this time.
	 * </p>
	 */
	IFM2T1ServiceBehaviourFactory() {
		// One dictionary is created per factory instance. It is shared by every behaviour this
		// factory builds and is also the object returned by createUiMetadataProviderInstance.
		this.uiMetadataProvider = new IFM2T1Dictionary();
	}

	/**
	 * Return name of the card or service
	 * 
	 * @return name of the card or service
	 */
	@Override
	public String getName() {
		return getNameImpl();
	}

	/**
	 * {@link Version} firmware range associate to the card or service
	 */
	private static final VersionRange FW_RANGE = new VersionRange("[2.3.0, 3.0.0)");

	/**
	 * Device ID of the card or service
	 */
	private static final int DEV_ID = 184;

	/**
	 * Provide name of the card tied with this factory
	 * 
	 * @return the component name
	 */
	private String getNameImpl() {
		// The component name repeats DEV_ID (184) and the lower firmware bound (2.3.0). If either
		// of those changes, this name has to change with it.
		return COMPONENT_NAME;
	}

	/**
	 * Return device Id associated to the service behavior
	 * 
	 * @return the devId
	 */
	@Override
	public int getDevId() {
		return getDevIdImpl();
	}

	/**
	 * Field implementation of devId to not call OSGi mechanism
	 * 
	 * @return the card devId
	 */
	private int getDevIdImpl() {
		// The value 184 also appears in the UI class name IFM2T1_184 and in COMPONENT_NAME. All
		// three have to be changed together.
		return IFM2T1ServiceBehaviourFactory.DEV_ID;
	}

	/**
	 * Provide all firmware versions tied with this factory
	 * 
	 * @return the firmware version range
	 */
	@Override
	public VersionRange getFirmwareRange() {
		// The range [2.3.0, 3.0.0) includes 2.3.0 and excludes 3.0.0. For example, 2.3.0 and 2.9.1
		// are in range, while 2.2.9 and 3.0.0 are not.
		return getFirmwareRangeImpl();
	}

	/**
	 * Field implementation of FW_RANGE
	 * 
	 * @return the FW_RANGE
	 */
	private VersionRange getFirmwareRangeImpl() {
		return IFM2T1ServiceBehaviourFactory.FW_RANGE;
	}

	/**
	 * Return instance of {@link ServiceBehaviour} regarding configuration
	 * values
	 * 
	 * @param serviceClientDeviceInformation
	 *            {@link DeviceInformationContainer} to escape parameters to
	 *            service
	 * @param serviceClientStateHandlerFactory
	 *            {@link StateHandler} to follow {@link Device} status
	 * @param serviceClientEventHandlerFactory
	 *            {@link StatelessEventHandler} to follow {@link Device} event
	 * @return a {@link ServiceBehaviour} to source to framework
	 */
	@Override
	public ServiceBehaviour createServiceBehaviourInstance(
			DeviceInformationContainer serviceClientDeviceInformation,
			Function<StateObserver, StateHandler> serviceClientStateHandlerFactory,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> serviceClientEventHandlerFactory) {
		return createServiceBehaviourInstanceImpl(serviceClientDeviceInformation, serviceClientStateHandlerFactory,
				serviceClientEventHandlerFactory);
	}

	/**
	 * Builds the {@link IFM2T1Behaviour} with the card dictionary
	 * 
	 * @param serviceClientDeviceInformation
	 *            {@link DeviceInformationContainer} to escape parameters to
	 *            service
	 * @param serviceClientStateHandlerFactory
	 *            {@link StateHandler} to follow {@link Device} status
	 * @param serviceClientEventHandlerFactory
	 *            {@link StatelessEventHandler} to follow {@link Device} event
	 * @return the created {@link ServiceBehaviour}
	 */
	private ServiceBehaviour createServiceBehaviourInstanceImpl(
			DeviceInformationContainer serviceClientDeviceInformation,
			Function<StateObserver, StateHandler> serviceClientStateHandlerFactory,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> serviceClientEventHandlerFactory) {
		// Each call returns a new IFM2T1Behaviour, but every instance gets the same dictionary
		// object created in the constructor. The state and event factories are passed through
		// untouched.
		return new IFM2T1Behaviour(serviceClientDeviceInformation, serviceClientStateHandlerFactory,
				serviceClientEventHandlerFactory, uiMetadataProvider);
	}

	/**
	 * Return the {@link UiMetadataProvider} of the card
	 * 
	 * @return the card {@link UiMetadataProvider}
	 */
	@Override
	public UiMetadataProvider createUiMetadataProviderInstance() {
		// The method is named "create", but it hands back the existing dictionary rather than
		// building a new one.
		return createUiMetadataProviderInstanceImpl();
	}

	/**
	 * Field implementation of createUiMetadataProviderInstance
	 * 
	 * @return the uiMetadataProvider
	 */
	private UiMetadataProvider createUiMetadataProviderInstanceImpl() {
		// The same instance is returned on every call, so callers share it with all behaviours
		// built by this factory.
		return uiMetadataProvider;
	}

}
