/*
 * Builds a PtpRedundanceStatusFeature on a bare StateTracker with test keys for two interfaces and
 * a card-mode key whose supported modes are TR-04 and TR-03, then feeds card messages and reads
 * the derived strings, active states and MTStatus levels. The tests expect level 1 for locked or
 * running states and level 3 for missing or faulted ones, and they expect the dashboard to be held
 * at " Not available" whenever the card mode is not in the supported list.
 */
package com.gv.card.service.features.ptpredundance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import host.StateTracker;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.TestKeys;

class PtpRedundanceStatusFeatureTest {

    private final Key cardMode = TestKeys.key("cardMode");
    private final Key activeName = TestKeys.key("activeName");
    private final Key activeStatus = TestKeys.key("activeStatus");
    /**
     * Every per-interface key array has two entries, one for each interface.
     */
    private final Key[] masterId = TestKeys.keys("masterId", 2);
    private final Key[] clockId = TestKeys.keys("clockId", 2);
    private final Key[] step = TestKeys.keys("step", 2);
    private final Key[] status = TestKeys.keys("status", 2);
    private final Key[] interfaceName = TestKeys.keys("interfaceName", 2);
    private StateTracker tracker;

    @BeforeEach
    void startFeature() {
        tracker = new StateTracker();
        PtpRedundanceStatusFeature feature = new PtpRedundanceStatusFeature(tracker.handlerFactory(), TestKeys.IDENTITY,
                activeName, activeStatus, masterId, clockId, step, status, interfaceName);
        // The card-mode key and its supported modes are given before init; any other mode makes
        // the dashboard unavailable.
        feature.setCardModeKey(cardMode, Arrays.asList("TR-04", "TR-03"));
        feature.init();
    }

    /**
     * Arguments alternate key and value, and they are sent to the tracker as a single message.
     */
    private void card(Object... namesAndValues) {
        tracker.set(TestKeys.message(namesAndValues));
    }

    /**
     * First MTStatus of the status parameter stored under key.info().
     */
    private MTStatus statusOf(Key key) {
        return ((MTStatusInfo) ((MTParameter) tracker.get(key.info())).getValue()).status[0];
    }

    @Test
    void interfaceStatusGivesIdsAndLevels() {
        // Master ID bytes become unpadded upper-case hex joined by colons: 0 gives "0", 26 gives
        // "1A", 255 gives "FF". Clock ID {1, 2} gives "1:2".
        card(masterId[0], new int[] { 0, 26, 255 }, clockId[0], new int[] { 1, 2 }, step[0], "one-step",
                status[0], "st2059 locked");
        assertEquals("0:1A:FF", tracker.get(PtpRedundanceConstants.PTP_MASTER_ID_STRING[0].name()));
        assertEquals("1:2", tracker.get(PtpRedundanceConstants.PTP_CLOCK_ID_STRING[0].name()));
        assertEquals(1, statusOf(PtpRedundanceConstants.PTP_PRESENT[0]).status);
        assertEquals(1, statusOf(PtpRedundanceConstants.PTP_LOCKED[0]).status);

        // "App Started" marks the daemon as running (level 1) but no PTP yet: present and locked
        // drop to 3, and the ID and step strings become "MISSING".
        card(status[0], "App Started");
        assertEquals(1, statusOf(PtpRedundanceConstants.PTP_DAEMON_STARTED[0]).status);
        assertEquals(3, statusOf(PtpRedundanceConstants.PTP_PRESENT[0]).status);
        assertEquals(3, statusOf(PtpRedundanceConstants.PTP_LOCKED[0]).status);
        assertEquals("MISSING", tracker.get(PtpRedundanceConstants.PTP_MASTER_ID_STRING[0].name()));
        assertEquals("MISSING", tracker.get(PtpRedundanceConstants.PTP_STEP_STRING[0].name()));
    }

    @Test
    void activeInterfaceNameSetsActiveStatesAndDashboard() {
        // The active name eth1 matches interfaceName[1], so interface 1 is ACTIVE and interface 0
        // INACTIVE.
        card(cardMode, "TR-04", interfaceName[0], "eth0", interfaceName[1], "eth1", activeName, "eth1",
                activeStatus, "st2059 locked");
        assertEquals("INACTIVE", tracker.get(PtpRedundanceConstants.PTP_ACTIVE_STATE[0].name()));
        assertEquals("ACTIVE", tracker.get(PtpRedundanceConstants.PTP_ACTIVE_STATE[1].name()));
        // The dashboard message is a leading space, the active interface name, a comma, then its
        // status.
        assertEquals(" eth1, st2059 locked", statusOf(PtpRedundanceConstants.DASHBOARD).message);
        assertEquals(1, statusOf(PtpRedundanceConstants.DASHBOARD).status);

        // Switching the active name to eth0 moves ACTIVE to interface 0; status "ptp present"
        // gives dashboard level 3, not 1.
        card(activeName, "eth0", activeStatus, "ptp present");
        assertEquals("ACTIVE", tracker.get(PtpRedundanceConstants.PTP_ACTIVE_STATE[0].name()));
        assertEquals(" eth0, ptp present", statusOf(PtpRedundanceConstants.DASHBOARD).message);
        assertEquals(3, statusOf(PtpRedundanceConstants.DASHBOARD).status);
    }

    @Test
    void dashboardNotAvailableWhileCardModeUnsupported() {
        // SMPTE2022 is not in the supported list, so the dashboard is unavailable.
        card(cardMode, "SMPTE2022");
        assertEquals(" Not available", statusOf(PtpRedundanceConstants.DASHBOARD).message);

        card(interfaceName[0], "eth0", interfaceName[1], "eth1", activeName, "eth0", activeStatus, "st2059 locked");
        assertEquals(" Not available", statusOf(PtpRedundanceConstants.DASHBOARD).message);
        // Active states are still derived while the dashboard is held at " Not available".
        assertEquals("ACTIVE", tracker.get(PtpRedundanceConstants.PTP_ACTIVE_STATE[0].name()));

        // Switching to TR-04 rebuilds the dashboard from values already received, without
        // resending them.
        card(cardMode, "TR-04");
        assertEquals(" eth0, st2059 locked", statusOf(PtpRedundanceConstants.DASHBOARD).message);
        assertEquals(1, statusOf(PtpRedundanceConstants.DASHBOARD).status);
    }
}
