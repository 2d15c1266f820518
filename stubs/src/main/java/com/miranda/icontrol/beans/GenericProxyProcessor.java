/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

/**
 * A binding without a widget: hands the parameter's changes to a listener.
 */
public class GenericProxyProcessor implements ProxyProcessorListener {

    private final String name;
    private final ProxyProcessorListener listener;

    public GenericProxyProcessor(String name, ProxyProcessorListener listener) {
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void newVal(String key, Object value) {
        listener.newVal(name, value);
    }

    @Override
    public void newInfo(String key, Object info) {
        listener.newInfo(name, info);
    }
}
