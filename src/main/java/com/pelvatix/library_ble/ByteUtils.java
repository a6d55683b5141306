/*
 * Static byte-array helpers for hex formatting, an empty check, dropping trailing zero bytes and
 * copying an inclusive range.
 */
package com.pelvatix.library_ble;

import java.util.Arrays;

public class ByteUtils {
    /**
     * byte数组转16进制字符串
     */
    public static String toHexString(byte[] buffer) {
        // Each byte becomes two uppercase hex digits, so {0x5A, (byte) 0xFF} gives 5AFF; null or
        // empty input gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (!isEmpty(buffer)) {
            for (int i = 0; i < buffer.length; i++) {
                builder.append(String.format("%02X", buffer[i]));
            }
        }
        return builder.toString();
    }

    public static boolean isEmpty(byte[] buffer) {
        return buffer == null || buffer.length == 0;
    }

    /**
     * 移除byte数组尾部的0
     */
    public static byte[] trimTrailingZeros(byte[] data) {
        int n;
        // Walks back from the end past zero bytes; an all-zero array returns an empty array.
        for (n = data.length - 1; n >= 0 && data[n] == 0; n--) {
        }
        return Arrays.copyOfRange(data, 0, n + 1);
    }

    /**
     * 截取byte数组 start..end（含end）
     */
    public static byte[] getBytes(byte[] data, int start, int end) {
        // end is inclusive, so getBytes(d, 1, 3) returns 3 bytes.
        return Arrays.copyOfRange(data, start, end + 1);
    }
}
