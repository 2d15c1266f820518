/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A status lamp: coloured by the first status of its info, showing that status's message.
 */
public class MTOneImageStatus extends MTBoundComponent {

    private static final long serialVersionUID = 1L;

    private final JLabel lamp;

    public MTOneImageStatus() {
        this(new JLabel("", SwingConstants.CENTER));
    }

    private MTOneImageStatus(JLabel lamp) {
        super(lamp);
        this.lamp = lamp;
        lamp.setOpaque(true);
    }

    @Override
    protected void showValue(Object value, Object info) {
        if (info instanceof MTStatusInfo) {
            MTStatus status = ((MTStatusInfo) info).status[0];
            lamp.setText(status.message);
            lamp.setBackground(colorOf(status.status));
        }
    }

    private static Color colorOf(int status) {
        switch (status) {
        case 1:
            return MTBeanConstants.ALARM_GREEN;
        case 2:
            return MTBeanConstants.ALARM_YELLOW;
        case 3:
            return MTBeanConstants.ALARM_RED;
        default:
            return MTBeanConstants.TEXTFIELD_BACKCOLOR;
        }
    }
}
