/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * A parameter as the client sees it: a value (or info object) with its type and access.
 */
public class MTParameter {

    private final Object value;
    private final int type;
    private final boolean readOnly;
    private final int access;

    public MTParameter(Object value, int type, boolean readOnly, int access) {
        this.value = value;
        this.type = type;
        this.readOnly = readOnly;
        this.access = access;
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
