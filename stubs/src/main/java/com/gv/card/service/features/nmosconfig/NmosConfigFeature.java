/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.nmosconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * NMOS network settings of a card. The stand-in does nothing.
 */
public class NmosConfigFeature implements ServiceLifecycleFollower {

    public NmosConfigFeature(Function<StateObserver, StateHandler> stateHandlerFactory, String staticModeValue,
            Key[] ethModes, Key[] ethIpAddresses, Key[] ethSubnetMasks, Key[] ethGateways) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
