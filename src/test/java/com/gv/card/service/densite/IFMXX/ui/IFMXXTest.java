/*
 * Opens the IFM-2T1 UI class named by the behaviour's UI attribute, links it to the card's tracker
 * through an MTProxy, and drives Swing components to check both directions: card values appear in
 * bound widgets, and typed or clicked values reach the card. Components are located by type with
 * Swing.find, then by the parameter info of their key or by their button text. A fresh card and
 * window are built before each test.
 */
package com.gv.card.service.densite.IFMXX.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Swing.find;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.densite.IFM2T1.common.IFM2T1Constants;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.densite.IFMXX.internal.ui.LaneEnablePanel;
import com.gv.card.service.densite.IFMXX.internal.ui.LaneStatisticsTabbedPanel;
import com.gv.card.service.features.guitools.widgets.CheckBoxCell;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.miranda.icontrol.beans.MTBoundComponent;
import com.miranda.icontrol.beans.MTLabelStatus;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTProxy;

import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.RunningCard;

class IFMXXTest {

    private RunningCard card;
    private MTGenericPanel window;

    @BeforeEach
    void open() throws ReflectiveOperationException {
        card = new RunningCard("IFM-2T1");
        // The class name comes from the first ServiceUIAttribute; the window is created
        // reflectively through its no-argument constructor.
        String name = card.behaviour.getAttributes().getAttributes().stream()
                .filter(ServiceUIAttribute.class::isInstance).map(a -> ((ServiceUIAttribute) a).getClassName())
                .findFirst().get();
        window = (MTGenericPanel) Class.forName(name).getDeclaredConstructor().newInstance();
        // Connects the window's bound components to the tracker; the tests set card values only
        // after this call.
        window.setProxy(new MTProxy(card.tracker));
    }

    /**
     * Returns the first component of the given type whose parameter ID info equals key.info();
     * get() throws if none matches.
     */
    private static <T extends MTBoundComponent> T bound(Container parent, Class<T> type, Key key) {
        return find(parent, type).stream().filter(c -> key.info().equals(c.getParamIDInfo())).findFirst().get();
    }

    /**
     * Sets the text and posts an action event, as pressing Enter would, so the field commits the
     * value to the card.
     */
    private static void type(MTText field, String text) {
        JTextField textField = find(field, JTextField.class).get(0);
        textField.setText(text);
        textField.postActionEvent();
    }

    /**
     * Button of the given type whose text matches exactly; get() throws if there is none.
     */
    private static <T extends AbstractButton> T button(Container parent, Class<T> type, String text) {
        return find(parent, type).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    @Test
    void sixTabsAndOptionKeyReachesCard() {
        JTabbedPane tabs = find(window, JTabbedPane.class).get(0);
        // Tab titles must appear in this exact order, compared as a list of six.
        assertEquals(List.of("Options", "Lane Enable", "Lane Statistics", "PTP", "RX Stream Statistics",
                "TX Stream Statistics"), IntStream.range(0, tabs.getTabCount()).mapToObj(tabs::getTitleAt).toList());

        card.card(IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6, "SMPTE 2022-6 not activated");
        // The status label is looked up by the IFM2T1 key while the card value is set through the
        // IFMXX key, so the test relies on both keys naming the same parameter.
        JTextField status = bound(window, MTLabelStatus.class, IFM2T1Constants.CARD_OPTION_STATUS_SMPTE_2022_6)
                .getTextComponent();
        assertEquals("SMPTE 2022-6 not activated", status.getText());

        type(bound(window, MTText.class, IFM2T1Constants.CARD_OPTION_SMPTE_2022_6), "ABCD-1234");
        assertEquals("ABCD-1234", card.value(IFM2T1Constants.CARD_OPTION_SMPTE_2022_6));
        // Typing an option key must not rewrite the status label; it still shows the value the
        // card reported.
        assertEquals("SMPTE 2022-6 not activated", status.getText());
    }

    @Test
    void laneEnableGreysLanesByModeAndAppliesAvailableLanes() throws Exception {
        LaneEnablePanel panel = find(window, LaneEnablePanel.class).get(0);
        // A 1 ms delay lets the modal dialog opened by Apply close almost at once, so the test
        // does not wait.
        panel.setApplyButtonTimerDelay(1);
        List<JCheckBox> boxes = find(panel, CheckBoxCell.class).stream().map(c -> find(c, JCheckBox.class).get(0)).toList();
        assertEquals(48, boxes.size());

        card.card(IFMXXConstants.ST2022_MODE_6HD, true, IFMXXConstants.ST2022_MODE_REDUNDANCY, false);
        // With 6HD on and redundancy off, each lane is enabled exactly when greyed() is false;
        // turning 6HD off enables all 48.
        IntStream.range(0, 48).forEach(i -> assertEquals(!greyed(i), boxes.get(i).isEnabled(), "lane " + i));
        card.card(IFMXXConstants.ST2022_MODE_6HD, false);
        assertTrue(boxes.stream().allMatch(JCheckBox::isEnabled));
        // 6HD goes back on before applying, so greyed lanes stay disabled during the apply below.
        card.card(IFMXXConstants.ST2022_MODE_6HD, true);

        // Apply shows a modal dialog until its timer fires: clicked on the event thread
        SwingUtilities.invokeAndWait(() -> {
            button(panel, JCheckBox.class, "Enable All Lanes").doClick();
            button(panel, AbstractButton.class, "Apply").doClick();
        });
        for (int i = 0; i < 48; i++) {
            // Greyed lanes are never written, so the card has no value for them (null); every
            // other lane is set to true and its box stays selected.
            assertEquals(greyed(i) ? null : true, card.value(IFMXXConstants.LANE_ENABLE[i]), "lane " + i);
            assertEquals(!greyed(i), boxes.get(i).isSelected(), "lane " + i);
        }

        // a pending change is put back to the card's value
        boxes.get(1).doClick();
        button(panel, AbstractButton.class, "Cancel").doClick();
        assertTrue(boxes.get(1).isSelected());
        assertEquals(true, card.value(IFMXXConstants.LANE_ENABLE[1]));
    }

    @Test
    void laneEnablePanelOfThreePortsWithAnEmptyCellAppliesItsLanes() throws Exception {
        // Twelve keys for a 3 by 4 panel; the null at index 5 makes that cell empty.
        Key[] keys = Arrays.copyOf(IFMXXConstants.LANE_ENABLE, 12);
        keys[5] = null;
        LaneEnablePanel panel = new LaneEnablePanel(window, 3, 4, keys);
        // A hand-built panel follows the mode keys only after setupModeListeners; the modes are
        // then set to 6HD without redundancy.
        panel.setupModeListeners(IFMXXConstants.ST2022_MODE_REDUNDANCY, IFMXXConstants.ST2022_MODE_6HD);
        panel.setApplyButtonTimerDelay(1);
        card.card(IFMXXConstants.ST2022_MODE_6HD, true, IFMXXConstants.ST2022_MODE_REDUNDANCY, false);

        SwingUtilities.invokeAndWait(() -> {
            button(panel, JCheckBox.class, "Enable All Lanes").doClick();
            button(panel, AbstractButton.class, "Apply").doClick();
        });
        for (int i = 0; i < 12; i++) {
            // Lane 5 has no key, so apply writes nothing there and the card value stays null; the
            // other 11 lanes become true.
            assertEquals(i == 5 ? null : true, card.value(IFMXXConstants.LANE_ENABLE[i]), "lane " + i);
        }
    }

    /** 6HD without redundancy: lanes 13-24 and 37-48 are greyed. */
    private static boolean greyed(int lane) {
        // Lanes are 0-based here: 12 to 23 and 36 to 47 are greyed, so lane 12 gives true and lane
        // 24 gives false.
        return lane >= 12 && lane < 24 || lane >= 36;
    }

    @Test
    void laneStatisticShowsInItsLaneRow() {
        // Lane index 13 belongs to the second port tab, "Ports 4-6", where its bandwidth must show
        // as plain digits.
        card.card(IFMXXConstants.LANE_RX_BANDWIDTH[13], 1250000L);
        JTabbedPane ports = find(find(window, LaneStatisticsTabbedPanel.class).get(0), JTabbedPane.class).get(0);
        assertEquals("Ports 4-6", ports.getTitleAt(1));
        assertEquals("1250000", bound((Container) ports.getComponentAt(1), MTLabelStatus.class,
                IFMXXConstants.LANE_RX_BANDWIDTH[13]).getTextComponent().getText());
    }

    @Test
    void ptpDomainNumberTypedReachesCardAsInteger() {
        type(bound(window, MTText.class, PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING[0]), "12");
        // Typing "12" into the string field for domain 0 must reach the card as the Integer 12
        // under the numeric domain key.
        assertEquals(Integer.valueOf(12), card.value(IFMXXConstants.PTP_DOMAIN_NUMBER[0]));
    }
}
