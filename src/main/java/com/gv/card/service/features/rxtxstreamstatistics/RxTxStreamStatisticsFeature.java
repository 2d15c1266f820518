/*
 * Derives a per-stream status and a sync bit presence alarm from two inputs per stream. init
 * claims the status and alarm keys of every stream as one owned unit. It also registers one
 * interest unit per stream, pairing that stream's sync bit lock status with its video alarm. Each
 * update names one unit; the unit's numeric suffix picks the stream, and both outputs for that
 * stream are written in one message. The four key arrays are read at the same stream index, so
 * they must be the same length.
 */
package com.gv.card.service.features.rxtxstreamstatistics;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.gv.card.service.features.rxtxstreamstatistics.common.StreamStatus;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Turns each stream's sync bit lock status and video alarm into a StreamStatus id and a sync bit
 * presence alarm.
 */
public class RxTxStreamStatisticsFeature extends AbstractFeature {
    private static final Logger log = Logger.getLogger(RxTxStreamStatisticsFeature.class);
    /**
     * Interest units are named with this prefix plus the stream index, e.g.
     * "STREAM_STATISTICS_UNIT_5" for index 5, and updated parses the index back from that suffix.
     */
    private static final String STREAM_UNIT = "STREAM_STATISTICS_UNIT_";

    private final Key[] syncBitLockStatus;
    private final Key[] streamVideoAlarm;
    /**
     * These two arrays are the outputs written by this feature, one key per stream at the same
     * index as the inputs.
     */
    private final Key[] statisticsStatus;
    private final Key[] syncBitPresenceAlarm;

    public RxTxStreamStatisticsFeature(Function<StateObserver, StateHandler> stateHandler, Key[] syncBitLockStatus,
            Key[] streamVideoAlarm, Key[] statisticsStatus, Key[] syncBitPresenceAlarm) {
        super(stateHandler);
        this.syncBitLockStatus = syncBitLockStatus;
        this.streamVideoAlarm = streamVideoAlarm;
        this.statisticsStatus = statisticsStatus;
        this.syncBitPresenceAlarm = syncBitPresenceAlarm;
    }

    @Override
    public void init() {
        List<String> owned = new ArrayList<>();
        for (Key key : statisticsStatus) {
            owned.add(key.name());
        }
        for (Key key : syncBitPresenceAlarm) {
            owned.add(key.name());
        }
        // Both output arrays go into a single unit, so the feature owns every stream's status and
        // alarm keys at once.
        getStateHandler().requestOwnership(new UnitOfWork("ownedStreamStatistics", owned));

        Set<UnitOfWork> interests = new HashSet<>();
        for (int i = 0; i < syncBitLockStatus.length; i++) {
            // One unit per stream means each event carries that stream's lock status and video
            // alarm together.
            interests.add(new UnitOfWork(STREAM_UNIT + i,
                    Arrays.asList(syncBitLockStatus[i].name(), streamVideoAlarm[i].name())));
        }
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent event) {
        String id = event.getId();
        // Only per-stream units are handled; any other id is logged and dropped without writing
        // anything.
        if (!id.startsWith(STREAM_UNIT)) {
            log.warn("[updated] unknown unit of work " + id);
            return;
        }
        int idx = Integer.parseInt(id.substring(STREAM_UNIT.length()));
        RuntimeMessage state = event.getState();
        // The lock status may come back null, and getStreamStatus maps null to -1 before it
        // switches.
        StreamStatus status = getStreamStatus(state.getStringParameter(streamVideoAlarm[idx].name()),
                state.getIntParameter(syncBitLockStatus[idx].name()));

        RuntimeMessage message = new RuntimeMessage();
        // The status is sent as its numeric id. StreamStatus.lookupById maps the id back and gives
        // DISABLED for an id it does not know.
        message.addParameter(statisticsStatus[idx].name(), Integer.valueOf(status.getId()));
        message.addParameter(syncBitPresenceAlarm[idx].name(), new ServiceAlarmContainer(getPresence(status), ""));
        getStateHandler().set(message);
    }

    /**
     * The video alarm is checked first: "ALARM_DISABLED" gives DISABLED and "ALARM_ON" gives
     * UNLOCK, whatever the lock value. Otherwise the lock value decides. For example, alarm
     * "ALARM_OFF" with SYNCHRONOUS_VALUE gives SYNCHRONOUS, whose id is that same value. A lock
     * value matching none of the three constants, 15 included, gives LOCK.
     */
    private StreamStatus getStreamStatus(String alarm, Integer lock) {
        if ("ALARM_DISABLED".equals(alarm)) {
            return StreamStatus.DISABLED;
        }
        if ("ALARM_ON".equals(alarm)) {
            return StreamStatus.UNLOCK;
        }
        switch (lock == null ? -1 : lock) {
        case RxTxStreamStatisticsConstants.ASYNCHRONOUS_VALUE:
            return StreamStatus.ASYNCHRONOUS;
        case RxTxStreamStatisticsConstants.SYNCHRONOUS_VALUE:
            return StreamStatus.SYNCHRONOUS;
        case RxTxStreamStatisticsConstants.ISOCHRONOUS_VALUE:
            return StreamStatus.ISOCHRONOUS;
        default:
            // 15: the video lock state is unknown, the stream is only known to be locked
            return StreamStatus.LOCK;
        }
    }

    /**
     * DISABLED gives a disabled alarm, synchronous and isochronous give a normal one, and
     * asynchronous gives a critical one. LOCK and UNLOCK fall to UNKNOWN, so an unlocked stream
     * raises an unknown presence alarm rather than a critical one.
     */
    private ServiceAlarmStatus getPresence(StreamStatus status) {
        switch (status) {
        case DISABLED:
            return ServiceAlarmStatus.DISABLED;
        case SYNCHRONOUS:
        case ISOCHRONOUS:
            return ServiceAlarmStatus.NORMAL;
        case ASYNCHRONOUS:
            return ServiceAlarmStatus.CRITICAL;
        default:
            return ServiceAlarmStatus.UNKNOWN;
        }
    }

    @Override
    public String getInfo() {
        return getClass().getSimpleName();
    }
}
