package com.gv.card.service.densite.IFM2T1.ui;

import com.gv.card.service.densite.IFM2T1.common.IFM2T1Constants;
import com.gv.card.service.densite.IFMXX.ui.IFMXX;
import com.gv.card.service.features.cardoptions.util.CardOption;
import com.gv.card.service.features.cardoptions.util.GenericCardOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The purpose of this class is - to handle an IFM_2T1_184 card.
 */
public class IFM2T1_184 extends IFMXX {

    /**
     * Fixed serial version; a change stops earlier serialized instances from reading back.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getPanelVersion() {
        // Panel version string is fixed for this card and returned unchanged.
        return "2.20";
    }

    /**
     * The method that returns the boards that use this panel.
     * 
     * @return the boards that use this panel
     */
    @Override
    protected String getCardName() {
        return "IFM-2T1";
    }

    /**
     * Override of method from IFMXX.
     */
    @Override
    protected List<CardOption> getCardOptions() {

        // A new list is built on every call, so callers never share one instance.
        List<CardOption> cardOptions = new ArrayList<CardOption>();

        // SMPTE 2022-6 activated

        Map<String, Integer> activationMessageToNumberMapUc = new HashMap<String, Integer>();
        // The map holds one entry, so "SMPTE 2022-6 activated" is the only status message that
        // resolves to a number; any other reported text has no match in it.
        activationMessageToNumberMapUc.put("SMPTE 2022-6 activated", 0);
        // The order-code string appears twice, once with the option labels and once as the subject
        // that the description sentence starts with a leading space to follow.
        GenericCardOption cardOptionUc = new GenericCardOption(IFM2T1Constants.CARD_OPTION_SMPTE_2022_6,
                IFM2T1Constants.CARD_OPTION_STATUS_SMPTE_2022_6, "IFM-2T-OPT-40G-6", "SMPTE 2022-6 activated",
                "40GbE SMPTE 2022-6 Aggregation Port Option",
                "IFM-2T-OPT-40G-6", " is a software option that enables the 40GbE "
                        + "SMPTE 2022-6 option on the Aggregation ports of the Internal Fabric Module.",
                "SMPTE 2022-6 not activated", activationMessageToNumberMapUc);
        cardOptions.add(cardOptionUc);
        return cardOptions;
    }

}
