/*
 * Each constant supplies the token text that closes an IFMXX key name. IFMXXConstants and
 * IFM2T1Constants pass these constants to KeyWorker after a filter and, for repeated values, an
 * index. Code that matches names calls tokenName or equalsName, so only the text in parentheses
 * reaches key names; the constant name does not. The constants are grouped the same way as the
 * fields of IFMXXConstants.
 */
package com.gv.card.service.densite.IFMXX.common;

import com.gv.card.service.commons.key.Token;

/**
 * Token names of the IFMXX card keys: the last part of each key name. Each text is unique.
 */
public enum IFMXXCardTokens implements Token {

    /** Card */
    CARD_MODE("cardMode"),
    CARD_MODEL("cardModel"),
    REAR_TYPE("rearType"),
    /**
     * The text is serialNumber, without the card or key words of the constant name. Changing any
     * text here renames every key built from it.
     */
    SERIAL_NUMBER_CARD_KEY("serialNumber"),
    CARD_SYSREBOOT("sysReboot"),
    /**
     * IFMXXConstants builds no key from CARD_OPTION_SMPTE_2022_6; IFM2T1Constants builds its
     * option entry key from it. Only the status token below has a key in IFMXXConstants.
     */
    CARD_OPTION_SMPTE_2022_6("optionSmpte2022_6"),
    CARD_OPTION_STATUS_SMPTE_2022_6("optionStatusSmpte2022_6"),

    /** Modes */
    ST2022_MODE_6HD("st2022Mode6HD"),
    ST2022_MODE_REDUNDANCY("st2022ModeRedundancy"),
    GLOBAL_INPUT_STREAM_VIDEO_FORMAT("globalInputVideoFormat"),
    GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE("globalInputVideoFormatMode"),
    GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION("globalInputVideoFormatSelection"),

    /** Timing */
    TIMING_NETWORK_TOLERANCE("timingNetworkTolerance"),
    TIMING_LOCK_STATUS_SD("timingLockStatusSD"),
    TIMING_LOCK_STATUS_HD("timingLockStatusHD"),
    TIMING_LOCK_STATUS_3G("timingLockStatus3G"),
    GLOBAL_TIMING_STATUS("globalTimingStatus"),

    /** Presets, factory load and profiles */
    PRESETS_CURRENT_USER_PRESET("currentUserPreset"),
    PRESETS_NAME("presetName"),
    FACTORY_ALARM("factoryAlarm"),
    FACTORY_PARAM("factoryParam"),
    FACTORY_PRESET("factoryPreset"),
    FACTORY_NETWORK("factoryNetwork"),
    PROFILE_ID("profileId"),
    PROFILE_DATA("profileData"),
    PROFILE_EOF("profileEof"),
    PROFILE_OFFSET("profileOffset"),

    /** NMOS Ethernet ports */
    NMOS_ETH_MODES("nmosEthMode"),
    /**
     * The constant names in this group are plural but the texts are singular. For example,
     * NMOS_ETH_MODES gives nmosEthMode. Key names carry the singular form.
     */
    NMOS_ETH_IP_ADDRESSES("nmosEthIpAddress"),
    NMOS_ETH_SUBNET_MASKS("nmosEthSubnetMask"),
    NMOS_ETH_GATEWAYS("nmosEthGateway"),

    /** Rx streams */
    RX_STREAM_VIDEO_IGMP_IP_ADDRESS("rxVideoIgmpIpAddress"),
    RX_STREAM_VIDEO_IP_ADDRESS("rxVideoIpAddress"),
    RX_STREAM_VIDEO_IP_PORT("rxVideoIpPort"),
    RX_STREAM_VIDEO_ADDRESS_GROUP("rxVideoAddressGroup"),
    RX_STREAM_AUDIO_IGMP_IP_ADDRESS("rxAudioIgmpIpAddress"),
    RX_STREAM_AUDIO_IP_ADDRESS("rxAudioIpAddress"),
    RX_STREAM_AUDIO_IP_PORT("rxAudioIpPort"),
    RX_STREAM_AUDIO_ADDRESS_GROUP("rxAudioAddressGroup"),
    RX_STREAM_META_IGMP_IP_ADDRESS("rxMetaIgmpIpAddress"),
    RX_STREAM_META_IP_ADDRESS("rxMetaIpAddress"),
    RX_STREAM_META_IP_PORT("rxMetaIpPort"),
    RX_STREAM_META_ADDRESS_GROUP("rxMetaAddressGroup"),
    RX_STREAM_VIDEO_STATUS_DETAIL("rxVideoStatusDetail"),
    RX_STREAM_AUDIO_STATUS_DETAIL("rxAudioStatusDetail"),
    RX_STREAM_META_STATUS_DETAIL("rxMetaStatusDetail"),
    RX_STREAM_VIDEO_STATUS_REPORT("rxVideoStatusReport"),
    RX_STREAM_AUDIO_STATUS_REPORT("rxAudioStatusReport"),
    RX_STREAM_META_STATUS_REPORT("rxMetaStatusReport"),
    RX_STREAM_VIDEO_FORMAT("rxVideoFormat"),
    RX_STREAM_SYNC_BIT_LOCK_STATUS("rxSyncBitLockStatus"),
    RX_STREAM_STATISTICS_STATUS("rxStatisticsStatus"),

    /** Tx streams */
    TX_STREAM_VIDEO_IP_ADDRESS("txVideoIpAddress"),
    TX_STREAM_VIDEO_IP_PORT("txVideoIpPort"),
    TX_STREAM_VIDEO_ADDRESS_GROUP("txVideoAddressGroup"),
    TX_STREAM_AUDIO_IP_ADDRESS("txAudioIpAddress"),
    TX_STREAM_AUDIO_IP_PORT("txAudioIpPort"),
    TX_STREAM_AUDIO_ADDRESS_GROUP("txAudioAddressGroup"),
    TX_STREAM_META_IP_ADDRESS("txMetaIpAddress"),
    TX_STREAM_META_IP_PORT("txMetaIpPort"),
    TX_STREAM_META_ADDRESS_GROUP("txMetaAddressGroup"),
    TX_STREAM_VIDEO_STATUS_DETAIL("txVideoStatusDetail"),
    TX_STREAM_AUDIO_STATUS_DETAIL("txAudioStatusDetail"),
    TX_STREAM_META_STATUS_DETAIL("txMetaStatusDetail"),
    TX_STREAM_VIDEO_STATUS_REPORT("txVideoStatusReport"),
    TX_STREAM_AUDIO_STATUS_REPORT("txAudioStatusReport"),
    TX_STREAM_META_STATUS_REPORT("txMetaStatusReport"),
    TX_STREAM_VIDEO_FORMAT("txVideoFormat"),
    TX_STREAM_SYNC_BIT_LOCK_STATUS("txSyncBitLockStatus"),
    TX_STREAM_STATISTICS_STATUS("txStatisticsStatus"),

    /** Stream alarms */
    ALARM_RX_STREAM_VIDEO_STATUS("rxVideoStatus"),
    ALARM_RX_STREAM_AUDIO_STATUS("rxAudioStatus"),
    ALARM_RX_STREAM_META_STATUS("rxMetaStatus"),
    ALARM_TX_STREAM_VIDEO_STATUS("txVideoStatus"),
    ALARM_TX_STREAM_AUDIO_STATUS("txAudioStatus"),
    ALARM_TX_STREAM_META_STATUS("txMetaStatus"),
    /**
     * These two feature alarms drop the feature word from their texts, giving rxSyncBitPresence
     * and txSyncBitPresence. The global feature alarms further down keep it, as
     * featureGlobalReference does.
     */
    ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE("rxSyncBitPresence"),
    ALARM_FEATURE_TX_STREAM_SYNC_BIT_PRESENCE("txSyncBitPresence"),

    /** Lanes and aggregation ports */
    LANE_IP_ADDRESS("ipAddress"),
    /**
     * The lane texts carry no lane prefix, so ipAddress, netmask and gateway are plain words. The
     * lane filter and index that IFMXXConstants puts in front keep the full key names apart from
     * other groups.
     */
    LANE_NETMASK("netmask"),
    LANE_GATEWAY("gateway"),
    LANE_ADDRESS_GROUP("addressGroup"),
    LANE_IP_STRING("ipString"),
    LANE_STATUS_MAC_ADDRESS("macAddress"),
    LANE_STATUS_MAC_STRING("macString"),
    LANE_STATUS_LINK("link"),
    LANE_ENABLE("enable"),
    LANE_RX_BANDWIDTH("rxBandwidth"),
    LANE_TX_BANDWIDTH("txBandwidth"),
    LANE_RX_BYTES("rxBytes"),
    LANE_TX_BYTES("txBytes"),
    LANE_RX_PACKETS("rxPackets"),
    LANE_TX_PACKETS("txPackets"),
    LANE_RX_ERROR("rxError"),
    LANE_TX_ERROR("txError"),
    /**
     * AGGREGATION_PORT_STATUS is listed with the lanes, and IFMXXConstants also builds it under
     * the lane filter, but it uses the port index.
     */
    AGGREGATION_PORT_STATUS("portStatus"),
    ALARM_QSFP_LANE_STATUS("qsfpLaneStatus"),

    /** PTP */
    PTP_MASTER_ID("masterId"),
    PTP_CLOCK_ID("clockId"),
    PTP_STEP("step"),
    PTP_ETH_STATUS("ethStatus"),
    PTP_INTERFACE_NAME("interfaceName"),
    PTP_DOMAIN_NUMBER("domainNumber"),
    PTP_ANNOUNCE_INTERVAL("announceInterval"),
    PTP_ANNOUNCE_RECEIPT_TIMEOUT("announceReceiptTimeout"),
    PTP_ACTIVE_INTERFACE_NAME("activeInterfaceName"),
    PTP_ACTIVE_INTERFACE_STATUS("activeInterfaceStatus"),
    PTP_REDUNDANCY_MODE("redundancyMode"),

    /** Health */
    FAN_ALARM_1A("fanAlarm1A"),
    FAN_ALARM_1B("fanAlarm1B"),
    FAN_ALARM_2("fanAlarm2"),
    ALARM_FPGA_TEMPERATURE_P1("fpgaTemperatureP1"),
    ALARM_FPGA_TEMPERATURE_N1("fpgaTemperatureN1"),
    ALARM_FPGA_TEMPERATURE_N2("fpgaTemperatureN2"),
    ALARM_FPGA_TEMPERATURE_N3("fpgaTemperatureN3"),
    ALARM_FPGA_TEMPERATURE_N4("fpgaTemperatureN4"),
    ALARM_HARDWARE_FAILURE("hardwareFailure"),
    /**
     * The text is just dashboard; the health filter in front of it gives the key its group.
     * IFM2T1Dictionary looks up a label by the name of the key built from this token.
     */
    DASHBOARD_HEALTH_MONITORING("dashboard"),

    /** Global alarms */
    ALARM_QSFP_REAR_PRESENCE("qsfpRearPresence"),
    ALARM_GLOBAL_REFERENCE("globalReference"),
    ALARM_FEATURE_GLOBAL_REFERENCE("featureGlobalReference"),
    ALARM_GLOBAL_AGGREGATION_PORT("globalAggregationPort"),
    ALARM_FEATURE_GLOBAL_AGGREGATION_PORT("featureGlobalAggregationPort"),
    ALARM_CURRENT_PRESET("currentPreset"),
    ALARM_FEATURE_GLOBAL_TEMPERATURE("featureGlobalTemperature"),
    ALARM_FEATURE_GLOBAL_FAN("featureGlobalFan"),
    ALARM_FEATURE_GLOBAL_TIMING("featureGlobalTiming"),
    ALARM_GLOBAL_PTP_PRESENCE("globalPtpPresence"),
    /**
     * Each label token is a separate key from the alarm it names. IFM2T1Dictionary stores texts
     * only for the label keys, not for the alarm keys.
     */
    ALARM_GLOBAL_PTP_PRESENCE_LABEL("globalPtpPresenceLabel"),
    ALARM_PRIMARY_PTP("primaryPtp"),
    ALARM_PRIMARY_PTP_LABEL("primaryPtpLabel"),
    ALARM_SECONDARY_PTP("secondaryPtp"),
    ALARM_SECONDARY_PTP_LABEL("secondaryPtpLabel");

    /**
     * The text that each constant passes to its constructor. It is fixed once the enum is loaded.
     */
    private final String token;

    private IFMXXCardTokens(String token) {
        this.token = token;
    }

    /**
     * This returns the text, not name() of the enum, so CARD_MODE yields cardMode.
     */
    @Override
    public String tokenName() {
        return token;
    }

    /**
     * Compares against the token text, not the enum constant name; case-sensitive.
     */
    @Override
    public boolean equalsName(String tokenName) {
        // A null argument returns false, because String.equals returns false for null. Case
        // counts, so CardMode does not match cardMode.
        return token.equals(tokenName);
    }
}
