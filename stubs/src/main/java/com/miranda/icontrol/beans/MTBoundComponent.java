/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import com.miranda.icontrol.panel.MTProxy;
import com.miranda.icontrol.service.MTParamInfo;
import com.miranda.icontrol.service.MTParameter;

import java.rmi.RemoteException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * A widget bound to one parameter: a name label (from the info) beside a value component.
 */
public abstract class MTBoundComponent extends JPanel implements ProxyProcessorListener {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(MTBoundComponent.class);

    private final JLabel nameLabel = new JLabel();
    private final JComponent valueComponent;
    private MTProxy proxy;
    private String paramID;
    private String paramIDInfo;

    protected MTBoundComponent(JComponent valueComponent) {
        this.valueComponent = valueComponent;
        nameLabel.setFont(MTBeanConstants.fnt10);
        valueComponent.setFont(MTBeanConstants.fnt10);
        setCellsForComponents(0, 1);
    }

    public void setCellsForComponents(int nameCells, int valueCells) {
        removeAll();
        setLayout(new MTGridLayout(1, nameCells + valueCells));
        if (nameCells > 0) {
            add(nameLabel, new MTGridLayoutConstraint(0, 0, 1, nameCells));
        }
        add(valueComponent, new MTGridLayoutConstraint(0, nameCells, 1, valueCells));
    }

    /**
     * Connects the widget to its parameter and info; the current values are shown at once.
     */
    public void bind(MTProxy proxy, String paramID, String paramIDInfo) {
        this.proxy = proxy;
        this.paramID = paramID;
        this.paramIDInfo = paramIDInfo;
        proxy.addListener(paramID, this);
        if (paramIDInfo != null) {
            proxy.addListener(paramIDInfo, this);
        }
        processAllData();
    }

    public MTProxy getProxy() {
        return proxy;
    }

    public String getParamIDInfo() {
        return paramIDInfo;
    }

    @Override
    public void newVal(String key, Object value) {
        processAllData();
    }

    @Override
    public void newInfo(String key, Object info) {
        processAllData();
    }

    /**
     * Refreshes the label and the value from the proxy.
     */
    public void processAllData() {
        Object info = valueOf(paramIDInfo);
        if (info instanceof MTParamInfo) {
            nameLabel.setText(((MTParamInfo) info).label);
        }
        showValue(valueOf(paramID), info);
    }

    protected abstract void showValue(Object value, Object info);

    /**
     * Sends a new value for the bound parameter.
     */
    protected void send(Object value) {
        try {
            proxy.setParameter(paramID, value);
        } catch (RemoteException e) {
            log.error("[send] " + paramID, e);
        }
    }

    private Object valueOf(String name) {
        try {
            Object param = proxy == null || name == null ? null : proxy.getParameter(name);
            return param == null ? null : ((MTParameter) param).getValue();
        } catch (RemoteException e) {
            log.error("[valueOf] " + name, e);
            return null;
        }
    }
}
