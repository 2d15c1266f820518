/*
 * Builds a lane-enable editor: a grid of checkbox cells, one per non-null enable key, arranged in
 * groups of three ports, plus Apply, Cancel and enable-all/disable-all controls. Each non-null
 * enable key, and the two mode keys passed to setupModeListeners, is bound to the owner panel, and
 * incoming values reach ProxyValueHandler.newVal. Enable values become each cell's update value,
 * while mode values rebuild availableComponentsMap, the set of cells that the bulk and apply
 * actions work on. Apply sends every pending cell to the proxy and shows a modal progress dialog.
 * A Swing timer, sized by the number of changes, later retries any mismatches, hides the dialog
 * and re-enables the controls.
 */
package com.gv.card.service.densite.IFMXX.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.features.guitools.widgets.CheckBoxCell;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * Extends JLabel but is used as a container: initComponents gives it a grid layout and adds three
 * child panels.
 */
public class LaneEnablePanel extends JLabel {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneEnablePanel.class);
	
	private final MTGenericPanelInterface owner;
	/**
	 * A single listener is shared by every binding made here; it tells mode keys from enable keys
	 * by comparing key names.
	 */
	private final ProxyProcessorListener proxyHandler;
	/**
	 * Indexed by lane: group g uses indices g*12 onward. Null entries produce no checkbox and no
	 * binding.
	 */
	private final Key[] enableKeys;
	private final int portCount;
	private final int lanesPerPort;

	// HashMap used to load all checkboxes (to update the states)
	private Map<String, CheckBoxCell> componentsMap = new HashMap<>(); 
	/**
	 * The subset of cells that Apply, Cancel and the all-lanes boxes act on. enableCheckboxes
	 * replaces it on each mode value; until the first mode value arrives it stays empty, so those
	 * actions touch no cell.
	 */
	private Map<String, CheckBoxCell> availableComponentsMap = new HashMap<>(); 

	private JCheckBox enableAllCheckbox;
	private JCheckBox disableAllCheckbox;
	/**
	 * One-shot timer that ends an apply: its action stops it, so it fires once per start.
	 */
	private Timer applyButtonTimer;
	private JButton applyButton;
	private JButton cancelButton;
	
	private JDialog dialogProgress;
    private JProgressBar progressBar;
    private final int PROGRESS_MIN = 0;
    private final int PROGRESS_MAX = 100;
	
    private boolean is6HDBandwidth;
    private boolean isRedundancyActive;
    private Key streamBandwidthModeKey;
	private Key redundancyModeKey;

	private static final int DEFAULT_DELAY = 350; 	// milliseconds
    /**
     * Wait per changed cell; setAllChanged multiplies it by the number of changes.
     */
    private int applyButtonTimerDelay = DEFAULT_DELAY;

	private static final int DEFAULT_RETRY_ON_NACK_BUSY = 5;
    /**
     * Number of retry passes that verifyResponseValues makes when the timer fires.
     */
    private int retryCounterOnNackBusy = DEFAULT_RETRY_ON_NACK_BUSY; 

	/**
	 * Row labels of each lane group, top to bottom: port numbers, lane numbers, checkboxes.
	 */
	private final String[] ROW_NAMES = new String[]{"40GbE Port", "10GbE Lane", "Enabled"};
	private final int ROW_HEADER_SPAN = 3; // = Length of constant Structure "ROW_NAMES"
	private final int COLUMN_SPAN = 1; // uniquement des colonnes mono horizontales 
	private final int ROW_SPAN = 1;
	private final int PORTS_PER_ROW = 3;
	
	public LaneEnablePanel(MTGenericPanelInterface owner, int portCount, int lanesPerPort, Key[] enableKeys) {
		this.owner = owner;
		this.proxyHandler = new ProxyValueHandler();
		this.enableKeys = enableKeys;
		this.portCount = portCount;
		this.lanesPerPort = lanesPerPort;
		initComponents();
	}
    
	/**
	 * Must run for mode-based availability to work: without it the mode key fields stay null,
	 * newVal sends every value to updateValue, and enableCheckboxes is never called.
	 */
	public void setupModeListeners(Key redundancyModeKey, Key streamBandwidthModeKey) {
		this.redundancyModeKey = redundancyModeKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;

		GenericProxyProcessor processor = new GenericProxyProcessor(streamBandwidthModeKey.name(), proxyHandler);
		owner.bindItem(processor, streamBandwidthModeKey.name(), null, false);		
		processor = new GenericProxyProcessor(redundancyModeKey.name(), proxyHandler);
		owner.bindItem(processor, redundancyModeKey.name(), null, false);
	}

	private void initComponents() {
		// Outer 14x14 grid: the title sits on row 0 across all 14 columns, the lane groups on rows
		// 1–8 and columns 1–12, and the buttons on rows 9–10.
		this.setLayout(new MTGridLayout(14,14));
		this.add(setMainPanelTitle(), new MTGridLayoutConstraint(0,0,1,14));
		this.add(setAllLaneGroups(), new MTGridLayoutConstraint(1,1,8,12));
		this.add(setButtons(), new MTGridLayoutConstraint(9,1,2,12));
		// Runs after the groups are built because it looks cells up in componentsMap;
		// registerInterests runs last so every cell exists before values are bound.
		disableRedundantLanes();
		initDialogProgress();
		registerInterests();
	}
	
	private void disableRedundantLanes() {
		int redundantStart = 48;
		for (int idx = redundantStart; idx < 48 ; idx++) {
				CheckBoxCell cell = componentsMap.get(enableKeys[idx].name());
				if (cell != null) 
					setCheckboxCellEnabled(cell, false);
		}
	}
	
	// Sets up the Main title label : Lane Enable
	private JLabel setMainPanelTitle() {
		return new JLabel("Lane Enable", SwingConstants.CENTER);
	}
	
	// Method to setup all the slot panel with the checkboxes and port and lane identifiers
	private JPanel setAllLaneGroups() {
		// Integer division: 12 ports give 4 groups, and 13 or 14 still give 4, so ports beyond a
		// multiple of three get no row.
		int numberOfGroups = portCount / PORTS_PER_ROW;
		JPanel componentsPanel = new JPanel();
		componentsPanel.setLayout(new MTGridLayout(27, 1));
		for (int i = 0; i < numberOfGroups; i++) {
			// Each group takes 6 rows of the 27-row panel and starts 7 rows after the previous
			// one, with lanes advancing by 12 per group; for example, group 2 starts at row 14,
			// port 6 and lane 24.
			int startRow = i * 7;
			int startPort = i * PORTS_PER_ROW;
			int startLane = i * 12;
			componentsPanel.add(setLaneGroup(startPort, startLane), new MTGridLayoutConstraint(startRow,0,6,1));
		}
		return componentsPanel;
	}
	
	// Method to setup the panel containing : RowHeaders, column headers and checkboxes
	private JPanel setLaneGroup(int startPort, int startLane) {
		JPanel pnl = new JPanel();
        // With 4 lanes per port this is 3 header columns plus 12 lane columns, or 15 columns, on 3
        // rows.
        int numberOfColumns = ROW_HEADER_SPAN + PORTS_PER_ROW * lanesPerPort;
        int numberOfRows = ROW_NAMES.length * ROW_SPAN;
        pnl.setLayout(new MTGridLayout(numberOfRows, numberOfColumns));
		setRowHeaders(pnl);
		setColumnHeaders(pnl, startPort);
		setCheckBoxes(pnl, startLane);
		return pnl;
	}

	// Method to setup the row headers : 40GbE Port    10GbE Lane    Enabled
	private void setRowHeaders(JPanel parent) {
        JComponent lblBold = GuiUtils.createLabelField(ROW_NAMES[0], GuiUtils.FONT_BOLD, BorderFactory.createEmptyBorder());
        parent.add(lblBold, new MTGridLayoutConstraint(0, 0, COLUMN_SPAN, ROW_HEADER_SPAN));

        for (int i = 1; i < ROW_NAMES.length; i++) {
			JComponent lbl = GuiUtils.createLabelField(ROW_NAMES[i], GuiUtils.FONT_PLAIN, BorderFactory.createEmptyBorder());
			parent.add(lbl, new MTGridLayoutConstraint(i * ROW_SPAN, 0, COLUMN_SPAN, ROW_HEADER_SPAN));
		}
	}

	// Method to setup ColumnHeaders : Port 1/ Port 2/ Port 3 and Lane 1/ Lane 2/ Lane 3.......
	private void setColumnHeaders(JPanel parent, int startPort) {
		for (int portIdx = 0; portIdx < PORTS_PER_ROW; portIdx++) {
			// Port labels are 1-based: startPort 3 gives 4, 5 and 6.
			JComponent portIDLabel = GuiUtils.createLabelField(String.valueOf(startPort + portIdx + 1), GuiUtils.FONT_BOLD);
	        int portSpan = COLUMN_SPAN * lanesPerPort;
	        // Each port label spans its own lanes; with 4 lanes, port index 1 starts at column 3 +
	        // 4 = 7 and covers columns 7–10.
	        int portColumn = ROW_HEADER_SPAN + portIdx * lanesPerPort * COLUMN_SPAN;
	        parent.add(portIDLabel, new MTGridLayoutConstraint(0, portColumn, COLUMN_SPAN, portSpan)); 
		}	
		for (int idx = 0; idx < PORTS_PER_ROW * lanesPerPort; idx++) {
			// Lane numbers repeat 1 to 4 across the row; for example, idx 5 shows 2.
			int laneID = (idx % 4) + 1; 
			JComponent laneLabel = GuiUtils.createLabelField(String.valueOf(laneID), GuiUtils.FONT_PLAIN);
            int laneColumn = ROW_HEADER_SPAN + idx * COLUMN_SPAN;
			parent.add(laneLabel, new MTGridLayoutConstraint(ROW_SPAN, laneColumn, COLUMN_SPAN, COLUMN_SPAN));
		}
	}

	// Method to create the lane enable checkboxes
	private void setCheckBoxes(JPanel parent, int startLane) {
		for (int idx = 0; idx < PORTS_PER_ROW * lanesPerPort; idx++) {
            int laneColumn = ROW_HEADER_SPAN + idx * COLUMN_SPAN;
			int laneIndex = startLane + idx;
			// A null key leaves its column empty in the checkbox row.
			if (enableKeys[laneIndex] != null) {
				CheckBoxCell checkBox = new CheckBoxCell(false, 15000, enableKeys[laneIndex].name());
				componentsMap.put(enableKeys[laneIndex].name(), checkBox);
				parent.add(checkBox, new MTGridLayoutConstraint(ROW_SPAN * 2, laneColumn, COLUMN_SPAN, COLUMN_SPAN)); 
			}
		}
	}
	
	// Method to setup Apply/ Cancel buttons
	private JComponent setButtons() {
		// The timer must exist before Apply can be pressed, since setAllChanged starts it.
		initApplyButtonTimer();

		applyButton = new JButton("Apply");
		applyButton.setFont(GuiUtils.FONT_PLAIN);
		applyButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				doApply();
            }
		});

		cancelButton = new JButton("Cancel");
		cancelButton.setFont(GuiUtils.FONT_PLAIN);
		cancelButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				doCancel();
            }
		});

		enableAllCheckbox = new JCheckBox("Enable All Lanes", false);
		enableAllCheckbox.setFont(GuiUtils.FONT_PLAIN);
		disableAllCheckbox = new JCheckBox("Disable All Lanes", false);
		disableAllCheckbox.setFont(GuiUtils.FONT_PLAIN);

		enableAllCheckbox.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
            	// Only ticking is handled; unticking a bulk box changes no lane. Ticking one box
            	// unticks the other, so at most one is shown as selected.
            	if (enableAllCheckbox.isSelected()) {
            		disableAllCheckbox.setSelected(false);
    				doSetAllLanes(Boolean.TRUE);
            	}
            }
		});
		disableAllCheckbox.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
            	if (disableAllCheckbox.isSelected()) {
            		enableAllCheckbox.setSelected(false);
    				doSetAllLanes(Boolean.FALSE);
            	}
            }
		});
		
		JPanel buttonPanel = new JPanel(new MTGridLayout(6,20));
        buttonPanel.add(enableAllCheckbox, new MTGridLayoutConstraint(1, 5, 2, 5));
        buttonPanel.add(disableAllCheckbox, new MTGridLayoutConstraint(1, 12, 2, 5));
        buttonPanel.add(applyButton, new MTGridLayoutConstraint(3, 7, 2, 4));
        buttonPanel.add(cancelButton, new MTGridLayoutConstraint(3, 12, 2, 4));
		return buttonPanel;
	}

	private void doSetAllLanes(final Boolean setValue) {
		availableComponentsMap.forEach((key, chkbox) -> {
			// Only cells whose key has an index number of at most 48, as KeyUtils reads it, are
			// set. A cell set here counts as changed on the next Apply if its current value then
			// differs from its update value.
			if (KeyUtils.getIndexNumber(key) <= 48) {
				if (chkbox != null)
					chkbox.setCurrentValue(setValue);
			}
		});
	}
	
	// Send the request to the module to change the mode
	private void doApply() {
		// Clears the bulk boxes and shows the dialog only when something was sent. The timer is
		// started inside setAllChanged before the modal dialog opens: setVisible(true) blocks
		// here, but Swing keeps dispatching events, so the timer can fire and close the dialog.
		if (setAllChanged()) {
			enableAllCheckbox.setSelected(false);
			disableAllCheckbox.setSelected(false);
			showDialogProgress();
		}
	}

	private boolean setAllChanged() {
		// A cell counts as changed when its current value differs from its update value, which is
		// the last value received through newVal.
		List<CheckBoxCell> changed = availableComponentsMap.values().stream()
				.filter(s -> s != null && s.getCurrentValue() != s.getUpdateValue())
				.collect(Collectors.toList());
		if (!changed.isEmpty()) {
			setEnableButtons(false);
			// The wait grows with the batch: 4 changed cells at the default 350 ms give 1400 ms
			// before the timer's action runs.
			int timerDelay = applyButtonTimerDelay * changed.size();
			applyButtonTimer.setInitialDelay(timerDelay);
			// Restart covers a timer still running from an earlier apply, so the new initial delay
			// takes effect.
			if (!applyButtonTimer.isRunning() ) applyButtonTimer.start(); else applyButtonTimer.restart();
			// The controls are disabled and the timer is armed before sending; the timer's action
			// later re-enables the controls.
			changed.forEach(chkbox -> chkbox.applyCurrentValue(owner.getProxy()) );
		}
		return !changed.isEmpty();
	}
	
	// Cancel the pending modification and set the current values in the checkboxes
	private void doCancel() {
		// Cells outside availableComponentsMap keep any pending value.
		availableComponentsMap.forEach((key, chkbox) -> { if (chkbox != null) chkbox.cancel(); });
		enableAllCheckbox.setSelected(false);
		disableAllCheckbox.setSelected(false);
	}
	
	//==============================================================================
	//===== Registration for interests ------------------------------------------------------
	//==============================================================================
	private void registerInterests() {
		// Each binding routes the key's values to newVal, which passes them on to updateValue.
		if (enableKeys != null && enableKeys.length > 0) {
			for (Key key : enableKeys) {
				if (key == null)
					continue;
				GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(processor, key.name(), null, false);
			}
		}
	}

	//==============================================================================
	//===== Proxy Handler ------------------------------------------------------
	//==============================================================================
	private final class ProxyValueHandler implements ProxyProcessorListener {
		public ProxyValueHandler() { }

		//Launch when interest is approved, at startup but also after if an interest is added later.
		public void newInfo(String keyName, Object newValue) { }

		public void newVal(String keyName, Object newValue) {
			try {
				if (streamBandwidthModeKey != null && keyName.equals(streamBandwidthModeKey.name())) {
					// A non-Boolean value throws ClassCastException, which the catch below logs;
					// the flag then keeps its old value and availability is not recomputed.
					is6HDBandwidth = (Boolean)newValue;
					enableCheckboxes();
				} else if (redundancyModeKey != null && keyName.equals(redundancyModeKey.name())) {
					isRedundancyActive = (Boolean)newValue;
					enableCheckboxes();
				} else {
					updateValue(keyName, newValue);
				}
			} catch (Exception e) {
				log.warn("newVal - Failed for parameter " + keyName, e);
			}
		}
	}
	
	/**
	 * Each group starts at lane groupIndex * 12, so group 2 begins at lane 24. Enabling also adds
	 * each cell to availableComponentsMap, while disabling only greys it out; this works because
	 * enableCheckboxes starts from an empty map.
	 */
	private void enableGroups(boolean enable, int... groupIndexes) {
		for (int groupIndex : groupIndexes) {
			int startLane = groupIndex * 12;
			for (int idx = 0; idx < PORTS_PER_ROW * lanesPerPort; idx++) {
				int laneIndex = startLane + idx;					
				if (enableKeys[laneIndex] != null) {
					CheckBoxCell checkBox = componentsMap.get(enableKeys[laneIndex].name());
					setCheckboxCellEnabled(checkBox, enable);
					if (enable) availableComponentsMap.put(enableKeys[laneIndex].name(), checkBox);
				}
			}
		}
	}
	
	/**
	 * With 4 or more groups, group 0 is always available. A false bandwidth flag adds groups 1–3;
	 * a true flag with redundancy off adds only group 2, and with redundancy on adds only group 1.
	 */
	private void enableCheckboxes() {
		// Fewer than 4 groups (fewer than 12 ports) means no mode-based enabling: every lane
		// checkbox is available.
		if (portCount / PORTS_PER_ROW < 4) {
			// -- Only 1 'card' of 12 configurable lanes is available
			availableComponentsMap = componentsMap;
			return;
		}
		// A fresh map is made on each call, so groups disabled below drop out of availability.
		availableComponentsMap = new HashMap<String, CheckBoxCell>();
		enableGroups(true, 0); // --- 12 fixed enabled lanes
		if (!is6HDBandwidth) {
			// -- 4K/3G 4HD We need all 36 lanes
			enableGroups(true, 1, 2, 3);
		} else if (!isRedundancyActive) {
			// -- 4K/6G 4HD Redundancy Off  => Lanes of second card are needed to be enabled
			enableGroups(false, 1, 3); // Disable 2 cards
			enableGroups(true, 2); // Enable 1 card
		} else {
			// -- 4K/6G redundancy Active => We need only lanes of first card to be enabled
			enableGroups(false, 2, 3); // Disable 2 cards
			enableGroups(true, 1); // Enable 1 card
		}
	}

	//==============================================================================
	// --- Update the table with new values once the command has been successful
	//==============================================================================
	private void updateValue(String keyName, Object newValue) {
		// Only Boolean values for keys that have a cell are stored; other values are ignored
		// without logging.
		if (componentsMap != null && componentsMap.containsKey(keyName) && newValue instanceof Boolean) {
			final CheckBoxCell checkbox = componentsMap.get(keyName);
			checkbox.setUpdateValue((Boolean) newValue);
		}
	}

	private void setEnableButtons(boolean isEnabled) {
		applyButton.setEnabled(isEnabled);
		cancelButton.setEnabled(isEnabled);
		enableAllCheckbox.setEnabled(isEnabled);
		disableAllCheckbox.setEnabled(isEnabled);
	}

	private void initApplyButtonTimer() {
		// Fires once after the delay set in setAllChanged, then resets that delay to the per-cell
		// default for the next apply. The order matters: retries run before the dialog closes and
		// the controls come back.
		applyButtonTimer = new Timer(applyButtonTimerDelay, new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				applyButtonTimer.stop();
				applyButtonTimer.setInitialDelay(applyButtonTimerDelay);
				verifyResponseValues();
				hideDialogProgress();
				setEnableButtons(true);
            }
		});
	}
	/**
	 * Takes effect on the next apply, since setAllChanged reads the field each time.
	 */
	public void setApplyButtonTimerDelay(int delay) { this.applyButtonTimerDelay = delay; }

	public void setRetryCounterOnNackBusy(int retryCounter) { this.retryCounterOnNackBusy = retryCounter; }

	private void verifyResponseValues() {
		// The passes run back to back without waiting, and each resends only cells still
		// mismatched at that moment. With the default of 5, a mismatched cell can be sent up to 5
		// more times.
		for(int i=0; i < retryCounterOnNackBusy; i++) {
			setRetryEnable();
		}
	}

	private void setRetryEnable() {
		// Covers every cell in componentsMap, not only the available ones.
		componentsMap.forEach((key, chkbox) -> {
			if (chkbox != null)
				if (chkbox.getCurrentValue() != chkbox.getUpdateValue()) {
					log.warn("RETRY for " + key + " current=" + chkbox.getCurrentValue() + " update=" + chkbox.getUpdateValue());
					chkbox.applyCurrentValue(owner.getProxy());
				}
		});
	}
	
    private void initDialogProgress() {
        // Modal and owned by a new frame that is never shown; the title carries the message, and
        // the bar animates only while the dialog is shown.
        this.dialogProgress = new JDialog(new JFrame(), "Operation in progress. Please wait...", true);
        // The user cannot close the dialog while it is waiting.
        this.dialogProgress.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	this.dialogProgress.setSize(new Dimension(295,55));
    	this.dialogProgress.setMinimumSize(new Dimension(295, 55));
        this.progressBar = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);
        this.dialogProgress.add("Center", this.progressBar);
        this.progressBar.setIndeterminate(false);
        this.dialogProgress.setVisible(false);
    }

    private void showDialogProgress() {
	    if (dialogProgress != null) {
	    	progressBar.setIndeterminate(true);
	        dialogProgress.setLocationRelativeTo(this);
	        dialogProgress.setVisible(true);
		}
    }
    
    private void hideDialogProgress() {
	    if (dialogProgress != null) {
	    	progressBar.setIndeterminate(false);
	        // The bar is left full and not animated; showDialogProgress switches it back to
	        // indeterminate before the next showing.
	        progressBar.setValue(PROGRESS_MAX);
	        dialogProgress.setVisible(false);
	        // Disposing releases the window's native resources; setVisible(true) on the next apply
	        // displays the dialog again.
	        dialogProgress.dispose();
	    }
    }

	/**
	 * Enables or disables the cell's child components rather than the cell itself.
	 */
	private void setCheckboxCellEnabled(CheckBoxCell cell, boolean isEnabled) {
		Component[] components = cell.getComponents();
		for(Component component : components) {
			component.setEnabled(isEnabled);
		}
	}
}
