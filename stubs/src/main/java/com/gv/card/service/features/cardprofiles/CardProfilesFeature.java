/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.cardprofiles;

import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Map;
import java.util.function.Function;

/**
 * Saves and loads a card's profiles. The stand-in does nothing.
 */
public class CardProfilesFeature implements ServiceLifecycleFollower, TrackerDispatcherInterceptor {

    public CardProfilesFeature(DeviceInformationContainer info,
            Function<StateObserver, StateHandler> stateHandlerFactory,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandlerFactory,
            Map<Integer, String> profiles, Token profileId, Token profileData, Token profileEof, Token profileOffset) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
