/* Stand-in for the card-service framework's card option helpers (outside code, not part of this project). */
package com.gv.card.service.features.cardoptions.util;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabelStatus;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An option enabled by typing a key: its label, its status (read from the status key), a field for
 * the option key and its description.
 */
public class GenericCardOption implements CardOption {

    private final Key optionKey;
    private final Key statusKey;
    private final String label;
    private final String descriptionSubject;
    private final String descriptionRest;

    public GenericCardOption(Key optionKey, Key statusKey, String orderCode, String activatedText, String label,
            String descriptionSubject, String descriptionRest, String notActivatedText,
            Map<String, Integer> statusTextToNumber) {
        this.optionKey = optionKey;
        this.statusKey = statusKey;
        this.label = label;
        this.descriptionSubject = descriptionSubject;
        this.descriptionRest = descriptionRest;
    }

    /**
     * One row: label, status, option key field (Enter sends it), description.
     */
    @Override
    public JComponent createRow(MTGenericPanelInterface owner) {
        JPanel row = new JPanel(new MTGridLayout(1, 12));

        row.add(GuiUtils.createLabelField(label, GuiUtils.FONT_BOLD, BorderFactory.createEmptyBorder()),
                new MTGridLayoutConstraint(0, 0, 1, 3));

        MTLabelStatus status = new MTLabelStatus();
        owner.bindItem(status, statusKey.name(), statusKey.info(), false);
        row.add(status, new MTGridLayoutConstraint(0, 3, 1, 2));

        MTText keyField = new MTText();
        keyField.setToolTipText("Option key");
        owner.bindItem(keyField, optionKey.name(), optionKey.info(), false);
        row.add(keyField, new MTGridLayoutConstraint(0, 5, 1, 2));

        JLabel description = new JLabel("<html><b>" + descriptionSubject + "</b>" + descriptionRest + "</html>");
        description.setFont(GuiUtils.FONT_PLAIN);
        row.add(description, new MTGridLayoutConstraint(0, 7, 1, 5));
        return row;
    }
}
