/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.rxtxstreamconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Addressing of a card's receive or transmit streams. The stand-in does nothing.
 */
public class RxTxStreamConfigFeature implements ServiceLifecycleFollower {

    /**
     * For receive streams: IGMP address, address, port and address group of each media.
     */
    public RxTxStreamConfigFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            Key[] videoIgmpIpAddress, Key[] videoIpAddress, Key[] videoIpPort, Key[] videoAddressGroup,
            Key[] audioIgmpIpAddress, Key[] audioIpAddress, Key[] audioIpPort, Key[] audioAddressGroup,
            Key[] metaIgmpIpAddress, Key[] metaIpAddress, Key[] metaIpPort, Key[] metaAddressGroup) {
    }

    /**
     * For transmit streams: address, port and address group of each media.
     */
    public RxTxStreamConfigFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            Key[] videoIpAddress, Key[] videoIpPort, Key[] videoAddressGroup,
            Key[] audioIpAddress, Key[] audioIpPort, Key[] audioAddressGroup,
            Key[] metaIpAddress, Key[] metaIpPort, Key[] metaAddressGroup) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
