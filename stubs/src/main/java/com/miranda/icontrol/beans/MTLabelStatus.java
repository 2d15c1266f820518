/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTStatusInfo;

import javax.swing.JTextField;

/**
 * Shows a parameter's value as read-only text; a status index shows that status's message.
 */
public class MTLabelStatus extends MTBoundComponent {

    private static final long serialVersionUID = 1L;

    private final JTextField text;

    public MTLabelStatus() {
        this(new JTextField());
    }

    private MTLabelStatus(JTextField text) {
        super(text);
        this.text = text;
        text.setEditable(false);
        text.setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
    }

    public JTextField getTextComponent() {
        return text;
    }

    @Override
    protected void showValue(Object value, Object info) {
        if (value instanceof Integer && info instanceof MTStatusInfo
                && (Integer) value >= 0 && (Integer) value < ((MTStatusInfo) info).status.length) {
            text.setText(((MTStatusInfo) info).status[(Integer) value].message);
        } else {
            text.setText(value == null ? "" : String.valueOf(value));
        }
    }
}
