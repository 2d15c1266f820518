/*
 * Builds the read-only "PTP Status" group that shows each status value side by side for the
 * primary and secondary PTP interface. The constructor stores one key array per status row and
 * lays everything out at once, on the same column grid as the configuration panel: labels and
 * primary values from column 10, secondary values from column 70. Text rows go through
 * ColorLabelStatus, which binds the key and colours the field by status level, while image rows
 * are created by the owner's insertItem. Both columns are always built, so every non-null array
 * must hold at least two keys.
 */
package com.gv.card.service.features.ptpredundance.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabelStatus;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PtpRedundanceStatusPanel extends JPanel {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** Owning panel */
    private MTGenericPanelInterface owner;

    /**
     * Each array pairs index 0, primary, with index 1, secondary; a null array drops its whole row
     * and the rows below move up.
     */
    private final Key[] activeStateKeys;

    private final Key[] appDaemonStateKeys;

    private final Key[] masterIdKeys;

    private final Key[] boundaryClockKeys;

    private final Key[] stepKeys;

    private final Key[] presenceStateKeys;

    private final Key[] lockStateKeys;

    /**
     * Rows appear in the fixed order coded in initComponents, whatever the argument order: active
     * state, daemon, master ID, boundary clock, step, presence, lock.
     */
    public PtpRedundanceStatusPanel(MTGenericPanelInterface application,
            Key[] activeState, Key[] daemonState, Key[] masterIdState,
            Key[] boundaryClockState, Key[] stepState, Key[] presenceState,
            Key[] lockState) {
        super();
        this.owner = application;
        this.activeStateKeys = activeState;
        this.appDaemonStateKeys = daemonState;
        this.masterIdKeys = masterIdState;
        this.boundaryClockKeys = boundaryClockState;
        this.stepKeys = stepState;
        this.presenceStateKeys = presenceState;
        this.lockStateKeys = lockState;
        // Layout runs last in the constructor because it reads every key field assigned above.
        initComponents();
    }

    /**
     * This function is used to initialize the components
     */
    private void initComponents() {
        this.setLayout(new MTGridLayout(1, 1));

        int row = 0, col = 0, rowSpan = 1;
        int colPtp1 = 10;
        int colPtp2 = 70;

        int colLabel = 29;
        int colStatus = 25;
        int colSpan = colLabel + colStatus;

        JPanel pnStatus = MTGenericPanel.createGroupPane(this, "PTP Status",
                9, 105, row, col, 1, 1);

        // Headers sit above the value cells: primary at 10 + 29 = 39, secondary at 70, each 25
        // cells wide, matching the widget placement below.
        pnStatus.add(GuiUtils.createColumnHeader("Primary PTP"), new MTGridLayoutConstraint(row, colPtp1 + colLabel, rowSpan,
                colStatus));
        pnStatus.add(GuiUtils.createColumnHeader("Secondary PTP"),
                new MTGridLayoutConstraint(row, colPtp2, rowSpan, colStatus));
        row += rowSpan;

        // The connection row is always present and uses fixed strings only; its label and the two
        // port fields are added straight to the panel, neither bound through the owner nor added
        // to its components list.
        JLabel connectionLabel = new JLabel("Connection");
        connectionLabel.setFont(GuiUtils.FONT_PLAIN);
        pnStatus.add(connectionLabel, new MTGridLayoutConstraint(row, colPtp1,
                rowSpan, colLabel));
        
        // A plain MTLabelStatus rather than a ColorLabelStatus, so no status colour is ever
        // applied to the port text.
        MTLabelStatus nwConnection1 = new MTLabelStatus();
        nwConnection1.getTextComponent().setText("PORT 1 LANE 1");
        pnStatus.add(nwConnection1, new MTGridLayoutConstraint(row, colPtp1
                + colLabel, rowSpan, colStatus));
        
        MTLabelStatus nwConnection2 = new MTLabelStatus();
        nwConnection2.getTextComponent().setText("PORT 4 LANE 1");
        pnStatus.add(nwConnection2, new MTGridLayoutConstraint(row, colPtp2,
                rowSpan, colStatus));
        row += rowSpan;

        // insertColorLabelStatus binds the key, registers the label in the owner's components list
        // and places it; the primary call gives 29 label cells within a 54-cell span, the
        // secondary call 0 label cells within 25, so only the value shows under Secondary PTP.
        if (activeStateKeys != null) {
            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, activeStateKeys[0]
                    , colLabel, colStatus, row, colPtp1, rowSpan, colSpan);

            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, activeStateKeys[1]
                    , 0, colStatus, row, colPtp2, rowSpan, colStatus);

            row += rowSpan;
        }
        if (appDaemonStateKeys != null) {
            // The result is cast to MTOneImageStatus, so the item the owner builds for these keys
            // must be an image status or a ClassCastException is thrown; the cell split matches
            // the text rows.
            MTOneImageStatus oneImgStat = (MTOneImageStatus) owner.insertItem(
                    pnStatus, appDaemonStateKeys[0].name(),
                    appDaemonStateKeys[0].info(), row, colPtp1, rowSpan,
                    colSpan, 0);
            oneImgStat.setCellsForComponents(colLabel, colStatus);
            oneImgStat = (MTOneImageStatus) owner.insertItem(pnStatus,
                    appDaemonStateKeys[1].name(), appDaemonStateKeys[1].info(),
                    row, colPtp2, rowSpan, colStatus,
                    0);
            oneImgStat.setCellsForComponents(0, colStatus);
            row += rowSpan;
        }
        if (masterIdKeys != null) {
            // Master ID, boundary clock and step rows repeat the active-state pattern, and only
            // the key array changes.
            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, masterIdKeys[0],
                    colLabel, colStatus, row, colPtp1, rowSpan, colSpan);

            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, masterIdKeys[1], 0,
                    colStatus, row, colPtp2, rowSpan, colStatus);

            row += rowSpan;
        }
        if (boundaryClockKeys != null) {
            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, boundaryClockKeys[0],
                    colLabel, colStatus, row, colPtp1, rowSpan, colSpan);

            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, boundaryClockKeys[1],
                    0, colStatus, row, colPtp2, rowSpan, colStatus);

            row += rowSpan;
        }
        if (stepKeys != null) {
            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, stepKeys[0],
                    colLabel, colStatus, row, colPtp1, rowSpan, colSpan);

            ColorLabelStatus.insertColorLabelStatus(owner, pnStatus, stepKeys[1], 0,
                    colStatus, row, colPtp2, rowSpan, colStatus);

            row += rowSpan;
        }
        if (presenceStateKeys != null) {

            // Presence and lock rows repeat the daemon-row pattern with image status widgets.
            MTOneImageStatus oneImgStat = (MTOneImageStatus) owner.insertItem(
                    pnStatus, presenceStateKeys[0].name(),
                    presenceStateKeys[0].info(), row, colPtp1, rowSpan,
                    colSpan, 0);
            oneImgStat.setCellsForComponents(colLabel, colStatus);
            oneImgStat = (MTOneImageStatus) owner.insertItem(pnStatus,
                    presenceStateKeys[1].name(), presenceStateKeys[1].info(),
                    row, colPtp2, rowSpan, colStatus,
                    0);
            oneImgStat.setCellsForComponents(0, colStatus);
            row += rowSpan;
        }
        if (lockStateKeys != null) {
            MTOneImageStatus oneImgStat = (MTOneImageStatus) owner.insertItem(
                    pnStatus, lockStateKeys[0].name(), lockStateKeys[0].info(),
                    row, colPtp1, rowSpan, colSpan, 0);
            oneImgStat.setCellsForComponents(colLabel, colStatus);
            oneImgStat = (MTOneImageStatus) owner.insertItem(pnStatus,
                    lockStateKeys[1].name(), lockStateKeys[1].info(), row,
                    colPtp2, rowSpan, colStatus, 0);
            oneImgStat.setCellsForComponents(0, colStatus);
            // With every array given, row ends at 9: the header, the connection row and seven
            // status rows.
            row += rowSpan;
        }
    }
}
