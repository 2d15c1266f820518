/* Stand-in for the card-service framework's key API (outside code, not part of this project). */
package com.gv.card.service.commons.key;

/**
 * Builds key names of the form {@code filterName[.indexName[i]].tokenName}.
 */
public final class KeyWorker {

    private final StringBuilder name;

    private KeyWorker(String start) {
        this.name = new StringBuilder(start);
    }

    /**
     * Starts a key with the given filter; a parent filter, when given, comes first.
     */
    public static KeyWorker filter(Filter filter, Filter parent) {
        return new KeyWorker(parent == null ? filter.filterName() : parent.filterName() + "." + filter.filterName());
    }

    public KeyWorker index(Index index, int number) {
        name.append('.').append(index.indexName()).append('[').append(number).append(']');
        return this;
    }

    public Key token(Token token) {
        return new Key(name + "." + token.tokenName());
    }
}
