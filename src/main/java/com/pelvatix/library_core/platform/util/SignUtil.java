/*
 * Builds a request signature: joins a lowercased timestamp and uid with a fixed key string,
 * MD5-hashes it through getMD5, which hex-encodes the digest with byteArrayToHex, then lowercases
 * the hex.
 */
package com.pelvatix.library_core.platform.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {
    public static String getNewSign(String uid, String timeStamp) {
        // Fields are joined with no separators in this fixed order, so changing the order or
        // letter case changes the hash.
        String sign = "timestamp=" + timeStamp.toLowerCase() + "uid=" + uid.toLowerCase() + "appsecretkey=" + "YOUR_APP_SECRET_KEY";
        try {
            sign = getMD5(sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        sign = sign.toLowerCase();
        return sign;
    }

    public static String getMD5(String val) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset.
        md5.update(val.getBytes());
        byte[] result = md5.digest();
        return byteArrayToHex(result).toUpperCase();
    }

    public static String byteArrayToHex(byte[] byteArray) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] resultCharArray = new char[byteArray.length * 2];
        int index = 0;
        for (byte b : byteArray) {
            // High nibble first: byte 0xAB (-85) sign-extends, but & 0xf keeps only bits 4 to 7,
            // giving 'A', then the low nibble gives 'B'.
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        return new String(resultCharArray);
    }
}
