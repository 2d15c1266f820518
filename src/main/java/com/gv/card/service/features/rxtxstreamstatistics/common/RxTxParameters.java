/*
 * Carries the settings one stream statistics panel is built from. The constructor stores every
 * argument except the redundant stream offset in a final field. The getters hand back exactly what
 * was stored, including the same map and parameter objects, so a change made to the map through
 * one holder is seen by every user of it.
 */
package com.gv.card.service.features.rxtxstreamstatistics.common;

import com.gv.card.service.commons.key.Key;

import java.util.Map;

/**
 * What a stream statistics panel is built from; made by RxTxParametersBuilder.
 */
public class RxTxParameters {
    /**
     * True for the receive direction; IFMXX builds one instance with true and one with false.
     */
    private final boolean isRx;
    /**
     * The number of streams the panel covers; IFMXX passes NUMBER_OF_STREAMS.
     */
    private final int supportedStreamCapacity;
    private final Key bandwidthModeKey;
    private final Key redundancyModeKey;
    private final Key streamFormatKey;
    /**
     * Keyed by values of the stream format key. For example, in IFMXX "TR-03" maps to video, audio
     * and metadata, and "SMPTE2022" maps to video only.
     */
    private final Map<String, RxTxStreamStatisticsConstants.StreamMode> streamModeMap;
    private final String streamConfigDescription;
    /**
     * Video, audio and metadata parameters are stored separately, and IFMXX gives only video
     * parameters to the builder.
     */
    private final RxTxParametersBuilder.VideoParameters videoParameters;
    private final RxTxParametersBuilder.AudioParameters audioParameters;
    private final RxTxParametersBuilder.MetadataParameters metadataParameters;

    /**
     * The redundant stream offset is accepted for the builder but not kept: the panels use the
     * fixed offset of 72.
     */
    public RxTxParameters(boolean isRx, int supportedStreamCapacity, int redundantStreamOffset, Key bandwidthModeKey,
            Key redundancyModeKey, Key streamFormatKey,
            Map<String, RxTxStreamStatisticsConstants.StreamMode> streamModeMap, String streamConfigDescription,
            RxTxParametersBuilder.VideoParameters videoParameters, RxTxParametersBuilder.AudioParameters audioParameters,
            RxTxParametersBuilder.MetadataParameters metadataParameters) {
        this.isRx = isRx;
        this.supportedStreamCapacity = supportedStreamCapacity;
        this.bandwidthModeKey = bandwidthModeKey;
        this.redundancyModeKey = redundancyModeKey;
        this.streamFormatKey = streamFormatKey;
        this.streamModeMap = streamModeMap;
        this.streamConfigDescription = streamConfigDescription;
        this.videoParameters = videoParameters;
        this.audioParameters = audioParameters;
        this.metadataParameters = metadataParameters;
    }

    public boolean isRx() {
        return isRx;
    }

    public int getSupportedStreamCapacity() {
        return supportedStreamCapacity;
    }

    public Key getBandwidthModeKey() {
        return bandwidthModeKey;
    }

    public Key getRedundancyModeKey() {
        return redundancyModeKey;
    }

    public Key getStreamFormatKey() {
        return streamFormatKey;
    }

    public Map<String, RxTxStreamStatisticsConstants.StreamMode> getStreamModeMap() {
        return streamModeMap;
    }

    public String getStreamConfigDescription() {
        return streamConfigDescription;
    }

    public RxTxParametersBuilder.VideoParameters getVideoParameters() {
        return videoParameters;
    }

    public RxTxParametersBuilder.AudioParameters getAudioParameters() {
        return audioParameters;
    }

    public RxTxParametersBuilder.MetadataParameters getMetadataParameters() {
        return metadataParameters;
    }
}
