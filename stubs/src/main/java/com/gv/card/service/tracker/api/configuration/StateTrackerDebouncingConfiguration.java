/* Stand-in for the card-service framework's tracker API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.configuration;

import com.gv.card.service.commons.key.Key;

import java.util.Map;

/**
 * Keys whose values the tracker debounces, each with its sampling size; a null size is taken from
 * the key's parameter info.
 */
public abstract class StateTrackerDebouncingConfiguration implements StateTrackerConfiguration {

    private final Map<Key, Integer> samplingSizes;

    public StateTrackerDebouncingConfiguration(Map<Key, Integer> samplingSizes) {
        this.samplingSizes = samplingSizes;
    }

    /**
     * The sampling size of a key whose size is not given.
     */
    protected abstract int getSamplingSizeFromParamInfo(Object paramInfo);

    /**
     * For the host: the given size of the key, or the one its parameter info gives.
     */
    public int getSamplingSize(Key key, Object paramInfo) {
        Integer size = samplingSizes.get(key);
        return size != null ? size : getSamplingSizeFromParamInfo(paramInfo);
    }
}
