/* Stand-in for the card-service framework's state API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

/**
 * One observer's access to the state tracker.
 */
public interface StateHandler {

    enum PushStrategyType {
        FORCE_SET
    }

    Object get(String name);

    void set(RuntimeMessage message);

    void requestOwnership(UnitOfWork unit);

    void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy);

    void addInterests(Set<UnitOfWork> units);
}
