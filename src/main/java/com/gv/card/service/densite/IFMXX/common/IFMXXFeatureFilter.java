package com.gv.card.service.densite.IFMXX.common;

import com.gv.card.service.commons.key.Filter;

/**
 * Scopes of the IFMXX card keys: the first part of each key name.
 */
public enum IFMXXFeatureFilter implements Filter {
    /** Card identity, modes, options, timing, presets and NMOS ports. */
    CARD("Card"),
    /** Rx and Tx streams. */
    STREAM("Stream"),
    /** QSFP lanes and aggregation ports. */
    LANE("Lane"),
    /** PTP interfaces. */
    PTP("Ptp"),
    /** Fans, FPGA temperatures and the health dashboard. */
    HEALTH("Health"),
    /** Card and feature alarms. */
    ALARM("Alarm");

    /**
     * Text returned by filterName and written as the first part of each key name in this scope,
     * for example "Stream" for STREAM.
     */
    private final String filter;

    private IFMXXFeatureFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public String filterName() {
        return filter;
    }
}
