/* Stand-in for the card-service framework's alarm constants (outside code, not part of this project). */
package com.gv.card.service.features.alarm.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/**
 * Keys shared by the cards' alarms.
 */
public final class AlarmConstants {

    /** Its name is used as the label of a card's rear presence alarm: {@code Alarm.rearPresence}. */
    public static final Key REAR_PRESENCE_ALARM = KeyWorker.filter(AlarmFilter.ALARM, null).token(AlarmToken.REAR_PRESENCE);

    private AlarmConstants() {
    }

    private enum AlarmFilter implements Filter {
        ALARM("Alarm");

        private final String name;

        AlarmFilter(String name) {
            this.name = name;
        }

        @Override
        public String filterName() {
            return name;
        }
    }

    private enum AlarmToken implements Token {
        REAR_PRESENCE("rearPresence");

        private final String name;

        AlarmToken(String name) {
            this.name = name;
        }

        @Override
        public String tokenName() {
            return name;
        }

        @Override
        public boolean equalsName(String tokenName) {
            return name.equals(tokenName);
        }
    }
}
