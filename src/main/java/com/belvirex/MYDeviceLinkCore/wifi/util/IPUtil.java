/*
 * Prints the four bytes lowest first; masking each with 0xFF keeps the parts of a negative int
 * within 0 to 255.
 */
package com.belvirex.MYDeviceLinkCore.wifi.util;

/**
 * WifiInfo 的整型 IP（小端）转点分十进制，如 0x1644440A 为 "10.68.68.22"。
 */
public class IPUtil {
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
