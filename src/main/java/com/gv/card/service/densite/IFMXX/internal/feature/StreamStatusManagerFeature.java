/*
 * Maps each Rx and Tx stream status-detail bit field to one text report, written on the report key
 * with the same index. init claims ownership of every report key and subscribes to every detail
 * key, each as a one-key unit of work. On a change, updated extracts the index from the key name
 * and checks which detail array owns the key. It then picks the first Detail in a priority list
 * whose bit test matches and writes that Detail's text. Rx and Tx use different priority lists,
 * and only the Tx list includes NO_ROUTE.
 */
package com.gv.card.service.densite.IFMXX.internal.feature;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Capabilities of this feature:
 *  - manage Rx stream status report corresponding to rx stream status detail
 *  - manage Tx stream status report corresponding to tx stream status detail
 *
 * Bit status format for stream detail:
 *  bit 0  -> Stopped
 *  bit 1  -> Link down
 *  bit 2  -> No data
 *  bit 3  -> Invalid address
 *  bit 4  -> Critical error
 *  bit 5  -> No route
 *  bit 15 -> Not active
 */
public class StreamStatusManagerFeature extends AbstractFeature
{

    /**
     * Detail and report arrays are parallel: the report for detail key i goes to report key i, so
     * each report array needs at least as many entries as its detail array.
     */
    private final Key[]    rxStreamStatusDetailKey;
    private final Key[]    txStreamStatusDetailKey;
    private final Key[] rxStreamStatusReportKey;
    private final Key[] txStreamStatusReportKey;

    /**
     * Report text and bit mask for each condition. OK is special: its mask covers bits 0 to 15,
     * and it matches when none of them is set, while every other entry matches when its own bit is
     * set.
     */
    enum Detail {
        OK                ("OK",                          0xFFFF),
        NOT_ACTIVE        ("Stream is not active",        0x8000),
        STOPPED           ("Stream is stopped",           0x0001),
        LINK_DOWN         ("Link is down",                0x0002),
        NO_DATA           ("No data received",            0x0004),
        INVALID_ADDRESS   ("Invalid address",             0x0008),
        CRITICAL_ERROR    ("Receiver has critical error", 0x0010),
        NO_ROUTE          ("No route to receiver",        0x0020);

        private String report;
        private int    bitMask;

        Detail(String report, int bitMask) {
            this.report  = report;
            this.bitMask = bitMask;
        }

        String getReport()  { return report; }
        int    getBitMask() { return  bitMask; }
        /**
         * Example: 0x0000 and 0x10000 both match OK, since neither has a bit of 0xFFFF set; 0x8002
         * matches NOT_ACTIVE and LINK_DOWN but not OK.
         */
        boolean isOn(int statusBits) {
            if( this.equals(OK) ) {
                return (statusBits & bitMask) == 0;
            }
            return (statusBits & bitMask) != 0;
        }
    }


    public StreamStatusManagerFeature(
            Function<StateObserver, StateHandler> stateHandler,
            Key[] rxStreamStatusDetailKey,
            Key[] txStreamStatusDetailKey,
            Key[] rxStreamStatusReportKey,
            Key[] txStreamStatusReportKey) {
        super(stateHandler);
        this.rxStreamStatusDetailKey  = rxStreamStatusDetailKey;
        this.txStreamStatusDetailKey  = txStreamStatusDetailKey;
        this.rxStreamStatusReportKey  = rxStreamStatusReportKey;
        this.txStreamStatusReportKey  = txStreamStatusReportKey;
    }

    @Override
    public String getInfo() {
        return "StreamStatusManagerFeature";
    }

    @Override
    public void init() {
        requestOwnership();
        requestInterests();
    }

    private void requestOwnership() {
        // Request RX stream status report to update
        if( null != rxStreamStatusReportKey ) {
            // Each report key is claimed as its own unit of work; a null array skips that
            // direction.
            for (Key key : rxStreamStatusReportKey) {
                getStateHandler().requestOwnership(new UnitOfWork(key.name()));
            }
        }

        // Request TX stream status report to update
        if( null != txStreamStatusReportKey ) {
            for (Key key : txStreamStatusReportKey) {
                getStateHandler().requestOwnership(new UnitOfWork(key.name()));
            }
        }
    }

    private void requestInterests() {
        Set<UnitOfWork> interests = new HashSet<>();

        // Add Rx stream status for interests
        if( null != rxStreamStatusDetailKey ) {
            // Single-key units, matching updated(), which compares the event id with the detail
            // key's name.
            for (Key key : rxStreamStatusDetailKey) {
                interests.add(new UnitOfWork(key.name()));
            }
        }

        // Add Tx stream status for interests
        if( null != txStreamStatusDetailKey ) {
            for (Key key : txStreamStatusDetailKey) {
                interests.add(new UnitOfWork(key.name()));
            }
        }

        // request interests
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent event) {
        String paramId  = event.getId();

        int keyIndex = KeyUtils.getIndexNumber(paramId);
        // -1 marks an id with no index number; such events are ignored.
        if( -1 == keyIndex ) {
            return;
        }

        // The index alone cannot tell Rx from Tx, so the key name at that index is compared too,
        // and the length test keeps the lookup inside the array.
        if( keyIndex < rxStreamStatusDetailKey.length && rxStreamStatusDetailKey[keyIndex].name().equals(paramId) ) {
            updateRxStreamStatusDetail(keyIndex, rxStreamStatusDetailKey[keyIndex].name(), event);
        }

        if( keyIndex < txStreamStatusDetailKey.length && txStreamStatusDetailKey[keyIndex].name().equals(paramId) ) {
            updateTxStreamStatusDetail(keyIndex, txStreamStatusDetailKey[keyIndex].name(), event);
        }
    }

    /**
     * Returns the report of the first Detail in list order whose test matches, or an empty string
     * when none does, so the list order sets the priority.
     */
    private String getStatusReport(int statusBits, List<Detail> detailList) {
        String report = "";
        for (Detail detail : detailList) {
            if( detail.isOn( statusBits ) ) {
                report = detail.getReport();
                break;
            }
        }
        return report;
    }

    private void updateRxStreamStatusDetail(int keyIndex, String paramId, StateChangeEvent event) {
        // compute stream status
        int    statusBits = event.getState().getIntParameter(paramId);
        // Rx priority is OK, not active, link down, invalid address, critical error, no data,
        // stopped; 0x0006 (link down plus no data) gives "Link is down", and since NO_ROUTE is
        // absent, 0x0020 alone matches nothing and gives an empty report.
        String report     = getStatusReport(statusBits, Arrays.asList(Detail.OK,
                                                                           Detail.NOT_ACTIVE, Detail.LINK_DOWN, Detail.INVALID_ADDRESS,
                                                                                Detail.CRITICAL_ERROR, Detail.NO_DATA, Detail.STOPPED));

        // Generate new stream status
        getStateHandler().set(new RuntimeMessage(rxStreamStatusReportKey[keyIndex].name(), report));
    }

    private void updateTxStreamStatusDetail(int keyIndex, String paramId, StateChangeEvent event) {
        // compute stream status
        int    statusBits = event.getState().getIntParameter(paramId );
        // The Tx list places NO_ROUTE before NO_DATA, so both 0x0020 and 0x0024 give "No route to
        // receiver".
        String report     = getStatusReport(statusBits, Arrays.asList(Detail.OK,
                                                                      Detail.NOT_ACTIVE, Detail.LINK_DOWN, Detail.INVALID_ADDRESS,
                                                                      Detail.CRITICAL_ERROR, Detail.NO_ROUTE, Detail.NO_DATA, Detail.STOPPED));

        // Generate new stream status
        getStateHandler().set(new RuntimeMessage(txStreamStatusReportKey[keyIndex].name(), report));
    }

}
