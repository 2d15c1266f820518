/* Stand-in for the card-service framework's alarm API (outside code, not part of this project). */
package com.gv.card.service.alarm.api;

/**
 * Status of a service alarm.
 */
public enum ServiceAlarmStatus {
    UNKNOWN, NORMAL, CRITICAL, DISABLED
}
