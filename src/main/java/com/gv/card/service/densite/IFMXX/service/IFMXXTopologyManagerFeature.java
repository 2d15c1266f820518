/*
 * Connects one IFM-family card's raw state to the generic topology-manager listener in both
 * directions. During initialisation it registers units of work with the state handler; each unit
 * is a named group of state keys. Each change then reaches updated, which picks a process method
 * by the unit id; that method derives UI choices and values and pushes them to the
 * GvNodeCardListener. Writes go the other way: the subSet methods turn a UI label into a card
 * value through static two-way maps and send it as a RuntimeMessage. Several process methods keep
 * the last published choices or mode in fields so the listener is called only on a change, and
 * some write back to the card when the state forces or forbids a setting.
 */
package com.gv.card.service.densite.IFMXX.service;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.densite.IFMXX.common.IFMXXValues;
import com.gv.card.service.densite.IFMXX.internal.feature.IFMXXRearInformation;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Subclasses supply the option label and the rear type that unlocks the IP settings.
 * initGvNodeCardListener must run before updated, because every process method calls the stored
 * listener.
 */
public abstract class IFMXXTopologyManagerFeature extends AbstractTopologyManagerFeature {

    private static final Logger log = Logger.getLogger(IFMXXTopologyManagerFeature.class);

    /**
     * Set in initGvNodeCardListener and used by every process method, so it stays null until that
     * call.
     */
    private GvNodeCardListener listener;

    // UI values
    private static final Map<String, Boolean> redundancyModeToCard = new HashMap<String, Boolean>(2);
    /**
     * Each setting has a ToCard map from UI label to card value, used by the subSet methods, and a
     * FromCard map for the reverse, used by the process methods. The static blocks below fill both
     * maps, and each pair must stay an exact inverse or a value read back from the card will show
     * no label.
     */
    private static final Map<Boolean, String> redundancyModeFromCard = new HashMap<Boolean, String>(2);

    private static final Map<String, Boolean> streamBitrateToCard = new HashMap<String, Boolean>(2);
    private static final Map<Boolean, String> streamBitrateFromCard = new HashMap<Boolean, String>(2);

    /**
     * Card modes are strings, so these maps key by String rather than by the Boolean used for the
     * two on/off settings above.
     */
    private static final Map<String, String> cardModeFromCard = new HashMap<String, String>(3);
    private static final Map<String, String> cardModeToCard = new HashMap<String, String>(3);

    private static final Map<String, String> globalRxStreamFormatFromCard = new HashMap<String, String>(2);
    private static final Map<String, String> globalRxStreamFormatToCard = new HashMap<String, String>(2);

    private static final Map<String, String> globalRxStreamFormatModeFromCard = new HashMap<String, String>(2);
    private static final Map<String, String> globalRxStreamFormatModeToCard = new HashMap<String, String>(2);

    private static final Map<String, String> rxStreamFormatSelectionFromCard = new HashMap<String, String>(2);
    private static final Map<String, String> rxStreamFormatSelectionToCard = new HashMap<String, String>(2);

    /**
     * Serves both as the "no redundancy" label and as the enabled-option value when the option is
     * not enabled.
     */
    private static final String NONE = "None";
    private static final String _2022_7_LOW_LATENCY = "2022-7 Low Latency";

    private static final String _1_5_GBPS_HD = "1.5Gbps (HD)";
    private static final String _3_0_GBPS_3G = "3.0Gbps (3G)";

    private static final String VIDEO_AUDIO_DATA = "Video+Audio+Data";
    private static final String VIDEO_AUDIO = "Video+Audio";
    private static final String VIDEO_ONLY = "Video";

    private static final String FORMAT_1080i_5994 = "1080i 59.94";
    private static final String FORMAT_1080p_5994_A = "1080p 59.94 A";

    private static final String INDEPENDENT_FORMAT = "Independent";
    private static final String FORCE_VIDEO_FORMAT = "Force";

    /**
     * Manual video format
     */
    private static final String MANUAL = "Manual";

    /**
     * video format follow Phoenix03/04 global status
     */
    private static final String EXTERNAL = "External";

    /**
     * Feature Intern Id
     */
    private static final String REDUNDANCY = "redundancy";

    /**
     * Feature Intern Id
     */
    private static final String STREAM_BITRATE = "streamBitrate";

    /**
     * Feature Intern Id
     */
    private static final String STREAM_FORMAT = "streamFormat";

    /**
     * Feature Intern Id
     */
    private static final String GLOBAL_RX_STREAM_FORMAT = "globalRxStreamFormat";
    /**
     * Unit-of-work ids; updated compares incoming event ids against them. The TX and RX video ids
     * also get a stream number appended, as in txVideoStreamFormat1.
     */
    private static final String GLOBAL_RX_STREAM_FORMAT_MODE = "globalRxStreamFormatMode";
    private static final String RX_STREAM_FORMAT_SELECTION = "rxStreamFormatSelection";

    private static final String TX_VIDEO_STREAM_FORMAT = "txVideoStreamFormat";
    private static final String RX_VIDEO_STREAM_FORMAT = "rxVideoStreamFormat";

    /**
     * This id does not begin with RX_VIDEO_STREAM_FORMAT ("choicesRx..." against "rxVideo..."), so
     * the prefix test in updated does not catch it and it reaches its own branch.
     */
    private static final String CHOICES_RX_VIDEO_STREAM_FORMAT = "choicesRxVideoStreamFormat";
    private static final String CHOICES_RX_STREAM_FORMAT_SELECTION = "choicesRxStreamFormatSelection";

    /**
     * Turns raw card format strings into UI labels, and UI labels back into card values, for the
     * per-stream video formats.
     */
    private UiMetadataProvider uiMetadataProvider;

    /**
     * Last set of RX video format choices sent to the listener; null until the first publish,
     * which forces that first publish.
     */
    Set<String> rxStreamVideoFormatChoices;

    static {
        // ST2022_MODE_REDUNDANCY is a boolean on the card: false shows as "None" and true as
        // "2022-7 Low Latency".
        redundancyModeToCard.put(NONE, false);
        redundancyModeToCard.put(_2022_7_LOW_LATENCY, true);
        redundancyModeFromCard.put(false, NONE);
        redundancyModeFromCard.put(true, _2022_7_LOW_LATENCY);
    }

    static {
        // ST2022_MODE_6HD true means the 1.5 Gbps HD mode, so false maps to "3.0Gbps (3G)".
        streamBitrateToCard.put(_3_0_GBPS_3G, false);
        streamBitrateToCard.put(_1_5_GBPS_HD, true);
        streamBitrateFromCard.put(false, _3_0_GBPS_3G);
        streamBitrateFromCard.put(true, _1_5_GBPS_HD);
    }

    static {
        // Each UI stream format maps to one CARD_MODE string; for example "Video+Audio" is written
        // as "TR-04" and read back from "TR-04".
        cardModeToCard.put(VIDEO_AUDIO_DATA, "TR-03");
        cardModeFromCard.put("TR-03", VIDEO_AUDIO_DATA);
        cardModeToCard.put(VIDEO_AUDIO, "TR-04");
        cardModeFromCard.put("TR-04", VIDEO_AUDIO);
        // when video is set to be 3G or 1.5G
        cardModeToCard.put(VIDEO_ONLY, "SMPTE2022");
        cardModeFromCard.put("SMPTE2022", VIDEO_ONLY);
        // globalRxStreamFormat
        globalRxStreamFormatFromCard.put("1080i59.94", FORMAT_1080i_5994);
        globalRxStreamFormatFromCard.put("1080p59.94 A", FORMAT_1080p_5994_A);
        globalRxStreamFormatToCard.put(FORMAT_1080i_5994, "1080i59.94");
        globalRxStreamFormatToCard.put(FORMAT_1080p_5994_A, "1080p59.94 A");
        // globalRxStreamFormatMode
        globalRxStreamFormatModeFromCard.put("Independent formats", INDEPENDENT_FORMAT);
        globalRxStreamFormatModeFromCard.put("Force video format", FORCE_VIDEO_FORMAT);
        globalRxStreamFormatModeToCard.put(INDEPENDENT_FORMAT, "Independent formats");
        globalRxStreamFormatModeToCard.put(FORCE_VIDEO_FORMAT, "Force video format");
        // rxStreamFormatSelection
        rxStreamFormatSelectionFromCard.put(MANUAL, MANUAL);
        rxStreamFormatSelectionFromCard.put("NP0016", EXTERNAL);
        rxStreamFormatSelectionToCard.put(MANUAL, MANUAL);
        rxStreamFormatSelectionToCard.put(EXTERNAL, "NP0016");
    }

    /**
     * The option name offered as the only enabled-option choice when SMPTE 2022-6 is activated.
     */
    protected abstract String getIFMOption();

    /**
     * Rear type value that allows the redundancy, bitrate, stream format and global RX format
     * settings; each is compared against REAR_TYPE from the card.
     */
    protected abstract String getIFMRedundancyRear();

    /**
     * The state handler is built from a function that receives the observer, and the UI metadata
     * provider is kept for translating video format values.
     */
    public IFMXXTopologyManagerFeature(
            final Function<StateObserver, StateHandler> stateHandler,
            final UiMetadataProvider uiMetadataProvider,
            String cardId
            ) {
        super(stateHandler, cardId);
        this.uiMetadataProvider = uiMetadataProvider;
    }

    @Override
    protected void initGvNodeCardListener(GvNodeCardListener listener) {
        // Stored first, because the rear notification below and every later process method call
        // it.
        this.listener = listener;

        /**
         * - Rear event
         */
        // - State handler interest
        final String rearType = (String) getStateHandler().get(IFMXXConstants.REAR_TYPE.name());

        // Publishes the rear from the current state right away, so the listener has a rear before
        // any unit-of-work event arrives.
        this.listener.rearChanged(new IFMXXRearInformation(rearType));

        // Register state unit of work
        final Set<UnitOfWork> toRegister = new LinkedHashSet<UnitOfWork>();
        // Each UnitOfWork pairs an id with the state keys it watches. A change to any of those
        // keys produces an event with that id, and updated dispatches on the id. REDUNDANCY
        // watches every key that its four process methods read.
        toRegister.add(new UnitOfWork(REDUNDANCY,
                Arrays.asList(IFMXXConstants.REAR_TYPE.name(),
                        IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
                        IFMXXConstants.CARD_MODE.name(),
                        IFMXXConstants.CARD_MODEL.name(),
                        IFMXXConstants.ST2022_MODE_REDUNDANCY.name())));

        toRegister.add(new UnitOfWork(STREAM_BITRATE,
                Arrays.asList(IFMXXConstants.REAR_TYPE.name(),
                        IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
                        IFMXXConstants.CARD_MODE.name(),
                        IFMXXConstants.CARD_MODEL.name(),
                        IFMXXConstants.ST2022_MODE_6HD.name())));

        // This unit reuses the constant's own name as its id, which is why updated compares
        // against CARD_OPTION_STATUS_SMPTE_2022_6.name().
        toRegister.add(new UnitOfWork(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
                Arrays.asList(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name())));

        toRegister.add(new UnitOfWork(STREAM_FORMAT,
                Arrays.asList(IFMXXConstants.REAR_TYPE.name(),
                        IFMXXConstants.CARD_MODEL.name(),
                        IFMXXConstants.CARD_MODE.name())));

        toRegister.add(new UnitOfWork(GLOBAL_RX_STREAM_FORMAT,
                Arrays.asList(IFMXXConstants.REAR_TYPE.name(),
                        IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name())));

        toRegister.add(new UnitOfWork(GLOBAL_RX_STREAM_FORMAT_MODE,
                Arrays.asList(IFMXXConstants.REAR_TYPE.name(),
                        IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE.name())));

        toRegister.add(new UnitOfWork(RX_STREAM_FORMAT_SELECTION,
                Arrays.asList(IFMXXConstants.REAR_TYPE.name(), IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name())));

        // Includes CARD_MODEL because isGvMatrix reads it from the same message to decide whether
        // the selection choices are offered.
        toRegister.add(new UnitOfWork(CHOICES_RX_STREAM_FORMAT_SELECTION,
                Arrays.asList(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(), IFMXXConstants.CARD_MODEL.name())));

        // Watches the option status, model, mode and 6HD flag, which are all the keys
        // processRxStreamVideoFormatChoices reads from the message.
        toRegister.add(new UnitOfWork(CHOICES_RX_VIDEO_STREAM_FORMAT, this.getRxStreamVideoChoicesKeys()));

        // Stream numbers run from 1 and the constant arrays from 0, hence i - 1. Stream 1
        // registers txVideoStreamFormat1 and rxVideoStreamFormat1 against the array entries at
        // index 0.
        for (int i = 1; i <= IFMXXConstants.NUMBER_OF_STREAMS; i++) {
            toRegister.add(new UnitOfWork(TX_VIDEO_STREAM_FORMAT + i, Arrays.asList(IFMXXConstants.TX_STREAM_VIDEO_FORMAT[i - 1].name(),
                    IFMXXConstants.ALARM_TX_STREAM_VIDEO_STATUS[i - 1].name(),
                    IFMXXConstants.TX_STREAM_SYNC_BIT_LOCK_STATUS[i - 1].name())));
            toRegister.add(new UnitOfWork(RX_VIDEO_STREAM_FORMAT + i, Collections.singleton(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[i - 1].name())));
        }
        // Registers all units in one call; the LinkedHashSet keeps them in the order they were
        // added.
        getStateHandler().addInterests(toRegister);
    }

    @Override
    protected boolean subSetEnabledOption(String option) {
        // Returns false and sends nothing to the card; the two fabric setters below do the same.
        return false;
    }

    @Override
    protected boolean subSetInputToFabric(Integer fabricVideoInputIndex, String option) {
        return false;
    }

    @Override
    protected boolean subSetOutputFromFabric(Integer fabricVideoOutputIndex, String option) {
        return false;
    }

    @Override
    protected boolean subSetMaxStreamBitrateMode(String value) {
        // Translates the UI label through streamBitrateToCard; for example "1.5Gbps (HD)" writes
        // ST2022_MODE_6HD = true. A label not in the map makes HashMap.get return null, and that
        // null is what gets added. The four setters below follow the same pattern with their own
        // map and key.
        RuntimeMessage msg = new RuntimeMessage();
        msg.addParameter(IFMXXConstants.ST2022_MODE_6HD.name(), streamBitrateToCard.get(value));
        getStateHandler().set(msg);
        return true;
    }

    @Override
    protected boolean subSetRedundancyMode(String value) {
        RuntimeMessage msg = new RuntimeMessage();
        msg.addParameter(IFMXXConstants.ST2022_MODE_REDUNDANCY.name(), redundancyModeToCard.get(value));
        getStateHandler().set(msg);
        return true;
    }

    @Override
    protected boolean subSetStreamFormat(String value) {
        RuntimeMessage msg = new RuntimeMessage();
        msg.addParameter(IFMXXConstants.CARD_MODE.name(), cardModeToCard.get(value));
        getStateHandler().set(msg);
        return true;
    }

    @Override
    protected boolean subSetGlobalRxStreamFormat(String value) {
        RuntimeMessage msg = new RuntimeMessage();
        msg.addParameter(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name(), globalRxStreamFormatToCard.get(value));
        getStateHandler().set(msg);
        return true;
    }

    @Override
    protected boolean subSetGlobalRxStreamFormatMode(String value) {
        RuntimeMessage msg = new RuntimeMessage();
        msg.addParameter(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE.name(), globalRxStreamFormatModeToCard.get(value));
        getStateHandler().set(msg);
        return true;
    }

    @Override
    protected boolean subSetRxStreamFormatSelection(String value) {
        RuntimeMessage msg = new RuntimeMessage();
        msg.addParameter(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name(), rxStreamFormatSelectionToCard.get(value));
        getStateHandler().set(msg);
        return true;
    }

    @Override
    protected boolean subSetRxStreamVideoFormat(Integer index, String value) {
        // Reads the raw card value, not the UI label; "Manual" is the same string on both sides,
        // per rxStreamFormatSelectionFromCard.
        final String formatSelection = (String) getStateHandler().get(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name());

        if (MANUAL.equals(formatSelection)) {
            final RuntimeMessage msg = new RuntimeMessage();
            // index is 1-based. The value table of stream 1 (index 0) translates the value for
            // every stream, so all streams share one set of format values.
            msg.addParameter(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[index - 1].name(),
                    uiMetadataProvider.getValue(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[0].name(), value));
            getStateHandler().set(msg);
            // TODO check the notion of Internal Set Allowed ...
            return true;
        }
        // Under any selection other than manual, nothing is written and false is returned.
        return false;
    }

    @Override
    protected boolean subSetRebootCard(String value) {
        // TODO need to be replace by a pause and not a sleep
        try {
            // Waits five seconds on the calling thread before the reboot value is written.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it. Execution then falls
            // through, so the reboot is still sent after an interrupt.
            Thread.currentThread().interrupt();
            log.error("Failed to execute subSetRebootCard", e);
        }
        final RuntimeMessage msg = new RuntimeMessage();
        // Writes 0 to CARD_SYSREBOOT; this write alone is what asks the card to reboot.
        msg.addParameter(IFMXXConstants.CARD_SYSREBOOT.name(), 0);
        getStateHandler().set(msg);
        return true;
    }

    @Override
    public void updated(final StateChangeEvent event) {
        // The guard keeps toDetailedString from being built unless debug logging is on.
        if (log.isDebugEnabled()) {
            log.debug("==== updated: " + event.getId() + "   " + event.getState().toDetailedString());
        }
        final String eventId = event.getId();
        // One REDUNDANCY event refreshes the rear, the redundancy mode and both aggregation
        // capacities, all from the same state snapshot.
        if (eventId.equals(REDUNDANCY)) {
            processRearType(event.getState());
            processRedundancyMode(event.getState());
            processAggregationPortTxCapacity(event.getState());
            processAggregationPortRxCapacity(event.getState());
        } else if (eventId.equals(STREAM_BITRATE)) {
            processStreamBitrate(event.getState());
        } else if (eventId.equals(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name())) {
            processSMPTE20226Option(event.getState());
        } else if (eventId.equals(STREAM_FORMAT)) {
            processStreamFormat(event.getState());
        } else if (eventId.equals(GLOBAL_RX_STREAM_FORMAT)) {
            processGlobalRxStreamFormat(event.getState());
        } else if (eventId.equals(GLOBAL_RX_STREAM_FORMAT_MODE)) {
            processGlobalRxStreamFormatMode(event.getState());
        } else if (eventId.equals(RX_STREAM_FORMAT_SELECTION)) {
            processRxStreamFormatSelection(event.getState());
        } else if (eventId.equals(CHOICES_RX_STREAM_FORMAT_SELECTION)) {
            processRxStreamFormatSelectionChoices(event.getState());
        } else if (eventId.startsWith(TX_VIDEO_STREAM_FORMAT)) {
            // test startWith because all events are the same for txVideoStreamFormat1, txVideoStreamFormat2...
            // we make only one event ;-) because we send to the card only one data field in the event
            processTxStreamVideoFormat(event);
        } else if (eventId.startsWith(RX_VIDEO_STREAM_FORMAT)) {
            // test startWith because all events are the same for rxVideoStreamFormat1, rxVideoStreamFormat2...
            // we make only one event ;-) because we send to the card only one data field in the event
            processRxStreamVideoFormat(event);
        } else if (event.getId().equals(CHOICES_RX_VIDEO_STREAM_FORMAT)) {
            // Reached only for the exact choices id, since the TX and RX prefix tests come earlier
            // in the chain.
            processRxStreamVideoFormatChoices(event.getState());
        }
    }

    /**
     * Builds the list of RX video formats that can be chosen and gives the same list to every
     * stream. It publishes only when the list differs from the one last sent.
     */
    private void processRxStreamVideoFormatChoices(final RuntimeMessage message) {

        final String optionStatus = message.getStringParameter(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        // Choices are offered only when SMPTE 2022-6 is activated and the card model is not "IFM".
        boolean isAllowed = "SMPTE 2022-6 activated".equals(optionStatus) && !isGvMatrix(message);
        final boolean is15GModeSelected = message.getBooleanParameter(IFMXXConstants.ST2022_MODE_6HD.name());
        // CARD_MODE is trimmed, so a padded "TR-03" still counts.
        boolean isTR03 = "TR-03".equals(message.getStringParameter(IFMXXConstants.CARD_MODE.name()).trim());
        Set<String> newChoices;
        // The card's own choice list for stream 1 is read from the state handler under the info
        // key. If it is absent, the method returns without touching the cached choices.
        MTParameter param = (MTParameter) getStateHandler().get(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[0].info());
        if (param == null) {
            return;
        }
        MTChoiceInfo choiceInfo = (MTChoiceInfo) param.getValue();

        Map<Integer, Set<String>> allNewChoices = new LinkedHashMap<>();
        newChoices = new LinkedHashSet<>();
        // In modes other than TR-03, the card's labels are translated one by one through the
        // metadata provider. In TR-03 a fixed list from IFMXXValues is used, chosen by the 1.5G
        // flag.
        if (isAllowed) {
            if (!isTR03) {
                for (MTChoice current : choiceInfo.choices) {
                    newChoices.add(uiMetadataProvider.getValue(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[0].name(), current.label));
                }
            } else {
                List<IFMXXValues.RxTxFormats> infoChoices = is15GModeSelected ? IFMXXValues.RX_FORMATS_1_5G : IFMXXValues.RX_FORMATS_3G;
                for (IFMXXValues.RxTxFormats format : infoChoices) {
                    newChoices.add(format.getFormat());

                }
            }
        } else {
            // An empty set still goes through the change check, so disallowing the choices clears
            // them once on the listener.
            newChoices = Collections.emptySet();
        }
        // The null check forces the first publish. After that, an unchanged set is not resent;
        // equality is by content.
        if (rxStreamVideoFormatChoices == null || !rxStreamVideoFormatChoices.equals(newChoices)) {
            rxStreamVideoFormatChoices = newChoices;
            for (int i = 1; i <= IFMXXConstants.NUMBER_OF_STREAMS; i++) {
                allNewChoices.put(i, newChoices);
            }
            listener.rxStreamVideoFormatChoicesChanged(allNewChoices);
        }

    }

    private void processRxStreamVideoFormat(final StateChangeEvent event) {

        // The stream number is the id suffix; for example "rxVideoStreamFormat3" gives 3, which
        // reads RX_STREAM_VIDEO_FORMAT[2].
        int rxInput = Integer.parseInt(event.getId().substring(RX_VIDEO_STREAM_FORMAT.length()));
        String newValue = event.getState().getStringParameter(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[rxInput - 1].name());
        if (newValue != null) {
            // A missing value sends nothing. Otherwise the value is translated through stream 1's
            // value table, the same one used when writing.
            listener.rxStreamVideoFormatChanged(rxInput, uiMetadataProvider.getValue(IFMXXConstants.RX_STREAM_VIDEO_FORMAT[0].name(), newValue));
        }
    }

    /**
     * These are the keys of the choices unit of work, in the order the unit lists them.
     */
    private Set<String> getRxStreamVideoChoicesKeys() {

        Set<String> rxChoices = new LinkedHashSet<>();

        rxChoices.add(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        rxChoices.add(IFMXXConstants.CARD_MODEL.name());
        rxChoices.add(IFMXXConstants.CARD_MODE.name());
        rxChoices.add(IFMXXConstants.ST2022_MODE_6HD.name());

        return rxChoices;
    }

    /**
     * Picks the format text to show for a TX stream from its alarm and lock status.
     */
    private String getStreamVideoFormat(final StateChangeEvent event,
            final String videoFormatKeyName,
            final String alarmTxStreamStatusName,
            final String lockStatusKeyName) {
        // A disabled alarm gives "None" and an active alarm gives "Unknown". For any other alarm
        // status, a lock status of 15 gives "Unknown"; any other lock status gives the raw format
        // parameter, which may be null.
        final int lockStatus = event.getState().getIntParameter(lockStatusKeyName);
        final String alarmStatus = event.getState().getStringParameter(alarmTxStreamStatusName);
        switch (alarmStatus) {
            case "ALARM_DISABLED":
                return "None";
            case "ALARM_ON":
                return "Unknown";
            default:
                if (lockStatus == 15) {
                    return "Unknown";
                } else {
                    return event.getState().getStringParameter(videoFormatKeyName);
                }
        }
    }

    /**
     * The model comes from the state handler rather than the event, because the TX unit of work
     * does not watch CARD_MODEL.
     */
    private void processTxStreamVideoFormat(final StateChangeEvent event) {
        String cardModel = (String) getStateHandler().get(IFMXXConstants.CARD_MODEL.name());
        int idx = Integer.parseInt(event.getId().substring(TX_VIDEO_STREAM_FORMAT.length()));
        String txFormat = getStreamVideoFormat(event, IFMXXConstants.TX_STREAM_VIDEO_FORMAT[idx - 1].name(),
                IFMXXConstants.ALARM_TX_STREAM_VIDEO_STATUS[idx - 1].name(),
                IFMXXConstants.TX_STREAM_SYNC_BIT_LOCK_STATUS[idx - 1].name());
        // On an "IFM" model the format is replaced by an empty string, so the listener is still
        // called but with a blank value.
        if ("IFM".equals(cardModel)) {
            txFormat = "";
        }
        // A null format, which happens only when the format parameter is missing, leaves the
        // listener untouched.
        if (txFormat != null) {
            listener.txStreamVideoFormatChanged(idx, uiMetadataProvider.getValue(IFMXXConstants.TX_STREAM_VIDEO_FORMAT[0].name(), txFormat));
        }
    }

    /**
     * Publishes on every REDUNDANCY event, with no cache, even when the rear has not changed.
     */
    private void processRearType(final RuntimeMessage message) {
        final String rearType = message.getStringParameter(IFMXXConstants.REAR_TYPE.name());
        listener.rearChanged(new IFMXXRearInformation(rearType));
    }

    private void processRxStreamFormatSelection(final RuntimeMessage message) {
        final String rxStreamFormatSelection = message.getStringParameter(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name());

        // A raw value in neither entry of the map gives null to the listener.
        listener.rxStreamVideoFormatSelectionChanged(rxStreamFormatSelectionFromCard.get(rxStreamFormatSelection));
    }

    /**
     * Offers Manual and External only with SMPTE 2022-6 activated and a card model other than
     * "IFM". Otherwise the choices are cleared on every event, without a cache.
     */
    private void processRxStreamFormatSelectionChoices(final RuntimeMessage message) {
        final String optionStatus = message.getStringParameter(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        boolean isRxStreamFormatSelectionAllowed = "SMPTE 2022-6 activated".equals(optionStatus) && !isGvMatrix(message);

        if (isRxStreamFormatSelectionAllowed) {
            final Set<String> rxStreamFormatSelectionChoices = new LinkedHashSet<String>();

            rxStreamFormatSelectionChoices.add(MANUAL);
            rxStreamFormatSelectionChoices.add(EXTERNAL);
            listener.rxStreamVideoFormatSelectionChoicesChanged(rxStreamFormatSelectionChoices);
        } else {
            listener.rxStreamVideoFormatSelectionChoicesChanged(Collections.emptySet());
        }
    }

    private void processGlobalRxStreamFormatMode(final RuntimeMessage message) {
        final String rearType = message.getStringParameter(IFMXXConstants.REAR_TYPE.name());
        final String rxStreamFormatMode = message.getStringParameter(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE.name());
        // Allowed only on the rear type the subclass names. The choices are sent on every event,
        // and the current mode is sent only when allowed.
        boolean isRxStreamFormatModeAllowed = getIFMRedundancyRear().equals(rearType);

        if (isRxStreamFormatModeAllowed) {
            final Set<String> rxStreamFormatModeChoices = new LinkedHashSet<>();

            rxStreamFormatModeChoices.add(INDEPENDENT_FORMAT);
            rxStreamFormatModeChoices.add(FORCE_VIDEO_FORMAT);
            listener.globalRxStreamFormatModeChoicesChanged(rxStreamFormatModeChoices);
            // A card value not in globalRxStreamFormatModeFromCard reaches the listener as null.
            listener.globalRxStreamFormatModeChanged(globalRxStreamFormatModeFromCard.get(rxStreamFormatMode));
        } else {
            listener.globalRxStreamFormatModeChoicesChanged(Collections.emptySet());
        }
    }

    /**
     * Works like processGlobalRxStreamFormatMode, with the two fixed 1080 formats as choices.
     */
    private void processGlobalRxStreamFormat(final RuntimeMessage message) {
        final String rearType = message.getStringParameter(IFMXXConstants.REAR_TYPE.name());
        final String rxStreamFormat = message.getStringParameter(IFMXXConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name());
        boolean isRxStreamFormatAllowed = getIFMRedundancyRear().equals(rearType);

        if (isRxStreamFormatAllowed) {
            final Set<String> rxStreamFormatChoices = new LinkedHashSet<String>();

            rxStreamFormatChoices.add(FORMAT_1080i_5994);
            rxStreamFormatChoices.add(FORMAT_1080p_5994_A);
            listener.globalRxStreamFormatChoicesChanged(rxStreamFormatChoices);
            listener.globalRxStreamFormatChanged(globalRxStreamFormatFromCard.get(rxStreamFormat));
        } else {
            listener.globalRxStreamFormatChoicesChanged(Collections.emptySet());
        }
    }

    /**
     * SMPTE 2022-6 option is activate by: "Built-in" if the conditions are matching. This option is not linked to SMPTE
     * 2022-6 frames, so we always need it to be true. Even if the frames are not decoded it needs to be true. TODO
     * update the comment and we need to find a way to have this SMPTE option available.
     */
    private void processSMPTE20226Option(final RuntimeMessage message) {
        // Only the option status decides whether the single option is offered.
        final String optionStatus = message.getStringParameter(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        if ("SMPTE 2022-6 activated".equals(optionStatus)) {

            final Set<String> changed = new LinkedHashSet<String>();
            changed.add(this.getIFMOption());
            listener.enabledOptionsChoicesChanged(changed);
            // Since isSMPTE20226Enabled returns true for any message, the enabled option reported
            // here is always getIFMOption, never NONE.
            listener.enabledOptionsChanged(isSMPTE20226Enabled(message) ? this.getIFMOption() : NONE);
        } else {
            listener.enabledOptionsChoicesChanged(Collections.emptySet());
        }
    }

    private boolean isSMPTE20226Enabled(final RuntimeMessage message) {
        return true;
    }

    /**
     * Last redundancy choices sent; null until the first REDUNDANCY event forces a publish.
     */
    private Set<String> redundancyModeChoices;

    /**
     * Starts as "" so the first mapped mode always differs and is published.
     */
    private String redundancyMode = "";

    /**
     * Works out the redundancy choices, may force a value onto the card, and reports the card's
     * current mode.
     */
    private void processRedundancyMode(final RuntimeMessage message) {
        final boolean redundancyModeActivated = message.getBooleanParameter(IFMXXConstants.ST2022_MODE_REDUNDANCY.name());
        final String optionStatus = message.getStringParameter(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        final String rearType = message.getStringParameter(IFMXXConstants.REAR_TYPE.name());
        final String newRedundancyMode = redundancyModeFromCard.get(redundancyModeActivated);
        final String cardMode = message.getStringParameter(IFMXXConstants.CARD_MODE.name());
        final boolean isGvMatrix = isGvMatrix(message);
        // Allowed needs all three: SMPTE 2022-6 activated, the subclass's redundancy rear, and a
        // card model other than "IFM". Forced additionally needs CARD_MODE exactly "TR-03", with
        // no trim here.
        final boolean isRedundancyModeAllowed = "SMPTE 2022-6 activated".equals(optionStatus)
                && getIFMRedundancyRear().equals(rearType) && !isGvMatrix;
        final boolean isRedundancyModeForced = isRedundancyModeAllowed && "TR-03".equals(cardMode);
        Set<String> redundancyModeChanged = new LinkedHashSet<>();

        // A GV matrix gets no choices. Forced and allowed both offer None plus 2022-7, and any
        // other case offers only None.
        if (isGvMatrix) {
            redundancyModeChanged = Collections.emptySet();
        } else if (isRedundancyModeForced) {
            redundancyModeChanged.add(NONE);
            redundancyModeChanged.add(_2022_7_LOW_LATENCY);
        } else if (isRedundancyModeAllowed) {
            redundancyModeChanged.add(NONE);
            redundancyModeChanged.add(_2022_7_LOW_LATENCY);
        } else {
            redundancyModeChanged.add(NONE);
        }

        if (redundancyModeChoices == null || !redundancyModeChoices.equals(redundancyModeChanged)) {
            redundancyModeChoices = redundancyModeChanged;
            listener.redundancyModeChoicesChanged(redundancyModeChanged);
        }
        // This write happens on every REDUNDANCY event in these states. Forced writes 2022-7 and
        // disallowed writes None. An allowed but unforced state leaves the card alone.
        if (isRedundancyModeForced) {
            this.subSetRedundancyMode(_2022_7_LOW_LATENCY);
        } else {
            if (!isRedundancyModeAllowed) {
                this.subSetRedundancyMode(NONE);
            }
        }

        // The reported mode comes from the incoming message, so it reflects the card state before
        // any write just issued above.
        if (!redundancyMode.equals(newRedundancyMode)) {
            redundancyMode = newRedundancyMode;
            listener.redundancyModeChanged(redundancyMode);
        }
    }

    private void processAggregationPortTxCapacity(final RuntimeMessage message) {
        listener.aggregationPortTxCapacity(getCapacity(message));
    }

    private void processAggregationPortRxCapacity(final RuntimeMessage message) {
        listener.aggregationPortRxCapacity(getCapacity(message));
    }

    /**
     * Number of streams available: none on a GV matrix or without SMPTE 2022-6, halved in TR-03 or redundancy mode.
     */
    private int getCapacity(final RuntimeMessage message) {
        final String optionStatusSMPTE20226 = message.getStringParameter(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        final boolean isActiveSMPTE20226 = "SMPTE 2022-6 activated".equals(optionStatusSMPTE20226);
        final boolean redundancyModeActivated = message.getBooleanParameter(IFMXXConstants.ST2022_MODE_REDUNDANCY.name());
        final String streamType = message.getStringParameter(IFMXXConstants.CARD_MODE.name()).trim();

        // For example, a non-matrix card with SMPTE 2022-6 activated and CARD_MODE " TR-03 " gives
        // 72 after the trim. The same card in another mode without redundancy gives
        // NUMBER_OF_STREAMS, and an "IFM" model gives 0.
        int capacity = 0;
        if (!isGvMatrix(message) && isActiveSMPTE20226) {
            capacity = IFMXXConstants.NUMBER_OF_STREAMS;
            if (streamType.equals("TR-03") || redundancyModeActivated) {
                capacity = 72;
            }
        }
        return capacity;
    }

    /**
     * Whether the 1.5G choice was last offered; null until the first non-matrix event, which
     * forces the choices to be sent.
     */
    private Boolean is6HDModeAllowed;

    /**
     * Starts as "" so the first mode seen while allowed is published.
     */
    private String streamBitrateMode = "";

    /**
     * Unlike redundancy, this check does not exclude the "IFM" model; that case is handled by the
     * early return below.
     */
    private void processStreamBitrate(final RuntimeMessage message) {
        final boolean is6HDMode = message.getBooleanParameter(IFMXXConstants.ST2022_MODE_6HD.name());
        final String optionStatus = message.getStringParameter(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
        final String rearType = message.getStringParameter(IFMXXConstants.REAR_TYPE.name());
        final String newBitrateMode = streamBitrateFromCard.get(is6HDMode);
        final boolean isAllowed = "SMPTE 2022-6 activated".equals(optionStatus) && getIFMRedundancyRear().equals(rearType);
        final Set<String> streamBitrateChoices = new LinkedHashSet<String>();

        // On a matrix the choices are cleared and the method returns before the cache is touched.
        // A later non-matrix event therefore compares against the state from before the matrix
        // event.
        if (isGvMatrix(message)) {
            listener.maxStreamBitrateModeChoicesChanged(Collections.<String> emptySet());
            return;
        }

        // Choices are resent only when the allowed state flips. Switching to disallowed offers
        // only 3G and writes 3G to the card once, on that transition.
        if (is6HDModeAllowed == null || is6HDModeAllowed.booleanValue() != isAllowed) {
            is6HDModeAllowed = isAllowed;
            if (is6HDModeAllowed) {
                streamBitrateChoices.add(_1_5_GBPS_HD);
                streamBitrateChoices.add(_3_0_GBPS_3G);
                listener.maxStreamBitrateModeChoicesChanged(streamBitrateChoices);
            } else {
                streamBitrateChoices.add(_3_0_GBPS_3G);
                listener.maxStreamBitrateModeChoicesChanged(streamBitrateChoices);
                this.subSetMaxStreamBitrateMode(_3_0_GBPS_3G);
            }
        }

        // The current mode is reported only while allowed, so 1.5G read from the card is never
        // shown when it is not allowed.
        if (is6HDModeAllowed != null && is6HDModeAllowed && !streamBitrateMode.equals(newBitrateMode)) {
            streamBitrateMode = newBitrateMode;
            listener.maxStreamBitrateModeChanged(streamBitrateMode);
        }

    }

    /** Stream Format **/
    private Boolean isStreamFormatAllowed;

    /**
     * Offers the three stream formats only on the redundancy rear with a card model other than
     * "IFM". The choices are resent only when that allowed state changes.
     */
    private void processStreamFormat(final RuntimeMessage message) {
        final String rearType = message.getStringParameter(IFMXXConstants.REAR_TYPE.name());
        final String cardMode = message.getStringParameter(IFMXXConstants.CARD_MODE.name());
        // isStreamFormatAllowed starts null, so the first event always publishes the choices.
        final Boolean isAllowed = getIFMRedundancyRear().equals(rearType) && !isGvMatrix(message);

        if (isStreamFormatAllowed == null || isStreamFormatAllowed.booleanValue() != isAllowed.booleanValue()) {
            isStreamFormatAllowed = isAllowed;
            if (isStreamFormatAllowed) {
                final Set<String> streamFormatChoices = new LinkedHashSet<String>();
                streamFormatChoices.add(VIDEO_AUDIO_DATA);
                streamFormatChoices.add(VIDEO_AUDIO);
                streamFormatChoices.add(VIDEO_ONLY);

                listener.streamFormatChoicesChanged(streamFormatChoices);
            } else {
                listener.streamFormatChoicesChanged(Collections.<String> emptySet());
            }
        }

        // While allowed, the mode is reported on every event, even if unchanged. An unmapped
        // CARD_MODE, or one with spaces, since it is not trimmed here, reaches the listener as
        // null.
        if (isStreamFormatAllowed != null && isStreamFormatAllowed) {
            listener.streamFormatChanged(cardModeFromCard.get(cardMode));
        }

    }

    /**
     * Treats the card as a GV matrix when CARD_MODEL is exactly "IFM", read from the given message
     * rather than the state handler.
     */
    private boolean isGvMatrix(final RuntimeMessage message) {
        String cardModel = message.getStringParameter(IFMXXConstants.CARD_MODEL.name());
        return "IFM".equals(cardModel);
    }

}
