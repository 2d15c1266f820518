/*
 * Names the property part of each PTP redundance key; tokenName() supplies the string used when a
 * key is built, and equalsName() compares an incoming name with it.
 */
package com.gv.card.service.features.ptpredundance.common;

import com.gv.card.service.commons.key.Token;

public enum PtpRedundanceTokens implements Token
{
    DASHBOARD("Dashboard"),
    
    /** PTP Redundance Token */
    ACTIVE_STATE("activeState"),
    DAEMON_STARTED("daemonStarted"),
    MASTER_ID_STRING("masterIdString"),
    CLOCK_ID_STRING("clockIdString"),
    STEP_STRING("stepString"),
    PTP_PRESENT("ptpPresent"),
    PTP_LOCKED("ptpLocked"),
    STATUS_UI("statusUi"),
    DOMAIN_NUMBER_STRING("domainNumberString");
    
    private String token;
    
    private PtpRedundanceTokens(String token)
    {
        this.token = token;
    }
    
    @Override
    public String tokenName()
    {
        return this.token;
    }

    /**
     * Exact, case-sensitive comparison; a null argument gives false rather than an exception.
     */
    @Override
    public boolean equalsName(String tokenName)
    {
        return this.token.equals(tokenName);
    }

}
