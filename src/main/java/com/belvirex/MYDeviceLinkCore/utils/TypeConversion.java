/*
 * Turns Bluetooth bytes into hex text and turns hex text back into UTF-8.
 */
package com.belvirex.MYDeviceLinkCore.utils;

import java.nio.charset.StandardCharsets;

/**
 * 蓝牙数据的进制转换。
 */
public class TypeConversion {

    /** 每个字节写成 "0x" 加两位十六进制，以空格分隔，如 {0x61, 0x3D} 为 "0x61 0x3D" */
    public static String bytes20xHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(' ');
            // & 0xff keeps negative bytes from sign-extending, so (byte) -1 prints as 0xFF.
            sb.append(String.format("0x%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    /** 十六进制串还原为 UTF-8 文本，如 "613D" 为 "a=" */
    public static String hexString2String(String hex) {
        // An odd trailing character is dropped, so 613D4 also gives a=; a non-hex pair makes
        // parseInt throw NumberFormatException.
        int n = hex.length() / 2;
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
