/*
 * Supplies the filter name that KeyWorker.filter puts into every PTP redundance key, returned
 * through filterName().
 */
package com.gv.card.service.features.ptpredundance.common;

import com.gv.card.service.commons.key.Filter;

public enum PtpRedundanceFilters implements Filter
{
    PTP_REDUNDANCE("PtpRredundance");
    
    private String filter;
    
    private PtpRedundanceFilters(String filter)
    {
        this.filter = filter;
    }

    @Override
    public String filterName()
    {
        return filter;
    }

}
