/*
 * Names the index that separates per-interface keys; the index step pairs this name with the
 * interface number.
 */
package com.gv.card.service.features.ptpredundance.common;

import com.gv.card.service.commons.key.Index;

public enum PtpRedundanceIndexes implements Index
{
    INTERFACE("interface");

    private String index;

    private PtpRedundanceIndexes(String index)
    {
        this.index = index;
    }

    @Override
    public String indexName()
    {
        return index;
    }

}
