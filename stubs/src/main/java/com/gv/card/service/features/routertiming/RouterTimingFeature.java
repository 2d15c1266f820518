/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.routertiming;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Timing of a router card. The stand-in does nothing.
 */
public class RouterTimingFeature implements ServiceLifecycleFollower {

    public RouterTimingFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            UiMetadataProvider uiMetadataProvider, Key networkTolerance, Key lockStatusSD, Key lockStatusHD,
            Key lockStatus3G, Key globalTimingStatus, Key globalTimingAlarm) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
