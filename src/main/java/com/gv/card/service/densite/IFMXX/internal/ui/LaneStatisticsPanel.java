/*
 * Builds a read-only statistics table for a range of 40GbE ports: a two-row header, then eight
 * rows per port, one Rx row and one Tx row for each of four lanes. Each row shows port, lane and
 * direction labels, plus four value labels made by GuiUtils.createMTLabel from the matching key
 * arrays in keyMap. The constructor sizes the grid from the port range and fills in the headers,
 * then the rows.
 */
package com.gv.card.service.densite.IFMXX.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

// All Bindings for keys used by this panel shall be done inside LaneStatistics Tabbed Panel
public class LaneStatisticsPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneStatisticsPanel.class);
	
	private final MTGenericPanelInterface owner;

	private final int portFirstIndex;
	private final int portLastIndex;
	/**
	 * Each array is read by lane counter starting from 0, so it needs at least 4 entries per port
	 * shown.
	 */
	private final Map<LaneStatisticsTabbedPanel.LaneStatistics, Key[]> keyMap;
	
	private final String[] COLUMN_NAMES = new String[]{"<html><center>40GbE Port</center></html>", "<html><center>10GbE Lane</center></html>", "<html><center>Tx/ Rx</center></html>", 
			"<html><center>Bandwidth<br>[B/s]</center></html>", "Bytes", "Packets", "<html><center>Errors<br>[packets]</center></html>"};
	
	private final String[] RX_TX_NAMES = new String[]{"Rx", "Tx"};
	
	private final String RESET_BUTTON_TEXT = "Reset Port Statistics";
	
	private int numberOfColumns;
	private int numberOfRows;
	
	/**
	 * Width of each column in COLUMN_NAMES order; the grid width is their sum, 23.
	 */
	private static final int[] COLUMN_SPANS = new int[]{2,2,1,4,5,5,4};
	private static final int HEADER_ROW_SPAN = 2;
	
	public LaneStatisticsPanel(MTGenericPanelInterface owner, int portFirstIndex, int portLastIndex, Map<LaneStatisticsTabbedPanel.LaneStatistics, Key[]> keyMap) {
		this.owner = owner;
		this.portFirstIndex = portFirstIndex;
		this.portLastIndex = portLastIndex;
		this.keyMap = keyMap;
        setLayout(new MTGridLayout(20, 20));
        JPanel gridPanel = setupGridPanel();
        add(gridPanel, new MTGridLayoutConstraint(0, 0, 20,20));
	}
	
	private JPanel setupGridPanel() {
        numberOfColumns = Arrays.stream(COLUMN_SPANS).sum();
        // Eight rows per port plus the header, with the last index exclusive: ports 0 to 3 give 3
        // × 8 + 2 = 26 rows.
        numberOfRows = (portLastIndex - portFirstIndex) * 8 + HEADER_ROW_SPAN;
        JPanel gridPanel = new JPanel(new BorderLayout());
        gridPanel.setLayout(new MTGridLayout(numberOfRows, numberOfColumns));
        setupColumnHeaders(gridPanel);
        setupRows(gridPanel);
        return gridPanel;
	}


	
	private void setupRows(JPanel gridPanel) {
		int rowIndex = 0;
		for (int i = HEADER_ROW_SPAN; i < numberOfRows; i++) {
			int columnIndex = 0;
			// All four values derive from the data row count: rowIndex 11 gives port
			// portFirstIndex + 2, lane counter 5, lane 2 and Tx.
			int portID = portFirstIndex + (rowIndex/8) + 1;
			// Restarts at 0 in every panel, so the key arrays are read from index 0 whatever
			// portFirstIndex is.
			int laneCounter = rowIndex/2;
			int laneID = ((rowIndex/2) % 4) + 1;
			int rxtxID = rowIndex % 2;
			
			JComponent lblPort = GuiUtils.createLabelField(String.valueOf(portID));
			gridPanel.add(lblPort, new MTGridLayoutConstraint(i, columnIndex, 1, COLUMN_SPANS[0]));
			columnIndex += COLUMN_SPANS[0];
			JComponent lblLane = GuiUtils.createLabelField(String.valueOf(laneID));
			gridPanel.add(lblLane, new MTGridLayoutConstraint(i, columnIndex, 1, COLUMN_SPANS[1])); 
			columnIndex += COLUMN_SPANS[1];
			JComponent lblRxTx = GuiUtils.createLabelField(RX_TX_NAMES[rxtxID]);
			gridPanel.add(lblRxTx, new MTGridLayoutConstraint(i, columnIndex, 1, COLUMN_SPANS[2])); 
			columnIndex += COLUMN_SPANS[2];
			// Direction 0 picks the Rx array and 1 the Tx array; the lane counter then selects the
			// key.
			Key bandwidthKey = keyMap.get(rxtxID == 0 ? LaneStatisticsTabbedPanel.LaneStatistics.RX_BANDWIDTH : LaneStatisticsTabbedPanel.LaneStatistics.TX_BANDWIDHT)[laneCounter];	
			GuiUtils.createMTLabel(owner, gridPanel, bandwidthKey, i, columnIndex, 1, COLUMN_SPANS[3]);
			columnIndex += COLUMN_SPANS[3];
			Key bytesKey = keyMap.get(rxtxID == 0 ? LaneStatisticsTabbedPanel.LaneStatistics.RX_BYTES : LaneStatisticsTabbedPanel.LaneStatistics.TX_BYTES)[laneCounter];
			GuiUtils.createMTLabel(owner, gridPanel, bytesKey, i, columnIndex, 1, COLUMN_SPANS[4]);
			columnIndex += COLUMN_SPANS[4];
			Key packetsKey = keyMap.get(rxtxID == 0 ? LaneStatisticsTabbedPanel.LaneStatistics.RX_PACKETS : LaneStatisticsTabbedPanel.LaneStatistics.TX_PACKETS)[laneCounter];
			GuiUtils.createMTLabel(owner, gridPanel, packetsKey, i, columnIndex, 1, COLUMN_SPANS[5]);
			columnIndex += COLUMN_SPANS[5];
			Key errorKey = keyMap.get(rxtxID == 0 ? LaneStatisticsTabbedPanel.LaneStatistics.RX_ERROR : LaneStatisticsTabbedPanel.LaneStatistics.TX_ERROR)[laneCounter];
			GuiUtils.createMTLabel(owner, gridPanel, errorKey, i, columnIndex, 1, COLUMN_SPANS[6]);
			columnIndex += COLUMN_SPANS[6];
			rowIndex++;
		}
	}
	
	/**
	 * Each header spans both header rows and its own column width; the starting columns are 0, 2,
	 * 4, 5, 9, 14 and 19.
	 */
	private void setupColumnHeaders(JPanel gridPanel) {
	    int column = 0;
	    for (int columnIndex = 0; columnIndex < COLUMN_NAMES.length; columnIndex++) {
	        String columnName = COLUMN_NAMES[columnIndex];
	        // The wrapper panel carries the raised bevel border around the header component.
	        JComponent wrap = new JPanel(new BorderLayout());
	        wrap.add(GuiUtils.createColumnHeader(columnName));
	        wrap.setBorder(BorderFactory.createRaisedBevelBorder());
	        int columnSpan = COLUMN_SPANS[columnIndex];
			gridPanel.add(wrap, new MTGridLayoutConstraint(0, column, HEADER_ROW_SPAN, COLUMN_SPANS[columnIndex]));
	        column += columnSpan;
	    }
	}
}
