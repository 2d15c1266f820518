/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.manualcontrol;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Manual control of a card. The stand-in does nothing.
 */
public class ManualControlFeature implements ServiceLifecycleFollower {

    public ManualControlFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandlerFactory,
            UiMetadataProvider uiMetadataProvider) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
