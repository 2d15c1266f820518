package com.gv.card.service.features.rxtxstreamstatistics.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxParameters;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants.StreamMode;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants.StreamType;
import com.gv.card.service.features.rxtxstreamstatistics.common.StreamStatus;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.Logger;

public class RxTxStreamStatisticsTab extends JPanel {

	private static final long serialVersionUID = 1L;

	/** logger */
	private final static Logger log = Logger.getLogger(RxTxStreamStatisticsTab.class);

	/** reference on the RxTxStreamStatistics panel owning this tab */
	private final MTGenericPanelInterface owner;

	/** the group number of this ID-table */
	private int streamGroupNumber;

	/** the number of streams */
	private int numberOfStreams;

	/** the <code>Key</code>-array for the stream lock states */
	private final Key[] lockStatusKeys;

	/** the <code>Key</code>-array for the stream alarm status */
	private final Key[] streamAlarmStatusKey;

	/** the Key for the bandwidth */
	private final Key streamBandwidthModeKey;

	/** the Key determining if redundancy is enabled or not */
	private final Key redundancyModeKey;

	/** the Key for the stream format */
	private final Key streamFormatKey;

	/** the headerNames */
	private final String[] headerNames;

	/** the default column spans */
	private int[] COLUMN_SPANS = { 12, 9, 9, 17 };

	/** the column spans in use */
	private int[] columnSpans;

	/** the table's header row span */
	private final static int HEADER_ROW_SPAN = 2;

	/** the rxtx stream lock / alarm state for OK */
	public static final Color OK_COLOR = new Color(0, 155, 0);

	/** the rxtx stream lock / alarm state for DISABLED */
	public static final Color DISABLED_COLOR = new Color(168, 176, 179);

	/**  the rxtx stream lock / alarm state for ERROR */
	public static final Color ERROR_COLOR = new Color(222, 55, 55);

	/** <code>true</code> if the HD bandwidth is set to 6HD, <code>false</code> otherwise */
	private boolean is6HDBandwidth;

	/** <code>true</code> if redundancy is active, <code>false</code> otherwise */
	private boolean isRedundancyActive = true;

	/** proxy interface */
	private ProxyHandler proxyHandler;

	/** panel containing all components related to a row indexed by its row index */
	private Map<Integer, JPanel> rowPanelsMap = new HashMap<>();

	/** displays stream names / SIDs indexed by the row index */
	private Map<Integer, JLabel> streamIdFieldsMap = new HashMap<>();

	/** displays lock states indexed by the row index */
	private Map<Integer, JLabel> lockStatusFieldsMap = new HashMap<>();

	/** displays port id indexed by the row index */
	private Map<Integer, JLabel> portIdFieldsMap = new HashMap<>();

	/** displays lane id indexed by the row index */
	private Map<Integer, JLabel> laneIdFieldsMap = new HashMap<>();

	/** <code>true</code> if this tab is for a Rx stream configuation, <code>false</code> otherwise */
	private boolean isRx;

	/** map with the stream modes */
	private final Map<String, StreamMode> streamModeMap;

	/** current stream mode */
	private StreamMode streamMode;

	/**
	 * label border
	 */
	private static Border labelBorder = BorderFactory.createMatteBorder(0, 0, 2, 0, MetalLookAndFeel.getControlTextColor());

	/***********************************************************************
	 *
	 * CONSTRUCTOR
	 *
	 ***********************************************************************/

	/**
	 * Creates the tab for the given stream group.
	 */
	public RxTxStreamStatisticsTab(MTGenericPanelInterface owner, int streamGroupNumber, int numberOfStreams,
			final RxTxParameters rxTxParameters, StreamType streamType) {

		this.owner = owner;
		this.isRx = rxTxParameters.isRx();
		this.streamGroupNumber = streamGroupNumber;
		this.numberOfStreams = numberOfStreams;
		this.streamBandwidthModeKey = rxTxParameters.getBandwidthModeKey();
		this.redundancyModeKey = rxTxParameters.getRedundancyModeKey();
		this.streamFormatKey = rxTxParameters.getStreamFormatKey();
		streamModeMap = rxTxParameters.getStreamModeMap();

		// Only video builds components and binds keys; for other types the tab stays empty and
		// unbound.
		switch (streamType) {
		case VIDEO:
			this.lockStatusKeys = rxTxParameters.getVideoParameters().getStatusKeys();
			this.streamAlarmStatusKey = rxTxParameters.getVideoParameters().getAlarmStatusKeys();
			this.headerNames = rxTxParameters.getVideoParameters().getHeaderNames();
			initComponents();
			initProxyHandler();
			break;

		default:
			this.lockStatusKeys = null;
			this.streamAlarmStatusKey = null;
			this.headerNames = null;
			log.info("Do not know how to handle AUDIO or METADATA statistics panel");
			break;
		}
	}

	/**
	 * This method initializes the <code>JPanel</code> and layout it
	 * on a particular <code>MTGridLayout</code>.
	 * Its <code>JComponent</code>s are initialized and added to the <code>JPanel</code>.
	 */
	private void initComponents() {

		columnSpans = COLUMN_SPANS;
		// The streams panel fills rows 1..42 and columns 1..12 of this 44 by 28 grid.
		setLayout(new MTGridLayout(44, 28));

		final int startColumn = 1;
		final int numberOfColumns = 12;

		add(setStreamsPanel(), new MTGridLayoutConstraint(1, startColumn, 42, numberOfColumns));
	}

	/**
	 * Sets up the <code>JPanel</code> containing the stream IDs and status.
	 *
	 * @return the <code>JPanel</code> containing the stream IDs and status
	 */
	private JPanel setStreamsPanel() {
		// Default spans 12 + 9 + 9 + 17 give 47 grid columns.
		final int numberOfColumns = Arrays.stream(columnSpans).sum();
		// numberOfStreams + header row * header row span
		final int numberOfRows = numberOfStreams + HEADER_ROW_SPAN;

		final JPanel streamsPanel = new JPanel(new BorderLayout());
		streamsPanel.setLayout(new MTGridLayout(numberOfRows, numberOfColumns));

		/* column headers */
		streamsPanel.add(setupColumnHeaders(numberOfColumns),
				new MTGridLayoutConstraint(0, 0, HEADER_ROW_SPAN, numberOfColumns));

		/* rows */
		streamsPanel.add(setupStreamRows(numberOfColumns), new MTGridLayoutConstraint(HEADER_ROW_SPAN, 0, numberOfStreams, numberOfColumns));

		return streamsPanel;
	}

	/**
	 * Sets up the <code>JPanel</code> containing of the column headers.
	 *
	 * @param numberOfColumns the number of columns
	 * @return the <code>JPanel</code> containing of the column headers
	 */
	private JPanel setupColumnHeaders(final int numberOfColumns) {

		final JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new MTGridLayout(1, numberOfColumns));

		int column = 0;

		// One header per name; headerNames must not be longer than columnSpans.
		for (int row = 0; row < headerNames.length; row++) {

			final String columnName = headerNames[row];
			final JComponent wrap = new JPanel(new BorderLayout());
			wrap.add(GuiUtils.createColumnHeader(columnName));
			wrap.setBorder(BorderFactory.createRaisedBevelBorder());
			// create header
			int columnSpan = columnSpans[row];

			headerPanel.add(wrap, new MTGridLayoutConstraint(0, column, 1, columnSpans[row]));
			// add to column header
			column += columnSpan;
		}
		return headerPanel;
	}

	/**
	 * Sets up the <code>JPanel</code> containing the stream rows.
	 *
	 * @param numberOfColumns the number of columns
	 * @return the <code>JPanel</code> containing the stream rows
	 */
	private JPanel setupStreamRows(int numberOfColumns) {

		final JPanel streamsPanel = new JPanel();
		streamsPanel.setLayout(new MTGridLayout(numberOfStreams, numberOfColumns));

		final String defaultCellValue = "---";

		for (int row = 0; row < numberOfStreams; row++) {
			int column = 0;
			int columnSpanIdx = 0;

			// panel per row, odd rows keep a reference so their border can be changed
			final JPanel rowPanel = new JPanel();
			rowPanel.setLayout(new MTGridLayout(1, numberOfColumns));
			streamsPanel.add(rowPanel, new MTGridLayoutConstraint(row, 0, 1, numberOfColumns));

			// Only odd rows are kept because only redundant rows take the pair separator border in
			// updateRowPanelBorders.
			if ((row % 2) == 1) {
				rowPanelsMap.put(row, rowPanel);
			}

			final JLabel lblStreamId = GuiUtils.createLabelField(defaultCellValue);
			lblStreamId.setOpaque(true);
			rowPanel.add(lblStreamId, new MTGridLayoutConstraint(0, column, 1, columnSpans[columnSpanIdx]));
			streamIdFieldsMap.put(row, lblStreamId);

			column += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			final JLabel lblPort = GuiUtils.createLabelField(defaultCellValue);
			rowPanel.add(lblPort, new MTGridLayoutConstraint(0, column, 1, columnSpans[columnSpanIdx]));
			portIdFieldsMap.put(row, lblPort);

			column += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			final JLabel lblLane = GuiUtils.createLabelField(defaultCellValue);
			rowPanel.add(lblLane, new MTGridLayoutConstraint(0, column, 1, columnSpans[columnSpanIdx]));
			laneIdFieldsMap.put(row, lblLane);

			column += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			final JLabel lblLockStatus = createLockStateLabel(defaultCellValue);
			// Odd rows start with a bottom border since isRedundancyActive starts as true.
			if ((row % 2) == 1) {
				lblLockStatus.setBorder(labelBorder);
			}
			lblLockStatus.setOpaque(true);
			rowPanel.add(lblLockStatus, new MTGridLayoutConstraint(0, column, 1, columnSpans[columnSpanIdx]));
			lockStatusFieldsMap.put(row, lblLockStatus);

			column += columnSpans[columnSpanIdx];
			columnSpanIdx++;
		}
		return streamsPanel;
	}

	private JLabel createLockStateLabel(String text) {

		final JLabel field = new JLabel();
		field.setText(text != null ? text : "");
		field.setFont(GuiUtils.FONT_PLAIN);
		field.setHorizontalAlignment(SwingConstants.CENTER);

		return field;
	}

	/**
	 * Calculates the first stream index for the given "group".
	 *
	 * @param groupNumber the group number
	 * @return the first stream index
	 */
	private int getFirstStreamIndex(int groupNumber) {
		// With redundancy on, each group spans only half as many main stream indices, because the
		// other half of its rows show partner streams at index + 72. Example: 24 rows, group 2
		// starts at 2 * 12 = 24 with redundancy, at 48 without. numberOfStreams is expected to be
		// even when redundancy is on.
		int indexFactor = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
		return groupNumber * indexFactor;
	}

	/**
	 * Calculates the last stream index for the given "group".
	 *
	 * @param groupNumber the group number
	 * @return the last stream index
	 */
	private int getLastStreamIndex(int groupNumber) {
		int indexFactor = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
		// Inclusive end of the group's main range. Example: group 2, 24 rows, redundancy on gives
		// 24 + 12 - 1 = 35.
		return groupNumber * indexFactor + indexFactor - 1;
	}

	/**
	 * Returns the Port ID for the stream defined by its <code>rowIndex</code>.
	 * 
	 * @param rowIndex the current row index
	 * @return the Port ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getPortID(int rowIndex) {
		return isRedundancyActive ? getPortIDRedundancyOn(rowIndex) : getPortIDRedundancyOff(rowIndex);
	}

	/**
	 * Returns the Port ID, redundancy on.
	 * 
	 * @param rowIndex the current row index
	 * @return the Port ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getPortIDRedundancyOn(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int lanesPerPort = 4;
		// With redundancy on, rows come in pairs: even row is the main stream, odd row its
		// partner, so row / 2 gives the offset of the pair within the group. Example: group 1 of
		// 24 rows, 12 pairs, row 5 gives main index 12 + 2 = 14.
		final int mainStreamIndex = getFirstStreamIndex(streamGroupNumber) + (rowIndex / 2);
		// One port carries streamsPerLane * 4 lanes streams, 12 at 3 per lane or 24 at 6 per lane;
		// the 1-based port number is then mapped through portMappingForRedundancy. Example: main
		// index 14 at 3 per lane gives 14 / 12 + 1 = 2 as the lookup key.
		final int mainPortId = RxTxStreamStatisticsConstants.portMappingForRedundancy
				.get((mainStreamIndex / (streamsPerLane * lanesPerPort)) + 1);
		// The redundant stream of a pair is shown on the port three above its main port, so both
		// rows of a pair always differ by 3.
		final int redundantPortId = mainPortId + 3;
		final int portIdForRow = isRowWithRedundantStream(rowIndex) ? redundantPortId : mainPortId;
		return String.valueOf(portIdForRow);
	}

	/**
	 * Returns the Port ID, redundancy off.
	 * 
	 * @param rowIndex the current row index
	 * @return the Port ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getPortIDRedundancyOff(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int lanesPerPort = 4;
		final int streamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex;
		// Ports are 1-based and each holds streamsPerLane * 4 streams. Example: stream index 30 at
		// 6 per lane gives 30 / 24 + 1 = 2.
		int portID = streamIndex / (streamsPerLane * lanesPerPort) + 1;

		// Port ID shift if Video + Audio or Video only and 6HD
		if ((StreamMode.VIDEO_AUDIO.equals(streamMode) || StreamMode.VIDEO.equals(streamMode))
				&& is6HDBandwidth && portID >= 4) {
			portID += 3;
		}
		return String.valueOf(portID);
	}

	/**
	 * Returns the Lane ID for the stream defined by its <code>rowIndex</code>.
	 * 
	 * @param rowIndex the current row index
	 * @return the Lane ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getLaneID(int rowIndex) {
		return isRedundancyActive ? getLaneIDRedundancyOn(rowIndex) : getLaneIDRedundancyOff(rowIndex);
	}

	/**
	 * Returns the Lane ID, redundancy off.
	 * 
	 * @param rowIndex the current row index
	 * @return the Lane ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getLaneIDRedundancyOff(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int streamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex;
		// Lanes cycle 1..4 every streamsPerLane streams. Example: index 14 at 3 per lane gives (14
		// / 3) % 4 + 1 = 1.
		final int laneID = ((streamIndex / streamsPerLane) % 4) + 1;
		return String.valueOf(laneID);
	}

	/**
	 * Returns the Lane ID, redundancy on.
	 * 
	 * @param rowIndex the current row index
	 * @return the Lane ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getLaneIDRedundancyOn(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int streamIndexForRow = getStreamIndexForRow(rowIndex, isRedundancyActive);
		// Unlike the port, the lane uses the real stream index, so a redundant row (main index +
		// 72) can show a different lane from its main row.
		final int laneID = ((streamIndexForRow / streamsPerLane) % 4) + 1;
		return String.valueOf(laneID);
	}

	/**
	 * Returns the Stream ID for the stream defined by its <code>rowIndex</code>.
	 * 
	 * @param rowIndex the current row index
	 * @return the Stream ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getStreamID(int rowIndex) {
		return isRedundancyActive ? getStreamIdRedundancyOn(rowIndex) : getStreamIdRedundancyOff(rowIndex);
	}

	/**
	 * Returns the Stream ID, redundancy off.
	 * 
	 * @param rowIndex the current row index
	 * @return the Stream ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getStreamIdRedundancyOff(int rowIndex) {
		// Displayed stream IDs start at 145 for index 0, so the label is index + 145. Example:
		// group 2 of 24 rows without redundancy, row 3 gives 48 + 3 + 145 = 196.
		final int streamId = getFirstStreamIndex(streamGroupNumber) + rowIndex + RxTxStreamStatisticsConstants.INDEX_OFFSET;
		return String.valueOf(streamId);
	}

	/**
	 * Returns the Stream ID, redundancy on.
	 * 
	 * @param rowIndex the current row index
	 * @return the Stream ID for the stream defined by its <code>rowIndex</code>
	 */
	private String getStreamIdRedundancyOn(int rowIndex) {
		final int streamId = getFirstStreamIndex(streamGroupNumber) + (rowIndex / 2) + RxTxStreamStatisticsConstants.INDEX_OFFSET;
		// Both rows of a pair show the same number, with suffix A on the main row and B on the
		// redundant row.
		final String formatter = isRowWithRedundantStream(rowIndex) ? "%s-B" : "%s-A";
		return String.format(formatter, streamId);
	}

	/**
	 * Checks if <code>rowIndex</code> is the index of a redundant stream.
	 * 
	 * @param rowIndex the current row index
	 * @return <code>true</code> if <code>rowIndex</code> is the index of a redundant stream, <code>false</code> otherwise
	 */
	private boolean isRowWithRedundantStream(int rowIndex) {
		return (rowIndex % 2) == 1;
	}

	/**
	 * Returns the stream index for the requested row.
	 * <p>
	 * The position of the streams in the grid depend on two parameters: First, if redundancy is active.
	 * If redundancy is active, this method assumes that there are corresponding pairs of streams, e.g.
	 * stream 1 and 73 are redundant streams. In this case, the main stream belonging to the requested
	 * <code>rowIndex</code> is either stored as main stream or as reundany stream within the row
	 * belonging to its group. Only half of the streams belong to one group. Therefore the rows of the
	 * stream pairs appear next to each other, i.e. stream number one and its redundant stream, stream
	 * number 73, appear at rows 1 and 2, stream no. 2 and 74 at rows 3 and 4 and so on.
	 * 
	 * @param rowIndex the row index
	 * @param isRedundancyMode <code>true</code> if in redundancy mode, <code>false</code> otherwise
	 * @return the stream index for the requested row
	 */
	private int getStreamIndexForRow(int rowIndex, boolean isRedundancyMode) {
		if (isRedundancyMode) {
			final int mainStreamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex / 2;
			// Main and redundant streams of a pair are always 72 indices apart, so main index 0
			// pairs with 72.
			final int redundantStreamIndex = mainStreamIndex + 72;
			return isRowWithRedundantStream(rowIndex) ? redundantStreamIndex : mainStreamIndex;
		} else {
			return getFirstStreamIndex(streamGroupNumber) + rowIndex;
		}
	}

	/**
	 * Returns the row index for the stream defined by its index.
	 * <p>
	 * The position of the streams in the grid depend on two parameters: First, if redundancy is active.
	 * If redundancy is active, this method assumes that there are corresponding pairs of streams, e.g.
	 * stream 1 and 73 are redundant streams. In this case, the main stream belonging to the requested
	 * <code>rowIndex</code> is either stored as main stream or as reundancy stream within the row
	 * belonging to its group. Only half of the streams belong to one group. Therefore the rows of the
	 * stream pairs appear next to each other, i.e. stream number one and its redundant stream, stream
	 * number 73, appear at rows 1 and 2, stream no. 2 and 74 at rows 3 and 4 and so on.
	 * <p>
	 * If <code>index</code> is outside the current group, the method returns <code>-1</code>.
	 * 
	 * @param streamIndex
	 * @param isRedundancyMode <code>true</code> if in redundancy mode, <code>false</code> otherwise
	 * @return the row index for the stream defined by <code>index</code>, or <code>-1</code> if no such row exists
	 */
	private int getRowForStreamIndex(int streamIndex, boolean isRedundancyMode) {

		int row = -1;

		if (isRedundancyMode) {
			// Indices below 72 are main streams and land on even rows; from 72 on they are
			// partners and land on the odd row after their main. Example: group 0, index 75 gives
			// (75 - 72 - 0) * 2 + 1 = 7.
			if (streamIndex < 72) {
				final int streambase = streamIndex - getFirstStreamIndex(streamGroupNumber);

				row = streambase * 2;
			} else {
				final int streambase = (streamIndex - 72) - getFirstStreamIndex(streamGroupNumber);
				row = (streambase * 2) + 1;
			}
		} else {
			row = streamIndex - getFirstStreamIndex(streamGroupNumber);
		}

		// Only rows 0..23 exist, which assumes at most 24 rows per tab; any stream outside the
		// group maps to -1 and is ignored by callers.
		if ((row < 0) || (row > 23)) {
			row = -1;
		}
		return row;
	}

	/**
	 * Returns the row index for the stream defined by its index.
	 * <p>
	 * The position of the streams in the grid depend on two parameters: First, if redundancy is active.
	 * If redundancy is active, this method assumes that there are corresponding pairs of streams, e.g.
	 * stream 1 and 73 are redundant streams. In this case, the main stream belonging to the requested
	 * <code>rowIndex</code> is either stored as main stream or as reundancy stream within the row
	 * belonging to its group. Only half of the streams belong to one group. Therefore the rows of the
	 * stream pairs appear next to each other, i.e. stream number one and its redundant stream, stream
	 * number 73, appear at rows 1 and 2, stream no. 2 and 74 at rows 3 and 4 and so on.
	 * <p>
	 * If <code>index</code> is outside the current group, the method returns <code>-1</code>.
	 * 
	 * @param streamIndex
	 * @param isRedundancyMode <code>true</code> if in redundancy mode, <code>false</code> otherwise
	 * @return the row index for the stream defined by <code>index</code>, or <code>-1</code> if no such row exists
	 */
	private int getLockStateRowForStreamIndex(int streamIndex, boolean isRedundancyMode) {

		int row = -1;

		if (isRedundancyMode) {
			// Same row mapping as getRowForStreamIndex, used for the lock state column.
			if (streamIndex < 72) {
				final int streambase = streamIndex - getFirstStreamIndex(streamGroupNumber);

				row = streambase * 2;
			} else {
				final int streambase = (streamIndex - 72) - getFirstStreamIndex(streamGroupNumber);
				row = (streambase * 2) + 1;
			}
		} else {
			row = streamIndex - getFirstStreamIndex(streamGroupNumber);
		}

		if ((row < 0) || (row > 23)) {
			row = -1;
		}
		return row;
	}

	/**
	 * Initializes the <code>ProxyProcessorListener</code> for each parameter.
	 */
	private void initProxyHandler() {

		proxyHandler = new ProxyHandler();

		/* stream lock key */
		if (lockStatusKeys != null) {
			for (final Key key : lockStatusKeys) {
				GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(processor, key.name(), null, false);
			}
		}

		/* stream status key */
		if (streamAlarmStatusKey != null) {
			for (final Key key : streamAlarmStatusKey) {
				GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(processor, key.name(), null, false);
			}
		}

		/* bandwidth Key */
		GenericProxyProcessor processor = new GenericProxyProcessor(streamBandwidthModeKey.name(), proxyHandler);
		owner.bindItem(processor, streamBandwidthModeKey.name(), null, false);

		/* redundancy Key */
		processor = new GenericProxyProcessor(redundancyModeKey.name(), proxyHandler);
		owner.bindItem(processor, redundancyModeKey.name(), null, false);

		/* stream format Key */
		if (streamFormatKey != null) {
			processor = new GenericProxyProcessor(streamFormatKey.name(), proxyHandler);
			owner.bindItem(processor, streamFormatKey.name(), null, false);
		}

	}

	/*****************************************************************************************
	 * 
	 * HELPER
	 * 
	 *****************************************************************************************/

	/**
	 * Inner class to process proxy updates.
	 */
	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(final String keyName, final Object newValue) {

			try {
				// Bandwidth changes streams per lane, so tab title and port and lane labels are
				// recomputed.
				if (keyName.equals(streamBandwidthModeKey.name())) {

					if (!(newValue instanceof Boolean)) {
						log.error("[updatePortAndLaneID] wrong type for new value, expected boolean");
						return;
					}

					is6HDBandwidth = (Boolean) newValue;

					updateTabName();
					updateIdFields();
					return;

				} else if (keyName.equals(redundancyModeKey.name())) {

					if (!(newValue instanceof Boolean)) {
						log.error("[updatePortAndLaneID] wrong type for new value, expected boolean");
						return;
					}

					// Redundancy changes both the group range and the row-to-stream mapping, so
					// borders, title, ID labels and lock colours are all refreshed;
					// updateRowPanelBorders runs first so the later lock updates can override
					// per-row borders.
					isRedundancyActive = (Boolean) newValue;

					updateRowPanelBorders();
					updateTabName();
					updateIdFields();
					updateStreamIdFieldStatusFromProxy();
					return;

				} else if (streamFormatKey != null && keyName.equals(streamFormatKey.name())) {

					// the value is expected to equal the mapping key
					final String streamModeValue = (String) newValue;

					// Unknown format values are ignored and the previous stream mode is kept.
					if (streamModeMap != null && streamModeMap.get(streamModeValue) != null) {
						// get the matching stream mode
						streamMode = streamModeMap.get(streamModeValue);
						updateIdFields();
					}
					return;
				} else if (lockStatusKeys != null) {
					for (int idx = 0; idx < lockStatusKeys.length; idx++) {
						if (keyName.equals(lockStatusKeys[idx].name())) {
							updateStreamLockStatusColor(idx, newValue);
							return;
						}
					}
				}
				if (streamAlarmStatusKey != null) {
					for (int idx = 0; idx < streamAlarmStatusKey.length; idx++) {
						if (keyName.equals(streamAlarmStatusKey[idx].name())) {
							updateStreamIdFieldColor(idx, newValue);
							return;
						}
					}

				}
			} catch (Exception e) {
				RxTxStreamStatisticsTab.log.warn("newVal - Failed: " + keyName + " = " + newValue, e);
			}

		}

		@Override
		public void newInfo(String key, Object info) {
			// nothing to do
		}
	}

	private void updateRowPanelBorders() {

		final Color color = MetalLookAndFeel.getControlTextColor();
		// The border is removed when redundancy is off by using a zero-width matte border.
		final Border border = BorderFactory.createMatteBorder(0, 0, isRedundancyActive ? 2 : 0, 0, color);

		rowPanelsMap.forEach((idx, panel) -> {
			if (panel != null) {
				panel.setBorder(border);
			}
		});
	}

	private boolean isRowIndexInvalid(int index) {
		return index == -1;
	}

	/**
	 * Updates the labels for the Stream IDs, the port IDs and the lane IDs.
	 */
	private void updateIdFields() {
		streamIdFieldsMap.forEach((rowIndex, field) -> field.setText(getStreamID(rowIndex)));

		portIdFieldsMap.forEach((rowIndex, field) -> field.setText(getPortID(rowIndex)));

		laneIdFieldsMap.forEach((rowIndex, field) -> field.setText(getLaneID(rowIndex)));
	}

	/**
	 * Updates the name of the tab this panel is wrapped in.
	 */
	private void updateTabName() {
		String formatter = isRx ? "RX %s-%s" : "TX %s-%s";
		String tabTitle = String.format(formatter,
				getFirstStreamIndex(streamGroupNumber) + RxTxStreamStatisticsConstants.INDEX_OFFSET,
				getLastStreamIndex(streamGroupNumber) + RxTxStreamStatisticsConstants.INDEX_OFFSET);

		JTabbedPane tabbedPane =
				(JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, this);
		// Assumes this panel is already inside a JTabbedPane; before that the ancestor is null and
		// the call throws, which newVal catches and logs.
		tabbedPane.setTitleAt(tabbedPane.indexOfComponent(this), tabTitle);
	}

	/**
	 * Refreshes the stream lock states and stream id alarm colours of this group from the current
	 * proxy values.
	 */
	private void updateStreamIdFieldStatusFromProxy() {
		try {
			// Re-reads lock and alarm values after a redundancy change, because rows now map to
			// other streams and stale colours would stay.
			final int startMainStreamIndex = getFirstStreamIndex(streamGroupNumber);
			final int mainNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
			final int startRedundancyStreamIndex = startMainStreamIndex + 72;
			final int redundantNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : 0;
			if (lockStatusKeys != null) {
				// Stream index doubles as index into lockStatusKeys, so the key array must hold
				// every main index and, with redundancy on, every index + 72 of this group;
				// otherwise the catch below logs the exception.
				for (int idx = startMainStreamIndex; idx < startMainStreamIndex + mainNumberOfStreams; idx++) {
					Object param = owner.getProxy().getParameter(lockStatusKeys[idx].name());
					if (param != null) {
						updateStreamLockStatusColor(idx,
								((MTParameter) param).getValue());
					}
					updateStreamIdFieldColorFromProxy(idx);
				}
				if (isRedundancyActive) {
					for (int idx = startRedundancyStreamIndex; idx < startRedundancyStreamIndex
							+ redundantNumberOfStreams; idx++) {
						Object param = owner.getProxy().getParameter(lockStatusKeys[idx].name());
						if (param != null) {
							updateStreamLockStatusColor(idx, ((MTParameter) param).getValue());
						}
						updateStreamIdFieldColorFromProxy(idx);
					}
				}
			}
		} catch (RemoteException e) {
			log.error("[updateStreamIdFieldStatusFromProxy]", e);
		} catch (Exception e) {
			log.error("[updateStreamIdFieldStatusFromProxy]", e);
		}
	}

	private void updateStreamIdFieldColorFromProxy(int streamIndex) throws RemoteException {
		Object param = owner.getProxy().getParameter(streamAlarmStatusKey[streamIndex].name());
		if (param != null) {
			updateStreamIdFieldColor(streamIndex, ((MTParameter) param).getValue());
		}
	}

	private void updateStreamLockStatusColor(int streamIndex, Object newValue) {
		// A null value fails the type check and then throws on getClass in the log line; newVal
		// catches it.
		if (!(newValue instanceof Integer)) {
			log.error("[updateStreamLockStatusColor] illegal argument:" + newValue.getClass());
			return;
		}
		final int rowIndex = getLockStateRowForStreamIndex(streamIndex, isRedundancyActive);
		if (!isRowIndexInvalid(rowIndex)) {
			StreamStatus streamStatus = StreamStatus.lookupById((Integer) newValue);
			lockStatusFieldsMap.get(rowIndex).setBackground(streamStatus.getColor());
			// On a redundant row the lock cell shows no text and copies the colour of the main row
			// above, so a pair reads as one cell; this relies on the main row having been coloured
			// first.
			if (isRedundancyActive && (rowIndex % 2) == 1) {
				lockStatusFieldsMap.get(rowIndex).setText("");
				lockStatusFieldsMap.get(rowIndex)
						.setBackground(lockStatusFieldsMap.get(rowIndex - 1).getBackground());
			} else {
				lockStatusFieldsMap.get(rowIndex).setText(streamStatus.getShortLabel());
				lockStatusFieldsMap.get(rowIndex).setBorder(labelBorder);
			}
			// With redundancy on, main rows lose their bottom border so the pair's separator comes
			// from the odd row's border.
			if (isRedundancyActive && (rowIndex % 2) != 1) {
				lockStatusFieldsMap.get(rowIndex).setBorder(null);
			}
		}
	}

	private void updateStreamIdFieldColor(int streamIndex, Object newValue) {
		if (!(newValue instanceof String)) {
			log.error("[updateStreamIdFieldColor] illegal argument:" + newValue.getClass());
			return;
		}

		Color color = getColorForStatus((String) newValue);
		final int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);
		if (!isRowIndexInvalid(rowIndex)) {
			streamIdFieldsMap.get(rowIndex).setBackground(color);
		}
	}

	/**
	 * Unknown status strings are shown like disabled.
	 */
	private Color getColorForStatus(String status) {
		Color color;
		switch (status) {
		case "ALARM_DISABLED":
			color = DISABLED_COLOR;
			break;
		case "ALARM_ON":
			color = ERROR_COLOR;
			break;
		case "ALARM_OFF":
			color = OK_COLOR;
			break;
		default:
			color = DISABLED_COLOR;
			break;
		}
		return color;
	}

	private void updateStreamIdFieldTooltip(int streamIndex, Object newValue) {
		if (!(newValue instanceof String)) {
			log.error("[updateStreamIdFieldTooltip] illegal argument:" + newValue.getClass());
			return;
		}

		final String tooltipText = (String) newValue;
		final int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);
		if (!isRowIndexInvalid(rowIndex)) {
			streamIdFieldsMap.get(rowIndex).setToolTipText(tooltipText);
		}
	}
}
