/* Stand-in for the card-service framework's key API (outside code, not part of this project). */
package com.gv.card.service.commons.key;

/**
 * A parameter name, and the name of its info (metadata) parameter.
 */
public final class Key {

    static final String INFO_SUFFIX = ".info";

    private final String name;

    Key(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public String info() {
        return name + INFO_SUFFIX;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && ((Key) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
