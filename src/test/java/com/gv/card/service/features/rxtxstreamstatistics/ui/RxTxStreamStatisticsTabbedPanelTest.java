/*
 * Builds an RX stream statistics tabbed panel for 144 stream slots with bandwidth, redundancy and
 * card-mode keys, binds it to a StateTracker, and checks group tab titles, each row's stream, port
 * and lane labels, its lock cell and its alarm colour as those keys change. Rows are read by label
 * position inside a group tab, so the layout of four labels per row is part of what the tests rely
 * on.
 */
package com.gv.card.service.features.rxtxstreamstatistics.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.TestKeys.key;
import static testsupport.Swing.find;
import static testsupport.TestKeys.keys;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxParametersBuilder;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants.StreamMode;
import com.gv.card.service.features.rxtxstreamstatistics.common.StreamStatus;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTProxy;

import host.StateTracker;

import java.awt.Container;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.TestKeys;

class RxTxStreamStatisticsTabbedPanelTest {

    /**
     * Column positions of the labels within one row.
     */
    private static final int STREAM_ID = 0, PORT = 1, LANE = 2, LOCK = 3;

    private final StateTracker tracker = new StateTracker();
    /**
     * One status key and one alarm key per stream slot, indexed from 0.
     */
    private final Key[] status = keys("status", 144);
    private final Key[] alarm = keys("alarm", 144);
    private final Key bandwidth = key("6hd");
    private final Key redundancy = key("redundancy");
    private final Key cardMode = key("cardMode");
    private JTabbedPane groups;

    @BeforeEach
    void build() {
        MTGenericPanel owner = new MTGenericPanel();
        owner.add(new RxTxStreamStatisticsTabbedPanel(owner, new RxTxParametersBuilder().setRx(true)
                .setSupportedStreamCapacity(144).setBandwidthModeKey(bandwidth).setRedundancyModeKey(redundancy)
                .setStreamFormatKey(cardMode)
                .setStreamModeMap(Map.of("TR-03", StreamMode.VIDEO_AUDIO_METADATA, "TR-04", StreamMode.VIDEO_AUDIO,
                        "SMPTE2022", StreamMode.VIDEO))
                .setVideoParameters(status, alarm, new String[] { "Stream", "Port", "Lane", "Lock" })
                .createRxTxParameters()));
        owner.setProxy(new MTProxy(tracker));
        // The group pane is the tabbed pane whose first tab is a RxTxStreamStatisticsTab.
        groups = find(owner, JTabbedPane.class).stream()
                .filter(tabs -> tabs.getComponentAt(0) instanceof RxTxStreamStatisticsTab).findFirst().get();
    }

    private void card(Object... namesAndValues) {
        tracker.set(TestKeys.message(namesAndValues));
    }

    /** The label in a row's column of a group tab: its four header labels come first. */
    private JLabel cell(int group, int row, int column) {
        // Label index = 4 + 4 × row + column, for example row 2, column PORT gives 4 + 8 + 1 = 13.
        return find((Container) groups.getComponentAt(group), JLabel.class).get(4 + 4 * row + column);
    }

    /**
     * The stream, port and lane texts of a row; the lock column is left out.
     */
    private String[] row(int group, int row) {
        return new String[] { cell(group, row, STREAM_ID).getText(), cell(group, row, PORT).getText(),
                cell(group, row, LANE).getText() };
    }

    @Test
    void oneTabPerTwentyFourStreamsTitledByItsStreamRange() {
        card(bandwidth, false, redundancy, false, cardMode, "TR-03");
        // 3G without redundancy gives 6 tabs of 24 streams, numbered from 145: tab 0 is 145-168
        // and tab 5 is 265-288.
        assertEquals(6, groups.getTabCount());
        assertEquals("RX 145-168", groups.getTitleAt(0));
        assertEquals("RX 265-288", groups.getTitleAt(5));

        // With redundancy on, a tab covers 12 streams, so tab 1 starts at 157.
        card(redundancy, true);
        assertEquals("RX 157-168", groups.getTitleAt(1));
    }

    @Test
    void withoutRedundancyRowsShowStreamPortAndLaneAndAlarmColour() {
        // 6HD, video only: 24 streams a port, ports from 4 on shifted by 3
        card(bandwidth, true, redundancy, false, cardMode, "SMPTE2022");
        // Tab 4, row 7 is stream 248 (145 + 4 × 24 + 7), index 103; 103 / 24 = 4 gives port 5,
        // shifted by 3 to 8.
        assertEquals(List.of("248", "8", "2"), List.of(row(4, 7)));
        card(cardMode, "TR-03");
        // The same row under TR-03 drops the shift and shows port 5.
        assertEquals(List.of("248", "5", "2"), List.of(row(4, 7)));

        // 3G: 3 streams a lane, 12 a port, no shift
        card(bandwidth, false, cardMode, "SMPTE2022");
        // Tab 1, row 13 is stream 182, index 37: 37 / 12 = 3 gives port 4, and (37 % 12) / 3 = 0
        // gives lane 1.
        assertEquals(List.of("182", "4", "1"), List.of(row(1, 13)));

        // Alarm index 30 is tab 1, row 6 (30 = 24 + 6) and turns red; index 31 on row 7 shows the
        // OK colour.
        card(alarm[30], "ALARM_ON", alarm[31], "ALARM_OFF");
        assertEquals(RxTxStreamStatisticsTab.ERROR_COLOR, cell(1, 6, STREAM_ID).getBackground());
        assertEquals(RxTxStreamStatisticsTab.OK_COLOR, cell(1, 7, STREAM_ID).getBackground());
    }

    @Test
    void alarmColoursFollowTheirStreamsWhenRedundancyIsSwitched() {
        // Redundancy starts on in the tab: index 1 is first shown on row 2, then on row 1.
        card(alarm[1], "ALARM_ON", alarm[2], "ALARM_OFF");
        // Switching redundancy off after the alarms arrive must move the red colour to row 1 and
        // leave row 2 with the OK colour.
        card(bandwidth, false, redundancy, false, cardMode, "TR-03");
        assertEquals(RxTxStreamStatisticsTab.ERROR_COLOR, cell(0, 1, STREAM_ID).getBackground());
        assertEquals(RxTxStreamStatisticsTab.OK_COLOR, cell(0, 2, STREAM_ID).getBackground());
    }

    @Test
    void withRedundancyRowPairsShowMainAndPartnerAsOneLockCell() {
        card(bandwidth, false, redundancy, true, cardMode, "TR-03");
        // With redundancy, stream 145 takes two rows: A on port 1 and B on port 4, both on lane 1.
        assertEquals(List.of("145-A", "1", "1"), List.of(row(0, 0)));
        assertEquals(List.of("145-B", "4", "1"), List.of(row(0, 1)));

        // Index 72 is the B partner of index 0; its ASYNCHRONOUS status does not show, because the
        // pair shares one lock cell driven by the main stream.
        card(status[0], StreamStatus.SYNCHRONOUS.getId());
        card(status[72], StreamStatus.ASYNCHRONOUS.getId());
        assertEquals(StreamStatus.SYNCHRONOUS.getShortLabel(), cell(0, 0, LOCK).getText());
        assertEquals(StreamStatus.SYNCHRONOUS.getColor(), cell(0, 0, LOCK).getBackground());
        // The B row's lock cell has no text but repeats the A row's colour, so the pair reads as
        // one cell.
        assertEquals("", cell(0, 1, LOCK).getText());
        assertEquals(StreamStatus.SYNCHRONOUS.getColor(), cell(0, 1, LOCK).getBackground());

        // The partner's own alarm still colours the B row's stream cell red.
        card(alarm[72], "ALARM_ON");
        assertEquals(RxTxStreamStatisticsTab.ERROR_COLOR, cell(0, 1, STREAM_ID).getBackground());
    }
}
