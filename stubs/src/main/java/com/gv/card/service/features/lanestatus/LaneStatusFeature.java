/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.lanestatus;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Status of a card's network lanes. The stand-in does nothing.
 */
public class LaneStatusFeature implements ServiceLifecycleFollower {

    public LaneStatusFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            UiMetadataProvider uiMetadataProvider, Key[] laneIpAddress, Key[] laneIpString, Key[] laneMacAddress,
            Key[] laneMacString, Key aggregationPortAlarm, Key[] aggregationPortStatus, Key[] laneLink,
            Key[] laneEnable, Key[] featureLaneLink, Key[] laneStatusAlarm) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
