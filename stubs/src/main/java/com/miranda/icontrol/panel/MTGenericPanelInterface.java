/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.panel;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * What a card window offers the parts it is built from.
 */
public interface MTGenericPanelInterface {

    /**
     * Binds a widget or a {@link com.miranda.icontrol.beans.GenericProxyProcessor} to a parameter
     * and its info (null for none).
     */
    void bindItem(Object item, String name, String info, boolean unused);

    /**
     * Creates a widget of the given type (0 status lamp, 7 choice list, 9 text), binds it and adds
     * it to the parent.
     */
    JComponent insertItem(JPanel parent, String name, String info, int row, int col, int rowSpan, int colSpan, int type);

    MTProxy getProxy();

    List<Component> getComponentsList();
}
