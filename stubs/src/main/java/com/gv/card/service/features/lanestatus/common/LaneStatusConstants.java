/* Stand-in for the card-service framework's lane status constants (outside code, not part of this project). */
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/**
 * Keys of the lane status feature.
 */
public final class LaneStatusConstants {

    private static final int LANE_COUNT = 48;

    /** The link status that the feature computes for each lane: {@code LaneStatus.lane[i].link}. */
    public static final Key[] LANE_STATUS_FEATURE_LINK = new Key[LANE_COUNT];

    static {
        for (int i = 0; i < LANE_COUNT; i++) {
            LANE_STATUS_FEATURE_LINK[i] = KeyWorker.filter(LaneStatusFilter.LANE_STATUS, null)
                    .index(LaneStatusIndex.LANE, i).token(LaneStatusToken.LINK);
        }
    }

    private LaneStatusConstants() {
    }

    private enum LaneStatusFilter implements Filter {
        LANE_STATUS("LaneStatus");

        private final String name;

        LaneStatusFilter(String name) {
            this.name = name;
        }

        @Override
        public String filterName() {
            return name;
        }
    }

    private enum LaneStatusIndex implements Index {
        LANE("lane");

        private final String name;

        LaneStatusIndex(String name) {
            this.name = name;
        }

        @Override
        public String indexName() {
            return name;
        }
    }

    private enum LaneStatusToken implements Token {
        LINK("link");

        private final String name;

        LaneStatusToken(String name) {
            this.name = name;
        }

        @Override
        public String tokenName() {
            return name;
        }

        @Override
        public boolean equalsName(String tokenName) {
            return name.equals(tokenName);
        }
    }
}
