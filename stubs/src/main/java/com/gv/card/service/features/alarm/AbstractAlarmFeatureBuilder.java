/* Stand-in for the card-service framework's alarm builder (outside code, not part of this project). */
package com.gv.card.service.features.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Collects a card's alarms: one {@link AlarmFeature} per alarm, following the alarm's key.
 */
public abstract class AbstractAlarmFeatureBuilder {

    /**
     * How a feature alarm reads its key.
     */
    public enum FeatureAlarmType {
        /** Only the text; the status is NORMAL. */
        TEXT,
        /** Only the status. */
        STATUS,
        /** Status and text. */
        STATUS_AND_TEXT
    }

    private final Function<StateObserver, StateHandler> stateHandlerFactory;
    private final UiMetadataProvider uiMetadataProvider;
    private final List<StateFeature> features = new ArrayList<>();

    protected AbstractAlarmFeatureBuilder(DeviceInformationContainer info,
            Function<StateObserver, StateHandler> stateHandlerFactory, UiMetadataProvider uiMetadataProvider) {
        this.stateHandlerFactory = stateHandlerFactory;
        this.uiMetadataProvider = uiMetadataProvider;
    }

    /**
     * An alarm whose key holds "ALARM_ON" (the given severity), "ALARM_OFF" (NORMAL) or
     * "ALARM_DISABLED" (DISABLED); anything else is UNKNOWN.
     */
    protected void addCardAlarm(String path, String keyName, ServiceAlarmStatus severity, String label) {
        features.add(new AlarmFeature(stateHandlerFactory, path, keyName, uiMetadataProvider.getLabel(label),
                value -> new ServiceAlarmContainer(cardStatusOf(value, severity), "")));
    }

    /**
     * An alarm whose key holds a {@link ServiceAlarmContainer} or a text, read as the type says.
     */
    protected void addFeatureAlarm(String path, String keyName, FeatureAlarmType type) {
        features.add(new AlarmFeature(stateHandlerFactory, path, keyName, uiMetadataProvider.getLabel(keyName),
                value -> featureAlarmOf(value, type)));
    }

    /**
     * The card's LED alarm: a card alarm of severity CRITICAL.
     */
    protected void addCardLedAlarm(String keyName) {
        features.add(new AlarmFeature(stateHandlerFactory, "/", keyName, uiMetadataProvider.getLabel(keyName),
                value -> new ServiceAlarmContainer(cardStatusOf(value, ServiceAlarmStatus.CRITICAL), "")));
    }

    /**
     * The alarms added so far.
     */
    public Collection<StateFeature> getFeatures() {
        return new ArrayList<>(features);
    }

    private static ServiceAlarmStatus cardStatusOf(Object value, ServiceAlarmStatus severity) {
        switch (String.valueOf(value)) {
        case "ALARM_ON":
            return severity;
        case "ALARM_OFF":
            return ServiceAlarmStatus.NORMAL;
        case "ALARM_DISABLED":
            return ServiceAlarmStatus.DISABLED;
        default:
            return ServiceAlarmStatus.UNKNOWN;
        }
    }

    private static ServiceAlarmContainer featureAlarmOf(Object value, FeatureAlarmType type) {
        ServiceAlarmStatus status = ServiceAlarmStatus.UNKNOWN;
        String text;
        if (value instanceof ServiceAlarmContainer) {
            status = ((ServiceAlarmContainer) value).getStatus();
            text = ((ServiceAlarmContainer) value).getText();
        } else {
            text = value == null ? null : value.toString();
        }
        switch (type) {
        case TEXT:
            return new ServiceAlarmContainer(ServiceAlarmStatus.NORMAL, text);
        case STATUS:
            return new ServiceAlarmContainer(status, "");
        default:
            return new ServiceAlarmContainer(status, text);
        }
    }

    /**
     * One alarm: follows its key and logs each change of its status or text.
     */
    public static class AlarmFeature extends AbstractFeature {

        private static final Logger log = Logger.getLogger(AlarmFeature.class);

        private final String path;
        private final String keyName;
        private final String label;
        private final Function<Object, ServiceAlarmContainer> reader;
        private volatile ServiceAlarmStatus status = ServiceAlarmStatus.UNKNOWN;
        private volatile String text = "";

        AlarmFeature(Function<StateObserver, StateHandler> stateHandlerFactory, String path, String keyName,
                String label, Function<Object, ServiceAlarmContainer> reader) {
            super(stateHandlerFactory);
            this.path = path;
            this.keyName = keyName;
            this.label = label;
            this.reader = reader;
        }

        @Override
        public void init() {
            getStateHandler().addInterests(Collections.singleton(new UnitOfWork(keyName)));
        }

        @Override
        public void updated(StateChangeEvent event) {
            ServiceAlarmContainer alarm = reader.apply(event.getState().getParameter(keyName));
            ServiceAlarmStatus newStatus = alarm.getStatus() == null ? ServiceAlarmStatus.UNKNOWN : alarm.getStatus();
            String newText = alarm.getText() == null ? "" : alarm.getText();
            if (newStatus != status || !newText.equals(text)) {
                status = newStatus;
                text = newText;
                log.info("Alarm " + getName() + ": " + status + (text.isEmpty() ? "" : " " + text));
            }
        }

        @Override
        public String getInfo() {
            return "Alarm " + getName();
        }

        /**
         * Path and label, with a "/" between them unless the path ends with one.
         */
        private String getName() {
            return path.endsWith("/") ? path + label : path + "/" + label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * The alarm's status, UNKNOWN until its key has a value.
         */
        public ServiceAlarmStatus getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }
    }
}
