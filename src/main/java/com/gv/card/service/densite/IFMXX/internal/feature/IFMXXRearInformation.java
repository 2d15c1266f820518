/*
 * Holds a rear name fixed at construction and returns it through the GvNodeCardRearInformation
 * getter.
 */
package com.gv.card.service.densite.IFMXX.internal.feature;

import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;

public class IFMXXRearInformation implements GvNodeCardRearInformation
{
    private String name;

    public IFMXXRearInformation(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
