package com.gv.card.service.densite.IFMXX.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Lane statistics of the 12 aggregation ports: one tab of three ports each.
 */
public class LaneStatisticsTabbedPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * 12 ports of 4 lanes give 48 lanes. PORT_COUNT must stay a multiple of PORTS_PER_TAB, or the
	 * last tab runs past the last port.
	 */
	private static final int PORT_COUNT = 12;
	private static final int PORTS_PER_TAB = 3;
	private static final int LANES_PER_PORT = 4;

	/**
	 * The statistics shown for each lane, mapped to their key arrays of 48 lanes.
	 */
	public enum LaneStatistics {
		RX_BANDWIDTH, TX_BANDWIDHT, RX_BYTES, TX_BYTES, RX_PACKETS, TX_PACKETS, RX_ERROR, TX_ERROR
	}

	public LaneStatisticsTabbedPanel(MTGenericPanelInterface owner) {
		Map<LaneStatistics, Key[]> allKeys = new EnumMap<>(LaneStatistics.class);
		allKeys.put(LaneStatistics.RX_BANDWIDTH, IFMXXConstants.LANE_RX_BANDWIDTH);
		allKeys.put(LaneStatistics.TX_BANDWIDHT, IFMXXConstants.LANE_TX_BANDWIDTH);
		allKeys.put(LaneStatistics.RX_BYTES, IFMXXConstants.LANE_RX_BYTES);
		allKeys.put(LaneStatistics.TX_BYTES, IFMXXConstants.LANE_TX_BYTES);
		allKeys.put(LaneStatistics.RX_PACKETS, IFMXXConstants.LANE_RX_PACKETS);
		allKeys.put(LaneStatistics.TX_PACKETS, IFMXXConstants.LANE_TX_PACKETS);
		allKeys.put(LaneStatistics.RX_ERROR, IFMXXConstants.LANE_RX_ERROR);
		allKeys.put(LaneStatistics.TX_ERROR, IFMXXConstants.LANE_TX_ERROR);

		setLayout(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		// firstPort takes 0, 3, 6 and 9. For 9 the tab is titled "Ports 10-12" (1-based,
		// inclusive) and gets lanes 36 to 47, while the panel receives 9 and 12 (0-based,
		// exclusive end).
		for (int firstPort = 0; firstPort < PORT_COUNT; firstPort += PORTS_PER_TAB) {
			// LaneStatisticsPanel counts lanes from its own first port, so each tab gets the key
			// arrays cut at that port's first lane.
			int firstLane = firstPort * LANES_PER_PORT;
			// Arrays.copyOfRange pads the copy with null keys when an array is shorter than the
			// range end, and throws only when firstLane is past its length.
			Map<LaneStatistics, Key[]> tabKeys = new EnumMap<>(LaneStatistics.class);
			allKeys.forEach((statistics, keys) -> tabKeys.put(statistics,
					Arrays.copyOfRange(keys, firstLane, firstLane + PORTS_PER_TAB * LANES_PER_PORT)));
			tabs.add(String.format("Ports %d-%d", firstPort + 1, firstPort + PORTS_PER_TAB),
					new LaneStatisticsPanel(owner, firstPort, firstPort + PORTS_PER_TAB, tabKeys));
		}
		add(tabs);
	}
}
