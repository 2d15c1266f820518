/*
 * Exercises the IFM-2T1 topology manager against a running card. Each test starts with an RP1
 * rear, the SMPTE 2022-6 option activated, TR-04 mode, redundancy off and 6HD on. It then sets a
 * proxy listener that records each call's arguments by method name. Tests change card parameters
 * with card.card, call the feature's setters, and check both what the listener last heard and the
 * values written back to the card.
 */
package com.gv.card.service.densite.IFM2T1.internal.feature;

import static com.gv.card.service.densite.IFMXX.common.IFMXXConstants.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.densite.IFMXX.common.IFMXXValues;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.RunningCard;

class IFM2T1TopologyManagerFeatureTest {

    /**
     * Keeps only the latest call's arguments for each listener method, since each call replaces
     * the previous entry.
     */
    private final Map<String, Object[]> heard = new HashMap<>();
    private RunningCard card;
    private AbstractTopologyManagerFeature topology;

    @BeforeEach
    void startBaseCard() throws Exception {
        card = new RunningCard("IFM-2T1");
        MTChoice[] formats = { new MTChoice("525i 59.94"), new MTChoice("1080i 59.94") };
        card.card(REAR_TYPE, "IFM-2T-RP1", CARD_OPTION_STATUS_SMPTE_2022_6, "SMPTE 2022-6 activated", CARD_MODE, "TR-04",
                CARD_MODEL, "IFM-2T1", ST2022_MODE_REDUNDANCY, false, ST2022_MODE_6HD, true,
                RX_STREAM_VIDEO_FORMAT[0].info(), new MTParameter(new MTChoiceInfo("Format", formats), 7, false, 1));
        topology = card.followers(AbstractTopologyManagerFeature.class).get(0);
    }

    private void listen() {
        // The tests read heard right after listen, so they rely on the feature reporting its
        // current state as soon as the listener is set.
        topology.setGvNodeCardListener((GvNodeCardListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { GvNodeCardListener.class }, (proxy, method, args) -> heard.put(method.getName(), args)));
    }

    private Object heard(String method) {
        // Returns the first argument of the latest call. For a method never called, heard.get
        // returns null and this throws NullPointerException.
        return heard.get(method)[0];
    }

    private List<?> list(String method) {
        return new ArrayList<>((Collection<?>) heard(method));
    }

    private List<?> rxChoices(int stream) {
        return new ArrayList<>((Collection<?>) ((Map<?, ?>) heard("rxStreamVideoFormatChoicesChanged")).get(stream));
    }

    private static List<String> formats(List<IFMXXValues.RxTxFormats> formats) {
        return formats.stream().map(IFMXXValues.RxTxFormats::getFormat).collect(Collectors.toList());
    }

    @Test
    void redundancyRearWithTheOptionOffersRedundancyAndFullCapacity() {
        listen();
        assertEquals("IFM-2T-RP1", ((GvNodeCardRearInformation) heard("rearChanged")).getName());
        assertEquals(List.of("None", "2022-7 Low Latency"), list("redundancyModeChoicesChanged"));
        assertEquals("None", heard("redundancyModeChanged"));
        // With redundancy off, both directions offer the full 144 streams; turning redundancy on
        // below drops RX capacity to 72.
        assertEquals(144, heard("aggregationPortRxCapacity"));
        assertEquals(144, heard("aggregationPortTxCapacity"));
        assertEquals(Set.of("IFM-2T-OPT-40G-6"), heard("enabledOptionsChoicesChanged"));
        assertEquals(144, ((Map<?, ?>) heard("rxStreamVideoFormatChoicesChanged")).size());
        assertEquals(List.of("525i 59.94", "1080i 59.94"), rxChoices(144));
        // Clearing the record first lets the check below see whether switching to SMPTE2022 resent
        // choices that did not change.
        heard.remove("rxStreamVideoFormatChoicesChanged");
        card.card(CARD_MODE, "SMPTE2022");
        assertFalse(heard.containsKey("rxStreamVideoFormatChoicesChanged"), "unchanged choices are not sent again");

        assertTrue(topology.setRedundancyMode("2022-7 Low Latency"));
        assertEquals(true, card.value(ST2022_MODE_REDUNDANCY));
        assertEquals("2022-7 Low Latency", heard("redundancyModeChanged"));
        assertEquals(72, heard("aggregationPortRxCapacity"));
    }

    @Test
    void tr03ForcesRedundancyAndOffersTheFixedFormatsOfTheBitrate() {
        // Setting TR-03 before listening forces redundancy on, which gives capacity 72 both ways.
        // It also replaces the card's choices with a fixed list for the bitrate: four 1.5G formats
        // with 6HD on, six 3G formats with 6HD off.
        card.card(CARD_MODE, "TR-03");
        listen();
        assertEquals(true, card.value(ST2022_MODE_REDUNDANCY));
        assertEquals(72, heard("aggregationPortRxCapacity"));
        assertEquals(72, heard("aggregationPortTxCapacity"));
        assertEquals(formats(IFMXXValues.RX_FORMATS_1_5G), rxChoices(1));

        card.card(ST2022_MODE_6HD, false);
        assertEquals(formats(IFMXXValues.RX_FORMATS_3G), rxChoices(1));
    }

    @Test
    void gvMatrixOtherRearOrInactiveOptionNarrowTheChoices() {
        card.card(CARD_MODEL, "IFM");
        listen();
        assertEquals(Set.of(), heard("redundancyModeChoicesChanged"));
        assertEquals(0, heard("aggregationPortRxCapacity"));

        card.card(CARD_MODEL, "IFM-2T1", REAR_TYPE, "IFM-2T-RP2");
        assertEquals(List.of("3.0Gbps (3G)"), list("maxStreamBitrateModeChoicesChanged"));
        assertEquals(false, card.value(ST2022_MODE_6HD));

        card.card(CARD_OPTION_STATUS_SMPTE_2022_6, "SMPTE 2022-6 not activated");
        assertEquals(Set.of(), heard("enabledOptionsChoicesChanged"));
    }

    @Test
    void streamVideoFormatsFollowTheCardAndTheHost() {
        listen();
        // TX stream index 4 is reported as stream 5, so listener stream numbers are the array
        // index plus one. The format reads "None" with the alarm disabled, and "Unknown" with the
        // alarm on or lock status 15. The card's format comes through only with the alarm off and
        // lock status 1.
        card.card(TX_STREAM_VIDEO_FORMAT[4], "720p 50", ALARM_TX_STREAM_VIDEO_STATUS[4], "ALARM_DISABLED",
                TX_STREAM_SYNC_BIT_LOCK_STATUS[4], 1);
        assertArrayEquals(new Object[] { 5, "None" }, heard.get("txStreamVideoFormatChanged"));
        card.card(ALARM_TX_STREAM_VIDEO_STATUS[4], "ALARM_ON");
        assertArrayEquals(new Object[] { 5, "Unknown" }, heard.get("txStreamVideoFormatChanged"));
        card.card(ALARM_TX_STREAM_VIDEO_STATUS[4], "ALARM_OFF");
        assertArrayEquals(new Object[] { 5, "720p 50" }, heard.get("txStreamVideoFormatChanged"));
        card.card(TX_STREAM_SYNC_BIT_LOCK_STATUS[4], 15);
        assertArrayEquals(new Object[] { 5, "Unknown" }, heard.get("txStreamVideoFormatChanged"));

        // While the global selection is "NP0016", the RX setter refuses and leaves the card value
        // unset. Under "Manual", it writes stream 1's format to index 0 and reports it.
        card.card(GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION, "NP0016");
        assertFalse(topology.setRxStreamVideoFormat(1, "720p 50"));
        assertNull(card.value(RX_STREAM_VIDEO_FORMAT[0]));
        card.card(GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION, "Manual");
        assertTrue(topology.setRxStreamVideoFormat(1, "720p 50"));
        assertEquals("720p 50", card.value(RX_STREAM_VIDEO_FORMAT[0]));
        assertArrayEquals(new Object[] { 1, "720p 50" }, heard.get("rxStreamVideoFormatChanged"));
    }
}
