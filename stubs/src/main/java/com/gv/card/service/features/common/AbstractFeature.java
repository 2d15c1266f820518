/* Stand-in for the card-service framework's feature base (outside code, not part of this project). */
package com.gv.card.service.features.common;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Gets its state handler at construction, so it can be used before init().
 */
public abstract class AbstractFeature implements StateFeature {

    private final StateHandler stateHandler;

    protected AbstractFeature(Function<StateObserver, StateHandler> stateHandlerFactory) {
        this.stateHandler = stateHandlerFactory.apply(this);
    }

    protected StateHandler getStateHandler() {
        return stateHandler;
    }

    @Override
    public void requested(StateChangeEvent event) {
    }
}
