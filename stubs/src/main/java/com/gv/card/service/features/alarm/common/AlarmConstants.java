/* Stand-in for the card-service framework's alarm constants (outside code, not part of this project). */
package com.gv.card.service.features.alarm.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

/**
 * Keys shared by the cards' alarms.
 */
public final class AlarmConstants {

    /** Its name is used as the label of a card's rear presence alarm: {@code Alarm.rearPresence}. */
    public static final Key REAR_PRESENCE_ALARM = KeyWorker.filter(() -> "Alarm", null).token(() -> "rearPresence");

    private AlarmConstants() {
    }
}
