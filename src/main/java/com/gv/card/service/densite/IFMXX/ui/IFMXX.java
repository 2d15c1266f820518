/*
 * Builds the shared IFM card window as a tabbed Swing panel. The constructor adds six tabs in a
 * fixed order: Options, Lane Enable, Lane Statistics, PTP, RX stream statistics and TX stream
 * statistics. Each tab is wired to IFMXXConstants keys, with this panel as the owner. Subclasses
 * supply only the card name and the option list, and createOptionsTab reads both while the
 * constructor runs.
 */
package com.gv.card.service.densite.IFMXX.ui;

import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.densite.IFMXX.internal.ui.LaneEnablePanel;
import com.gv.card.service.densite.IFMXX.internal.ui.LaneStatisticsTabbedPanel;
import com.gv.card.service.features.cardoptions.util.CardOption;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.ptpredundance.ui.PtpRedundanceControlPanel;
import com.gv.card.service.features.ptpredundance.ui.PtpRedundanceStatusPanel;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxParameters;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxParametersBuilder;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants.StreamMode;
import com.gv.card.service.features.rxtxstreamstatistics.ui.RxTxStreamStatisticsTabbedPanel;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Card window shared by the IFM cards: options, lane enable, lane statistics, PTP and the RX and TX
 * stream statistics, one tab each.
 */
public abstract class IFMXX extends MTGenericPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The number of option rows the Options tab has room for.
     */
    private static final int OPTION_ROWS = 10;

    /**
     * The boards that use this panel.
     */
    protected abstract String getCardName();

    /**
     * The software options of the card, one row each on the Options tab.
     */
    protected abstract List<CardOption> getCardOptions();

    /**
     * getCardName and getCardOptions are called from here through createOptionsTab, so they run
     * before a subclass's own field initializers and constructor body. Their implementations must
     * not depend on subclass instance fields. Tabs appear in the order they are added.
     */
    protected IFMXX() {
        setLayout(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();

        tabs.add("Options", createOptionsTab());

        // Four is the lanes per port, the same grouping the lane statistics tab uses for its 48
        // lanes over 12 ports.
        LaneEnablePanel laneEnablePanel = new LaneEnablePanel(this, IFMXXConstants.NUMBER_OF_PORTS, 4, IFMXXConstants.LANE_ENABLE);
        // These are the same two mode keys that createStreamParameters hands to the stream tabs as
        // the redundancy and bandwidth mode keys, so both tabs follow the same card modes.
        laneEnablePanel.setupModeListeners(IFMXXConstants.ST2022_MODE_REDUNDANCY, IFMXXConstants.ST2022_MODE_6HD);
        tabs.add("Lane Enable", laneEnablePanel);

        tabs.add("Lane Statistics", new LaneStatisticsTabbedPanel(this));
        tabs.add("PTP", createPtpTab());
        // Each stream tab gets its own RxTxParameters from one recipe. True selects the RX status
        // and alarm key arrays, and false selects the TX ones.
        tabs.add("RX Stream Statistics", new RxTxStreamStatisticsTabbedPanel(this, createStreamParameters(true)));
        tabs.add("TX Stream Statistics", new RxTxStreamStatisticsTabbedPanel(this, createStreamParameters(false)));
        add(tabs);
    }

    private JPanel createOptionsTab() {
        // The grid is one column holding a header row plus OPTION_ROWS option rows, eleven in all,
        // so it has room for at most OPTION_ROWS options.
        JPanel options = new JPanel(new MTGridLayout(OPTION_ROWS + 1, 1));
        options.add(GuiUtils.createColumnHeader(getCardName() + " Options"), new MTGridLayoutConstraint(0, 0, 1, 1));
        // Row 0 holds the header, so options fill rows 1 onward in list order, one row each.
        int row = 1;
        for (CardOption option : getCardOptions()) {
            options.add(option.createRow(this), new MTGridLayoutConstraint(row++, 0, 1, 1));
        }
        return options;
    }

    private JPanel createPtpTab() {
        // The control group has 7 grid rows and the status group 9, so both keep the same row height.
        JPanel ptp = new JPanel(new MTGridLayout(16, 1));
        // The redundancy mode, announce interval and announce receipt timeout keys are IFMXX keys.
        // The domain number key comes from the shared PTP redundancy constants.
        ptp.add(new PtpRedundanceControlPanel(this, IFMXXConstants.PTP_REDUNDANCY_MODE,
                PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING, IFMXXConstants.PTP_ANNOUNCE_INTERVAL,
                IFMXXConstants.PTP_ANNOUNCE_RECEIPT_TIMEOUT), new MTGridLayoutConstraint(0, 0, 7, 1));
        // The status group starts at row 7, right below the control group's rows 0 to 6, and fills
        // rows 7 to 15. All of its keys come from the shared PTP redundancy constants.
        ptp.add(new PtpRedundanceStatusPanel(this, PtpRedundanceConstants.PTP_ACTIVE_STATE,
                PtpRedundanceConstants.PTP_DAEMON_STARTED, PtpRedundanceConstants.PTP_MASTER_ID_STRING,
                PtpRedundanceConstants.PTP_CLOCK_ID_STRING, PtpRedundanceConstants.PTP_STEP_STRING,
                PtpRedundanceConstants.PTP_PRESENT, PtpRedundanceConstants.PTP_LOCKED), new MTGridLayoutConstraint(7, 0, 9, 1));
        return ptp;
    }

    /**
     * Builds one direction's parameters. CARD_MODE is the stream format key, and the map turns its
     * values into stream kinds, e.g. "TR-04" into video plus audio. Only video parameters are
     * given: a status key array, a video alarm key array and four column titles. No audio or
     * metadata parameters are set here.
     */
    private RxTxParameters createStreamParameters(boolean isRx) {
        // The card mode values are the ones IFMXXBehaviour maps for bulk addressing.
        Map<String, StreamMode> streamModes = new HashMap<>(3);
        streamModes.put("TR-03", StreamMode.VIDEO_AUDIO_METADATA);
        streamModes.put("TR-04", StreamMode.VIDEO_AUDIO);
        streamModes.put("SMPTE2022", StreamMode.VIDEO);
        return new RxTxParametersBuilder()
                .setRx(isRx)
                .setSupportedStreamCapacity(IFMXXConstants.NUMBER_OF_STREAMS)
                .setBandwidthModeKey(IFMXXConstants.ST2022_MODE_6HD)
                .setRedundancyModeKey(IFMXXConstants.ST2022_MODE_REDUNDANCY)
                .setStreamFormatKey(IFMXXConstants.CARD_MODE)
                .setStreamModeMap(streamModes)
                .setVideoParameters(
                        isRx ? IFMXXConstants.RX_STREAM_STATISTICS_STATUS : IFMXXConstants.TX_STREAM_STATISTICS_STATUS,
                        isRx ? IFMXXConstants.ALARM_RX_STREAM_VIDEO_STATUS : IFMXXConstants.ALARM_TX_STREAM_VIDEO_STATUS,
                        new String[] { "Stream ID", "40GbE Port", "10GbE Lane", "Lock State" })
                .createRxTxParameters();
    }
}
