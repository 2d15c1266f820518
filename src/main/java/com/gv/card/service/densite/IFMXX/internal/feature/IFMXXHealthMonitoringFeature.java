/*
 * Turns per-fan error flags and per-FPGA temperature alarm strings into two global alarms, each
 * CRITICAL or NORMAL with a text naming the faulty parts. When a dashboard key is given, it also
 * folds them into one aggregated status entry. init claims ownership of the output keys, writes
 * UNKNOWN global alarms and the dashboard parameter, then subscribes to two units of work, one for
 * fans and one for temperatures. Each event from those units recomputes the matching global alarm
 * and writes it to the state handler. It then rebuilds the dashboard from both global alarms read
 * back from the state handler. Display texts come from the UI metadata provider, and some of them
 * serve as format patterns.
 */
package com.gv.card.service.densite.IFMXX.internal.feature;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Health Monitoring feature will get the status for:
 * - alarm of temperature sensors
 * - alarm of fans status
 *
 * and update the agregated alarm for:
 * - the health monitoring dashboard
 * - the global temperature and fan alarms
 */
public class IFMXXHealthMonitoringFeature extends AbstractFeature {
    private static final Logger log = Logger.getLogger(IFMXXHealthMonitoringFeature.class);
    /**
     * Id of the unit of work grouping the temperature alarm keys; updated() dispatches on it.
     */
    private static final String FPGA_TEMPERATURE_ID = "FpgaTemperature";
    /**
     * Id of the unit of work grouping the three per-fan keys and the fan-failure key; updated()
     * dispatches on it.
     */
    private static final String FAN_ID              = "Fan";

    private UiMetadataProvider uiMetadataProvider;

    private Key                        alarmFanFailure;

    private Key                        alarmGlobalTemperatureKey;
    private Key                        alarmGlobalFanKey;

    /**
     * Must hold a key for each of the five TemperatureLocation values, since
     * updateGlobalTemperatureAlarm calls get(location).name() for every location.
     */
    private Map<TemperatureLocation,Key> alarmTemperatureLocationKeys;
    /**
     * Must hold a key for each of the three FanLocation values, since updateGlobalFanAlarm reads
     * every one of them.
     */
    private Map<FanLocation,Key>         statusFanLocationKeys;

    /**
     * Optional; when null, no dashboard parameter is created, owned or updated.
     */
    private Key dashboardHealthMonitoringKey;

    /**
     * Written as the value of the dashboard name key; the dashboard status array has a single
     * entry, at index 0.
     */
    private final int STATUS_VALUE_INDEX = 0;
    /**
     * One placeholder entry with status -1, which matches neither dashboard value (1 or 3), so
     * comparing against this entry reports a change.
     */
    private final MTStatus[] HEALTH_MONITORING_INFO = { new MTStatus("",-1,"") };


    public enum TemperatureLocation {
        P1, N1, N2, N3, N4
    }

    public enum FanLocation {
        FAN_1A, FAN_1B, FAN_2
    }

    /**
     * Two characters long; the text builders strip the trailing separator by deleting the last two
     * characters, so a separator of any other length would cut the text wrongly.
     */
    private String SEPARATOR = ", ";

    public IFMXXHealthMonitoringFeature(Function<StateObserver, StateHandler> stateHandler,
                                        UiMetadataProvider                    uiMetadataProvider,
                                        Map<TemperatureLocation,Key>          alarmTemperatureLocationKeys,
                                        Key                                   alarmFanFailure,
                                        Map<FanLocation,Key>                  statusFanLocationKeys,
                                        Key                                   alarmGlobalTemperatureKey,
                                        Key                                   alarmGlobalFanKey,
                                        Key                                   dashboardHealthMonitoringKey)
    {
        super(stateHandler);
        this.uiMetadataProvider            = uiMetadataProvider;
        this.alarmTemperatureLocationKeys  = alarmTemperatureLocationKeys;
        this.alarmFanFailure               = alarmFanFailure;
        this.statusFanLocationKeys         = statusFanLocationKeys;
        this.alarmGlobalTemperatureKey     = alarmGlobalTemperatureKey;
        this.alarmGlobalFanKey             = alarmGlobalFanKey;
        this.dashboardHealthMonitoringKey  = dashboardHealthMonitoringKey;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public void init() {
        // Ownership is claimed before initParameters writes the owned keys, and interests are
        // added last, so by the time events arrive both global alarms already hold containers that
        // updateHealthMonitoringDashboard can read and cast.
        requestOwnership();
        initParameters();
        requestInterest();
    }

    private void requestInterest() {
        Set<UnitOfWork> interests = new HashSet<>();

        // Because the fan-failure key is in the same unit, a change to it or to any per-fan key
        // raises a FAN_ID event.
        List<String> fanKeys = statusFanLocationKeys.values().stream()
                .map(k -> k.name()).collect(Collectors.toList());
        fanKeys.add(alarmFanFailure.name());
        interests.add(new UnitOfWork(FAN_ID, fanKeys));

        List<String> tempKeys = alarmTemperatureLocationKeys.values().stream()
                .map(k -> k.name()).collect(Collectors.toList());
        interests.add(new UnitOfWork(FPGA_TEMPERATURE_ID, tempKeys));

        getStateHandler().addInterests(interests);
    }

    private void initParameters() {
        RuntimeMessage message = new RuntimeMessage();
        // Global alarms start UNKNOWN with empty text; the dashboard counts anything not CRITICAL
        // as healthy, so it reads these as healthy until the first event.
        message.addParameter(alarmGlobalTemperatureKey.name(), new ServiceAlarmContainer(ServiceAlarmStatus.UNKNOWN,""));
        message.addParameter(alarmGlobalFanKey.name(),         new ServiceAlarmContainer(ServiceAlarmStatus.UNKNOWN,""));

        if(null != dashboardHealthMonitoringKey) {
            // The dashboard is described by a status info labelled from UI metadata and stored
            // under the key's info() id, while the key's name() id holds index 0.
            MTStatusInfo info = new MTStatusInfo(
                    uiMetadataProvider.getLabel(dashboardHealthMonitoringKey.name()),
                    HEALTH_MONITORING_INFO);
            // status parameter type, read-only access
            message.addParameter(dashboardHealthMonitoringKey.info(),new MTParameter(
                    info,
                    23,
                    true,
                    1));
            message.addParameter(dashboardHealthMonitoringKey.name(), STATUS_VALUE_INDEX);
        }

        getStateHandler().set(message);
    }

    private void requestOwnership() {
        if( alarmGlobalTemperatureKey != null ) {
            // Each global alarm is claimed with the FORCE_SET push strategy as a one-key unit
            // named after the key itself.
            getStateHandler().requestOwnership(Collections.singleton(
                    new UnitOfWork(alarmGlobalTemperatureKey.name(), Collections.singletonList(alarmGlobalTemperatureKey.name()))),
                    StateHandler.PushStrategyType.FORCE_SET);
        }

        if( alarmGlobalFanKey != null ) {
            getStateHandler().requestOwnership(Collections.singleton(
                    new UnitOfWork(alarmGlobalFanKey.name(), Collections.singletonList(alarmGlobalFanKey.name()))),
                    StateHandler.PushStrategyType.FORCE_SET);
        }

        if( dashboardHealthMonitoringKey != null ) {
            // The dashboard value key is claimed with the default strategy, and its info key,
            // which carries the status entry, is claimed with FORCE_SET.
            getStateHandler().requestOwnership(new UnitOfWork(dashboardHealthMonitoringKey.name()));
            getStateHandler().requestOwnership(Collections.singleton(
                    new UnitOfWork(dashboardHealthMonitoringKey.info())),
                    StateHandler.PushStrategyType.FORCE_SET);
        }
    }

    @Override
    public void updated(StateChangeEvent event) {
        // Only the two ids registered in requestInterest are expected; any other id is logged and
        // ignored.
        String id = event.getId();
        switch(id) {
            case FAN_ID:
                // The global alarm is written before the dashboard is rebuilt, because the
                // dashboard reads both global alarms back from the state handler.
                updateGlobalFanAlarm(event);
                updateHealthMonitoringDashboard();
                break;

            case FPGA_TEMPERATURE_ID:
                updateGlobalTemperatureAlarm(event);
                updateHealthMonitoringDashboard();
                break;

            default:
                log.error("[updated] Unexpected event ID: " + id);
                break;
        }
    }

    private void updateGlobalFanAlarm(StateChangeEvent event) {
        RuntimeMessage state = event.getState();

        // Get fan alarm errors
        boolean fanError1A = state.getBooleanParameter(statusFanLocationKeys.get(FanLocation.FAN_1A).name());
        boolean fanError1B = state.getBooleanParameter(statusFanLocationKeys.get(FanLocation.FAN_1B).name());
        boolean fanError2  = state.getBooleanParameter(statusFanLocationKeys.get(FanLocation.FAN_2).name());

        // Get global error status
        boolean globalFanError  = fanError1A | fanError1B | fanError2;

        // Prepare new state
        ServiceAlarmStatus newStatus = globalFanError ? ServiceAlarmStatus.CRITICAL : ServiceAlarmStatus.NORMAL;
        // prepare alarm text
        String newText               = getFanFriendlyValue(globalFanError, fanError1A, fanError1B, fanError2);

        // Generate new alarm state
        final ServiceAlarmContainer alarmState = new ServiceAlarmContainer(newStatus, newText);
        RuntimeMessage update = new RuntimeMessage(alarmGlobalFanKey.name(), alarmState);

        // Set state
        getStateHandler().set(update);
    }

    /**
     * Example: with fans 1A and 2 in error and metadata returning keys unchanged, the builder
     * holds "1A, 2, ", the delete leaves "1A, 2", and that fills the pattern looked up under
     * "Alarm Fan Fault"; with no error the "Fan OK" text is returned.
     */
    private String getFanFriendlyValue(boolean globalFanError, boolean fanError1A, boolean fanError1B, boolean fanError2) {
        StringBuilder alarmTextBuilder = new StringBuilder();
        if( globalFanError )
        {
            // Get friendly text for each fan in error
            if( fanError1A) {
                alarmTextBuilder.append(getFriendlyValue("1A", SEPARATOR));
            }
            if( fanError1B) {
                alarmTextBuilder.append(getFriendlyValue("1B", SEPARATOR));
            }
            if( fanError2) {
                alarmTextBuilder.append(getFriendlyValue("2", SEPARATOR));
            }
            // remove the trailing separator
            alarmTextBuilder.delete(alarmTextBuilder.length()-2, alarmTextBuilder.length());
        }
        return globalFanError ? String.format(getFriendlyValue("Alarm Fan Fault"),alarmTextBuilder.toString()) : getFriendlyValue("Fan OK");
    }

    private void updateGlobalTemperatureAlarm(StateChangeEvent event) {
        RuntimeMessage state = event.getState();

        // Get temperatures alarms
        boolean alarmP1         = "ALARM_ON".equals(state.getStringParameter(alarmTemperatureLocationKeys.get(TemperatureLocation.P1).name()));
        boolean alarmN1         = "ALARM_ON".equals(state.getStringParameter(alarmTemperatureLocationKeys.get(TemperatureLocation.N1).name()));
        boolean alarmN2         = "ALARM_ON".equals(state.getStringParameter(alarmTemperatureLocationKeys.get(TemperatureLocation.N2).name()));
        boolean alarmN3         = "ALARM_ON".equals(state.getStringParameter(alarmTemperatureLocationKeys.get(TemperatureLocation.N3).name()));
        boolean alarmN4         = "ALARM_ON".equals(state.getStringParameter(alarmTemperatureLocationKeys.get(TemperatureLocation.N4).name()));

        // compute global temperature error
        boolean globalTemperatureError = alarmP1 | alarmN1 | alarmN2 | alarmN3 | alarmN4;

        // Prepare new state
        ServiceAlarmStatus newStatus = globalTemperatureError ? ServiceAlarmStatus.CRITICAL : ServiceAlarmStatus.NORMAL;
        // prepare alarm text
        String newText               = getTemperatureFriendlyValue(globalTemperatureError, alarmP1, alarmN1, alarmN2, alarmN3, alarmN4);

        // Generate new alarm state
        final ServiceAlarmContainer alarmState = new ServiceAlarmContainer(newStatus, newText);
        RuntimeMessage update = new RuntimeMessage(alarmGlobalTemperatureKey.name(), alarmState);

        // Set state
        getStateHandler().set(update);
    }

    /**
     * Same scheme as the fan text: with P1 and N3 in alarm the list is "FPGAP1, FPGAN3" (metadata
     * returning keys as is), inserted into the "Alarm FPGA Fault" pattern, otherwise the "FPGA OK"
     * text.
     */
    private String getTemperatureFriendlyValue(boolean globalTemperatureError, boolean alarmP1, boolean alarmN1, boolean alarmN2, boolean alarmN3, boolean alarmN4) {
        StringBuilder textBuilder = new StringBuilder();
        if( globalTemperatureError )
        {
            // Get friendly text for each fpga for alarm messages
            if( alarmP1 ) {
                textBuilder.append(getFriendlyValue("FPGAP1", SEPARATOR));
            }
            if( alarmN1 ) {
                textBuilder.append(getFriendlyValue("FPGAN1", SEPARATOR));
            }
            if( alarmN2 ) {
                textBuilder.append(getFriendlyValue("FPGAN2", SEPARATOR));
            }
            if( alarmN3 ) {
                textBuilder.append(getFriendlyValue("FPGAN3", SEPARATOR));
            }
            if( alarmN4 ) {
                textBuilder.append(getFriendlyValue("FPGAN4", SEPARATOR));
            }
            // remove the trailing separator
            textBuilder.delete(textBuilder.length()-2, textBuilder.length());
        }

        // Add a global temperature alarms message
        return globalTemperatureError ? String.format(getFriendlyValue("Alarm FPGA Fault"),textBuilder.toString()) : getFriendlyValue("FPGA OK");
    }

    private String getFriendlyValue(String key) {
        return uiMetadataProvider.getValue(key,key);
    }

    /**
     * Same metadata lookup with the separator appended, used for each item of an alarm list.
     */
    private String getFriendlyValue(String key, String separator) {
        return uiMetadataProvider.getValue(key,key) + separator;
    }

    /**
     * Aggregates the two global alarms into the dashboard's single status entry and writes it only
     * when the status number or friendly text changed.
     */
    private void updateHealthMonitoringDashboard() {
        if( dashboardHealthMonitoringKey == null ) {
            return;
        }
        // The casts rely on initParameters having stored ServiceAlarmContainer values under both
        // global alarm keys.
        ServiceAlarmContainer alarmStateFan  = (ServiceAlarmContainer) getStateHandler().get(alarmGlobalFanKey.name());
        ServiceAlarmContainer alarmStateFPGA = (ServiceAlarmContainer) getStateHandler().get(alarmGlobalTemperatureKey.name());

        boolean fanError          = alarmStateFan.getStatus()  == ServiceAlarmStatus.CRITICAL;
        boolean fpgaError         = alarmStateFPGA.getStatus() == ServiceAlarmStatus.CRITICAL;
        boolean dashboardError    = fanError || fpgaError;

        // compute agregated status (3 on error, 1 when healthy)
        int  dashboardStatus = dashboardError ? 3 : 1;

        // build alarm text
        StringBuilder sbText      = new StringBuilder();
        StringBuilder sbFriendly  = new StringBuilder();
        String        friendlyText = "";

        // Example: with both in fault the plain text is "Fan Fault, FPGA Fault", and the friendly
        // text is the two alarm texts joined by SEPARATOR, inserted into the "Health Fault"
        // pattern; with only the fan in fault the plain text is "Fan Fault".
        if( dashboardError ) {
            sbText.append(fanError ? "Fan Fault" : "");
            sbText.append((fanError && fpgaError) ? SEPARATOR:"");
            sbText.append(fpgaError ? "FPGA Fault" : "");

            sbFriendly.append(fanError ? alarmStateFan.getText() : "");
            sbFriendly.append((fanError && fpgaError) ? SEPARATOR:"");
            sbFriendly.append(fpgaError ? alarmStateFPGA.getText() : "");

            friendlyText = String.format(getFriendlyValue("Health Fault"),sbFriendly.toString());
        } else {
            sbText.append("Health OK");
            friendlyText = getFriendlyValue("Health OK");
        }

        // get last status update
        MTParameter param = (MTParameter) getStateHandler().get(dashboardHealthMonitoringKey.info());
        MTStatusInfo info = (MTStatusInfo) param.getValue();

        // check if status has changed
        if(info.status[0].status != dashboardStatus || !info.status[0].getFriendlyMessage().equals(friendlyText) ) {
            // build new status
            info.status[0] = new MTStatus(sbText.toString(), dashboardStatus, friendlyText);

            // set new status only when it has changed
            RuntimeMessage update = new RuntimeMessage();
            update.addParameter(dashboardHealthMonitoringKey.info(), param);

            getStateHandler().set(update);
        }
    }

}
