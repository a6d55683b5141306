// Stand-in for com.hdl.m3u8.utils.NetSpeedUtils of the unserved "com.hdl" M3U8 downloader library
// (only the member the code calls): formats a byte count for display.
package com.hdl.m3u8.utils;

import java.util.Locale;

public final class NetSpeedUtils {

    private static final NetSpeedUtils INSTANCE = new NetSpeedUtils();
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private NetSpeedUtils() {
    }

    public static NetSpeedUtils getInstance() {
        return INSTANCE;
    }

    /** 1536 gives "1.50 KB"; sizes below 1 KB are given in bytes. */
    public String displayFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
