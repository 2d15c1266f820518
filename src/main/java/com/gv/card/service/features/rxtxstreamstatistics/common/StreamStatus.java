package com.gv.card.service.features.rxtxstreamstatistics.common;

import java.awt.Color;

/**
 * Status of a stream as RxTxStreamStatisticsFeature reports it by id and the statistics panel
 * shows it. The LOCK and UNLOCK labels take the RX or TX prefix through their %s.
 */
public enum StreamStatus {
    /**
     * Ids 3, 4 and 5 are fixed here, and the other three come from RxTxStreamStatisticsConstants.
     * All ids must differ, because lookupById returns the first match.
     */
    LOCK(3, "%s Lock", "Lock", Colors.OK, "The received stream is locked",
            "The transmitted stream is locked"),
    UNLOCK(4, "%s Unlock", "Unlock", Colors.ERROR, "The received stream is not locked",
            "The transmitted stream is not locked"),
    DISABLED(5, "Disabled", "Disabled", Colors.GREY, "The received stream is disabled",
            "The transmitted stream is disabled"),
    SYNCHRONOUS(RxTxStreamStatisticsConstants.SYNCHRONOUS_VALUE, "Synchronous", "Sync", Colors.OK,
            "The received video is synchronous", "The transmitted video is synchronous"),
    ISOCHRONOUS(RxTxStreamStatisticsConstants.ISOCHRONOUS_VALUE, "Isochronous", "Isoch", Colors.OK,
            "The received video is isochronous", "The transmitted video is isochronous"),
    ASYNCHRONOUS(RxTxStreamStatisticsConstants.ASYNCHRONOUS_VALUE, "Asynchronous", "Async", Colors.ERROR,
            "The received video is asynchronous", "The transmitted video is asynchronous");

    /**
     * The colours of RxTxStreamStatisticsTab, in a holder so they exist before the constants.
     */
    private static final class Colors {
        /**
         * A static field of the enum itself would still be null while the constants are built,
         * since enum constants are initialized before other static fields.
         */
        private static final Color OK = new Color(0, 155, 0);
        private static final Color GREY = new Color(168, 176, 179);
        private static final Color ERROR = new Color(222, 55, 55);
    }

    private final int id;
    private final String label;
    private final String shortLabel;
    private final Color color;
    private final String rxDescription;
    private final String txDescription;

    private StreamStatus(int id, String label, String shortLabel, Color color, String rxDescription,
            String txDescription) {
        this.id = id;
        this.label = label;
        this.shortLabel = shortLabel;
        this.color = color;
        this.rxDescription = rxDescription;
        this.txDescription = txDescription;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public Color getColor() {
        return color;
    }

    public String getRxDescription() {
        return rxDescription;
    }

    public String getTxDescription() {
        return txDescription;
    }

    /**
     * The status with the given id, DISABLED for an unknown id.
     */
    public static StreamStatus lookupById(int id) {
        // The lookup is a linear scan over values(), which is enough for six constants.
        for (StreamStatus status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        // Any unknown id falls back to DISABLED and is shown grey.
        return DISABLED;
    }
}
