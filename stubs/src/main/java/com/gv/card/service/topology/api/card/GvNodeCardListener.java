/* Stand-in for the card-service framework's topology API (outside code, not part of this project). */
package com.gv.card.service.topology.api.card;

import java.util.Map;
import java.util.Set;

/**
 * The topology host's side: told of the card's rear, its settings and the choices offered for them.
 */
public interface GvNodeCardListener {

    void rearChanged(GvNodeCardRearInformation rear);

    void enabledOptionsChoicesChanged(Set<String> choices);

    void enabledOptionsChanged(String option);

    void redundancyModeChoicesChanged(Set<String> choices);

    void redundancyModeChanged(String mode);

    void maxStreamBitrateModeChoicesChanged(Set<String> choices);

    void maxStreamBitrateModeChanged(String mode);

    void streamFormatChoicesChanged(Set<String> choices);

    void streamFormatChanged(String format);

    void globalRxStreamFormatChoicesChanged(Set<String> choices);

    void globalRxStreamFormatChanged(String format);

    void globalRxStreamFormatModeChoicesChanged(Set<String> choices);

    void globalRxStreamFormatModeChanged(String mode);

    void rxStreamVideoFormatSelectionChoicesChanged(Set<String> choices);

    void rxStreamVideoFormatSelectionChanged(String selection);

    /**
     * The choices of each receive stream, by stream number (from 1).
     */
    void rxStreamVideoFormatChoicesChanged(Map<Integer, Set<String>> choices);

    void rxStreamVideoFormatChanged(Integer index, String format);

    void txStreamVideoFormatChanged(Integer index, String format);

    void aggregationPortRxCapacity(int capacity);

    void aggregationPortTxCapacity(int capacity);
}
