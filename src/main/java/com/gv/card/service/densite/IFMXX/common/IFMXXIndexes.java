package com.gv.card.service.densite.IFMXX.common;

import com.gv.card.service.commons.key.Index;

/**
 * Indexes of the IFMXX key arrays; element i of an array carries index i.
 */
public enum IFMXXIndexes implements Index {
    /** Rx or Tx stream, 0 to 143 (the token tells Rx from Tx). */
    STREAM("stream"),
    /** QSFP lane, 0 to 47. */
    LANE("lane"),
    /** Aggregation port, 0 to 11. */
    PORT("port"),
    /** PTP interface, 0 and 1. */
    INTERFACE("interface"),
    /** User preset, 0 to 4. */
    PRESET("preset"),
    /** NMOS Ethernet port, 0 and 1. */
    ETH("eth");

    /**
     * Name returned by indexName. For example, LANE array elements 0 to 47 carry lane indexes 0 to
     * 47.
     */
    private final String index;

    private IFMXXIndexes(String index) {
        this.index = index;
    }

    @Override
    public String indexName() {
        return index;
    }
}
