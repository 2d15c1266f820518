/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.MTBoundComponent;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.beans.ProxyProcessorListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A card window. Bindings made before the host hands the proxy in are connected then.
 */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface {

    private static final long serialVersionUID = 1L;

    private final List<Component> componentsList = new ArrayList<>();
    private final List<Object[]> bindings = new ArrayList<>();
    private MTProxy proxy;

    public String getPanelVersion() {
        return "";
    }

    /**
     * Called by the host: connects every binding, delivering the current values.
     */
    public void setProxy(MTProxy proxy) {
        this.proxy = proxy;
        bindings.forEach(this::connect);
    }

    @Override
    public MTProxy getProxy() {
        return proxy;
    }

    @Override
    public List<Component> getComponentsList() {
        return componentsList;
    }

    @Override
    public void bindItem(Object item, String name, String info, boolean unused) {
        Object[] binding = { item, name, info };
        bindings.add(binding);
        if (proxy != null) {
            connect(binding);
        }
    }

    private void connect(Object[] binding) {
        if (binding[0] instanceof MTBoundComponent) {
            ((MTBoundComponent) binding[0]).bind(proxy, (String) binding[1], (String) binding[2]);
        } else {
            proxy.addListener((String) binding[1], (ProxyProcessorListener) binding[0]);
            if (binding[2] != null) {
                proxy.addListener((String) binding[2], (ProxyProcessorListener) binding[0]);
            }
        }
    }

    @Override
    public JComponent insertItem(JPanel parent, String name, String info, int row, int col, int rowSpan, int colSpan,
            int type) {
        MTBoundComponent item;
        switch (type) {
        case 0:
            item = new MTOneImageStatus();
            break;
        case 7:
            item = new MTComboBox();
            break;
        case 9:
            item = new MTText();
            break;
        default:
            throw new IllegalArgumentException("No widget of type " + type);
        }
        bindItem(item, name, info, false);
        componentsList.add(item);
        parent.add(item, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return item;
    }

    /**
     * A titled grid panel added to the parent.
     */
    public static JPanel createGroupPane(JPanel parent, String title, int rows, int cols, int row, int col, int rowSpan,
            int colSpan) {
        JPanel group = new JPanel(new MTGridLayout(rows, cols));
        group.setBorder(BorderFactory.createTitledBorder(title));
        parent.add(group, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return group;
    }
}
