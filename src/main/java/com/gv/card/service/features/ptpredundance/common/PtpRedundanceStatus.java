/*
 * Maps redundance status constants to display strings and back; toString() returns the display
 * string, so printing a constant shows that text.
 */
package com.gv.card.service.features.ptpredundance.common;

public enum PtpRedundanceStatus {
    APP_STOPPED("App stopped"),
    APP_STARTED("App Started"),
    PTP_PRESENT("ptp present"),
    ST2059_LOCKED("st2059 locked"),
    FATAL_ERROR("fatal error");
    
    private final String statusString;
    
    private PtpRedundanceStatus(String status)
    {
        this.statusString = status;
    }
    
    public String getStatusString()
    {
        return statusString;
    }
    
    @Override
    public String toString()
    {
        return statusString;
    }
    
    /**
     * Matches the display string exactly and case-sensitively, so "App started" does not match
     * APP_STARTED; unknown input, and null, return null.
     */
    public static PtpRedundanceStatus toEnum(String statusStr)
    {
        for (PtpRedundanceStatus redStatus : PtpRedundanceStatus.values())
        {
            if (redStatus.statusString.equals(statusStr))
                return redStatus;
        }
        return null;
    }
}
