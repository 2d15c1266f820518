/*
 * Checks that the PTP control feature keeps a string copy of each domain number for the UI in step
 * with the card: card numbers become text, and client text is parsed back into a number.
 */
package com.gv.card.service.features.ptpredundance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;

import host.StateTracker;

import org.junit.jupiter.api.Test;

import testsupport.TestKeys;

class PtpRedundanceControlFeatureTest {

    @Test
    void domainNumberFollowsCardAndClientRequests() {
        StateTracker tracker = new StateTracker();
        Key[] domainNumber = TestKeys.keys("domainNumber", 2);
        new PtpRedundanceControlFeature(tracker.handlerFactory(), TestKeys.IDENTITY, domainNumber).init();
        String uiKey = PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING[1].name();

        // A card value of 24 on interface 1 appears as the text "24" under the UI key.
        tracker.set(new RuntimeMessage(domainNumber[1].name(), 24));
        assertEquals("24", tracker.get(uiKey));

        // Surrounding spaces are ignored: " 7 " sets the card value to 7 and rewrites the UI text
        // to the normalized "7".
        tracker.request(uiKey, " 7 ");
        assertEquals(7, tracker.get(domainNumber[1].name()));
        assertEquals("7", tracker.get(uiKey));

        // Text with no number is rejected, so the card value stays 7.
        tracker.request(uiKey, "abc");
        assertEquals(7, tracker.get(domainNumber[1].name()));

        // A leading number followed by other text is still accepted: "12 abc" sets 12.
        tracker.request(uiKey, "12 abc");
        assertEquals(12, tracker.get(domainNumber[1].name()));
    }
}
