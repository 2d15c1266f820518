/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import javax.swing.JTextField;

/**
 * An editable value; Enter sends the text.
 */
public class MTText extends MTBoundComponent {

    private static final long serialVersionUID = 1L;

    private final JTextField text;

    public MTText() {
        this(new JTextField());
    }

    private MTText(JTextField text) {
        super(text);
        this.text = text;
        text.addActionListener(e -> send(text.getText()));
    }

    @Override
    protected void showValue(Object value, Object info) {
        if (value != null) {
            text.setText(String.valueOf(value));
        }
    }
}
