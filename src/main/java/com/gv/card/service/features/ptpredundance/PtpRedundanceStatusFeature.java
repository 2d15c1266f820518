/*
 * Publishes PTP redundancy status to a dashboard. It claims ownership of a set of status-info
 * parameters and their value keys, seeds them, and then registers interest in the active-interface
 * unit and in one unit per PTP status index. State-change events reach updated, which chooses a
 * handler by the unit id: card mode, active PTP, or a per-index status unit. Each handler collects
 * only the parameters it derives into a fresh RuntimeMessage, and updated pushes that message with
 * set. The field currentCardMode is shared across events: while it is unsupported, dashboard
 * updates from the active unit are suppressed.
 */
package com.gv.card.service.features.ptpredundance;

import static com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants.DASHBOARD;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceStatus;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class PtpRedundanceStatusFeature extends AbstractFeature {
    private static final Logger log = Logger.getLogger(PtpRedundanceStatusFeature.class);
    /**
     * Unit ids for interests. PTP_ALL_STATUS_UNIT is a prefix that gets an index appended, and
     * getIndex parses that index back out of the event id.
     */
    private static final String ACTIVE_PTP_UNIT = "ACTIVE_PTP_UNIT";
    private static final String PTP_ALL_STATUS_UNIT = "PTP_ALL_STATUS_UNIT_";

    private final Key ptpActiveInterfaceNameKey;
    private final Key ptpActiveInterfaceStatusKey;
    /**
     * The key arrays are read in parallel by interface index. The caller-supplied status, master
     * id, clock id and step arrays must each be at least as long as ptpStatusKeys, because
     * addInterests and updateAllStatus index all of them with the same idx.
     */
    private final Key[] ptpActiveStateKeys;
    private final Key[] ptpDaemonStartedKeys;
    private final Key[] ptpMasterIdKeys;
    private final Key[] ptpMasterIdStringKeys;
    private final Key[] ptpClockIdKeys;
    private final Key[] ptpClockIdStringKeys;
    private final Key[] ptpStepKeys;
    private final Key[] ptpStepStringKeys;
    private final Key[] ptpPresentKeys;
    private final Key[] ptpLockedKeys;
    private final Key[] ptpStatusKeys;
    private final Key[] ptpStatusInterfaceNameKey;

    private final UiMetadataProvider uiMetadataProvider;

    /**
     * One-element status array used as the initial value of the dashboard info parameter.
     */
    private final MTStatus[] selectedPtpStatuses = { new MTStatus("", "", "", 0) };

    private Key cardModeKey;
    private List<String> supportedCardModes;
    /**
     * Stays empty until setCardModeKey supplies a non-empty list or a card mode event arrives. It
     * is only consulted when cardModeKey and supportedCardModes are both set.
     */
    private String currentCardMode = "";

    public PtpRedundanceStatusFeature(Function<StateObserver, StateHandler> stateHandler,
            UiMetadataProvider uiMetadataProvider, Key ptpActiveInterfaceNameKey, Key ptpActiveInterfaceStatusKey,
            Key[] ptpMasterIdKey, Key[] ptpClockIdKey, Key[] ptpStepKey, Key[] ptpStatus,
            Key[] ptpStatusInterfaceNameKey) {
        // Five of the key arrays come from PtpRedundanceConstants and the rest from the caller.
        // The constant arrays must cover every index used for the caller's status keys.
        super(stateHandler);
        this.uiMetadataProvider = uiMetadataProvider;
        this.ptpActiveInterfaceNameKey = ptpActiveInterfaceNameKey;
        this.ptpActiveInterfaceStatusKey = ptpActiveInterfaceStatusKey;
        this.ptpActiveStateKeys = PtpRedundanceConstants.PTP_ACTIVE_STATE;
        this.ptpDaemonStartedKeys = PtpRedundanceConstants.PTP_DAEMON_STARTED;
        this.ptpMasterIdKeys = ptpMasterIdKey;
        this.ptpMasterIdStringKeys = PtpRedundanceConstants.PTP_MASTER_ID_STRING;
        this.ptpClockIdKeys = ptpClockIdKey;
        this.ptpClockIdStringKeys = PtpRedundanceConstants.PTP_CLOCK_ID_STRING;
        this.ptpStepKeys = ptpStepKey;
        this.ptpStepStringKeys = PtpRedundanceConstants.PTP_STEP_STRING;
        this.ptpPresentKeys = PtpRedundanceConstants.PTP_PRESENT;
        this.ptpLockedKeys = PtpRedundanceConstants.PTP_LOCKED;
        this.ptpStatusKeys = ptpStatus;
        this.ptpStatusInterfaceNameKey = ptpStatusInterfaceNameKey;
    }

    /**
     * cardModeKey must be non-null because its name is used to register the interest. The current
     * mode defaults to the first supported mode until a card mode event arrives.
     */
    public void setCardModeKey(Key cardModeKey, List<String> supportedCardModes) {
        this.cardModeKey = cardModeKey;
        this.supportedCardModes = supportedCardModes;
        if (supportedCardModes != null && !supportedCardModes.isEmpty()) {
            this.currentCardMode = supportedCardModes.get(0);
        }
        // The unit id is the key's own name, which is how updated recognises card mode events. The
        // unit also lists DASHBOARD.info() so that the event state carries the dashboard parameter
        // that updateDashboardForCardMode edits.
        getStateHandler().addInterests(Collections
                .singleton(new UnitOfWork(cardModeKey.name(), Arrays.asList(cardModeKey.name(), DASHBOARD.info()))));
    }

    @Override
    public void init() {
        // Ownership is claimed and the initial values are pushed before any interest is
        // registered.
        requestOwnerships();
        addInterests();
    }

    private void requestOwnerships() {
        RuntimeMessage message = new RuntimeMessage();
        // Every info parameter is built the same way: a label looked up by key name, a one-element
        // status array, and the same constructor arguments.
        message.addParameter(DASHBOARD.info(), new MTParameter(
                new MTStatusInfo(uiMetadataProvider.getLabel(DASHBOARD.name()), selectedPtpStatuses),
                23, true, 1));

        for (int idx = 0; idx < ptpActiveStateKeys.length; idx++) {
            // Each parameter gets its own status array, so an in-place status change to one info
            // parameter does not alter another.
            MTStatus ptpStatus[] = { new MTStatus("", "", "", 0) };
            message.addParameter(ptpActiveStateKeys[idx].info(),
                    new MTParameter(new MTStatusInfo(uiMetadataProvider.getLabel(ptpActiveStateKeys[idx].name()),
                            ptpStatus), 23, true, 1));
        }
        for (int idx = 0; idx < ptpMasterIdStringKeys.length; idx++) {
            MTStatus ptpIdStatus[] = { new MTStatus("", "", "", 0) };
            message.addParameter(ptpMasterIdStringKeys[idx].info(), new MTParameter(
                    new MTStatusInfo(uiMetadataProvider.getLabel(ptpMasterIdStringKeys[idx].name()), ptpIdStatus),
                    23, true, 1));
        }
        for (int idx = 0; idx < ptpClockIdStringKeys.length; idx++) {
            MTStatus ptpIdStatus[] = { new MTStatus("", "", "", 0) };
            message.addParameter(ptpClockIdStringKeys[idx].info(), new MTParameter(
                    new MTStatusInfo(uiMetadataProvider.getLabel(ptpClockIdStringKeys[idx].name()), ptpIdStatus),
                    23, true, 1));
        }
        for (int idx = 0; idx < ptpStepStringKeys.length; idx++) {
            MTStatus stepStatus[] = { new MTStatus("", "", "", 0) };
            message.addParameter(ptpStepStringKeys[idx].info(), new MTParameter(
                    new MTStatusInfo(uiMetadataProvider.getLabel(ptpStepStringKeys[idx].name()), stepStatus),
                    23, true, 1));
        }
        for (int idx = 0; idx < ptpDaemonStartedKeys.length; idx++) {
            // Daemon, present and locked entries are labelled by index, for example idx 0 gives
            // "ETH0".
            MTStatus ptpStatus[] = { new MTStatus("ETH" + idx, "ETH" + idx, "ETH" + idx, 0) };
            message.addParameter(ptpDaemonStartedKeys[idx].info(), new MTParameter(
                    new MTStatusInfo(uiMetadataProvider.getLabel(ptpDaemonStartedKeys[idx].name()), ptpStatus),
                    23, true, 1));
        }

        for (int idx = 0; idx < ptpPresentKeys.length; idx++) {
            MTStatus ptpStatus[] = { new MTStatus("ETH" + idx, "ETH" + idx, "ETH" + idx, 0) };
            message.addParameter(ptpPresentKeys[idx].info(), new MTParameter(
                    new MTStatusInfo(uiMetadataProvider.getLabel(ptpPresentKeys[idx].name()), ptpStatus),
                    23, true, 1));
        }
        for (int idx = 0; idx < ptpLockedKeys.length; idx++) {
            MTStatus ptpStatus[] = { new MTStatus("ETH" + idx, "ETH" + idx, "ETH" + idx, 0) };
            message.addParameter(ptpLockedKeys[idx].info(), new MTParameter(
                    new MTStatusInfo(uiMetadataProvider.getLabel(ptpLockedKeys[idx].name()), ptpStatus),
                    23, true, 1));
        }

        // Two units are requested. The first holds the info parameter names exactly as collected
        // in the message. The second holds the value keys derived from each info name through
        // KeyUtils.getKeyFromInfo. Both use FORCE_SET.
        getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedPtpInfos",
                new ArrayList<>(message.getAllParameters().keySet()))), StateHandler.PushStrategyType.FORCE_SET);
        getStateHandler()
                .requestOwnership(
                        Collections.singleton(new UnitOfWork("ownedPtpValues",
                                message.getAllParameters().keySet().stream()
                                        .map(paramInfo -> KeyUtils.getKeyFromInfo(paramInfo))
                                        .collect(Collectors.toList()))),
                        StateHandler.PushStrategyType.FORCE_SET);

        // The value parameters are added only after both key lists above were built, so those
        // lists contain only the info entries. The loop is bounded by ptpPresentKeys, so the
        // daemon and locked arrays must be at least that long.
        message.addParameter(DASHBOARD.name(), 0);
        for (int idx = 0; idx < ptpPresentKeys.length; idx++) {
            message.addParameter(ptpDaemonStartedKeys[idx].name(), 0);
            message.addParameter(ptpPresentKeys[idx].name(), 0);
            message.addParameter(ptpLockedKeys[idx].name(), 0);
        }

        // A single set pushes the info parameters together with the zero initial values.
        getStateHandler().set(message);
    }

    private void addInterests() {
        Set<UnitOfWork> interests = new HashSet<>();
        // The active unit is registered only when the active-name key exists. In that case the
        // status key must be non-null and ptpStatusInterfaceNameKey needs at least two entries.
        if (ptpActiveInterfaceNameKey != null) {
            interests.add(new UnitOfWork(ACTIVE_PTP_UNIT,
                    Arrays.asList(ptpActiveInterfaceNameKey.name(), ptpActiveInterfaceStatusKey.name(),
                            ptpStatusInterfaceNameKey[0].name(), ptpStatusInterfaceNameKey[1].name(),
                            DASHBOARD.info())));
        }
        for (int idx = 0; idx < ptpStatusKeys.length; idx++) {
            // There is one unit per status index, for example "PTP_ALL_STATUS_UNIT_1" for idx 1,
            // grouping that index's status, master id, clock id and step keys.
            interests.add(new UnitOfWork(PTP_ALL_STATUS_UNIT + idx, Arrays.asList(ptpStatusKeys[idx].name(),
                    ptpMasterIdKeys[idx].name(), ptpClockIdKeys[idx].name(), ptpStepKeys[idx].name())));
        }
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent workEvent) {
        String id = workEvent.getId();
        RuntimeMessage state = workEvent.getState();
        RuntimeMessage message = new RuntimeMessage();

        // The card mode check comes first and applies only once setCardModeKey has run. An id that
        // matches no branch throws IllegalArgumentException, so no set happens for it. Otherwise
        // set runs even when no handler added anything to the message.
        if (cardModeKey != null && id.equals(cardModeKey.name())) {
            updateDashboardForCardMode(state, message);
        } else if (ACTIVE_PTP_UNIT.equals(id)) {
            // update Dashboard status parameter
            updateSelectedPtpStatus(state, message);
            // update Active status
            updatePtpActiveState(state, message);
        } else if (id.startsWith(PTP_ALL_STATUS_UNIT)) {
            // For example "PTP_ALL_STATUS_UNIT_1" yields 1.
            int idx = getIndex(id, PTP_ALL_STATUS_UNIT);
            updateAllStatus(state, idx, message);
        } else {
            throw new IllegalArgumentException("Don't know of unit of work with id " + id);
        }

        getStateHandler().set(message);
    }

    private void updateAllStatus(RuntimeMessage state, int idx, RuntimeMessage updateMessage) {
        // The status string is mapped to the enum, and that value then drives every derived
        // parameter for this index. Example: APP_STARTED gives daemon 1, present 3 and locked 3,
        // and sets the master, clock and step strings to "MISSING" with info status 3.
        PtpRedundanceStatus ptpStatus = PtpRedundanceStatus.toEnum(state.getStringParameter(ptpStatusKeys[idx].name()));
        updateMacAddressAsString(state, getMasterStatus(ptpStatus), this.ptpMasterIdKeys[idx],
                this.ptpMasterIdStringKeys[idx], updateMessage);
        // Each string parameter's info status follows presence, so a "MISSING" string always
        // carries status 3.
        updateInfoStatus(getPtpPresenceStatus(ptpStatus), this.ptpMasterIdStringKeys[idx], updateMessage);

        updateMacAddressAsString(state, getMasterStatus(ptpStatus), this.ptpClockIdKeys[idx],
                this.ptpClockIdStringKeys[idx], updateMessage);
        updateInfoStatus(getPtpPresenceStatus(ptpStatus), this.ptpClockIdStringKeys[idx], updateMessage);

        updateStepAsString(state, getMasterStatus(ptpStatus), this.ptpStepKeys[idx], this.ptpStepStringKeys[idx],
                updateMessage);
        updateInfoStatus(getPtpPresenceStatus(ptpStatus), this.ptpStepStringKeys[idx], updateMessage);

        updateInfoStatus(getDaemonStatus(ptpStatus), this.ptpDaemonStartedKeys[idx], updateMessage);
        updateInfoStatus(getPtpPresenceStatus(ptpStatus), this.ptpPresentKeys[idx], updateMessage);
        updateInfoStatus(getPtpLockStatus(ptpStatus), this.ptpLockedKeys[idx], updateMessage);
    }

    /**
     * Reads the current info parameter from the state handler and edits the first status entry of
     * the object it returns. The parameter is added to the message only when the code actually
     * changes. If the parameter is absent or is not an MTStatusInfo, nothing is added.
     */
    private void updateInfoStatus(int status, Key featureKey, RuntimeMessage updateMessage) {
        Object infoParamObject = getStateHandler().get(featureKey.info());
        if (infoParamObject instanceof MTParameter) {
            MTParameter parameter = (MTParameter) infoParamObject;
            if (parameter.getValue() instanceof MTStatusInfo) {
                MTStatusInfo info = (MTStatusInfo) parameter.getValue();
                if (info.status[0].status != status) {
                    info.status[0].status = status;
                    updateMessage.addParameter(featureKey.info(), infoParamObject);
                }
            }
        }
    }

    private void updateStepAsString(RuntimeMessage state, int status, Key cardKey, Key featureKey,
            RuntimeMessage updateMessage) {
        // The step string falls back to "MISSING" when the status is not 1 or when the card value
        // is absent. Unlike the info statuses, it is added to the message whether or not it
        // changed.
        String stepString = "MISSING";
        if (status == 1) {
            String stepState = state.getStringParameter(cardKey.name());
            if (stepState != null) {
                stepString = stepState;
            } else {
                // A missing value while the status reports present is logged, and the string stays
                // "MISSING".
                log.error("[updateStepAsString] String parameter is null for Key:" + cardKey.name());
            }
        }
        updateMessage.addParameter(featureKey.name(), stepString);
    }

    private void updateMacAddressAsString(RuntimeMessage state, int status, Key cardKey, Key featureKey,
            RuntimeMessage updateMessage) {
        // The same fallback rule applies as in updateStepAsString, but the source here is an
        // integer array rather than a string.
        String macString = "MISSING";
        if (status == 1) {
            List<Integer> lst = state.getArrayParameterAsList(cardKey.name());
            if (lst != null) {
                // Each integer becomes uppercase hex with no zero padding, for example [0, 27, 10,
                // 255] becomes "0:1B:A:FF". A negative integer prints as eight hex digits, so -1
                // gives "FFFFFFFF".
                macString = lst.stream().map(intValue -> Integer.toHexString(intValue).toUpperCase())
                        .collect(Collectors.joining(":"));
            } else {
                log.error("[updateMacAddressAsString] array parameter is null for Key:" + cardKey.name());
            }
        }
        updateMessage.addParameter(featureKey.name(), macString);
    }

    private void updatePtpActiveState(RuntimeMessage state, RuntimeMessage updateMessage) {
        String ptpActiveInterface = state.getStringParameter(ptpActiveInterfaceNameKey.name());
        String ptpInterfaceName1 = state.getStringParameter(ptpStatusInterfaceNameKey[0].name());
        String ptpInterfaceName2 = state.getStringParameter(ptpStatusInterfaceNameKey[1].name());
        // If any of the three names is missing, both active-state parameters keep their previous
        // values.
        if (ptpActiveInterface == null || ptpInterfaceName1 == null || ptpInterfaceName2 == null)
            return;
        // The first interface is checked first, so it wins if both interface names equal the
        // active one. If the active name matches neither interface, nothing is added.
        if (ptpActiveInterface.equals(ptpInterfaceName1)) {
            // set active to first interface
            updateMessage.addParameter(ptpActiveStateKeys[0].name(), "ACTIVE");
            updateMessage.addParameter(ptpActiveStateKeys[1].name(), "INACTIVE");
        } else if (ptpActiveInterface.equals(ptpInterfaceName2)) {
            // set active to second interface
            updateMessage.addParameter(ptpActiveStateKeys[0].name(), "INACTIVE");
            updateMessage.addParameter(ptpActiveStateKeys[1].name(), "ACTIVE");
        }
    }

    private int getMasterStatus(PtpRedundanceStatus ptpStatus) {
        // Master data counts as available under exactly the same condition as presence.
        return getPtpPresenceStatus(ptpStatus);
    }

    private int getDaemonStatus(PtpRedundanceStatus ptpStatus) {
        // Yields 1 for APP_STARTED, PTP_PRESENT or ST2059_LOCKED, and 3 for every other value. The
        // initial 0 is always overwritten.
        int status = 0;
        switch (ptpStatus) {
        case APP_STARTED:
        case PTP_PRESENT:
        case ST2059_LOCKED:
            status = 1;
            break;
        default:
            status = 3;
            break;
        }
        return status;
    }

    private int getPtpPresenceStatus(PtpRedundanceStatus ptpStatus) {
        // Presence is narrower than the daemon check: APP_STARTED alone yields 3 here.
        int status = 0;
        switch (ptpStatus) {
        case PTP_PRESENT:
        case ST2059_LOCKED:
            status = 1;
            break;
        default:
            status = 3;
            break;
        }
        return status;
    }

    private int getPtpLockStatus(PtpRedundanceStatus ptpStatus) {
        int status = 0;
        // Only ST2059_LOCKED counts as locked. The same code also drives the dashboard status in
        // updateSelectedPtpStatus.
        switch (ptpStatus) {
        case ST2059_LOCKED:
            status = 1;
            break;
        default:
            status = 3;
            break;
        }
        return status;
    }

    @Override
    public String getInfo() {
        // Returns the same fixed text as toString.
        return "PtpRedundanceStatusFeature";
    }

    @Override
    public String toString() {
        return "PtpRedundanceStatusFeature";
    }

    private boolean isCardModeSupported(String cardMode) {
        // Every mode counts as supported when no card mode key or no list was set. A null mode
        // read from the event fails contains unless the list itself holds null.
        return (cardModeKey == null || supportedCardModes == null || supportedCardModes.contains(cardMode));
    }

    private void updateDashboardForCardMode(RuntimeMessage runtimeState, RuntimeMessage runtimeMessage) {
        // The mode is stored before the check, so later active-unit events use this value to
        // decide whether to update the dashboard.
        this.currentCardMode = runtimeState.getStringParameter(cardModeKey.name());
        // show 'not available' in the dashboard if the card mode is not supported
        if (!isCardModeSupported(currentCardMode)) {
            int status = 0;
            String dashboardStatus = " Not available";
            Object infoParamObject = runtimeState.getParameter(DASHBOARD.info());
            if (infoParamObject instanceof MTParameter) {
                MTParameter parameter = (MTParameter) infoParamObject;
                if (parameter.getValue() instanceof MTStatusInfo) {
                    MTStatusInfo info = (MTStatusInfo) parameter.getValue();
                    // Status 0 with " Not available" is written into the dashboard info taken from
                    // the event state. The parameter is added only when the status or the message
                    // differs from what is already there.
                    if (info.status[0].status != status || !info.status[0].message.equals(dashboardStatus)) {
                        // Replaces the first array entry with a new MTStatus, using the text as
                        // both its message and third argument.
                        info.status[0] = new MTStatus(dashboardStatus, status, dashboardStatus);
                        runtimeMessage.addParameter(DASHBOARD.info(), infoParamObject);
                    }
                }
            }
        } else if (ptpActiveInterfaceNameKey != null && getStateHandler().get(ptpActiveInterfaceNameKey.name()) != null
                && getStateHandler().get(ptpActiveInterfaceStatusKey.name()) != null) {
            // A supported mode shows the active interface's PTP status again, in place of
            // 'not available'.
            RuntimeMessage activeState = new RuntimeMessage(DASHBOARD.info(), runtimeState.getParameter(DASHBOARD.info()));
            // The active interface name and status come from the state handler's current values,
            // because a card mode event does not carry them. They are combined with the event's
            // dashboard info into a synthetic state.
            activeState.addParameter(ptpActiveInterfaceNameKey.name(), getStateHandler().get(ptpActiveInterfaceNameKey.name()));
            activeState.addParameter(ptpActiveInterfaceStatusKey.name(), getStateHandler().get(ptpActiveInterfaceStatusKey.name()));
            updateSelectedPtpStatus(activeState, runtimeMessage);
        }
    }

    private void updateSelectedPtpStatus(RuntimeMessage runtimeState, RuntimeMessage runtimeMessage) {
        // While the mode is unsupported this returns early, which keeps " Not available" on the
        // dashboard instead of overwriting it.
        if (!isCardModeSupported(currentCardMode)) {
            return;
        }
        int status = 0;
        String dashboardStatus = "";
        String ptpActiveInterface = runtimeState.getStringParameter(ptpActiveInterfaceNameKey.name());
        PtpRedundanceStatus selectedPtpStatus = PtpRedundanceStatus
                .toEnum(runtimeState.getStringParameter(ptpActiveInterfaceStatusKey.name()));
        // The dashboard status is 1 only for ST2059_LOCKED and 3 otherwise.
        status = getPtpLockStatus(selectedPtpStatus);
        // The text has a leading space, like " Not available": interface "eth1" gives " eth1, "
        // followed by the enum's toString.
        dashboardStatus = String.format(" %s, %s", ptpActiveInterface, selectedPtpStatus.toString());

        Object infoParamObject = runtimeState.getParameter(DASHBOARD.info());
        if (infoParamObject instanceof MTParameter) {
            MTParameter parameter = (MTParameter) infoParamObject;
            if (parameter.getValue() instanceof MTStatusInfo) {
                MTStatusInfo info = (MTStatusInfo) parameter.getValue();
                // Changes are detected the same way as in updateDashboardForCardMode, comparing
                // both the status code and the message.
                if (info.status[0].status != status || !info.status[0].message.equals(dashboardStatus)) {
                    info.status[0] = new MTStatus(dashboardStatus, status, dashboardStatus);
                    runtimeMessage.addParameter(DASHBOARD.info(), infoParamObject);
                }
            }
        }
    }

    private int getIndex(String eventId, String prefix) {
        // Throws NumberFormatException when the suffix is not numeric, for example
        // "PTP_ALL_STATUS_UNIT_x".
        return Integer.parseInt(eventId.substring(prefix.length()));
    }

}
