/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.laneconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Addressing of a card's network lanes. The stand-in does nothing.
 */
public class LaneConfigFeature implements ServiceLifecycleFollower {

    public LaneConfigFeature(Function<StateObserver, StateHandler> stateHandlerFactory, int laneCount,
            Key[] laneIpAddress, Key[] laneNetmask, Key[] laneGateway, Key[] laneAddressGroup, Key mode6HD,
            Key modeRedundancy) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
