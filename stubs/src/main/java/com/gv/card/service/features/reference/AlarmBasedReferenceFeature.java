/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.reference;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * A card's reference, read from its reference alarm. The stand-in does nothing.
 */
public class AlarmBasedReferenceFeature extends AbstractFeature {

    public AlarmBasedReferenceFeature(Function<StateObserver, StateHandler> stateHandlerFactory,
            UiMetadataProvider uiMetadataProvider, Key referenceAlarmKey) {
        super(stateHandlerFactory);
    }

    @Override
    public void init() {
    }

    @Override
    public void updated(StateChangeEvent event) {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
