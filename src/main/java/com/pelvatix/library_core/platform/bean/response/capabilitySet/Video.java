/*
 * Holds the video section of a device capability set: camera and channel counts, a list of Streams
 * entries, the monitor output settings in VideoOutBean, flip and mirror values, and split-screen
 * data. Gson maps the capitalised keys such as "Camnum" and "Streams" through @SerializedName.
 * With default settings, isVideoSplit and splitItems are read under their own field names.
 * toString prints nested objects through their own toString, so a Video dump includes every
 * Streams and VideoOutBean field.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台定义的功能集 json 串封装
 * 视频部分
 */
public class Video implements Serializable {
    @SerializedName("Camnum")
    private int camNum;                         // 摄像头数量

    @SerializedName("Channelnum")
    private int channelNum;                     // 通道数

    /**
     * Null when the JSON has no "Streams" key, and empty when the JSON sends an empty array. Check
     * for both before iterating.
     */
    @SerializedName("Streams")
    private List<Streams> streams;              // 码流列表

    @SerializedName("VideoOut")
    private VideoOutBean videoOut;              // 视频输出监视器参数

    /**
     * Typed as Object, so Gson keeps whatever JSON type arrives: true becomes a Boolean, 1 becomes
     * the Double 1.0, and a JSON object becomes a map. Callers must check the type before using
     * the value, and the same applies to mirror.
     */
    @SerializedName("Flip")
    private Object flip;          // 图像上下翻转

    @SerializedName("Mirror")
    private Object mirror;        // 图像镜像

    /**
     * Per its comment, 0 means not supported and 1 means supported. The field is an int rather
     * than a boolean, so any other number passes through as sent.
     */
    private int isVideoSplit; //是否支持多画面分割功能（0/1：不支持/支持）
    private ArrayList<SplitItem> splitItems; //视频分割画面

    public Video() {
    }

    public Video(int camNum, int channelNum, List<Streams> streams, VideoOutBean videoOut, Object flip, Object mirror, int isVideoSplit, ArrayList<SplitItem> splitItems) {
        this.camNum = camNum;
        this.channelNum = channelNum;
        this.streams = streams;
        this.videoOut = videoOut;
        this.flip = flip;
        this.mirror = mirror;
        this.isVideoSplit = isVideoSplit;
        this.splitItems = splitItems;
    }

    public int getCamNum() {
        return camNum;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public Object getFlip() {
        return flip;
    }

    public int getIsVideoSplit() {
        return isVideoSplit;
    }

    public Object getMirror() {
        return mirror;
    }

    public ArrayList<SplitItem> getSplitItems() {
        return splitItems;
    }

    public List<Streams> getStreams() {
        return streams;
    }

    public VideoOutBean getVideoOut() {
        return videoOut;
    }

    /**
     * Returns the same field as getFlip, and isMirror likewise returns the same field as
     * getMirror. Both give back an Object, not a boolean.
     */
    public Object isFlip() {
        return flip;
    }

    public Object isMirror() {
        return mirror;
    }

    public void setCamNum(int camNum) {
        this.camNum = camNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setFlip(Object flip) {
        this.flip = flip;
    }

    public void setIsVideoSplit(int isVideoSplit) {
        this.isVideoSplit = isVideoSplit;
    }

    public void setMirror(Object mirror) {
        this.mirror = mirror;
    }

    public void setSplitItems(ArrayList<SplitItem> splitItems) {
        this.splitItems = splitItems;
    }

    public void setStreams(List<Streams> streams) {
        this.streams = streams;
    }

    public void setVideoOut(VideoOutBean videoOut) {
        this.videoOut = videoOut;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Video{");
        sb.append("camNum=").append(camNum);
        sb.append(", channelNum=").append(channelNum);
        sb.append(", streams=").append(streams);
        sb.append(", videoOut=").append(videoOut);
        sb.append(", flip=").append(flip);
        sb.append(", mirror=").append(mirror);
        sb.append(", isVideoSplit=").append(isVideoSplit);
        sb.append(", splitItems=").append(splitItems);
        sb.append('}');
        return sb.toString();
    }
}
