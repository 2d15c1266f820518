/* Stand-in for a card-service framework feature (outside code, not part of this project). */
package com.gv.card.service.features.globalpresets;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * User presets of a card. The stand-in does nothing.
 */
public class GlobalPresetsFeature implements ServiceLifecycleFollower {

    public GlobalPresetsFeature(Function<StateObserver, StateHandler> stateHandlerFactory, int presetCount,
            Key currentPresetKey, String presetLabelPrefix, String presetNamePrefix, Key[] presetNameKeys) {
    }

    /**
     * The key of the alarm that shows the current preset.
     */
    public void setCurrentPresetAlarmKey(Key currentPresetAlarmKey) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
