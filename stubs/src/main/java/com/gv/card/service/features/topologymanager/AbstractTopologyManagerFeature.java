/* Stand-in for the card-service framework's topology feature base (outside code, not part of this project). */
package com.gv.card.service.features.topologymanager;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * A card's link with the topology host: the host hands in its listener and sets the card's topology
 * settings through the public entries, each of which calls the matching {@code sub*} method.
 */
public abstract class AbstractTopologyManagerFeature extends AbstractFeature {

    protected AbstractTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandlerFactory, String cardId) {
        super(stateHandlerFactory);
    }

    /**
     * Nothing to do: the work starts when the host hands its listener in.
     */
    @Override
    public void init() {
    }

    /**
     * Called by the topology host.
     */
    public void setGvNodeCardListener(GvNodeCardListener listener) {
        initGvNodeCardListener(listener);
    }

    protected abstract void initGvNodeCardListener(GvNodeCardListener listener);

    protected abstract boolean subSetEnabledOption(String option);

    protected abstract boolean subSetInputToFabric(Integer fabricVideoInputIndex, String option);

    protected abstract boolean subSetOutputFromFabric(Integer fabricVideoOutputIndex, String option);

    protected abstract boolean subSetMaxStreamBitrateMode(String value);

    protected abstract boolean subSetRedundancyMode(String value);

    protected abstract boolean subSetStreamFormat(String value);

    protected abstract boolean subSetGlobalRxStreamFormat(String value);

    protected abstract boolean subSetGlobalRxStreamFormatMode(String value);

    protected abstract boolean subSetRxStreamFormatSelection(String value);

    protected abstract boolean subSetRxStreamVideoFormat(Integer index, String value);

    protected abstract boolean subSetRebootCard(String value);

    public boolean setEnabledOption(String option) {
        return subSetEnabledOption(option);
    }

    public boolean setInputToFabric(Integer fabricVideoInputIndex, String option) {
        return subSetInputToFabric(fabricVideoInputIndex, option);
    }

    public boolean setOutputFromFabric(Integer fabricVideoOutputIndex, String option) {
        return subSetOutputFromFabric(fabricVideoOutputIndex, option);
    }

    public boolean setMaxStreamBitrateMode(String value) {
        return subSetMaxStreamBitrateMode(value);
    }

    public boolean setRedundancyMode(String value) {
        return subSetRedundancyMode(value);
    }

    public boolean setStreamFormat(String value) {
        return subSetStreamFormat(value);
    }

    public boolean setGlobalRxStreamFormat(String value) {
        return subSetGlobalRxStreamFormat(value);
    }

    public boolean setGlobalRxStreamFormatMode(String value) {
        return subSetGlobalRxStreamFormatMode(value);
    }

    public boolean setRxStreamFormatSelection(String value) {
        return subSetRxStreamFormatSelection(value);
    }

    /**
     * @param index the stream number, from 1
     */
    public boolean setRxStreamVideoFormat(Integer index, String value) {
        return subSetRxStreamVideoFormat(index, value);
    }

    public boolean setRebootCard(String value) {
        return subSetRebootCard(value);
    }
}
