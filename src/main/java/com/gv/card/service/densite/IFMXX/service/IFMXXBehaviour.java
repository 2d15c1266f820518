/*
 * Builds the service definition for a family of router interface cards. It supplies the features
 * that follow the service lifecycle, the tracker interceptors, the descriptive service attributes
 * and one state tracker debouncing setup. Each feature is built from the shared state handler
 * factory plus the card's constant keys, so this class only wires keys to features. Concrete
 * subclasses supply the redundancy rear type, manufacturing process, UI attribute, alarm features
 * and topology feature through abstract hooks. The follower list, interceptor list, attributes and
 * profile map are each built on first request and then reused, and one card profiles feature
 * instance is shared by the follower and interceptor lists.
 */
package com.gv.card.service.densite.IFMXX.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceAttributes;
import com.gv.card.service.commons.service.attribute.ServiceCodebase;
import com.gv.card.service.commons.service.attribute.ServiceInfoAttribute;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.commons.utils.ServiceAttributeUtil;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.IFMXX.common.IFMXXCardTokens;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.densite.IFMXX.common.IFMXXFeatureFilter;
import com.gv.card.service.densite.IFMXX.internal.feature.IFMXXHealthMonitoringFeature;
import com.gv.card.service.densite.IFMXX.internal.feature.StreamStatusManagerFeature;
import com.gv.card.service.densite.IFMXX.ui.IFMXX;
import com.gv.card.service.features.bulkaddressing.BulkAddressingLanesFeature;
import com.gv.card.service.features.bulkaddressing.BulkAddressingStreamsFeature;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.cardoptions.CardOptionsFeature;
import com.gv.card.service.features.cardprofiles.CardProfilesFeature;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.globalpresets.GlobalPresetsFeature;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.healthmonitoring.HealthMonitoringFeature;
import com.gv.card.service.features.laneconfig.LaneConfigFeature;
import com.gv.card.service.features.lanestatus.LaneStatusFeature;
import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.loadfactory.LoadFactoryFeature;
import com.gv.card.service.features.manualcontrol.ManualControlFeature;
import com.gv.card.service.features.nmosconfig.NmosConfigFeature;
import com.gv.card.service.features.ptpredundance.PtpRedundanceControlFeature;
import com.gv.card.service.features.ptpredundance.PtpRedundanceStatusFeature;
import com.gv.card.service.features.reference.AlarmBasedReferenceFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.features.routertiming.RouterTimingFeature;
import com.gv.card.service.features.rxtxstreamconfig.RxTxStreamConfigFeature;
import com.gv.card.service.features.rxtxstreamstatistics.RxTxStreamStatisticsFeature;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.gv.card.service.features.technicalsupport.TechnicalSupportFeature;
import com.gv.card.service.features.verifier.textfieldverifier.IPv4TextFieldVerifier;
import com.gv.card.service.key.providers.values.ValueConstants;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTProfileData;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Abstract base: subclasses implement the abstract hooks, and any protected create method can be
 * overridden to swap a single feature while the rest of the assembly stays the same.
 */
public abstract class IFMXXBehaviour implements ServiceBehaviour {

    /**
     * Card data read while building features and attributes: the unique id goes to the topology
     * hook, the card name to the info attribute and the comment, and the firmware version to the
     * serial number.
     */
    private final DeviceInformationContainer info;

    /**
     * Factory that turns an observer into a state handler; it is passed into every feature built
     * here so that each feature can register for the keys it is given.
     */
    private final Function<StateObserver, StateHandler> stateHandler;
    
    /**
     * Event registration factory; only the manual control feature and the card profiles feature
     * receive it.
     */
    private final Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler;

    /**
     * UI metadata source, handed to the features that expose alarms, status or dashboards, and to
     * the alarm and topology hooks.
     */
    private final UiMetadataProvider uiMetadataProvider;

    /**
     * Null until getAttributes first runs; after that the same attributes object is returned on
     * every call.
     */
    private ServiceAttributes currentAttributes;

    /**
     * Null until the first interceptor request; it then holds exactly one entry, the shared card
     * profiles feature.
     */
    private List<TrackerDispatcherInterceptor> interceptors;

    /**
     * Have Its own cardProfileFeature because it can be asked by
     * getServiceLifecycleFollowers() method and getTrackerDispatcherInterceptors() one. But
     * the two methods should return the same CardProfilesFeature
     */
    private CardProfilesFeature cardProfileFeature;

    /**
     * Contains all registered card profiles id and name.
     */
    private Map<Integer, String> cardProfilesMap;

    /**
     * Null until getServiceLifecycleFollowers finishes; if any create method throws, the field
     * stays null and the next call rebuilds the whole list, although the card profiles feature and
     * profile map are already cached and get reused.
     */
    private List<ServiceLifecycleFollower> serviceFeatures;

    /**
     * Returns the type of the redundancy rear.
     * 
     * @return The redundancy rear type.
     */
    protected abstract String getIFMRedundancyRear();

    /**
     * Returns the manufacturing process used to build the serial number.
     * 
     * @return The manufacturing process.
     */
    protected abstract String getManufactoringProcess();

    /**
     * Supplies the UI attribute, which getAttributes adds second, after the comment attribute.
     */
    protected abstract ServiceUIAttribute getServiceUiAttribute();

    /**
     * Subclass hook called once per follower list build; its alarm features are inserted right
     * after the health monitoring feature.
     */
    protected abstract Collection<StateFeature> createAlarmFeatureList(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider);

    /**
     * Only stores the collaborators and builds no features here, so the abstract hooks first run
     * from the getters, after subclass construction has finished and subclass fields are set.
     */
    protected IFMXXBehaviour(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler, UiMetadataProvider uiMetadataProvider) {
        this.info = info;
        this.stateHandler = stateHandler;
        this.eventHandler = eventHandler;
        this.uiMetadataProvider = uiMetadataProvider;

    }

    @Override
    public List<ServiceLifecycleFollower> getServiceLifecycleFollowers() {
        // Repeat calls return the very same list instance, so each feature is created once per
        // behaviour object.
        if (serviceFeatures != null) {
            return serviceFeatures;
        }
        // Built locally and cached only once complete
        List<ServiceLifecycleFollower> features = new ArrayList<>();

        // Insertion order is the order of the returned list.
        features.add(createManualControlFeature());
        features.add(createUserPresetsFeature());
        features.add(createLoadFactoryFeature());
        // This is the same object that getTrackerDispatcherInterceptors returns, whichever getter
        // runs first.
        features.add(createCardProfilesFeature());
        features.add(createLaneStatusFeature());
        features.add(createLaneConfigFeature());
        features.add(createRxStreamConfigFeature());
        features.add(createTxStreamConfigFeature());
        features.add(createRouterTimingFeature());
        // Adds three features: lane addressing, then Rx and Tx stream addressing.
        features.addAll(createBulkAddressingFeature());
        features.add(createCardOptionsFeature());

        // The topology hook gets the card unique id from the device information, along with the
        // shared handler factory and metadata provider.
        features.add(createTopologyManagerFeature(this.stateHandler, this.uiMetadataProvider, info.getCardUniqueId()));
        features.add(createReferenceFeature());

        features.add(createIFMXXHealthMonitoringFeature());
        features.addAll(createAlarmFeatureList(this.info, this.stateHandler, this.uiMetadataProvider));

        // Adds three stream status managers (video, audio, metadata), followed by two PTP
        // features.
        features.addAll(createStreamStatusManagerFeature());
        features.addAll(createPtpRedundanceFeature());
        features.add(createNmosConfigFeature());
         
        features.add(createRxStreamStatisticsFeature());
        features.add(createTxStreamStatisticsFeature());

        // The finished list holds 24 features plus however many alarm features the subclass
        // returned.
        serviceFeatures = features;
        return serviceFeatures;
    }

    protected ServiceLifecycleFollower createCardOptionsFeature() {
        // The card options feature is tied to the serial number key.
        return new CardOptionsFeature(this.stateHandler, IFMXXConstants.SERIAL_NUMBER_CARD_KEY);
    }

    /**
     * Creates the cardProfileFeature once and shares it between
     * getServiceLifecycleFollowers() and getTrackerDispatcherInterceptors().
     * 
     * @return The shared card profiles feature.
     */
    protected CardProfilesFeature createCardProfilesFeature() {
        // The null check means whichever of the follower or interceptor getters runs first creates
        // the instance, and the other one reuses it; the profile map comes from
        // getCardProfilesMap, which is also cached.
        if (this.cardProfileFeature == null)
            this.cardProfileFeature = new CardProfilesFeature(this.info, this.stateHandler, this.eventHandler, getCardProfilesMap(),
                    IFMXXCardTokens.PROFILE_ID, IFMXXCardTokens.PROFILE_DATA, IFMXXCardTokens.PROFILE_EOF,
                    IFMXXCardTokens.PROFILE_OFFSET);
        return this.cardProfileFeature;
    }

    protected Map<String, BulkAddressingConstants.CardMode> getCardModeMap() {
        // A fresh map is built on each call, so the Rx and Tx stream addressing features each get
        // their own copy. Mapping: TR-03 to video, audio and metadata; TR-04 to video and audio;
        // SMPTE2022 to video only.
        final Map<String, BulkAddressingConstants.CardMode> map = new HashMap<>(3);
        map.put("TR-03", BulkAddressingConstants.CardMode.VIDEO_AUDIO_METADATA);
        map.put("TR-04", BulkAddressingConstants.CardMode.VIDEO_AUDIO);
        map.put("SMPTE2022", BulkAddressingConstants.CardMode.VIDEO);
        return map;
    }

    protected Collection<ServiceLifecycleFollower> createBulkAddressingFeature() {
        /**
         * Redundant Rears list
         */
        final List<String> redundantRears = Arrays.asList(getIFMRedundancyRear());
        final List<ServiceLifecycleFollower> all = new ArrayList<>();

        // Lane addressing uses the port count and the lane IP, netmask and gateway keys, together
        // with the rear type key, both 2022 mode keys and the redundant rear list.
        all.add(new BulkAddressingLanesFeature(stateHandler, IFMXXConstants.NUMBER_OF_PORTS, 4, IFMXXConstants.LANE_IP_ADDRESS, IFMXXConstants.LANE_NETMASK,
                IFMXXConstants.LANE_GATEWAY, IFMXXConstants.REAR_TYPE, IFMXXConstants.ST2022_MODE_REDUNDANCY,
                IFMXXConstants.ST2022_MODE_6HD, redundantRears));

        // Rx stream addressing passes three keys for each of video, audio and metadata (IGMP
        // address, destination address, port), plus the Rx impacted stream type.
        BulkAddressingStreamsFeature bulkAddressingStreamsFeature = new BulkAddressingStreamsFeature(
                this.stateHandler,
                RxTxStreamStatisticsConstants.INDEX_OFFSET,
                IFMXXConstants.NUMBER_OF_STREAMS,
                IFMXXConstants.RX_STREAM_VIDEO_IGMP_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_VIDEO_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_VIDEO_IP_PORT,
                IFMXXConstants.RX_STREAM_AUDIO_IGMP_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_AUDIO_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_AUDIO_IP_PORT,
                IFMXXConstants.RX_STREAM_META_IGMP_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_META_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_META_IP_PORT,
                BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAM_TYPE,
                IFMXXConstants.ST2022_MODE_REDUNDANCY,
                IFMXXConstants.ST2022_MODE_6HD,
                IFMXXConstants.REAR_TYPE,
                redundantRears);
        // The card mode key and mode map are attached after construction and before the feature
        // goes into the list.
        bulkAddressingStreamsFeature.setCardModeKey(IFMXXConstants.CARD_MODE, getCardModeMap());
        all.add(bulkAddressingStreamsFeature);

        // The variable is reused for the Tx feature. Tx keys have no IGMP address, so each stream
        // kind passes only an address and a port, along with the Tx impacted stream type.
        bulkAddressingStreamsFeature = new BulkAddressingStreamsFeature(
                this.stateHandler,
                RxTxStreamStatisticsConstants.INDEX_OFFSET,
                IFMXXConstants.NUMBER_OF_STREAMS,
                IFMXXConstants.TX_STREAM_VIDEO_IP_ADDRESS,
                IFMXXConstants.TX_STREAM_VIDEO_IP_PORT,
                IFMXXConstants.TX_STREAM_AUDIO_IP_ADDRESS,
                IFMXXConstants.TX_STREAM_AUDIO_IP_PORT,
                IFMXXConstants.TX_STREAM_META_IP_ADDRESS,
                IFMXXConstants.TX_STREAM_META_IP_PORT,
                BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAM_TYPE,
                IFMXXConstants.ST2022_MODE_REDUNDANCY,
                IFMXXConstants.ST2022_MODE_6HD,
                IFMXXConstants.REAR_TYPE,
                redundantRears);
        bulkAddressingStreamsFeature.setCardModeKey(IFMXXConstants.CARD_MODE, getCardModeMap());
        all.add(bulkAddressingStreamsFeature);

        return all;
    }

    protected ServiceLifecycleFollower createRouterTimingFeature() {
        // The network tolerance key passed here is also the only key debounced in
        // getStateTrackerConfiguration.
        return new RouterTimingFeature(stateHandler, uiMetadataProvider, IFMXXConstants.TIMING_NETWORK_TOLERANCE,
                IFMXXConstants.TIMING_LOCK_STATUS_SD, IFMXXConstants.TIMING_LOCK_STATUS_HD, IFMXXConstants.TIMING_LOCK_STATUS_3G,
                IFMXXConstants.GLOBAL_TIMING_STATUS, IFMXXConstants.ALARM_FEATURE_GLOBAL_TIMING);
    }

    protected ServiceLifecycleFollower createLaneConfigFeature() {
        // Lane config takes NUMBER_OF_LANES, while lane bulk addressing takes NUMBER_OF_PORTS;
        // both use the same lane IP, netmask and gateway keys.
        return new LaneConfigFeature(stateHandler, IFMXXConstants.NUMBER_OF_LANES, IFMXXConstants.LANE_IP_ADDRESS, IFMXXConstants.LANE_NETMASK,
                IFMXXConstants.LANE_GATEWAY, IFMXXConstants.LANE_ADDRESS_GROUP, IFMXXConstants.ST2022_MODE_6HD,
                IFMXXConstants.ST2022_MODE_REDUNDANCY);
    }

    protected ServiceLifecycleFollower createRxStreamConfigFeature() {
        // Rx configuration groups four keys per stream kind: IGMP address, address, port and
        // address group.
        return new RxTxStreamConfigFeature(this.stateHandler, IFMXXConstants.RX_STREAM_VIDEO_IGMP_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_VIDEO_IP_ADDRESS, IFMXXConstants.RX_STREAM_VIDEO_IP_PORT,
                IFMXXConstants.RX_STREAM_VIDEO_ADDRESS_GROUP, IFMXXConstants.RX_STREAM_AUDIO_IGMP_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_AUDIO_IP_ADDRESS, IFMXXConstants.RX_STREAM_AUDIO_IP_PORT,
                IFMXXConstants.RX_STREAM_AUDIO_ADDRESS_GROUP, IFMXXConstants.RX_STREAM_META_IGMP_IP_ADDRESS,
                IFMXXConstants.RX_STREAM_META_IP_ADDRESS, IFMXXConstants.RX_STREAM_META_IP_PORT,
                IFMXXConstants.RX_STREAM_META_ADDRESS_GROUP);
    }

    protected ServiceLifecycleFollower createTxStreamConfigFeature() {
        // Tx configuration uses the same feature class with three keys per stream kind and no IGMP
        // address.
        return new RxTxStreamConfigFeature(this.stateHandler, IFMXXConstants.TX_STREAM_VIDEO_IP_ADDRESS,
                IFMXXConstants.TX_STREAM_VIDEO_IP_PORT, IFMXXConstants.TX_STREAM_VIDEO_ADDRESS_GROUP,
                IFMXXConstants.TX_STREAM_AUDIO_IP_ADDRESS, IFMXXConstants.TX_STREAM_AUDIO_IP_PORT,
                IFMXXConstants.TX_STREAM_AUDIO_ADDRESS_GROUP, IFMXXConstants.TX_STREAM_META_IP_ADDRESS,
                IFMXXConstants.TX_STREAM_META_IP_PORT, IFMXXConstants.TX_STREAM_META_ADDRESS_GROUP);
    }

    protected ServiceLifecycleFollower createLaneStatusFeature() {
        // Lane status combines the lane IP and MAC keys and their string forms, the aggregation
        // port alarm and status, the link and enable keys, and the QSFP lane alarm.
        return new LaneStatusFeature(stateHandler, uiMetadataProvider, IFMXXConstants.LANE_IP_ADDRESS,
                IFMXXConstants.LANE_IP_STRING, IFMXXConstants.LANE_STATUS_MAC_ADDRESS, IFMXXConstants.LANE_STATUS_MAC_STRING,
                IFMXXConstants.ALARM_GLOBAL_AGGREGATION_PORT, IFMXXConstants.AGGREGATION_PORT_STATUS,
                IFMXXConstants.LANE_STATUS_LINK, IFMXXConstants.LANE_ENABLE, LaneStatusConstants.LANE_STATUS_FEATURE_LINK,
                IFMXXConstants.ALARM_QSFP_LANE_STATUS);
    }

    @Override
    public List<TrackerDispatcherInterceptor> getTrackerDispatcherInterceptors() {
        // Built at most once. If the follower list was built first, createCardProfilesFeature
        // returns the instance that list already holds, so both lists point to one object.
        if (this.interceptors == null) {
            this.interceptors = new ArrayList<>();
            this.interceptors.add(createCardProfilesFeature());
        }
        return this.interceptors;
    }

    /**
     * Returns the attributes of this Service, built once and cached.
     * 
     * @return The service attributes
     */
    @Override
    public ServiceAttributes getAttributes() {
        // The cached value is read into a local once; on the first call the attributes are fully
        // built before being stored, so a partly built object is never published through the
        // field.
        ServiceAttributes attributes = this.currentAttributes;
        if (attributes == null) {
            attributes = new ServiceAttributes();

            // Attribute order: comment, subclass UI attribute, info, then codebase.
            attributes.addAttribute(new ServiceAttribute(ServiceAttributeType.COMMENT, getComment()));
            attributes.addAttribute(getServiceUiAttribute());

            // getClass gives the runtime class, so the version is read for the concrete subclass
            // and not for this base type.
            String serviceVersion = ServiceAttributeUtil.getServiceVersion(this.getClass());

            // The serial number combines the subclass's manufacturing process with the card's
            // firmware version.
            String serialNumber = ServiceAttributeUtil.getSerialNumber(this.getManufactoringProcess(), this.info.getfirmwareVersion());
            // The card name fills both the first and the third info arguments.
            attributes.addAttribute(new ServiceInfoAttribute(info.getCardName(), serviceVersion, this.info.getCardName(), serialNumber));

            attributes.addAttribute(new ServiceCodebase(getCodeBaseClasses()));
            this.currentAttributes = attributes;
        }
        return this.currentAttributes;
    }

    /**
     * Code base Classes getter.
     * 
     * @return list of code base classes.
     */
    protected List<Class<?>> getCodeBaseClasses() {
        // Anonymous ArrayList subclass filled by an instance initializer, so every call returns a
        // new list; it declares a serialVersionUID because it inherits Serializable from
        // ArrayList.
        return new ArrayList<Class<?>>() {
            private static final long serialVersionUID = 1L;
            {
                add(IFMXX.class);
                add(KeyUtils.class);
                add(ValueConstants.class);
                add(IFMXXFeatureFilter.class);
                add(GlobalPresetsFeature.class);
                add(LoadFactoryFeature.class);
                add(IFMXXConstants.class);
                add(TechnicalSupportFeature.class);
                add(LaneConfigFeature.class);
                add(RxTxStreamConfigFeature.class);
                add(BulkAddressingLanesFeature.class);
                add(RouterTimingFeature.class);
                add(ManualControlFeature.class);
                add(HealthMonitoringFeature.class);
                add(CardOptionsFeature.class);
                add(GuiUtils.class);
                add(ReferenceConstants.class);
                add(IFMXXHealthMonitoringFeature.class);
                // The nested location enums are listed as separate classes, apart from their
                // enclosing feature class.
                add(IFMXXHealthMonitoringFeature.TemperatureLocation.class);
                add(IFMXXHealthMonitoringFeature.FanLocation.class);
                add(LaneStatusConstants.class);
                add(PtpRedundanceStatusFeature.class);
                add(NmosConfigFeature.class);
                add(AbstractFeature.class);
                add(RxTxStreamStatisticsFeature.class);
                add(IPv4TextFieldVerifier.class);
            }
        };
    }

    protected ServiceLifecycleFollower createManualControlFeature() {
        // Besides card profiles, manual control is the only feature here that receives the event
        // handler.
        return new ManualControlFeature(this.stateHandler, this.eventHandler, this.uiMetadataProvider);
    }

    protected ServiceLifecycleFollower createNmosConfigFeature() {
        // The literal "Static" is passed as given, next to the NMOS Ethernet mode, address, mask
        // and gateway keys.
        return new NmosConfigFeature(this.stateHandler, "Static", IFMXXConstants.NMOS_ETH_MODES,
                IFMXXConstants.NMOS_ETH_IP_ADDRESSES, IFMXXConstants.NMOS_ETH_SUBNET_MASKS, IFMXXConstants.NMOS_ETH_GATEWAYS);
    }

    protected GlobalPresetsFeature createUserPresetsFeature() {
        // NUMBER_OF_PRESETS matches the five user preset entries added in getCardProfilesMap().
        GlobalPresetsFeature presetsFeature = new GlobalPresetsFeature(stateHandler, IFMXXConstants.NUMBER_OF_PRESETS, IFMXXConstants.PRESETS_CURRENT_USER_PRESET,
                "User", "USER", IFMXXConstants.PRESETS_NAME);
        // Links the current preset to its alarm key after construction, before the feature is
        // returned.
        presetsFeature.setCurrentPresetAlarmKey(IFMXXConstants.ALARM_CURRENT_PRESET);
        return presetsFeature;
    }

    protected LoadFactoryFeature createLoadFactoryFeature() {
        // Load factory combines the factory alarm with the parameter, preset and network keys.
        return new LoadFactoryFeature(stateHandler, uiMetadataProvider, IFMXXConstants.FACTORY_ALARM,
                IFMXXConstants.FACTORY_PARAM, IFMXXConstants.FACTORY_PRESET, IFMXXConstants.FACTORY_NETWORK);
    }

    protected AbstractFeature createReferenceFeature() {
        // The reference state comes from the global reference alarm key alone.
        return new AlarmBasedReferenceFeature(stateHandler, uiMetadataProvider, IFMXXConstants.ALARM_GLOBAL_REFERENCE);
    }

    protected IFMXXHealthMonitoringFeature createIFMXXHealthMonitoringFeature() {
        /*
         * Fill Temperature Locations Map
         */
        final Map<IFMXXHealthMonitoringFeature.TemperatureLocation, Key> alarmTemperatureLocationKeys = new HashMap<>(5);
        // Five FPGA temperature locations (P1 and N1 to N4), each mapped to its own alarm key; a
        // HashMap keeps no order, so the feature cannot rely on entry order.
        alarmTemperatureLocationKeys.put(IFMXXHealthMonitoringFeature.TemperatureLocation.P1, IFMXXConstants.ALARM_FPGA_TEMPERATURE_P1);
        alarmTemperatureLocationKeys.put(IFMXXHealthMonitoringFeature.TemperatureLocation.N1, IFMXXConstants.ALARM_FPGA_TEMPERATURE_N1);
        alarmTemperatureLocationKeys.put(IFMXXHealthMonitoringFeature.TemperatureLocation.N2, IFMXXConstants.ALARM_FPGA_TEMPERATURE_N2);
        alarmTemperatureLocationKeys.put(IFMXXHealthMonitoringFeature.TemperatureLocation.N3, IFMXXConstants.ALARM_FPGA_TEMPERATURE_N3);
        alarmTemperatureLocationKeys.put(IFMXXHealthMonitoringFeature.TemperatureLocation.N4, IFMXXConstants.ALARM_FPGA_TEMPERATURE_N4);

        /*
         * Fill Fan locations Map
         */

        final Map<IFMXXHealthMonitoringFeature.FanLocation, Key> statusFanLocationKeys = new HashMap<>(3);
        // Three fan locations, each mapped to its fan alarm key.
        statusFanLocationKeys.put(IFMXXHealthMonitoringFeature.FanLocation.FAN_1A, IFMXXConstants.FAN_ALARM_1A);
        statusFanLocationKeys.put(IFMXXHealthMonitoringFeature.FanLocation.FAN_1B, IFMXXConstants.FAN_ALARM_1B);
        statusFanLocationKeys.put(IFMXXHealthMonitoringFeature.FanLocation.FAN_2, IFMXXConstants.FAN_ALARM_2);

        // The feature also receives the hardware failure alarm, the global temperature and fan
        // alarm keys, and the dashboard key.
        return new IFMXXHealthMonitoringFeature(this.stateHandler, this.uiMetadataProvider, alarmTemperatureLocationKeys,
                IFMXXConstants.ALARM_HARDWARE_FAILURE, statusFanLocationKeys, IFMXXConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE,
                IFMXXConstants.ALARM_FEATURE_GLOBAL_FAN, IFMXXConstants.DASHBOARD_HEALTH_MONITORING);
    }

    /**
     * Subclass hook; it is called once per follower list build and receives the card unique id
     * from the device information.
     */
    protected abstract ServiceLifecycleFollower createTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler,
            UiMetadataProvider uiMetadataProvider, String cardUniqueId);

    /**
     * Lazily builds the card profile ids and names.
     * 
     * @return The card profiles map
     */
    protected Map<Integer, String> getCardProfilesMap() {
        // Once filled, the map is returned as is, so the card profiles feature and any later
        // caller share the same map.
        if (this.cardProfilesMap != null)
            return this.cardProfilesMap;

        /*
         * Prepare profilesMap
         */
        this.cardProfilesMap = new LinkedHashMap<>(7);
        // LinkedHashMap keeps insertion order, so iteration yields All, Current, then User Preset
        // 1 to 5: seven entries in total.
        this.cardProfilesMap.put(MTProfileData.ALL_PROFILE, "All");
        this.cardProfilesMap.put(MTProfileData.CURRENT_PROFILE, "Current");
        this.cardProfilesMap.put(MTProfileData.USER1_PROFILE, "User Preset 1");
        this.cardProfilesMap.put(MTProfileData.USER2_PROFILE, "User Preset 2");
        this.cardProfilesMap.put(MTProfileData.USER3_PROFILE, "User Preset 3");
        this.cardProfilesMap.put(MTProfileData.USER4_PROFILE, "User Preset 4");
        this.cardProfilesMap.put(MTProfileData.USER5_PROFILE, "User Preset 5");

        return this.cardProfilesMap;
    }

    protected Collection<StreamStatusManagerFeature> createStreamStatusManagerFeature() {

        final List<StreamStatusManagerFeature> all = new ArrayList<>();
        // One manager per stream kind, each pairing the Rx and Tx detail keys with the Rx and Tx
        // report keys.
        all.add(new StreamStatusManagerFeature(stateHandler, IFMXXConstants.RX_STREAM_VIDEO_STATUS_DETAIL,
                IFMXXConstants.TX_STREAM_VIDEO_STATUS_DETAIL, IFMXXConstants.RX_STREAM_VIDEO_STATUS_REPORT,
                IFMXXConstants.TX_STREAM_VIDEO_STATUS_REPORT));
        all.add(new StreamStatusManagerFeature(stateHandler, IFMXXConstants.RX_STREAM_AUDIO_STATUS_DETAIL,
                IFMXXConstants.TX_STREAM_AUDIO_STATUS_DETAIL, IFMXXConstants.RX_STREAM_AUDIO_STATUS_REPORT,
                IFMXXConstants.TX_STREAM_AUDIO_STATUS_REPORT));
        all.add(new StreamStatusManagerFeature(stateHandler, IFMXXConstants.RX_STREAM_META_STATUS_DETAIL,
                IFMXXConstants.TX_STREAM_META_STATUS_DETAIL, IFMXXConstants.RX_STREAM_META_STATUS_REPORT,
                IFMXXConstants.TX_STREAM_META_STATUS_REPORT));
        return all;
    }

    protected Collection<ServiceLifecycleFollower> createPtpRedundanceFeature() {
        final List<ServiceLifecycleFollower> all = new ArrayList<>();
        // PTP status reads the active interface name and status, master id, clock id, step,
        // Ethernet status and interface name keys.
        final PtpRedundanceStatusFeature ptpStatusFeature = new PtpRedundanceStatusFeature(stateHandler, uiMetadataProvider,
                IFMXXConstants.PTP_ACTIVE_INTERFACE_NAME, IFMXXConstants.PTP_ACTIVE_INTERFACE_STATUS, IFMXXConstants.PTP_MASTER_ID,
                IFMXXConstants.PTP_CLOCK_ID, IFMXXConstants.PTP_STEP, IFMXXConstants.PTP_ETH_STATUS,
                IFMXXConstants.PTP_INTERFACE_NAME);
        // Only the modes returned by getPtpSupportedCardModes are attached here, not the full mode
        // map used for addressing.
        ptpStatusFeature.setCardModeKey(IFMXXConstants.CARD_MODE, getPtpSupportedCardModes());
        all.add(ptpStatusFeature);

        // The control feature needs only the domain number key.
        all.add(new PtpRedundanceControlFeature(stateHandler, uiMetadataProvider, IFMXXConstants.PTP_DOMAIN_NUMBER));
        return all;
    }

    protected ServiceLifecycleFollower createRxStreamStatisticsFeature() {
        // Rx statistics combine the sync bit lock status, the video status alarm, the statistics
        // status and the sync bit presence alarm feature key.
        return new RxTxStreamStatisticsFeature(stateHandler, IFMXXConstants.RX_STREAM_SYNC_BIT_LOCK_STATUS,
                IFMXXConstants.ALARM_RX_STREAM_VIDEO_STATUS, IFMXXConstants.RX_STREAM_STATISTICS_STATUS,
                IFMXXConstants.ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE);
    }

    protected ServiceLifecycleFollower createTxStreamStatisticsFeature() {
        // Same construction as the Rx one, built from the Tx keys.
        return new RxTxStreamStatisticsFeature(stateHandler, IFMXXConstants.TX_STREAM_SYNC_BIT_LOCK_STATUS,
                IFMXXConstants.ALARM_TX_STREAM_VIDEO_STATUS, IFMXXConstants.TX_STREAM_STATISTICS_STATUS,
                IFMXXConstants.ALARM_FEATURE_TX_STREAM_SYNC_BIT_PRESENCE);
    }

    /**
     * Card modes that are supported in Ptp Redundancy Topology
     * 
     * @return List of supported card modes
     *
     */
    private List<String> getPtpSupportedCardModes() {
        // Two modes in a fixed-size list; SMPTE2022, which getCardModeMap handles, is not
        // included.
        return Arrays.asList("TR-04", "TR-03");
    }

    @Override
    public List<StateTrackerConfiguration> getStateTrackerConfiguration() {
        // Unlike the cached getters, this builds a new list on every call; the list holds one
        // debouncing configuration.
        final List<StateTrackerConfiguration> stateTrackerConfiguration = new ArrayList<>();
        final Map<Key, Integer> debouncingComponents = new HashMap<>();
        // Only the network tolerance key is registered, with a null map value; the override below
        // supplies a sampling size from the parameter info.
        debouncingComponents.put(IFMXXConstants.TIMING_NETWORK_TOLERANCE, null);
        final StateTrackerDebouncingConfiguration debouncingConfiguration = new StateTrackerDebouncingConfiguration(debouncingComponents) {
            @Override
            protected int getSamplingSizeFromParamInfo(final Object paramInfo) {

                // For a slider parameter the sampling size is the slider span (min 0 and max 10
                // gives 10), and the int cast drops any fraction. Any other parameter info,
                // including null, falls through to 2.
                if (paramInfo instanceof MTParameter) {
                    if (((MTParameter) paramInfo).getValue() instanceof MTSliderInfo) {
                        final MTSliderInfo sliderInfo = (MTSliderInfo) ((MTParameter) paramInfo).getValue();
                        return (int) (sliderInfo.max - sliderInfo.min);
                    }
                }
                return 2;
            }
        };
        stateTrackerConfiguration.add(debouncingConfiguration);
        return stateTrackerConfiguration;
    }

    protected String getComment() {
        String comment = "";
        // A switch on a String calls equals on the card name, so a null name throws
        // NullPointerException. Only "IFM" gets the matrix router text; IFM-2T1, IFM-2T and every
        // other name fall through to the internal router text, so the initial empty value is
        // always replaced.
        switch (info.getCardName()) {
            case "IFM":
                comment = "GV Matrix Router card";
                break;
            case "IFM-2T1":
            case "IFM-2T":
            default:
                comment = "Internal Router card";
        }
        return comment;
    }
}
