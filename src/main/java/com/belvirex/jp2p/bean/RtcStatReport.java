package com.belvirex.jp2p.bean;

/**
 * RTC 连接统计（码率、帧率、丢包）。
 */
public class RtcStatReport {
    public long bitrate;
    public int fps;
    public int lost_packets;
}
