/*
 * Supplies the IFM2T1 card's pieces to the inherited IFMXXBehaviour: the UI class name, a topology
 * manager feature, the redundancy rear part name, extra code-base classes, a manufacturing process
 * string and the alarm features. Each override returns a fixed value or builds a new card-specific
 * object, and the constructor only forwards its arguments to the superclass.
 */
package com.gv.card.service.densite.IFM2T1.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.IFM2T1.common.IFM2T1Constants;
import com.gv.card.service.densite.IFM2T1.internal.feature.IFM2T1TopologyManagerFeature;
import com.gv.card.service.densite.IFM2T1.ui.IFM2T1_184;
import com.gv.card.service.densite.IFMXX.service.IFMXXBehaviour;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * {@link IFM2T1Behaviour} is the implementation of the service behavior of the
 * card IFM2T1
 */
public class IFM2T1Behaviour extends IFMXXBehaviour {

	/**
	 * This string must equal the fully qualified name of the imported IFM2T1_184 class, since
	 * renaming or moving that class does not update it.
	 */
	private static final String SERVICE_UI_CLASS = "com.gv.card.service.densite.IFM2T1.ui.IFM2T1_184";

	@Override
	protected ServiceUIAttribute getServiceUiAttribute() {
		return new ServiceUIAttribute(SERVICE_UI_CLASS, null);
	}

	@Override
	protected ServiceLifecycleFollower createTopologyManagerFeature(
			Function<StateObserver, StateHandler> stateClientHandlerFactory, UiMetadataProvider uiMetadataProvider,
			String cardId) {
		// A new feature is built on each call from the given state handler factory, metadata
		// provider and card id.
		return new IFM2T1TopologyManagerFeature(stateClientHandlerFactory, uiMetadataProvider, cardId);
	}

	@Override
	protected String getIFMRedundancyRear() {
		// IFM2T1TopologyManagerFeature returns the same literal, so change both together to keep
		// them matching.
		return "IFM-2T-RP1";
	}

	@Override
	protected List<Class<?>> getCodeBaseClasses() {
		// The superclass list is extended in place, so it must be mutable; an unmodifiable list
		// would make add throw.
		List<Class<?>> fullCodeBaseClass = super.getCodeBaseClasses();
		fullCodeBaseClass.add(IFM2T1Constants.class);
		fullCodeBaseClass.add(IFM2T1_184.class);
		return fullCodeBaseClass;
	}

	private final String MANUFACTURING_PROCESS = "6105-0100-100";

	@Override
	protected String getManufactoringProcess() {
		return MANUFACTURING_PROCESS;
	}

	/**
	 * {@link IFM2T1Behaviour} constructor
	 * 
	 * @param informationService :
	 *            {@link DeviceInformationContainer} contains data
	 * @param serviceClientStateHandlerFactory :
	 *            {@link StateHandler} to follow {@link Device} status
	 * @param serviceClientEventHandlerFactory :
	 *            {@link StatelessEventHandler} to follow {@link Device} event
	 * @param serviceClientMetadataProvider :
	 *            {@link UiMetadataProvider} to follow {@link Device}
	 *            {@link Metadata}
	 */
	public IFM2T1Behaviour(DeviceInformationContainer informationService,
			Function<StateObserver, StateHandler> serviceClientStateHandlerFactory,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> serviceClientEventHandlerFactory,
			UiMetadataProvider serviceClientMetadataProvider) {
		super(informationService, serviceClientStateHandlerFactory, serviceClientEventHandlerFactory,
				serviceClientMetadataProvider);
	}

	@Override
	protected Collection<StateFeature> createAlarmFeatureList(DeviceInformationContainer informationService,
			Function<StateObserver, StateHandler> serviceClientStateHandlerFactory,
			UiMetadataProvider serviceClientMetadataProvider) {
		// The builder exists only to collect features; its constructor adds the card LED alarm
		// tied to the global card status alarm key before getFeatures is read.
		return new IFM2T1AlarmFeatureBuilder(informationService, serviceClientStateHandlerFactory,
				serviceClientMetadataProvider).getFeatures();
	}

}
