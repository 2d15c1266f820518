/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import java.awt.Color;
import java.awt.Font;

/**
 * Shared fonts and colours.
 */
public final class MTBeanConstants {

    public static final Font fnt10 = new Font("Dialog", Font.PLAIN, 10);
    public static final Color TEXTFIELD_BACKCOLOR = Color.WHITE;
    public static final Color ALARM_GREEN = new Color(0, 190, 0);
    public static final Color ALARM_YELLOW = new Color(240, 220, 0);
    public static final Color ALARM_RED = new Color(220, 40, 40);

    private MTBeanConstants() {
    }
}
