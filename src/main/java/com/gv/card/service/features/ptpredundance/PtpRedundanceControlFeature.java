/*
 * Mirrors integer PTP domain numbers into string UI parameters and turns edits of those strings
 * back into integers. init publishes one labelled string parameter per UI key, takes ownership of
 * them, and registers one interest unit per numeric key. Unit ids are a prefix plus an array
 * index, so the numeric and UI key arrays are paired by position. updated copies a changed number
 * into the UI string at the same index, and requested parses an edited string and writes its
 * leading integer to the matching numeric key.
 */
package com.gv.card.service.features.ptpredundance;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParamInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class PtpRedundanceControlFeature extends AbstractFeature {

    private static final Logger log = Logger.getLogger(PtpRedundanceControlFeature.class);
    /**
     * Unit ids carry the array index as a suffix, e.g. "PTP_DOMAIN_NUMBER_UNIT_2" selects index 2.
     * The two prefixes differ after "PTP_DOMAIN_NUMBER_", so neither startsWith check matches the
     * other's ids.
     */
    private static final String PTP_DOMAIN_NUMBER_UNIT = "PTP_DOMAIN_NUMBER_UNIT_";
    private static final String PTP_DOMAIN_NUMBER_STRING_UNIT = "PTP_DOMAIN_NUMBER_STRING_UNIT_";
    private final Key[] domainNumberKeys;
    private final Key[] domainNumberUiKeys;
    private final UiMetadataProvider uiMetadataProvider;

    public PtpRedundanceControlFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key[] domainNumberKeys) {
        super(stateHandler);
        this.uiMetadataProvider = uiMetadataProvider;
        this.domainNumberKeys = domainNumberKeys;
        // UI keys come from constants rather than the caller, so the constant array must have at
        // least as many entries as domainNumberKeys; init indexes it with each numeric key's
        // position.
        this.domainNumberUiKeys = PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING;
    }

    @Override
    public void init() {
        RuntimeMessage m = new RuntimeMessage();

        // ui
        if (this.domainNumberUiKeys != null) {
            for (int idx = 0; idx < this.domainNumberUiKeys.length; idx++) {

                MTParamInfo stringInfo = new MTParamInfo(this.uiMetadataProvider.getLabel(this.domainNumberUiKeys[idx].name()));
                m.addParameter(this.domainNumberUiKeys[idx].info(), new MTParameter(stringInfo, 24, true, 2));
            }
        }

        // Ownership is requested twice for the same parameters, first by their info objects and
        // then by the keys derived from them, both with FORCE_SET.
        getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedPtpInfos", new ArrayList<>(m.getAllParameters().keySet()))), StateHandler.PushStrategyType.FORCE_SET);
        getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedPtpValues", m.getAllParameters().keySet().stream().map(paramInfo -> KeyUtils.getKeyFromInfo(paramInfo)).collect(Collectors.toList()))), StateHandler.PushStrategyType.FORCE_SET);

        // The initial UI parameters are pushed only after the ownership requests above.
        getStateHandler().set(m);

        // interests
        Set<UnitOfWork> interests = new HashSet<>();
        if (this.domainNumberKeys != null && this.domainNumberUiKeys != null) {
            for (int i = 0; i < this.domainNumberKeys.length; i++) {
                // The suffix i here is the index that updated later parses to pick the matching
                // numeric and UI keys.
                interests.add(new UnitOfWork(PTP_DOMAIN_NUMBER_UNIT + i, Arrays.asList(this.domainNumberKeys[i].name())));
                getStateHandler().requestOwnership(new UnitOfWork(PTP_DOMAIN_NUMBER_STRING_UNIT + i, Arrays.asList(this.domainNumberUiKeys[i].name())));
            }
        }
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent workEvent) {
        String id = workEvent.getId();
        RuntimeMessage state = workEvent.getState();
        RuntimeMessage m = new RuntimeMessage();
        if (id.startsWith(PTP_DOMAIN_NUMBER_UNIT)) {
            int idx = getIndex(id, PTP_DOMAIN_NUMBER_UNIT);
            updatePtpDomainNumberInUi(state, domainNumberKeys[idx], domainNumberUiKeys[idx], m);
            getStateHandler().set(m);
        } else {
            // Only domain-number units are registered as interests, so any other id is rejected.
            throw new IllegalArgumentException("Don't know of unit of work with id " + id);
        }
    }

    @Override
    public void requested(StateChangeEvent event) {
        String id = event.getId();
        if (id.startsWith(PTP_DOMAIN_NUMBER_STRING_UNIT) && this.domainNumberKeys != null && this.domainNumberUiKeys != null) {
            int index = getIndex(id, PTP_DOMAIN_NUMBER_STRING_UNIT);
            String newStringValue = event.getState().getStringParameter(domainNumberUiKeys[index].name());
            // Null or non-numeric text, such as "abc", is ignored and no update is sent. Text that
            // only starts with a number, such as " 12 abc", passes because the check reads just
            // the first token.
            if (newStringValue != null && new Scanner(newStringValue.trim()).hasNextInt()) {
                RuntimeMessage updates = new RuntimeMessage();
                // The integer that the trimmed UI text begins with is written to the numeric key
                // with the same index, turning the string edit back into an integer domain number.
                updates.addParameter(this.domainNumberKeys[index].name(), new Scanner(newStringValue.trim()).nextInt());
                getStateHandler().set(updates);
            }
        }
    }

    @Override
    public String getInfo() {
        return PtpRedundanceControlFeature.class.getSimpleName();
    }

    @Override
    public String toString() {
        return PtpRedundanceControlFeature.class.getSimpleName();
    }

    /**
     * Writes the domain number as text into m under the UI key; when the state has no integer for
     * the numeric key, m is left empty and the caller still sets it.
     */
    private void updatePtpDomainNumberInUi(RuntimeMessage state, Key domainNumberKey, Key domainNumberUiKey, RuntimeMessage m) {
        Integer domainNumber = state.getIntParameter(domainNumberKey.name());
        if (domainNumber != null) {
            m.addParameter(domainNumberUiKey.name(), domainNumber.toString());
        }
    }

    private int getIndex(String eventId, String prefix) {
        // Parses everything after the prefix, so "PTP_DOMAIN_NUMBER_STRING_UNIT_0" yields 0; a
        // non-numeric suffix throws NumberFormatException.
        return Integer.parseInt(eventId.substring(prefix.length()));
    }
}
