/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

/**
 * Told of each new value and each new info of the parameters it is bound to.
 */
public interface ProxyProcessorListener {

    void newVal(String key, Object value);

    void newInfo(String key, Object info);
}
