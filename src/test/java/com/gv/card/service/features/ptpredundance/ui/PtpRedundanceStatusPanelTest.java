/*
 * Wires a PtpRedundanceStatusFeature, built with null active-name, active-status and
 * interface-name keys, to a PtpRedundanceStatusPanel inside an MTGenericPanel, and checks that the
 * master ID label of interface 0 follows the feature's output in both its text and its background
 * colour.
 */
package com.gv.card.service.features.ptpredundance.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.ptpredundance.PtpRedundanceStatusFeature;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTProxy;

import host.StateTracker;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testsupport.TestKeys;

class PtpRedundanceStatusPanelTest {

    @Test
    void masterIdLabelShowsTextAndStatusColour() {
        StateTracker tracker = new StateTracker();
        Key[] masterId = TestKeys.keys("masterId", 2);
        Key[] clockId = TestKeys.keys("clockId", 2);
        Key[] step = TestKeys.keys("step", 2);
        Key[] status = TestKeys.keys("status", 2);
        new PtpRedundanceStatusFeature(tracker.handlerFactory(), TestKeys.IDENTITY, null, null, masterId, clockId, step,
                status, null).init();
        MTGenericPanel panel = new MTGenericPanel();
        // The panel is given the feature's output keys, not the raw card keys, so it shows only
        // derived values.
        panel.add(new PtpRedundanceStatusPanel(panel, PtpRedundanceConstants.PTP_ACTIVE_STATE,
                PtpRedundanceConstants.PTP_DAEMON_STARTED, PtpRedundanceConstants.PTP_MASTER_ID_STRING,
                PtpRedundanceConstants.PTP_CLOCK_ID_STRING, PtpRedundanceConstants.PTP_STEP_STRING,
                PtpRedundanceConstants.PTP_PRESENT, PtpRedundanceConstants.PTP_LOCKED));
        // The proxy is set after the status panel is added, so its components are bound to the
        // tracker.
        panel.setProxy(new MTProxy(tracker));
        // Picks the ColorLabelStatus bound to interface 0's master ID string and keeps its text
        // field for the checks.
        JTextField masterIdText = panel.getComponentsList().stream()
                .filter(c -> c instanceof ColorLabelStatus && PtpRedundanceConstants.PTP_MASTER_ID_STRING[0].info()
                        .equals(((ColorLabelStatus) c).getParamIDInfo()))
                .map(c -> ((ColorLabelStatus) c).getTextComponent()).findFirst().get();

        // All four interface 0 parameters travel in one message, so the feature sees a consistent
        // locked state.
        RuntimeMessage locked = new RuntimeMessage(masterId[0].name(), new int[] { 0, 26, 255 });
        locked.addParameter(clockId[0].name(), new int[] { 1 });
        locked.addParameter(step[0].name(), "one-step");
        locked.addParameter(status[0].name(), "st2059 locked");
        tracker.set(locked);
        assertEquals("0:1A:FF", masterIdText.getText());
        // A locked interface shows the formatted ID on the green alarm colour.
        assertEquals(MTBeanConstants.ALARM_GREEN, masterIdText.getBackground());

        // Changing only the status to "fatal error" turns the ID into "MISSING" on red, though the
        // master ID itself was not resent.
        tracker.set(new RuntimeMessage(status[0].name(), "fatal error"));
        assertEquals("MISSING", masterIdText.getText());
        assertEquals(MTBeanConstants.ALARM_RED, masterIdText.getBackground());
    }
}
