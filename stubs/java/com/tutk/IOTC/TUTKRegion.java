/*
 * Stand-in for the TUTK/Kalay SDK's TUTKRegion, not the real SDK: the P2P region a connection is
 * made in.
 */
package com.tutk.IOTC;

public enum TUTKRegion {
    REGION_ALL(0), REGION_CN(1), REGION_EU(2), REGION_US(3), REGION_ASIA(4);

    private final int value;

    TUTKRegion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The region with this value, or null. */
    public static TUTKRegion toRegion(int value) {
        for (TUTKRegion region : values()) {
            if (region.value == value) return region;
        }
        return null;
    }
}
