/*
 * Stand-in for the TUTK/Kalay SDK's TUTKGlobalAPIs, not the real SDK: keeps the region set for new
 * connections.
 */
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    private static volatile TUTKRegion region = TUTKRegion.REGION_ALL;

    public static int TUTK_SDK_Set_Region(TUTKRegion newRegion) {
        if (newRegion == null) return -1;
        region = newRegion;
        return 0;
    }

    static TUTKRegion region() {
        return region;
    }
}
