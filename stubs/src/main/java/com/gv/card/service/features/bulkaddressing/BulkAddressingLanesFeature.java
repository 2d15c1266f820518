/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.bulkaddressing;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.List;
import java.util.function.Function;

/**
 * Addresses many lanes at once. The stand-in does nothing.
 */
public class BulkAddressingLanesFeature implements ServiceLifecycleFollower {

    public BulkAddressingLanesFeature(Function<StateObserver, StateHandler> stateHandlerFactory, int portCount,
            int lanesPerPort, Key[] laneIpAddress, Key[] laneNetmask, Key[] laneGateway, Key rearType,
            Key modeRedundancy, Key mode6HD, List<String> redundantRears) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
