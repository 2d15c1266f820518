/*
 * Registers the alarm set for an IFMXX card with the inherited alarm-builder machinery, all inside
 * the constructor. Global card alarms for rear presence and reference come first, then feature
 * alarms for preset, temperature, fan and timing. When the card name reported by the device
 * information is exactly "IFM", the aggregation-port alarm and every stream, lane and PTP alarm
 * are skipped. Otherwise each per-stream and per-lane alarm is added under a group path built from
 * "/" plus a label looked up through the UI metadata provider, so the group names follow that
 * provider's labels.
 */
package com.gv.card.service.densite.IFMXX.service;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.features.alarm.AbstractAlarmFeatureBuilder;
import com.gv.card.service.features.alarm.common.AlarmConstants;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public class IFMXXAlarmFeatureBuilder extends AbstractAlarmFeatureBuilder {

	/**
	 * Root path under which the global alarms sit; group paths are formed by appending a looked-up
	 * label to it, for example "/" followed by the label for "PtpAlarmGroup".
	 */
	protected static final String PATH_PREFIX = "/";
	/**
	 * Set once in the constructor and read there to choose the reduced alarm set; it is protected,
	 * so subclasses can also read it.
	 */
	protected boolean isGvMatrix;

	public IFMXXAlarmFeatureBuilder(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
			UiMetadataProvider uiMetadataProvider) {
		// The super call must run first so that the base builder's state exists before any
		// addCardAlarm or addFeatureAlarm call below.
		super(info, stateHandler, uiMetadataProvider);

		// The comparison is exact and case-sensitive, so "IFM" matches but "ifm" or a longer name
		// does not. A null card name yields false rather than throwing, because the literal is the
		// receiver.
		this.isGvMatrix = "IFM".equals(info.getCardName());

		// --------------------
		// Global alarms -
		// --------------------
		addCardAlarm(PATH_PREFIX, IFMXXConstants.ALARM_QSFP_REAR_PRESENCE.name(), ServiceAlarmStatus.CRITICAL,
				AlarmConstants.REAR_PRESENCE_ALARM.name());

		addCardAlarm(PATH_PREFIX, IFMXXConstants.ALARM_GLOBAL_REFERENCE.name(), ServiceAlarmStatus.CRITICAL,
				IFMXXConstants.ALARM_FEATURE_GLOBAL_REFERENCE.name());

		// Only cards whose name is not "IFM" get the aggregation-port alarm.
		if (!isGvMatrix) {
			addCardAlarm(PATH_PREFIX, IFMXXConstants.ALARM_GLOBAL_AGGREGATION_PORT.name(), ServiceAlarmStatus.CRITICAL,
					IFMXXConstants.ALARM_FEATURE_GLOBAL_AGGREGATION_PORT.name());
		}
		// Feature alarms take a type instead of a status and a label. The preset carries text
		// only, while temperature, fan and timing carry both status and text.
		addFeatureAlarm(PATH_PREFIX, IFMXXConstants.ALARM_CURRENT_PRESET.name(), FeatureAlarmType.TEXT);
		addFeatureAlarm(PATH_PREFIX, IFMXXConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE.name(),
				FeatureAlarmType.STATUS_AND_TEXT);
		addFeatureAlarm(PATH_PREFIX, IFMXXConstants.ALARM_FEATURE_GLOBAL_FAN.name(), FeatureAlarmType.STATUS_AND_TEXT);
		addFeatureAlarm(PATH_PREFIX, IFMXXConstants.ALARM_FEATURE_GLOBAL_TIMING.name(),
				FeatureAlarmType.STATUS_AND_TEXT);

		// --------------------
		// Stream alarms -
		// --------------------

		if (!isGvMatrix) {
			// RX Video Stream Status
			String rxVideoStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Rx Video Stream Status");
			// Registers one alarm per stream index, with display numbers shifted by INDEX_OFFSET;
			// with an offset of 1, index 0 is labelled "Rx 1 Video Stream Status". Each alarm
			// array must hold at least NUMBER_OF_STREAMS entries, or the loop throws.
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				// Per-stream status alarms are registered with DISABLED status, unlike the
				// CRITICAL global alarms.
				addCardAlarm(rxVideoStreamStatusGroupPath, IFMXXConstants.ALARM_RX_STREAM_VIDEO_STATUS[i].name(),
						ServiceAlarmStatus.DISABLED, "Rx " + (i + RxTxStreamStatisticsConstants.INDEX_OFFSET) + " Video Stream Status");
			}
			// RX Audio Stream Status
			String rxAudioStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Rx Audio Stream Status");
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addCardAlarm(rxAudioStreamStatusGroupPath, IFMXXConstants.ALARM_RX_STREAM_AUDIO_STATUS[i].name(),
						ServiceAlarmStatus.DISABLED, "Rx " + (i + RxTxStreamStatisticsConstants.INDEX_OFFSET) + " Audio Stream Status");
			}
			// RX META Stream Status
			String rxMetaStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Rx Metadata Stream Status");
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addCardAlarm(rxMetaStreamStatusGroupPath, IFMXXConstants.ALARM_RX_STREAM_META_STATUS[i].name(),
						ServiceAlarmStatus.DISABLED, "Rx " + (i + RxTxStreamStatisticsConstants.INDEX_OFFSET) + " Metadata Stream Status");
			}
			// TX Video Stream Status
			String txVideoStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Tx Video Stream Status");
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addCardAlarm(txVideoStreamStatusGroupPath, IFMXXConstants.ALARM_TX_STREAM_VIDEO_STATUS[i].name(),
						ServiceAlarmStatus.DISABLED, "Tx " + (i + RxTxStreamStatisticsConstants.INDEX_OFFSET) + " Video Stream Status");
			}
			// TX Audio Stream Status
			String txAudioStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Tx Audio Stream Status");
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addCardAlarm(txAudioStreamStatusGroupPath, IFMXXConstants.ALARM_TX_STREAM_AUDIO_STATUS[i].name(),
						ServiceAlarmStatus.DISABLED, "Tx " + (i + RxTxStreamStatisticsConstants.INDEX_OFFSET) + " Audio Stream Status");
			}
			// TX META Stream Status
			String txMetaStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Tx Metadata Stream Status");
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addCardAlarm(txMetaStreamStatusGroupPath, IFMXXConstants.ALARM_TX_STREAM_META_STATUS[i].name(),
						ServiceAlarmStatus.DISABLED, "Tx " + (i + RxTxStreamStatisticsConstants.INDEX_OFFSET) + " Metadata Stream Status");
			}
			// RX Stream SYNC BIT Presence
			String rxStreamSyncBitPath = PATH_PREFIX + uiMetadataProvider.getLabel("Rx Stream Sync Bit Presence");
			// Sync-bit presence alarms are STATUS-only feature alarms, and no display label is
			// passed here.
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addFeatureAlarm(rxStreamSyncBitPath, IFMXXConstants.ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE[i].name(),
						FeatureAlarmType.STATUS);
			}
			// TX Stream SYNC BIT Presence
			String txStreamSyncBitPath = PATH_PREFIX + uiMetadataProvider.getLabel("Tx Stream Sync Bit Presence");
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_STREAMS; i++) {
				addFeatureAlarm(txStreamSyncBitPath, IFMXXConstants.ALARM_FEATURE_TX_STREAM_SYNC_BIT_PRESENCE[i].name(),
						FeatureAlarmType.STATUS);
			}

			// Global Lane status alarm
			String qsfpLaneStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("QSFP Lane Status");
			// This loop is bounded by NUMBER_OF_LANES rather than the stream count, so the lane
			// alarm array must be at least that long.
			for (int i = 0; i < IFMXXConstants.NUMBER_OF_LANES; i++) {
				addFeatureAlarm(qsfpLaneStatusGroupPath, IFMXXConstants.ALARM_QSFP_LANE_STATUS[i].name(),
						FeatureAlarmType.STATUS);
			}

			// PTP alarms
			String ptpGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("PtpAlarmGroup");
			// The three PTP alarms share one group path and are all registered as CRITICAL, each
			// paired with the name of its own label constant.
			addCardAlarm(ptpGroupPath, IFMXXConstants.ALARM_GLOBAL_PTP_PRESENCE.name(), ServiceAlarmStatus.CRITICAL,
					IFMXXConstants.ALARM_GLOBAL_PTP_PRESENCE_LABEL.name());
			addCardAlarm(ptpGroupPath, IFMXXConstants.ALARM_PRIMARY_PTP.name(), ServiceAlarmStatus.CRITICAL,
					IFMXXConstants.ALARM_PRIMARY_PTP_LABEL.name());
			addCardAlarm(ptpGroupPath, IFMXXConstants.ALARM_SECONDARY_PTP.name(), ServiceAlarmStatus.CRITICAL,
					IFMXXConstants.ALARM_SECONDARY_PTP_LABEL.name());
		}
	}
}
