/* Stand-in for the card-service framework's alarm API (outside code, not part of this project). */
package com.gv.card.service.alarm.api.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;

import java.util.Objects;

/**
 * An alarm status with its text.
 */
public class ServiceAlarmContainer {

    private final ServiceAlarmStatus status;
    private final String text;

    public ServiceAlarmContainer(ServiceAlarmStatus status, String text) {
        this.status = status;
        this.text = text;
    }

    public ServiceAlarmStatus getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ServiceAlarmContainer && ((ServiceAlarmContainer) other).status == status
                && Objects.equals(((ServiceAlarmContainer) other).text, text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, text);
    }

    @Override
    public String toString() {
        return status + " " + text;
    }
}
