package com.gv.card.service.densite.IFM2T1.common;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Display texts of the IFM-2T1 card. Only texts that differ from their key are held; any other
 * key is its own label, and any other value falls back to the given default.
 */
public class IFM2T1Dictionary implements UiMetadataProvider {

	/**
	 * Keyed by Key.name(), the full key name, so getLabel must be given that name and not the
	 * token text. The "PtpAlarmGroup" entry is the one raw string key.
	 */
	private final Map<String, String> labels = new HashMap<>();
	/**
	 * Keyed by plain display strings rather than key names. The three fault entries are
	 * String.format patterns and expect exactly one argument.
	 */
	private final Map<String, String> values = new HashMap<>();

	public IFM2T1Dictionary() {
		// PTP redundance labels, the same for both interfaces
		for (int i = 0; i < PtpRedundanceConstants.NUMBER_OF_PTP_INTERFACES; i++) {
			// Entries are keyed by name, so if two array elements share a name the second put
			// overwrites the first with the same text.
			label(PtpRedundanceConstants.PTP_ACTIVE_STATE[i], "Active State");
			label(PtpRedundanceConstants.PTP_DAEMON_STARTED[i], "PTP Daemon");
			label(PtpRedundanceConstants.PTP_MASTER_ID_STRING[i], "Master ID");
			label(PtpRedundanceConstants.PTP_CLOCK_ID_STRING[i], "Clock ID");
			label(PtpRedundanceConstants.PTP_STEP_STRING[i], "Step");
			label(PtpRedundanceConstants.PTP_PRESENT[i], "PTP Present");
			label(PtpRedundanceConstants.PTP_LOCKED[i], "PTP Locked");
			label(PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING[i], "Domain Number");
		}
		label(PtpRedundanceConstants.DASHBOARD, "PTP");
		label(IFMXXConstants.DASHBOARD_HEALTH_MONITORING, "Health Monitoring");

		// Alarm group and alarm labels
		labels.put("PtpAlarmGroup", "PTP");
		label(IFMXXConstants.ALARM_GLOBAL_PTP_PRESENCE_LABEL, "PTP Presence");
		label(IFMXXConstants.ALARM_PRIMARY_PTP_LABEL, "Primary PTP");
		label(IFMXXConstants.ALARM_SECONDARY_PTP_LABEL, "Secondary PTP");

		// Health texts: the three fault texts are formats taking one %s
		values.put("Alarm Fan Fault", "Fan fault: %s");
		values.put("Alarm FPGA Fault", "FPGA temperature fault: %s");
		values.put("Health Fault", "Health fault: %s");
		values.put("Fan OK", "All fans OK");
		values.put("FPGA OK", "All FPGA temperatures OK");
		values.put("Health OK", "Fans and FPGA temperatures OK");
		values.put("1A", "Fan 1A");
		values.put("1B", "Fan 1B");
		values.put("2", "Fan 2");
		values.put("FPGAP1", "FPGA P1");
		values.put("FPGAN1", "FPGA N1");
		values.put("FPGAN2", "FPGA N2");
		values.put("FPGAN3", "FPGA N3");
		values.put("FPGAN4", "FPGA N4");
	}

	private void label(Key key, String label) {
		labels.put(key.name(), label);
	}

	@Override
	public String getLabel(String key) {
		// A key with no entry comes back as its own label. A null key returns null, because
		// HashMap accepts a null lookup.
		return labels.getOrDefault(key, key);
	}

	@Override
	public String getValue(String key, String defaultValue) {
		// For any key not listed, the given defaultValue comes back, even when it is null.
		return values.getOrDefault(key, defaultValue);
	}
}
