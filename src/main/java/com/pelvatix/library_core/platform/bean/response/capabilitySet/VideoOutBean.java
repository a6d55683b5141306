/*
 * Holds the monitor output part of the video capability set: whether monitor parameters can be
 * set, the monitor width and height, a call key count, and flags for multi-call, device call,
 * hardware decoding, screen off and background picture changes. Gson fills it from the "VideoOut"
 * object nested in Video. With default settings, enable, width and height are read under their
 * field names, and the other fields are read through @SerializedName. Gson builds the object
 * through the public no-argument constructor, so a missing key leaves its field at false or 0.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 平台定义的功能集 json 串封装
 * 视频部分 -> 视频输出监视器参数
 */
public class VideoOutBean implements Serializable {

    private boolean enable;                     //是否支持设置监视器参数

    /**
     * Stays 0 when the JSON omits the key, so a value of 0 cannot tell an absent key from a zero
     * that was sent. The same holds for height and callkeyNum.
     */
    private int width;                          //视频出监视器宽

    private int height;                         //视频出监视器高

    @SerializedName("multicall")
    private boolean multiCall;                  //是否支持多路呼叫

    @SerializedName("devcall")
    private boolean devCall;                    //是否支持设备呼叫

    @SerializedName("harddec")
    private boolean hardDec;                    //是否启用硬件解码

    @SerializedName("screen_off")
    private boolean screenOff;                  //是否支持息屏功能

    /**
     * The JSON key is spelled "bgPicChangable", while the field uses Changeable. The annotation is
     * what links the two.
     */
    @SerializedName("bgPicChangable")
    private boolean bgPicChangeable;            //是否支持修改背景图片

    @SerializedName("callkeyNum")
    private int callkeyNum;                     //呼叫按钮数

    public VideoOutBean() {
    }

    /**
     * The parameters follow field order, with three ints mixed among six booleans. Call sites must
     * match this order exactly, since swapping two booleans still compiles.
     */
    public VideoOutBean(boolean enable, int width, int height, boolean multiCall, boolean devCall, boolean hardDec, boolean screenOff, boolean bgPicChangeable, int callkeyNum) {
        this.enable = enable;
        this.width = width;
        this.height = height;
        this.multiCall = multiCall;
        this.devCall = devCall;
        this.hardDec = hardDec;
        this.screenOff = screenOff;
        this.bgPicChangeable = bgPicChangeable;
        this.callkeyNum = callkeyNum;
    }

    public int getCallkeyNum() {
        return callkeyNum;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBgPicChangeable() {
        return bgPicChangeable;
    }

    public boolean isDevCall() {
        return devCall;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHardDec() {
        return hardDec;
    }

    public boolean isMultiCall() {
        return multiCall;
    }

    public boolean isScreenOff() {
        return screenOff;
    }

    public void setBgPicChangeable(boolean bgPicChangeable) {
        this.bgPicChangeable = bgPicChangeable;
    }

    public void setCallkeyNum(int callkeyNum) {
        this.callkeyNum = callkeyNum;
    }

    public void setDevCall(boolean devCall) {
        this.devCall = devCall;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHardDec(boolean hardDec) {
        this.hardDec = hardDec;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMultiCall(boolean multiCall) {
        this.multiCall = multiCall;
    }

    public void setScreenOff(boolean screenOff) {
        this.screenOff = screenOff;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order. A default instance prints enable=false,
        // width=0, height=0 and so on through callkeyNum=0.
        final StringBuffer sb = new StringBuffer("VideoOutBean{");
        sb.append("enable=").append(enable);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", multiCall=").append(multiCall);
        sb.append(", devCall=").append(devCall);
        sb.append(", hardDec=").append(hardDec);
        sb.append(", screenOff=").append(screenOff);
        sb.append(", bgPicChangeable=").append(bgPicChangeable);
        sb.append(", callkeyNum=").append(callkeyNum);
        sb.append('}');
        return sb.toString();
    }
}
