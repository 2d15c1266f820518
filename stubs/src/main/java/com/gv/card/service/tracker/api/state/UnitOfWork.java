/* Stand-in for the card-service framework's state API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A named group of keys, owned or followed together.
 */
public class UnitOfWork {

    private final String id;
    private final List<String> keys;

    /**
     * A unit holding the single key named id.
     */
    public UnitOfWork(String id) {
        this(id, Collections.singletonList(id));
    }

    public UnitOfWork(String id, Collection<String> keys) {
        this.id = id;
        this.keys = new ArrayList<>(keys);
    }

    public String getId() {
        return id;
    }

    public List<String> getKeys() {
        return keys;
    }
}
