/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.panel;

import com.gv.card.service.commons.key.KeyUtils;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.service.MTParameter;

import host.StateTracker;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's view of the card's parameters, over the host's state tracker.
 */
public class MTProxy {

    private final StateTracker tracker;
    private final Map<String, List<ProxyProcessorListener>> listeners = new ConcurrentHashMap<>();

    public MTProxy(StateTracker tracker) {
        this.tracker = tracker;
        tracker.addClientListener(this::dispatch);
    }

    /**
     * The stored parameter of an info key, the value of a value key wrapped in a parameter, or
     * null when the key has no value.
     */
    public Object getParameter(String name) throws RemoteException {
        Object value = tracker.get(name);
        return value == null || value instanceof MTParameter ? value : new MTParameter(value, 0, false, 0);
    }

    /**
     * Sends a client request for the parameter.
     */
    public void setParameter(String name, Object value) throws RemoteException {
        tracker.request(name, value);
    }

    /**
     * Registers a listener for one key and hands it the current value, if any.
     */
    public void addListener(String name, ProxyProcessorListener listener) {
        listeners.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(listener);
        Object value = tracker.get(name);
        if (value != null) {
            deliver(name, value, listener);
        }
    }

    private void dispatch(String name, Object value) {
        listeners.getOrDefault(name, List.of()).forEach(listener -> deliver(name, value, listener));
    }

    private static void deliver(String name, Object value, ProxyProcessorListener listener) {
        if (KeyUtils.getKeyFromInfo(name).equals(name)) {
            listener.newVal(name, value);
        } else {
            listener.newInfo(name, value);
        }
    }
}
