/*
 * Holds shared values for stream-statistics code: tab-name and stream-label format strings,
 * numeric synchronisation values, a port map for redundancy, and enums for stream type and mode.
 */
package com.gv.card.service.features.rxtxstreamstatistics.common;

import java.util.HashMap;
import java.util.Map;

public class RxTxStreamStatisticsConstants {
    /**
     * Takes two String.format arguments, e.g. 1 and 24 give "TX 1-24".
     */
    public static final String TX_TAB_NAME_FORMAT = "TX %s-%s";
    public static final String RX_TAB_NAME_FORMAT = "RX %s-%s";
    public static final int INDEX_OFFSET = 145;
    public static final int TAB_CAPACITY = 24;
    /**
     * With "3", the main format gives "3-A" and the redundant one "3-B".
     */
    public static final String STREAM_MAIN_FORMAT = "%s-A";
    public static final String STREAM_REDUNDANT_FORMAT = "%s-B";
    public static final int ASYNCHRONOUS_VALUE = 0;
    public static final int SYNCHRONOUS_VALUE = 1;
    public static final int ISOCHRONOUS_VALUE = 2;
    /**
     * Filled in the static block: ports 1-3 map to themselves, 4-6 map to 7-9; any other key gives
     * null.
     */
    public static final Map<Integer, Integer> portMappingForRedundancy = new HashMap(6);

    public RxTxStreamStatisticsConstants() {
    }
    static {
        portMappingForRedundancy.put(1, 1);
        portMappingForRedundancy.put(2, 2);
        portMappingForRedundancy.put(3, 3);
        portMappingForRedundancy.put(4, 7);
        portMappingForRedundancy.put(5, 8);
        portMappingForRedundancy.put(6, 9);
    }

    public static enum StreamType {
        VIDEO("Video"),
        AUDIO("Audio"),
        METADATA("Metadata");

        private String name;

        private StreamType(String name) {
            this.name = name;
        }

        /**
         * Returns the display text, e.g. "Video" for VIDEO, which differs from name().
         */
        public String getName() {
            return this.name;
        }
    }

    public static enum StreamMode {
        VIDEO_AUDIO_METADATA,
        VIDEO_AUDIO,
        VIDEO;

        private StreamMode() {
        }
    }
}
