/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * Profile ids.
 */
public final class MTProfileData {

    public static final int ALL_PROFILE = -2;
    public static final int CURRENT_PROFILE = -1;
    public static final int USER1_PROFILE = 1;
    public static final int USER2_PROFILE = 2;
    public static final int USER3_PROFILE = 3;
    public static final int USER4_PROFILE = 4;
    public static final int USER5_PROFILE = 5;

    private MTProfileData() {
    }
}
