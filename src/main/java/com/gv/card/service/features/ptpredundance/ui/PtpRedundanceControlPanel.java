/*
 * Builds the "PTP Configuration" group of editable PTP settings as a grid, with a primary PTP
 * column and, only when a redundancy mode key is given, a secondary column. The constructor stores
 * the keys and lays out every widget at once, so all keys must be known at construction; nothing
 * is rebuilt later. Each widget is created and bound through the owner's insertItem from the key's
 * name and info. A null key array drops its whole row, and later rows move up.
 */
package com.gv.card.service.features.ptpredundance.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PtpRedundanceControlPanel extends JPanel {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** Owning panel */
    private MTGenericPanelInterface owner;

    /** flag to hold the redundancy state */
    private boolean isRedundancySupported;

    /**
     * Null means redundancy is unsupported: the mode selector, the column headers and every
     * secondary-column widget are then left out.
     */
    private final Key redundancyModeKey;

    /**
     * Index 0 feeds the primary column and index 1 the secondary one, as in the two arrays below;
     * index 1 is read only when redundancy is supported, so one element is enough otherwise.
     */
    private final Key[] domainNumberKeys;

    private final Key[] announceIntervalKeys;

    private final Key[] announceReceiptTimeoutKeys;

    public PtpRedundanceControlPanel(MTGenericPanelInterface owner,
            Key redundancyModeKey, Key[] domainNumber,
            Key[] announceInterval, Key[] announceReceiptTimeout) {
        super();
        this.owner = owner;
        this.redundancyModeKey = redundancyModeKey;
        this.domainNumberKeys = domainNumber;
        this.announceIntervalKeys = announceInterval;
        this.announceReceiptTimeoutKeys = announceReceiptTimeout;
        // Layout runs from the constructor, so every field above must be assigned before this
        // call, since initComponents reads them all.
        initComponents();

    }

    /**
     * This function is used to initialize the components
     */
    @SuppressWarnings(value = { "squid:CallToDeprecatedMethod" })
    private void initComponents() {

        // The flag stays false until layout starts and only ever becomes true here, from the
        // presence of the mode key.
        if (redundancyModeKey != null) {
            isRedundancySupported = true;
        }

        this.setLayout(new MTGridLayout(1, 1));

        // Row grows by rowSpan after each filled row, so with redundancy the mode is row 0,
        // headers row 1, domain row 2, announce interval row 3 and receipt timeout row 4; without
        // it, domain starts at row 0.
        int row = 0, col = 0, rowSpan = 1;
        int colPtp1 = 10;
        // Secondary widgets start at column 70 and are only colStatus wide, so they end at column
        // 95.
        int colPtp2 = 70;

        // Each primary widget spans colSpan = 29 + 25 = 54 cells from column 10, with 29 label
        // cells and 25 value cells, so its value starts at column 39, where the Primary PTP header
        // is placed.
        int colLabel = 29;
        int colStatus = 25;
        int colSpan = colLabel + colStatus;

        JPanel pnControl = MTGenericPanel.createGroupPane(this, "PTP Configuration",
                7, 105, row, col, 1, 1);

        if (isRedundancySupported) {
            // The result of insertItem is cast to MTComboBox, so the item built for this key must
            // be a combo box or a ClassCastException is thrown; the same holds for the other casts
            // below.
            MTComboBox cmbMode = (MTComboBox) owner.insertItem(pnControl,
                    redundancyModeKey.name(), redundancyModeKey.info(), row,
                    colPtp1, rowSpan, colSpan,
                    7);
            cmbMode.setFramed(false);
            cmbMode.setSendString(true);
            cmbMode.setCellsForComponents(colLabel, colStatus);
            row += rowSpan;
        }
        if (isRedundancySupported) {
            // Headers take their own row below the mode selector and sit above the value cells,
            // not the labels, of each column.
            pnControl.add(GuiUtils.createColumnHeader("Primary PTP"), new MTGridLayoutConstraint(row, colPtp1 + colLabel, rowSpan,
                    colStatus));
            pnControl.add(GuiUtils.createColumnHeader("Secondary PTP"),
                    new MTGridLayoutConstraint(row, colPtp2, rowSpan, colStatus));
            row += rowSpan;
        }
        
        if (domainNumberKeys != null) {
            MTText txtBox = (MTText) owner.insertItem(pnControl,
                    domainNumberKeys[0].name(), domainNumberKeys[0].info(), row,
                    colPtp1, rowSpan, colSpan, 9);
            txtBox.setCellsForComponents(colLabel, colStatus);
            // createEmptyBorder takes top, left, bottom, right, so the primary text box gets a
            // 1-pixel left inset and the secondary one a 2-pixel left inset.
            txtBox.setBorder(BorderFactory.createEmptyBorder(0, 1, 2, 2));
            
            if (isRedundancySupported) {
                txtBox = (MTText) owner.insertItem(pnControl,
                        domainNumberKeys[1].name(), domainNumberKeys[1].info(),
                        row, colPtp2, rowSpan, colStatus,
                        9);
                // Zero label cells let the secondary value fill all 25 cells under the Secondary
                // PTP header, so the row label appears once, in the primary column.
                txtBox.setCellsForComponents(0, colStatus);
                txtBox.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));

            }
            row += rowSpan;
        }
        if (announceIntervalKeys != null) {
            MTComboBox cmbBox = (MTComboBox) owner.insertItem(pnControl,
                    announceIntervalKeys[0].name(),
                    announceIntervalKeys[0].info(), row, colPtp1, rowSpan,
                    colSpan, 7);
            cmbBox.setFramed(false);
            cmbBox.setSendString(true);
            cmbBox.setCellsForComponents(colLabel, colStatus);

            if (isRedundancySupported) {
                cmbBox = (MTComboBox) owner.insertItem(pnControl,
                        announceIntervalKeys[1].name(),
                        announceIntervalKeys[1].info(), row, colPtp2, rowSpan,
                        colStatus, 7);
                cmbBox.setFramed(false);
                cmbBox.setSendString(true);
                cmbBox.setCellsForComponents(0, colStatus);
            }
            row += rowSpan;
        }
        // This is the last row, so row is not advanced after it; a row added below would share
        // this row index unless row is advanced here first.
        if (announceReceiptTimeoutKeys != null) {
            MTComboBox cmbBox = (MTComboBox) owner.insertItem(pnControl,
                    announceReceiptTimeoutKeys[0].name(),
                    announceReceiptTimeoutKeys[0].info(), row, colPtp1,
                    rowSpan, colSpan, 7);
            cmbBox.setFramed(false);
            cmbBox.setSendString(true);
            cmbBox.setCellsForComponents(colLabel, colStatus);
            if (isRedundancySupported) {
                cmbBox = (MTComboBox) owner.insertItem(pnControl,
                        announceReceiptTimeoutKeys[1].name(),
                        announceReceiptTimeoutKeys[1].info(), row, colPtp2,
                        rowSpan, colStatus, 7);
                cmbBox.setFramed(false);
                cmbBox.setSendString(true);
                cmbBox.setCellsForComponents(0, colStatus);
            }
        }

    }
}
