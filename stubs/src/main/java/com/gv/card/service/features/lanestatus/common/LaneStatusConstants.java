/* Stand-in for the card-service framework's lane status constants (outside code, not part of this project). */
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

/**
 * Keys of the lane status feature.
 */
public final class LaneStatusConstants {

    private static final int LANE_COUNT = 48;

    /** The link status that the feature computes for each lane: {@code LaneStatus.lane[i].link}. */
    public static final Key[] LANE_STATUS_FEATURE_LINK = new Key[LANE_COUNT];

    static {
        for (int i = 0; i < LANE_COUNT; i++) {
            LANE_STATUS_FEATURE_LINK[i] = KeyWorker.filter(() -> "LaneStatus", null).index(() -> "lane", i)
                    .token(() -> "link");
        }
    }

    private LaneStatusConstants() {
    }
}
