/*
 * Stand-in for the TUTK/Kalay SDK's LogUtils, not the real SDK: logs through android.util.Log.
 */
package com.tutk.utils;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /** The first length bytes as hex, e.g. "0A 1F". */
    public static String getHex(byte[] data, int length) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(length, data.length); i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }
}
