/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.cardoptions;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Licensed options of a card. The stand-in does nothing.
 */
public class CardOptionsFeature implements ServiceLifecycleFollower {

    public CardOptionsFeature(Function<StateObserver, StateHandler> stateHandlerFactory, Key serialNumberKey) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
