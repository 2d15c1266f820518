/* Stand-in for the card-service framework's card option helpers (outside code, not part of this project). */
package com.gv.card.service.features.cardoptions.util;

import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JComponent;

/**
 * A licensed option of a card, shown as one row of the card window's options tab.
 */
public interface CardOption {

    /**
     * Builds the option's row, its widgets bound through the owner.
     */
    JComponent createRow(MTGenericPanelInterface owner);
}
