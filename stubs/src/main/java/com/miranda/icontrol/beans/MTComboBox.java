/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

/**
 * A choice list filled from the info's choices; a user's choice is sent as its label or index.
 */
public class MTComboBox extends MTBoundComponent {

    private static final long serialVersionUID = 1L;

    private final JComboBox<String> combo;
    private boolean sendString;
    private boolean showing;

    public MTComboBox() {
        this(new JComboBox<>());
    }

    private MTComboBox(JComboBox<String> combo) {
        super(combo);
        this.combo = combo;
        combo.addActionListener(e -> {
            if (!showing && combo.getSelectedIndex() >= 0) {
                send(sendString ? combo.getSelectedItem() : Integer.valueOf(combo.getSelectedIndex()));
            }
        });
    }

    public void setFramed(boolean framed) {
        setBorder(framed ? BorderFactory.createEtchedBorder() : BorderFactory.createEmptyBorder());
    }

    public void setSendString(boolean sendString) {
        this.sendString = sendString;
    }

    @Override
    protected void showValue(Object value, Object info) {
        showing = true;
        try {
            if (info instanceof MTChoiceInfo) {
                combo.removeAllItems();
                for (MTChoice choice : ((MTChoiceInfo) info).choices) {
                    combo.addItem(choice.label);
                }
            }
            if (value instanceof Integer && (Integer) value < combo.getItemCount()) {
                combo.setSelectedIndex((Integer) value);
            } else if (value != null) {
                combo.setSelectedItem(String.valueOf(value));
            }
        } finally {
            showing = false;
        }
    }
}
