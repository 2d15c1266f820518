/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.bulkaddressing;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Addresses many streams at once. The stand-in does nothing.
 */
public class BulkAddressingStreamsFeature implements ServiceLifecycleFollower {

    /**
     * For receive streams: IGMP address, address and port of each media.
     */
    public BulkAddressingStreamsFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            int firstStreamNumber, int streamCount, Key[] videoIgmpIpAddress, Key[] videoIpAddress,
            Key[] videoIpPort, Key[] audioIgmpIpAddress, Key[] audioIpAddress, Key[] audioIpPort,
            Key[] metaIgmpIpAddress, Key[] metaIpAddress, Key[] metaIpPort, String impactedStreamType,
            Key modeRedundancy, Key mode6HD, Key rearType, List<String> redundantRears) {
    }

    /**
     * For transmit streams: address and port of each media.
     */
    public BulkAddressingStreamsFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            int firstStreamNumber, int streamCount, Key[] videoIpAddress, Key[] videoIpPort,
            Key[] audioIpAddress, Key[] audioIpPort, Key[] metaIpAddress, Key[] metaIpPort,
            String impactedStreamType, Key modeRedundancy, Key mode6HD, Key rearType, List<String> redundantRears) {
    }

    /**
     * The key of the card mode, and what each of its values means.
     */
    public void setCardModeKey(Key cardModeKey, Map<String, BulkAddressingConstants.CardMode> cardModes) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
