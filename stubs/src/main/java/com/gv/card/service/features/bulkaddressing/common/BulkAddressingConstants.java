/* Stand-in for the card-service framework's bulk addressing constants (outside code, not part of this project). */
package com.gv.card.service.features.bulkaddressing.common;

/**
 * Card modes and stream types of bulk addressing.
 */
public final class BulkAddressingConstants {

    public static final String BULKADDR_IMPACTED_RX_STREAM_TYPE = "rxStream";
    public static final String BULKADDR_IMPACTED_TX_STREAM_TYPE = "txStream";

    private BulkAddressingConstants() {
    }

    /**
     * The media a card mode carries.
     */
    public enum CardMode {
        VIDEO_AUDIO_METADATA, VIDEO_AUDIO, VIDEO
    }
}
