/* Stand-in for the card-service framework's UI helpers (outside code, not part of this project). */
package com.gv.card.service.features.guitools.widgets;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabelStatus;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Fonts and small widgets shared by card windows.
 */
public final class GuiUtils {

    public static final Font FONT_PLAIN = new Font("Dialog", Font.PLAIN, 11);
    public static final Font FONT_BOLD = FONT_PLAIN.deriveFont(Font.BOLD);

    private GuiUtils() {
    }

    public static JLabel createLabelField(String text) {
        return createLabelField(text, FONT_PLAIN);
    }

    public static JLabel createLabelField(String text, Font font) {
        return createLabelField(text, font, BorderFactory.createEtchedBorder());
    }

    public static JLabel createLabelField(String text, Font font, Border border) {
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        label.setFont(font);
        label.setBorder(border);
        return label;
    }

    public static JLabel createColumnHeader(String text) {
        return createLabelField(text, FONT_BOLD, BorderFactory.createEmptyBorder());
    }

    /**
     * A value label bound to the key, added to the parent.
     */
    public static MTLabelStatus createMTLabel(MTGenericPanelInterface owner, JPanel parent, Key key, int row, int col,
            int rowSpan, int colSpan) {
        MTLabelStatus label = new MTLabelStatus();
        owner.bindItem(label, key.name(), key.info(), false);
        parent.add(label, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return label;
    }
}
