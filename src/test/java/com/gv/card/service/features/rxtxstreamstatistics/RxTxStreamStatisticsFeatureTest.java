/*
 * Checks how RxTxStreamStatisticsFeature turns each stream's alarm string and sync-bit lock value
 * into a StreamStatus id and a presence alarm container with empty text, both for values present
 * at init and for later changes.
 */
package com.gv.card.service.features.rxtxstreamstatistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.TestKeys.keys;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.rxtxstreamstatistics.common.StreamStatus;

import host.StateTracker;

import org.junit.jupiter.api.Test;

class RxTxStreamStatisticsFeatureTest {

    @Test
    void eachStreamGetsItsStatusIdAndSyncBitPresenceAlarm() {
        // With alarm off, lock 1, 0, 2 and 15 give SYNCHRONOUS, ASYNCHRONOUS, ISOCHRONOUS and
        // LOCK, with presence NORMAL, CRITICAL, NORMAL and UNKNOWN. ALARM_ON gives UNLOCK and
        // ALARM_DISABLED gives DISABLED even with lock 1.
        Object[][] cases = { // alarm, lock, status, presence
                { "ALARM_OFF", 1, StreamStatus.SYNCHRONOUS, ServiceAlarmStatus.NORMAL },
                { "ALARM_OFF", 0, StreamStatus.ASYNCHRONOUS, ServiceAlarmStatus.CRITICAL },
                { "ALARM_OFF", 2, StreamStatus.ISOCHRONOUS, ServiceAlarmStatus.NORMAL },
                { "ALARM_OFF", 15, StreamStatus.LOCK, ServiceAlarmStatus.UNKNOWN },
                { "ALARM_ON", 1, StreamStatus.UNLOCK, ServiceAlarmStatus.UNKNOWN },
                { "ALARM_DISABLED", 1, StreamStatus.DISABLED, ServiceAlarmStatus.DISABLED } };
        // One key per case, so each case is an independent stream at its own index.
        Key[] lock = keys("lock", cases.length);
        Key[] alarm = keys("alarm", cases.length);
        Key[] status = keys("status", cases.length);
        Key[] presence = keys("presence", cases.length);
        StateTracker tracker = new StateTracker();
        new RxTxStreamStatisticsFeature(tracker.handlerFactory(), lock, alarm, status, presence).init();

        // Every case goes in one message, so all streams are updated by a single set.
        RuntimeMessage card = new RuntimeMessage();
        for (int i = 0; i < cases.length; i++) {
            card.addParameter(alarm[i].name(), cases[i][0]);
            card.addParameter(lock[i].name(), cases[i][1]);
        }
        tracker.set(card);

        for (int i = 0; i < cases.length; i++) {
            // Names the failing case, for example "ALARM_ON/1", in the assertion message.
            String which = cases[i][0] + "/" + cases[i][1];
            assertEquals(((StreamStatus) cases[i][2]).getId(), tracker.get(status[i].name()), which);
            assertEquals(new ServiceAlarmContainer((ServiceAlarmStatus) cases[i][3], ""),
                    tracker.get(presence[i].name()), which);
        }
    }

    @Test
    void aStreamFollowsItsAlarmAndLockChanges() {
        Key[] lock = keys("lock", 1);
        Key[] alarm = keys("alarm", 1);
        Key[] status = keys("status", 1);
        Key[] presence = keys("presence", 1);
        StateTracker tracker = new StateTracker();
        // Values set before init must be read by init itself: alarm on gives UNLOCK without any
        // later update.
        tracker.set(new RuntimeMessage(lock[0].name(), 1));
        tracker.set(new RuntimeMessage(alarm[0].name(), "ALARM_ON"));
        new RxTxStreamStatisticsFeature(tracker.handlerFactory(), lock, alarm, status, presence).init();
        assertEquals(StreamStatus.UNLOCK.getId(), tracker.get(status[0].name()));

        // Clearing the alarm reveals the lock value 1 (SYNCHRONOUS); dropping lock to 0 then gives
        // ASYNCHRONOUS and a CRITICAL presence alarm.
        tracker.set(new RuntimeMessage(alarm[0].name(), "ALARM_OFF"));
        assertEquals(StreamStatus.SYNCHRONOUS.getId(), tracker.get(status[0].name()));
        tracker.set(new RuntimeMessage(lock[0].name(), 0));
        assertEquals(StreamStatus.ASYNCHRONOUS.getId(), tracker.get(status[0].name()));
        assertEquals(new ServiceAlarmContainer(ServiceAlarmStatus.CRITICAL, ""), tracker.get(presence[0].name()));
    }
}
