/* Stand-in for the card-service framework's UI helpers (outside code, not part of this project). */
package com.gv.card.service.features.guitools.widgets;

import com.miranda.icontrol.panel.MTProxy;

import java.awt.GridBagLayout;
import java.rmi.RemoteException;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * A table cell holding a check box for one boolean key. The box shows the current (pending) value;
 * the update value is the card's, and is shown in the box when it arrives.
 */
public class CheckBoxCell extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(CheckBoxCell.class);

    private final JCheckBox box;
    private final String keyName;
    private boolean updateValue;

    /**
     * @param initial   the value shown at first
     * @param timeoutMs not used by the stand-in
     * @param keyName   the key the value is sent for
     */
    public CheckBoxCell(boolean initial, int timeoutMs, String keyName) {
        super(new GridBagLayout());
        this.keyName = keyName;
        this.updateValue = initial;
        this.box = new JCheckBox();
        box.setSelected(initial);
        add(box);
    }

    public boolean getCurrentValue() {
        return box.isSelected();
    }

    public void setCurrentValue(boolean value) {
        box.setSelected(value);
    }

    public boolean getUpdateValue() {
        return updateValue;
    }

    /**
     * The card's value: kept, and shown in the box.
     */
    public void setUpdateValue(boolean value) {
        updateValue = value;
        box.setSelected(value);
    }

    /**
     * Sends the current value for the cell's key.
     */
    public void applyCurrentValue(MTProxy proxy) {
        try {
            proxy.setParameter(keyName, getCurrentValue());
        } catch (RemoteException e) {
            log.error("[applyCurrentValue] " + keyName, e);
        }
    }

    /**
     * Drops the pending value: the box shows the card's value again.
     */
    public void cancel() {
        box.setSelected(updateValue);
    }
}
