/*
 * Starts an IFM-2T1 or IFM card through RunningCard and checks what the built behaviour exposes:
 * its comment, UI and codebase attributes, its card-profile followers and interceptors, its
 * debouncing configuration, its alarm followers, and the values its joined features derive once
 * card parameters are set. Each test builds its own RunningCard, so no card state carries from one
 * test to the next.
 */
package com.gv.card.service.densite.IFM2T1.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceCodebase;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.densite.IFM2T1.common.IFM2T1Constants;
import com.gv.card.service.densite.IFM2T1.ui.IFM2T1_184;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.features.alarm.AbstractAlarmFeatureBuilder.AlarmFeature;
import com.gv.card.service.features.cardprofiles.CardProfilesFeature;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.rxtxstreamstatistics.common.StreamStatus;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import testsupport.RunningCard;

class IFM2T1BehaviourTest {

    /**
     * Returns the first behaviour attribute whose type is kind, cast to the requested class; get()
     * throws when no attribute has that kind and cast throws on a class mismatch, so a missing or
     * wrong attribute fails the test instead of yielding null.
     */
    private static <T> T attribute(RunningCard card, Class<T> type, ServiceAttributeType kind) {
        return card.behaviour.getAttributes().getAttributes().stream().filter(a -> a.getType() == kind)
                .map(type::cast).findFirst().get();
    }

    /**
     * Labels of every AlarmFeature follower, gathered into a set so duplicate labels collapse and
     * order does not matter.
     */
    private static Set<String> alarmLabels(RunningCard card) {
        return card.followers(AlarmFeature.class).stream().map(AlarmFeature::getLabel).collect(Collectors.toSet());
    }

    @Test
    void factoryBuildsTheBehaviourTheFrameworkRuns() throws Exception {
        RunningCard card = new RunningCard("IFM-2T1");
        List<CardProfilesFeature> profiles = card.followers(CardProfilesFeature.class);
        // Exactly one card-profiles follower is expected, and the behaviour's tracker dispatcher
        // interceptors must be an equal list, so that follower is the only interceptor.
        assertEquals(1, profiles.size());
        assertEquals(profiles, card.behaviour.getTrackerDispatcherInterceptors());

        assertEquals("Internal Router card", attribute(card, ServiceAttribute.class, ServiceAttributeType.COMMENT).getValue());
        String uiClass = attribute(card, ServiceUIAttribute.class, ServiceAttributeType.UI).getClassName();
        assertEquals(IFM2T1_184.class, Class.forName(uiClass));
        List<Class<?>> codebase = attribute(card, ServiceCodebase.class, ServiceAttributeType.CODEBASE).getClasses();
        // Only the tail of the codebase is checked: whatever classes come first, the list must end
        // with the constants class followed by the UI class.
        assertEquals(List.of(IFM2T1Constants.class, IFM2T1_184.class), codebase.subList(codebase.size() - 2, codebase.size()));

        StateTrackerDebouncingConfiguration debouncing = (StateTrackerDebouncingConfiguration) card.behaviour
                .getStateTrackerConfiguration().get(0);
        // With a slider parameter ranging 0 to 10 the expected sampling size for timing network
        // tolerance is 10; with no parameter (null) it is 2.
        MTParameter slider = new MTParameter(new MTSliderInfo("x", 0, 10), 0, false, 1);
        assertEquals(10, debouncing.getSamplingSize(IFMXXConstants.TIMING_NETWORK_TOLERANCE, slider));
        assertEquals(2, debouncing.getSamplingSize(IFMXXConstants.TIMING_NETWORK_TOLERANCE, null));
    }

    @Test
    void gvMatrixCardGetsItsCommentAndOnlyTheGlobalAlarms() throws Exception {
        RunningCard router = new RunningCard("IFM-2T1");
        RunningCard matrix = new RunningCard("IFM");
        assertEquals("GV Matrix Router card", attribute(matrix, ServiceAttribute.class, ServiceAttributeType.COMMENT).getValue());

        Set<String> routerAlarms = alarmLabels(router);
        Set<String> matrixAlarms = alarmLabels(matrix);
        // These per-stream and PTP alarm labels must exist on the IFM-2T1 card and be absent on
        // the IFM card, while the global card status alarm below exists on both.
        for (String label : List.of("Rx 145 Video Stream Status", "Tx 288 Metadata Stream Status", "PTP Presence")) {
            assertTrue(routerAlarms.contains(label), label);
            assertFalse(matrixAlarms.contains(label), label);
        }
        assertTrue(matrix.followers(AlarmFeature.class).size() < router.followers(AlarmFeature.class).size());
        assertTrue(routerAlarms.contains("STATUS::CardStatus.global.alarm"));
        assertTrue(matrixAlarms.contains("STATUS::CardStatus.global.alarm"));
    }

    @Test
    void joinedFeaturesFollowTheCard() throws Exception {
        RunningCard card = new RunningCard("IFM-2T1");
        // Puts the card in SMPTE2022 mode with RX stream 3 locked at sync bit 1 and TX stream 5 at
        // sync bit 0, both with their video alarms off.
        card.card(IFMXXConstants.CARD_MODE, "SMPTE2022",
                IFMXXConstants.RX_STREAM_SYNC_BIT_LOCK_STATUS[3], 1, IFMXXConstants.ALARM_RX_STREAM_VIDEO_STATUS[3], "ALARM_OFF",
                IFMXXConstants.TX_STREAM_SYNC_BIT_LOCK_STATUS[5], 0, IFMXXConstants.ALARM_TX_STREAM_VIDEO_STATUS[5], "ALARM_OFF");

        MTParameter dashboard = (MTParameter) card.tracker.get(PtpRedundanceConstants.DASHBOARD.info());
        // SMPTE2022 is not a PTP mode for this card, so the PTP dashboard shows " Not available",
        // leading space included.
        assertEquals(" Not available", ((MTStatusInfo) dashboard.getValue()).status[0].message);
        // Sync bit 1 with alarm off gives SYNCHRONOUS and sync bit 0 gives ASYNCHRONOUS, the same
        // mapping the stream statistics feature test checks case by case.
        assertEquals(StreamStatus.SYNCHRONOUS.getId(), card.value(IFMXXConstants.RX_STREAM_STATISTICS_STATUS[3]));
        assertEquals(StreamStatus.ASYNCHRONOUS.getId(), card.value(IFMXXConstants.TX_STREAM_STATISTICS_STATUS[5]));
    }
}
