package com.gv.card.service.features.ptpredundance.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabelStatus;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatusInfo;

import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Status label whose background colour follows the severity of the bound status parameter.
 */
public class ColorLabelStatus extends MTLabelStatus {

    /** serial version UID */
    private static final long serialVersionUID = 1L;

    /** Logger */
    private static final Logger log = Logger.getLogger(ColorLabelStatus.class);

    /**
     * The base class refreshes the text first, and the colour is set afterwards from the same
     * parameter.
     */
    @Override
    @SuppressWarnings(value = { "squid:CallToDeprecatedMethod" })
    public void processAllData() {
        // Process the MTLabelStatus
        super.processAllData();
        updateStateColor();
    }

    /**
     * Update the State Color
     */
    @SuppressWarnings(value = { "squid:CallToDeprecatedMethod" })
    private void updateStateColor() {
        try {
            // Reads the parameter again through the proxy; a RemoteException is logged, and the
            // colour stays as it was.
            MTParameter param = (MTParameter) getProxy().getParameter(
                    super.getParamIDInfo());

            // type 23 carries an MTStatusInfo value
            if (param != null
                    && param.getType() == 23) {

                // Only the first status entry decides the colour.
                MTStatusInfo statusInfo = (MTStatusInfo) param.getValue();

                setLabelStatusColor(statusInfo.status[0].status);
            }
        } catch (RemoteException e) {
            log.error("[updateStateColor]", e);
        }
    }

    /**
     * @param status
     *            the status
     */
    private void setLabelStatusColor(int status) {
        JTextField lblStatus = super.getTextComponent();

        // 1 gives green, 2 yellow and 3 red; -1, 0 and any other value give the default field
        // background.
        switch (status) {
        case -1:
            lblStatus.setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
            break;
        case 0:
            lblStatus.setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
            break;
        case 1:
            lblStatus.setBackground(MTBeanConstants.ALARM_GREEN);
            break;
        case 2:
            lblStatus.setBackground(MTBeanConstants.ALARM_YELLOW);
            break;
        case 3:
            lblStatus.setBackground(MTBeanConstants.ALARM_RED);
            break;
        default:
            lblStatus.setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
            break;
        }
    }

    /**
     * This function is used to insert a MTLabelStatus with the look of the new
     * framework.
     * 
     * @param owner
     *            the owning panel
     * @param parent
     *            the parent JPanel
     * @param key
     *            the key of the status
     * @param cellsForName
     *            Number of cells for name
     * @param cellsForLabel
     *            Number of cells for label
     * @param line
     *            the line in which the item is to be inserted
     * @param col
     *            the column in which the item is to be inserted
     * @param nbLines
     *            number of lines
     * @param nbCols
     *            number of columns
     * @return the ColorLabelStatus
     */
    public static ColorLabelStatus insertColorLabelStatus(
            MTGenericPanelInterface owner, JPanel parent, Key key,
            int cellsForName, int cellsForLabel, int line, int col, int nbLines,
            int nbCols) {
        // The label is sized, then bound to the key, then registered in the owner's component
        // list, and finally placed in the grid.
        ColorLabelStatus labelStatus = new ColorLabelStatus();

        labelStatus.setCellsForComponents(cellsForName, cellsForLabel);

        // This binding is what later lets processAllData read the parameter for this key.
        owner.bindItem(labelStatus, key.name(), key.info(), false);

        owner.getComponentsList().add(labelStatus);

        parent.add(labelStatus, new MTGridLayoutConstraint(line, col, nbLines,
                nbCols));

        return labelStatus;
    }
}
