/*
 * Collects the settings for an RX or TX stream-statistics view through chained setters, then
 * passes them all to RxTxParameters in one constructor call. Each setter stores one value and
 * returns the same builder, so calls can be chained in any order before createRxTxParameters. The
 * video settings are wrapped in an inner VideoParameters object that holds status keys, alarm
 * status keys and header names.
 */
package com.gv.card.service.features.rxtxstreamstatistics.common;

import com.gv.card.service.commons.key.Key;

import java.util.Map;

public class RxTxParametersBuilder {
    private boolean isRx;
    private int supportedStreamCapacity;
    private int redundantStreamOffset;
    private Key bandwidthModeKey;
    private Key redundancyModeKey;
    private Key streamFormatKey;
    private Map<String, RxTxStreamStatisticsConstants.StreamMode> streamModeMap;
    private String streamConfigDescription;
    private RxTxParametersBuilder.VideoParameters videoParameters;
    private RxTxParametersBuilder.AudioParameters audioParameters;
    private RxTxParametersBuilder.MetadataParameters metadataParameters;

    public RxTxParametersBuilder() {
    }

    public RxTxParametersBuilder setRx(boolean isRx) {
        this.isRx = isRx;
        return this;
    }

    public RxTxParametersBuilder setSupportedStreamCapacity(int supportedStreamCapacity) {
        this.supportedStreamCapacity = supportedStreamCapacity;
        return this;
    }

    public RxTxParametersBuilder setRedundantStreamOffset(int redundantStreamOffset) {
        this.redundantStreamOffset = redundantStreamOffset;
        return this;
    }

    public RxTxParametersBuilder setBandwidthModeKey(Key bandwidthModeKey) {
        this.bandwidthModeKey = bandwidthModeKey;
        return this;
    }

    public RxTxParametersBuilder setRedundancyModeKey(Key redundancyModeKey) {
        this.redundancyModeKey = redundancyModeKey;
        return this;
    }

    public RxTxParametersBuilder setStreamFormatKey(Key streamFormatKey) {
        this.streamFormatKey = streamFormatKey;
        return this;
    }

    public RxTxParametersBuilder setStreamModeMap(Map<String, RxTxStreamStatisticsConstants.StreamMode> streamModeMap) {
        this.streamModeMap = streamModeMap;
        return this;
    }

    public RxTxParametersBuilder setStreamConfigDescription(String streamConfigDescription) {
        this.streamConfigDescription = streamConfigDescription;
        return this;
    }

    /**
     * Replaces any earlier video settings; the new VideoParameters is an inner instance bound to
     * this builder.
     */
    public RxTxParametersBuilder setVideoParameters(Key[] statusKeys,Key[] alarmStatusKeys, String[] headerNames) {
        this.videoParameters = new RxTxParametersBuilder.VideoParameters(statusKeys, alarmStatusKeys, headerNames);
        return this;
    }

    /**
     * Each call makes a new RxTxParameters from the current fields, so the builder can be reused;
     * a field never set is passed as its Java default: false, 0 or null.
     */
    public RxTxParameters createRxTxParameters() {
        return new RxTxParameters(this.isRx, this.supportedStreamCapacity, this.redundantStreamOffset, this.bandwidthModeKey, this.redundancyModeKey, this.streamFormatKey, this.streamModeMap, this.streamConfigDescription, this.videoParameters, this.audioParameters, this.metadataParameters);
    }

    /**
     * Holds no state; like AudioParameters it only carries a type.
     */
    public class MetadataParameters {
        public MetadataParameters() {
        }
    }

    public class AudioParameters {
        public AudioParameters() {
        }
    }

    /**
     * A non-static inner class, so outside code can only create one through an existing builder,
     * as builder.new VideoParameters(...).
     */
    public class VideoParameters {
        private final Key[] statusKeys;
        private final Key[] alarmStatusKeys;
        private final String[] headerNames;

        /**
         * The arrays are kept by reference, so later changes to the caller's arrays show through
         * the getters.
         */
        public VideoParameters(Key[] statusKeys, Key[] alarmStatusKeys, String[] headerNames) {
            this.statusKeys = statusKeys;
            this.alarmStatusKeys = alarmStatusKeys;
            this.headerNames = headerNames;
        }

        public String[] getHeaderNames() {
            return headerNames;
        }

        public Key[] getStatusKeys() {
            return statusKeys;
        }

        public Key[] getAlarmStatusKeys() {
            return alarmStatusKeys;
        }
    }
}
