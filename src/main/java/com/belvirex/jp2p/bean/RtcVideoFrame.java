package com.belvirex.jp2p.bean;

/**
 * 一帧 I420 视频：Y、U、V 三个平面及时间戳（相对毫秒，absoluteTimestamp 为 0 时无绝对时间）。
 */
public class RtcVideoFrame {
    public int picture_width;
    public int picture_height;
    public byte[] data_y;
    public byte[] data_u;
    public byte[] data_v;
    public int timestamp;
    public long absoluteTimestamp;
}
