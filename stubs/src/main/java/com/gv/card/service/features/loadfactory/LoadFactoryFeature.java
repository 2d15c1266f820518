/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.loadfactory;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Reloads a card's factory settings. The stand-in does nothing.
 */
public class LoadFactoryFeature implements ServiceLifecycleFollower {

    public LoadFactoryFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            UiMetadataProvider uiMetadataProvider, Key factoryAlarmKey, Key factoryParamKey, Key factoryPresetKey,
            Key factoryNetworkKey) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
