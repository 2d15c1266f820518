/*
 * Checks that the stream status manager turns each stream's detail bit mask into its report text,
 * with separate texts for video, audio and metadata streams and for RX and TX directions.
 */
package com.gv.card.service.densite.IFMXX.internal.feature;

import static com.gv.card.service.densite.IFMXX.common.IFMXXConstants.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import testsupport.RunningCard;

class StreamStatusManagerFeatureTest {

    @Test
    void detailBitsGiveTheFirstReportInPriorityOrder() throws Exception {
        RunningCard card = new RunningCard("IFM-2T1");
        // Detail 0 gives "OK", 0x0006 has two bits set yet yields the single report "Link is
        // down", and 0x8000 gives "Stream is not active". The same 0x0020 gives an empty report on
        // an RX video stream but "No route to receiver" on a TX video stream.
        card.card(RX_STREAM_VIDEO_STATUS_DETAIL[0], 0, RX_STREAM_VIDEO_STATUS_DETAIL[1], 0x0006,
                RX_STREAM_VIDEO_STATUS_DETAIL[2], 0x8000, RX_STREAM_VIDEO_STATUS_DETAIL[3], 0x0020,
                TX_STREAM_VIDEO_STATUS_DETAIL[4], 0x0020);
        assertEquals("OK", card.value(RX_STREAM_VIDEO_STATUS_REPORT[0]));
        assertEquals("Link is down", card.value(RX_STREAM_VIDEO_STATUS_REPORT[1]));
        assertEquals("Stream is not active", card.value(RX_STREAM_VIDEO_STATUS_REPORT[2]));
        assertEquals("", card.value(RX_STREAM_VIDEO_STATUS_REPORT[3]));
        assertEquals("No route to receiver", card.value(TX_STREAM_VIDEO_STATUS_REPORT[4]));
    }

    @Test
    void audioAndMetadataStreamsHaveTheirOwnReports() throws Exception {
        RunningCard card = new RunningCard("IFM-2T1");
        // Audio bit 0x0001 reads "Stream is stopped" and metadata bit 0x0004 reads "No data
        // received", texts that differ from the video reports.
        card.card(RX_STREAM_AUDIO_STATUS_DETAIL[7], 0x0001, TX_STREAM_META_STATUS_DETAIL[7], 0x0004);
        assertEquals("Stream is stopped", card.value(RX_STREAM_AUDIO_STATUS_REPORT[7]));
        assertEquals("No data received", card.value(TX_STREAM_META_STATUS_REPORT[7]));
    }
}
