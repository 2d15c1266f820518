/*
 * Builds every IFMXX card key once, when any of its Key fields is first read, from a filter in
 * IFMXXFeatureFilter, an optional index in IFMXXIndexes and a token in IFMXXCardTokens. Card
 * settings, health points and global alarms get one Key through single. Values repeated per
 * stream, lane, port, PTP interface, preset or NMOS Ethernet port get a Key array through indexed,
 * sized by a NUMBER_OF_ count. The static block must assign each blank final exactly once, so a
 * new field needs a matching line there. IFM2T1Constants reads CARD_OPTION_STATUS_SMPTE_2022_6
 * from here and so triggers the whole block.
 */
package com.gv.card.service.densite.IFMXX.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/**
 * The IFMXX card keys, built once when the class is first loaded. A key name reads
 * {@code filter[.index[i]].token}, e.g. {@code Stream.stream[0].rxVideoIpAddress}; element i of
 * an array carries index i.
 */
public final class IFMXXConstants {

    /**
     * The counts are compile-time constants, so other classes inline them, and reading one does
     * not run the static block. This count sizes all 47 stream-indexed arrays, whose valid indexes
     * run from 0 to 143.
     */
    public static final int NUMBER_OF_STREAMS = 144;
    /**
     * This count sizes the 17 lane arrays and ALARM_QSFP_LANE_STATUS, so it sizes 18 arrays of 48
     * keys, with indexes 0 to 47.
     */
    public static final int NUMBER_OF_LANES = 48;
    /**
     * This count sizes only AGGREGATION_PORT_STATUS, giving 12 keys with port indexes 0 to 11.
     */
    public static final int NUMBER_OF_PORTS = 12;
    /**
     * This count sizes the eight per-interface PTP arrays, 16 keys in all. The active interface
     * and redundancy mode keys are single keys and are not counted here.
     */
    public static final int NUMBER_OF_PTP_INTERFACES = 2;
    /**
     * Only PRESETS_NAME uses this count. PRESETS_CURRENT_USER_PRESET stays a single key.
     */
    public static final int NUMBER_OF_PRESETS = 5;
    /**
     * This count sizes each of the four NMOS Ethernet arrays, giving keys for indexes 0 and 1.
     */
    public static final int NUMBER_OF_NMOS_ETH = 2;

    /* Card */
    public static final Key CARD_MODE;
    public static final Key CARD_MODEL;
    public static final Key REAR_TYPE;
    public static final Key SERIAL_NUMBER_CARD_KEY;
    public static final Key CARD_SYSREBOOT;
    /**
     * IFM2T1Constants aliases this key instead of building a second one. That means both classes
     * hand out the same Key object.
     */
    public static final Key CARD_OPTION_STATUS_SMPTE_2022_6;

    /* Modes */
    public static final Key ST2022_MODE_6HD;
    public static final Key ST2022_MODE_REDUNDANCY;
    public static final Key GLOBAL_INPUT_STREAM_VIDEO_FORMAT;
    public static final Key GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE;
    public static final Key GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION;

    /* Timing */
    public static final Key TIMING_NETWORK_TOLERANCE;
    public static final Key TIMING_LOCK_STATUS_SD;
    public static final Key TIMING_LOCK_STATUS_HD;
    public static final Key TIMING_LOCK_STATUS_3G;
    public static final Key GLOBAL_TIMING_STATUS;

    /* Presets and factory load */
    public static final Key PRESETS_CURRENT_USER_PRESET;
    public static final Key FACTORY_ALARM;
    public static final Key FACTORY_PARAM;
    public static final Key FACTORY_PRESET;
    public static final Key FACTORY_NETWORK;
    /**
     * The only preset array, holding one name key for each of the five presets.
     */
    public static final Key[] PRESETS_NAME;

    /* NMOS Ethernet ports */
    public static final Key[] NMOS_ETH_MODES;
    public static final Key[] NMOS_ETH_IP_ADDRESSES;
    public static final Key[] NMOS_ETH_SUBNET_MASKS;
    public static final Key[] NMOS_ETH_GATEWAYS;

    /* Rx streams */
    public static final Key[] RX_STREAM_VIDEO_IGMP_IP_ADDRESS;
    /**
     * The 21 Rx arrays in this group hold 144 keys each, 3024 keys in all. Each key is under the
     * stream filter and index and differs only in token.
     */
    public static final Key[] RX_STREAM_VIDEO_IP_ADDRESS;
    public static final Key[] RX_STREAM_VIDEO_IP_PORT;
    public static final Key[] RX_STREAM_VIDEO_ADDRESS_GROUP;
    public static final Key[] RX_STREAM_AUDIO_IGMP_IP_ADDRESS;
    public static final Key[] RX_STREAM_AUDIO_IP_ADDRESS;
    public static final Key[] RX_STREAM_AUDIO_IP_PORT;
    public static final Key[] RX_STREAM_AUDIO_ADDRESS_GROUP;
    public static final Key[] RX_STREAM_META_IGMP_IP_ADDRESS;
    public static final Key[] RX_STREAM_META_IP_ADDRESS;
    public static final Key[] RX_STREAM_META_IP_PORT;
    public static final Key[] RX_STREAM_META_ADDRESS_GROUP;
    public static final Key[] RX_STREAM_VIDEO_STATUS_DETAIL;
    public static final Key[] RX_STREAM_AUDIO_STATUS_DETAIL;
    public static final Key[] RX_STREAM_META_STATUS_DETAIL;
    public static final Key[] RX_STREAM_VIDEO_STATUS_REPORT;
    public static final Key[] RX_STREAM_AUDIO_STATUS_REPORT;
    public static final Key[] RX_STREAM_META_STATUS_REPORT;
    public static final Key[] RX_STREAM_VIDEO_FORMAT;
    public static final Key[] RX_STREAM_SYNC_BIT_LOCK_STATUS;
    public static final Key[] RX_STREAM_STATISTICS_STATUS;

    /* Tx streams */
    public static final Key[] TX_STREAM_VIDEO_IP_ADDRESS;
    /**
     * The 18 Tx arrays in this group hold 144 keys each, 2592 in all, under the same stream filter
     * and index as Rx.
     */
    public static final Key[] TX_STREAM_VIDEO_IP_PORT;
    public static final Key[] TX_STREAM_VIDEO_ADDRESS_GROUP;
    public static final Key[] TX_STREAM_AUDIO_IP_ADDRESS;
    public static final Key[] TX_STREAM_AUDIO_IP_PORT;
    public static final Key[] TX_STREAM_AUDIO_ADDRESS_GROUP;
    public static final Key[] TX_STREAM_META_IP_ADDRESS;
    public static final Key[] TX_STREAM_META_IP_PORT;
    public static final Key[] TX_STREAM_META_ADDRESS_GROUP;
    public static final Key[] TX_STREAM_VIDEO_STATUS_DETAIL;
    public static final Key[] TX_STREAM_AUDIO_STATUS_DETAIL;
    public static final Key[] TX_STREAM_META_STATUS_DETAIL;
    public static final Key[] TX_STREAM_VIDEO_STATUS_REPORT;
    public static final Key[] TX_STREAM_AUDIO_STATUS_REPORT;
    public static final Key[] TX_STREAM_META_STATUS_REPORT;
    public static final Key[] TX_STREAM_VIDEO_FORMAT;
    public static final Key[] TX_STREAM_SYNC_BIT_LOCK_STATUS;
    public static final Key[] TX_STREAM_STATISTICS_STATUS;

    /* Stream alarms */
    public static final Key[] ALARM_RX_STREAM_VIDEO_STATUS;
    /**
     * These alarm arrays share the stream index with the Rx and Tx arrays but sit under the alarm
     * filter. So ALARM_RX_STREAM_VIDEO_STATUS[5] and RX_STREAM_VIDEO_STATUS_DETAIL[5] both name
     * stream 5 through different filters and tokens.
     */
    public static final Key[] ALARM_RX_STREAM_AUDIO_STATUS;
    public static final Key[] ALARM_RX_STREAM_META_STATUS;
    public static final Key[] ALARM_TX_STREAM_VIDEO_STATUS;
    public static final Key[] ALARM_TX_STREAM_AUDIO_STATUS;
    public static final Key[] ALARM_TX_STREAM_META_STATUS;
    public static final Key[] ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE;
    public static final Key[] ALARM_FEATURE_TX_STREAM_SYNC_BIT_PRESENCE;

    /* Lanes */
    public static final Key[] LANE_IP_ADDRESS;
    public static final Key[] LANE_NETMASK;
    public static final Key[] LANE_GATEWAY;
    public static final Key[] LANE_ADDRESS_GROUP;
    public static final Key[] LANE_IP_STRING;
    public static final Key[] LANE_STATUS_MAC_ADDRESS;
    public static final Key[] LANE_STATUS_MAC_STRING;
    public static final Key[] LANE_STATUS_LINK;
    public static final Key[] LANE_ENABLE;

    /* Lane statistics */
    public static final Key[] LANE_RX_BANDWIDTH;
    public static final Key[] LANE_TX_BANDWIDTH;
    public static final Key[] LANE_RX_BYTES;
    public static final Key[] LANE_TX_BYTES;
    public static final Key[] LANE_RX_PACKETS;
    public static final Key[] LANE_TX_PACKETS;
    public static final Key[] LANE_RX_ERROR;
    public static final Key[] LANE_TX_ERROR;
    /**
     * This array is listed with the lane statistics but is built under the alarm filter with the
     * lane index.
     */
    public static final Key[] ALARM_QSFP_LANE_STATUS;

    /* Aggregation ports */
    public static final Key[] AGGREGATION_PORT_STATUS;

    /* PTP */
    public static final Key[] PTP_MASTER_ID;
    public static final Key[] PTP_CLOCK_ID;
    public static final Key[] PTP_STEP;
    public static final Key[] PTP_ETH_STATUS;
    public static final Key[] PTP_INTERFACE_NAME;
    public static final Key[] PTP_DOMAIN_NUMBER;
    public static final Key[] PTP_ANNOUNCE_INTERVAL;
    public static final Key[] PTP_ANNOUNCE_RECEIPT_TIMEOUT;
    /**
     * These three PTP keys have no interface index. Each exists once, whichever interface is
     * active.
     */
    public static final Key PTP_ACTIVE_INTERFACE_NAME;
    public static final Key PTP_ACTIVE_INTERFACE_STATUS;
    public static final Key PTP_REDUNDANCY_MODE;

    /* Health */
    public static final Key FAN_ALARM_1A;
    public static final Key FAN_ALARM_1B;
    public static final Key FAN_ALARM_2;
    public static final Key ALARM_FPGA_TEMPERATURE_P1;
    public static final Key ALARM_FPGA_TEMPERATURE_N1;
    public static final Key ALARM_FPGA_TEMPERATURE_N2;
    public static final Key ALARM_FPGA_TEMPERATURE_N3;
    public static final Key ALARM_FPGA_TEMPERATURE_N4;
    public static final Key ALARM_HARDWARE_FAILURE;
    /**
     * The health dashboard key is a single key under the health filter. IFM2T1Dictionary labels it
     * by its name.
     */
    public static final Key DASHBOARD_HEALTH_MONITORING;

    /* Global alarms */
    public static final Key ALARM_QSFP_REAR_PRESENCE;
    public static final Key ALARM_GLOBAL_REFERENCE;
    public static final Key ALARM_FEATURE_GLOBAL_REFERENCE;
    public static final Key ALARM_GLOBAL_AGGREGATION_PORT;
    public static final Key ALARM_FEATURE_GLOBAL_AGGREGATION_PORT;
    public static final Key ALARM_CURRENT_PRESET;
    public static final Key ALARM_FEATURE_GLOBAL_TEMPERATURE;
    public static final Key ALARM_FEATURE_GLOBAL_FAN;
    public static final Key ALARM_FEATURE_GLOBAL_TIMING;

    /* PTP alarms */
    public static final Key ALARM_GLOBAL_PTP_PRESENCE;
    /**
     * The label keys are separate single alarm-filter keys, built from their own _LABEL tokens.
     */
    public static final Key ALARM_GLOBAL_PTP_PRESENCE_LABEL;
    public static final Key ALARM_PRIMARY_PTP;
    public static final Key ALARM_PRIMARY_PTP_LABEL;
    public static final Key ALARM_SECONDARY_PTP;
    public static final Key ALARM_SECONDARY_PTP_LABEL;

    static {
        // Card
        CARD_MODE = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.CARD_MODE);
        CARD_MODEL = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.CARD_MODEL);
        REAR_TYPE = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.REAR_TYPE);
        SERIAL_NUMBER_CARD_KEY = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.SERIAL_NUMBER_CARD_KEY);
        CARD_SYSREBOOT = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.CARD_SYSREBOOT);
        // The option status key is built here like the other card keys. The option entry key is
        // built in IFM2T1Constants instead.
        CARD_OPTION_STATUS_SMPTE_2022_6 = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.CARD_OPTION_STATUS_SMPTE_2022_6);

        // Modes
        ST2022_MODE_6HD = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.ST2022_MODE_6HD);
        ST2022_MODE_REDUNDANCY = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.ST2022_MODE_REDUNDANCY);
        GLOBAL_INPUT_STREAM_VIDEO_FORMAT = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.GLOBAL_INPUT_STREAM_VIDEO_FORMAT);
        GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE);
        GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION);

        // Timing
        TIMING_NETWORK_TOLERANCE = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.TIMING_NETWORK_TOLERANCE);
        TIMING_LOCK_STATUS_SD = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.TIMING_LOCK_STATUS_SD);
        TIMING_LOCK_STATUS_HD = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.TIMING_LOCK_STATUS_HD);
        TIMING_LOCK_STATUS_3G = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.TIMING_LOCK_STATUS_3G);
        GLOBAL_TIMING_STATUS = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.GLOBAL_TIMING_STATUS);

        // Presets and factory load
        PRESETS_CURRENT_USER_PRESET = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.PRESETS_CURRENT_USER_PRESET);
        FACTORY_ALARM = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.FACTORY_ALARM);
        FACTORY_PARAM = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.FACTORY_PARAM);
        FACTORY_PRESET = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.FACTORY_PRESET);
        FACTORY_NETWORK = single(IFMXXFeatureFilter.CARD, IFMXXCardTokens.FACTORY_NETWORK);
        // With the preset index and a count of 5, this call yields five keys with index values 0
        // to 4.
        PRESETS_NAME = indexed(IFMXXFeatureFilter.CARD, IFMXXIndexes.PRESET, IFMXXCardTokens.PRESETS_NAME, NUMBER_OF_PRESETS);

        // NMOS Ethernet ports
        NMOS_ETH_MODES = indexed(IFMXXFeatureFilter.CARD, IFMXXIndexes.ETH, IFMXXCardTokens.NMOS_ETH_MODES, NUMBER_OF_NMOS_ETH);
        // Each NMOS Ethernet array gets two keys, with ETH index values 0 and 1.
        NMOS_ETH_IP_ADDRESSES = indexed(IFMXXFeatureFilter.CARD, IFMXXIndexes.ETH, IFMXXCardTokens.NMOS_ETH_IP_ADDRESSES, NUMBER_OF_NMOS_ETH);
        NMOS_ETH_SUBNET_MASKS = indexed(IFMXXFeatureFilter.CARD, IFMXXIndexes.ETH, IFMXXCardTokens.NMOS_ETH_SUBNET_MASKS, NUMBER_OF_NMOS_ETH);
        NMOS_ETH_GATEWAYS = indexed(IFMXXFeatureFilter.CARD, IFMXXIndexes.ETH, IFMXXCardTokens.NMOS_ETH_GATEWAYS, NUMBER_OF_NMOS_ETH);

        // Rx streams
        RX_STREAM_VIDEO_IGMP_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_IGMP_IP_ADDRESS, NUMBER_OF_STREAMS);
        // Each of these calls builds 144 keys, so the Rx section alone runs the builder chain 3024
        // times while the class loads.
        RX_STREAM_VIDEO_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_IP_ADDRESS, NUMBER_OF_STREAMS);
        RX_STREAM_VIDEO_IP_PORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_IP_PORT, NUMBER_OF_STREAMS);
        RX_STREAM_VIDEO_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_ADDRESS_GROUP, NUMBER_OF_STREAMS);
        RX_STREAM_AUDIO_IGMP_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_AUDIO_IGMP_IP_ADDRESS, NUMBER_OF_STREAMS);
        RX_STREAM_AUDIO_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_AUDIO_IP_ADDRESS, NUMBER_OF_STREAMS);
        RX_STREAM_AUDIO_IP_PORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_AUDIO_IP_PORT, NUMBER_OF_STREAMS);
        RX_STREAM_AUDIO_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_AUDIO_ADDRESS_GROUP, NUMBER_OF_STREAMS);
        RX_STREAM_META_IGMP_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_META_IGMP_IP_ADDRESS, NUMBER_OF_STREAMS);
        RX_STREAM_META_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_META_IP_ADDRESS, NUMBER_OF_STREAMS);
        RX_STREAM_META_IP_PORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_META_IP_PORT, NUMBER_OF_STREAMS);
        RX_STREAM_META_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_META_ADDRESS_GROUP, NUMBER_OF_STREAMS);
        RX_STREAM_VIDEO_STATUS_DETAIL = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_STATUS_DETAIL, NUMBER_OF_STREAMS);
        RX_STREAM_AUDIO_STATUS_DETAIL = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_AUDIO_STATUS_DETAIL, NUMBER_OF_STREAMS);
        RX_STREAM_META_STATUS_DETAIL = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_META_STATUS_DETAIL, NUMBER_OF_STREAMS);
        RX_STREAM_VIDEO_STATUS_REPORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_STATUS_REPORT, NUMBER_OF_STREAMS);
        RX_STREAM_AUDIO_STATUS_REPORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_AUDIO_STATUS_REPORT, NUMBER_OF_STREAMS);
        RX_STREAM_META_STATUS_REPORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_META_STATUS_REPORT, NUMBER_OF_STREAMS);
        RX_STREAM_VIDEO_FORMAT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_VIDEO_FORMAT, NUMBER_OF_STREAMS);
        RX_STREAM_SYNC_BIT_LOCK_STATUS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_SYNC_BIT_LOCK_STATUS, NUMBER_OF_STREAMS);
        RX_STREAM_STATISTICS_STATUS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.RX_STREAM_STATISTICS_STATUS, NUMBER_OF_STREAMS);

        // Tx streams
        TX_STREAM_VIDEO_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_VIDEO_IP_ADDRESS, NUMBER_OF_STREAMS);
        TX_STREAM_VIDEO_IP_PORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_VIDEO_IP_PORT, NUMBER_OF_STREAMS);
        TX_STREAM_VIDEO_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_VIDEO_ADDRESS_GROUP, NUMBER_OF_STREAMS);
        TX_STREAM_AUDIO_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_AUDIO_IP_ADDRESS, NUMBER_OF_STREAMS);
        TX_STREAM_AUDIO_IP_PORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_AUDIO_IP_PORT, NUMBER_OF_STREAMS);
        TX_STREAM_AUDIO_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_AUDIO_ADDRESS_GROUP, NUMBER_OF_STREAMS);
        TX_STREAM_META_IP_ADDRESS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_META_IP_ADDRESS, NUMBER_OF_STREAMS);
        TX_STREAM_META_IP_PORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_META_IP_PORT, NUMBER_OF_STREAMS);
        TX_STREAM_META_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_META_ADDRESS_GROUP, NUMBER_OF_STREAMS);
        TX_STREAM_VIDEO_STATUS_DETAIL = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_VIDEO_STATUS_DETAIL, NUMBER_OF_STREAMS);
        TX_STREAM_AUDIO_STATUS_DETAIL = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_AUDIO_STATUS_DETAIL, NUMBER_OF_STREAMS);
        TX_STREAM_META_STATUS_DETAIL = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_META_STATUS_DETAIL, NUMBER_OF_STREAMS);
        TX_STREAM_VIDEO_STATUS_REPORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_VIDEO_STATUS_REPORT, NUMBER_OF_STREAMS);
        TX_STREAM_AUDIO_STATUS_REPORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_AUDIO_STATUS_REPORT, NUMBER_OF_STREAMS);
        TX_STREAM_META_STATUS_REPORT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_META_STATUS_REPORT, NUMBER_OF_STREAMS);
        TX_STREAM_VIDEO_FORMAT = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_VIDEO_FORMAT, NUMBER_OF_STREAMS);
        TX_STREAM_SYNC_BIT_LOCK_STATUS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_SYNC_BIT_LOCK_STATUS, NUMBER_OF_STREAMS);
        TX_STREAM_STATISTICS_STATUS = indexed(IFMXXFeatureFilter.STREAM, IFMXXIndexes.STREAM, IFMXXCardTokens.TX_STREAM_STATISTICS_STATUS, NUMBER_OF_STREAMS);

        // Stream alarms
        ALARM_RX_STREAM_VIDEO_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_RX_STREAM_VIDEO_STATUS, NUMBER_OF_STREAMS);
        ALARM_RX_STREAM_AUDIO_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_RX_STREAM_AUDIO_STATUS, NUMBER_OF_STREAMS);
        ALARM_RX_STREAM_META_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_RX_STREAM_META_STATUS, NUMBER_OF_STREAMS);
        ALARM_TX_STREAM_VIDEO_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_TX_STREAM_VIDEO_STATUS, NUMBER_OF_STREAMS);
        ALARM_TX_STREAM_AUDIO_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_TX_STREAM_AUDIO_STATUS, NUMBER_OF_STREAMS);
        ALARM_TX_STREAM_META_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_TX_STREAM_META_STATUS, NUMBER_OF_STREAMS);
        ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE, NUMBER_OF_STREAMS);
        ALARM_FEATURE_TX_STREAM_SYNC_BIT_PRESENCE = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.STREAM, IFMXXCardTokens.ALARM_FEATURE_TX_STREAM_SYNC_BIT_PRESENCE, NUMBER_OF_STREAMS);

        // Lanes
        LANE_IP_ADDRESS = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_IP_ADDRESS, NUMBER_OF_LANES);
        LANE_NETMASK = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_NETMASK, NUMBER_OF_LANES);
        LANE_GATEWAY = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_GATEWAY, NUMBER_OF_LANES);
        LANE_ADDRESS_GROUP = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_ADDRESS_GROUP, NUMBER_OF_LANES);
        LANE_IP_STRING = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_IP_STRING, NUMBER_OF_LANES);
        LANE_STATUS_MAC_ADDRESS = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_STATUS_MAC_ADDRESS, NUMBER_OF_LANES);
        LANE_STATUS_MAC_STRING = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_STATUS_MAC_STRING, NUMBER_OF_LANES);
        LANE_STATUS_LINK = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_STATUS_LINK, NUMBER_OF_LANES);
        LANE_ENABLE = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_ENABLE, NUMBER_OF_LANES);

        // Lane statistics
        LANE_RX_BANDWIDTH = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_RX_BANDWIDTH, NUMBER_OF_LANES);
        LANE_TX_BANDWIDTH = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_TX_BANDWIDTH, NUMBER_OF_LANES);
        LANE_RX_BYTES = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_RX_BYTES, NUMBER_OF_LANES);
        LANE_TX_BYTES = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_TX_BYTES, NUMBER_OF_LANES);
        LANE_RX_PACKETS = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_RX_PACKETS, NUMBER_OF_LANES);
        LANE_TX_PACKETS = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_TX_PACKETS, NUMBER_OF_LANES);
        LANE_RX_ERROR = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_RX_ERROR, NUMBER_OF_LANES);
        LANE_TX_ERROR = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.LANE, IFMXXCardTokens.LANE_TX_ERROR, NUMBER_OF_LANES);
        // This call mixes the alarm filter with the lane index. Keeping the count at
        // NUMBER_OF_LANES lets element i line up with LANE_STATUS_LINK[i].
        ALARM_QSFP_LANE_STATUS = indexed(IFMXXFeatureFilter.ALARM, IFMXXIndexes.LANE, IFMXXCardTokens.ALARM_QSFP_LANE_STATUS, NUMBER_OF_LANES);

        // Aggregation ports
        AGGREGATION_PORT_STATUS = indexed(IFMXXFeatureFilter.LANE, IFMXXIndexes.PORT, IFMXXCardTokens.AGGREGATION_PORT_STATUS, NUMBER_OF_PORTS);

        // PTP
        PTP_MASTER_ID = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_MASTER_ID, NUMBER_OF_PTP_INTERFACES);
        // The PTP arrays use the INTERFACE index with a count of 2, so element 0 and element 1
        // name the two interfaces.
        PTP_CLOCK_ID = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_CLOCK_ID, NUMBER_OF_PTP_INTERFACES);
        PTP_STEP = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_STEP, NUMBER_OF_PTP_INTERFACES);
        PTP_ETH_STATUS = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_ETH_STATUS, NUMBER_OF_PTP_INTERFACES);
        PTP_INTERFACE_NAME = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_INTERFACE_NAME, NUMBER_OF_PTP_INTERFACES);
        PTP_DOMAIN_NUMBER = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_DOMAIN_NUMBER, NUMBER_OF_PTP_INTERFACES);
        PTP_ANNOUNCE_INTERVAL = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_ANNOUNCE_INTERVAL, NUMBER_OF_PTP_INTERFACES);
        PTP_ANNOUNCE_RECEIPT_TIMEOUT = indexed(IFMXXFeatureFilter.PTP, IFMXXIndexes.INTERFACE, IFMXXCardTokens.PTP_ANNOUNCE_RECEIPT_TIMEOUT, NUMBER_OF_PTP_INTERFACES);
        // These keys are built through single, so they have no interface index.
        PTP_ACTIVE_INTERFACE_NAME = single(IFMXXFeatureFilter.PTP, IFMXXCardTokens.PTP_ACTIVE_INTERFACE_NAME);
        PTP_ACTIVE_INTERFACE_STATUS = single(IFMXXFeatureFilter.PTP, IFMXXCardTokens.PTP_ACTIVE_INTERFACE_STATUS);
        PTP_REDUNDANCY_MODE = single(IFMXXFeatureFilter.PTP, IFMXXCardTokens.PTP_REDUNDANCY_MODE);

        // Health
        FAN_ALARM_1A = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.FAN_ALARM_1A);
        // The health keys are all single keys under the health filter. Each fan and FPGA point has
        // its own token and no index.
        FAN_ALARM_1B = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.FAN_ALARM_1B);
        FAN_ALARM_2 = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.FAN_ALARM_2);
        ALARM_FPGA_TEMPERATURE_P1 = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.ALARM_FPGA_TEMPERATURE_P1);
        ALARM_FPGA_TEMPERATURE_N1 = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.ALARM_FPGA_TEMPERATURE_N1);
        ALARM_FPGA_TEMPERATURE_N2 = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.ALARM_FPGA_TEMPERATURE_N2);
        ALARM_FPGA_TEMPERATURE_N3 = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.ALARM_FPGA_TEMPERATURE_N3);
        ALARM_FPGA_TEMPERATURE_N4 = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.ALARM_FPGA_TEMPERATURE_N4);
        ALARM_HARDWARE_FAILURE = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.ALARM_HARDWARE_FAILURE);
        DASHBOARD_HEALTH_MONITORING = single(IFMXXFeatureFilter.HEALTH, IFMXXCardTokens.DASHBOARD_HEALTH_MONITORING);

        // Global alarms
        ALARM_QSFP_REAR_PRESENCE = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_QSFP_REAR_PRESENCE);
        // The global alarms are single keys under the alarm filter, one per card.
        ALARM_GLOBAL_REFERENCE = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_GLOBAL_REFERENCE);
        ALARM_FEATURE_GLOBAL_REFERENCE = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_FEATURE_GLOBAL_REFERENCE);
        ALARM_GLOBAL_AGGREGATION_PORT = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_GLOBAL_AGGREGATION_PORT);
        ALARM_FEATURE_GLOBAL_AGGREGATION_PORT = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_FEATURE_GLOBAL_AGGREGATION_PORT);
        ALARM_CURRENT_PRESET = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_CURRENT_PRESET);
        ALARM_FEATURE_GLOBAL_TEMPERATURE = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_FEATURE_GLOBAL_TEMPERATURE);
        ALARM_FEATURE_GLOBAL_FAN = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_FEATURE_GLOBAL_FAN);
        ALARM_FEATURE_GLOBAL_TIMING = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_FEATURE_GLOBAL_TIMING);

        // PTP alarms
        ALARM_GLOBAL_PTP_PRESENCE = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_GLOBAL_PTP_PRESENCE);
        // Each PTP alarm key is paired with a label key built from a separate token under the same
        // alarm filter.
        ALARM_GLOBAL_PTP_PRESENCE_LABEL = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_GLOBAL_PTP_PRESENCE_LABEL);
        ALARM_PRIMARY_PTP = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_PRIMARY_PTP);
        ALARM_PRIMARY_PTP_LABEL = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_PRIMARY_PTP_LABEL);
        ALARM_SECONDARY_PTP = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_SECONDARY_PTP);
        ALARM_SECONDARY_PTP_LABEL = single(IFMXXFeatureFilter.ALARM, IFMXXCardTokens.ALARM_SECONDARY_PTP_LABEL);
    }

    /**
     * The private constructor stops instances from being created; the class only holds static
     * keys.
     */
    private IFMXXConstants() {
    }

    /**
     * Builds a key with no index part, using only the filter and the token. The static block calls
     * it for every non-array key.
     */
    private static Key single(Filter filter, Token token) {
        // The null second argument to KeyWorker.filter is the same in both helpers.
        return KeyWorker.filter(filter, null).token(token);
    }

    /**
     * Returns count keys, where element i is built with index value i. For example, a count of 2
     * gives keys with indexes 0 and 1. A count of 0 gives an empty array. A negative count throws
     * NegativeArraySizeException, which surfaces as ExceptionInInitializerError because the call
     * runs from the static block.
     */
    private static Key[] indexed(Filter filter, Index index, Token token, int count) {
        final Key[] keys = new Key[count];
        for (int i = 0; i < count; i++) {
            // Each element starts a new filter, index and token chain, with the loop counter as
            // the index argument. An index past count minus 1, such as
            // RX_STREAM_VIDEO_IP_PORT[144], throws ArrayIndexOutOfBoundsException.
            keys[i] = KeyWorker.filter(filter, null).index(index, i).token(token);
        }
        // The array is fully filled here, so no element is left null.
        return keys;
    }
}
