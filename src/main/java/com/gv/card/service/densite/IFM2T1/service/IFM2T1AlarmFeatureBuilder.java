package com.gv.card.service.densite.IFM2T1.service;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFMXX.service.IFMXXAlarmFeatureBuilder;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Class of feature alarm management for IFM_2T1
 * 
 */
public final class IFM2T1AlarmFeatureBuilder extends IFMXXAlarmFeatureBuilder {

	/**
	 * Constructs a {@link IFM2T1AlarmFeatureBuilder} related to a
	 * {@link DeviceInformationContainer}
	 * 
	 * @param information
	 *            the {@link DeviceInformationContainer} contains data
	 * @param stateClientHandlerFactory
	 *            {@link Function} to create a {@link StateHandler} from a
	 *            {@link StateObserver}
	 * @param uiMetadataProvider :
	 *            interface {@link UiMetadataProvider} give the dictionary to
	 *            find the status of the components
	 */
	public IFM2T1AlarmFeatureBuilder(DeviceInformationContainer information,
			Function<StateObserver, StateHandler> stateClientHandlerFactory, UiMetadataProvider uiMetadataProvider) {
		super(information, stateClientHandlerFactory, uiMetadataProvider);
		// This runs only after super(...) has returned, so the card LED alarm is added after the
		// base builder is set up. The state key is a literal and must match the dictionary key
		// exactly.
		addCardLedAlarm("STATUS::CardStatus.global.alarm");
	}

}
