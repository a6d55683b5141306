package com.belvirex.jp2p.bean;

/**
 * 打开手机摄像头（双向视频）的采集参数。
 */
public class RtcCameraArgs {
    public String guid;
    public int width;
    public int height;
    public int fps;
}
