/*
 * Maps the "Device" capability group: flags for individual features plus nested IO, Led and
 * low-power objects. Gson reads each value from the key in its @SerializedName; a boolean whose
 * key is absent reads as false and a nested object as null, so "not reported" and "not supported"
 * look the same. Callers must null-check io, led and lowPowerCap before use.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备能力
 */
public class Device implements Serializable {
    public Device() {
    }

    /**
     * Null when the response carries no "IO" object.
     */
    @SerializedName("IO")
    private IO io;

    /**
     * The JSON key is spelled "Fullcolor" with a lower-case c; the key string must keep that
     * spelling even if the field is renamed.
     */
    @SerializedName("Fullcolor")
    private boolean supportFullColor;

    @SerializedName("Led")
    private Led led;

    /**
     * Nested low-power capabilities from "Lowpower"; null if the device omits that object.
     */
    @SerializedName("Lowpower")
    private LowPowerCap lowPowerCap;

    @SerializedName("ScreenOpIcon")
    private boolean screenOpIcon;

    /*是否支持休眠*/
    @SerializedName("CanDormancy")
    private boolean canDormancy;

    /*是否支持白光灯*/
    @SerializedName("Show_white_led_ctl")
    private int isShowWhiteLed;

    /**
     * False both when the key is missing and when the device reports false.
     */
    @SerializedName("DevVoiceCall")
    private boolean devVoiceCall;

    @SerializedName("MuteIcon")
    private boolean muteIcon;

    @SerializedName("AutoBrightness")
    private boolean autoBrightness;

    //是否支持冬夏令时
    @SerializedName("DstEnable")
    private boolean dstEnable;

    public boolean isDstEnable() {
        return dstEnable;
    }

    public void setDstEnable(boolean dstEnable) {
        this.dstEnable = dstEnable;
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public void setAutoBrightness(boolean autoBrightness) {
        this.autoBrightness = autoBrightness;
    }

    public IO getIo() {
        return io;
    }

    /**
     * Backed by an int from "Show_white_led_ctl", not a boolean, so callers must compare against a
     * number; a missing key gives 0.
     */
    public int getIsShowWhiteLed() {
        return isShowWhiteLed;
    }

    public Led getLed() {
        return led;
    }

    public LowPowerCap getLowPowerCap() {
        return lowPowerCap;
    }

    public boolean isCanDormancy() {
        return canDormancy;
    }

    public boolean isDevVoiceCall() {
        return devVoiceCall;
    }

    public boolean isMuteIcon() {
        return muteIcon;
    }

    public boolean isScreenOpIcon() {
        return screenOpIcon;
    }

    public boolean isSupportFullColor() {
        return supportFullColor;
    }

    public void setCanDormancy(boolean canDormancy) {
        this.canDormancy = canDormancy;
    }

    public void setDevVoiceCall(boolean devVoiceCall) {
        this.devVoiceCall = devVoiceCall;
    }

    public void setIo(IO io) {
        this.io = io;
    }

    public void setIsShowWhiteLed(int isShowWhiteLed) {
        this.isShowWhiteLed = isShowWhiteLed;
    }

    public void setLed(Led led) {
        this.led = led;
    }

    public void setLowPowerCap(LowPowerCap lowPowerCap) {
        this.lowPowerCap = lowPowerCap;
    }

    public void setMuteIcon(boolean muteIcon) {
        this.muteIcon = muteIcon;
    }

    public void setScreenOpIcon(boolean screenOpIcon) {
        this.screenOpIcon = screenOpIcon;
    }

    public void setSupportFullColor(boolean supportFullColor) {
        this.supportFullColor = supportFullColor;
    }

    /**
     * Nested objects print through their own toString, or as "null" when absent.
     */
    @Override
    public String toString() {
        return "Device{" +
                "io=" + io +
                ", supportFullColor=" + supportFullColor +
                ", led=" + led +
                ", lowPowerCap=" + lowPowerCap +
                ", screenOpIcon=" + screenOpIcon +
                ", canDormancy=" + canDormancy +
                ", isShowWhiteLed=" + isShowWhiteLed +
                ", devVoiceCall=" + devVoiceCall +
                ", muteIcon=" + muteIcon +
                ", autoBrightness=" + autoBrightness +
                ", dstEnable=" + dstEnable +
                '}';
    }

    /**
     * Nine of the eleven parameters are booleans next to each other, so swapping two of them still
     * compiles and silently sets the wrong capability; match this exact order.
     */
    public Device(IO io, boolean supportFullColor, Led led, LowPowerCap lowPowerCap, boolean screenOpIcon, boolean canDormancy, int isShowWhiteLed, boolean devVoiceCall, boolean muteIcon, boolean autoBrightness, boolean dstEnable) {
        this.io = io;
        this.supportFullColor = supportFullColor;
        this.led = led;
        this.lowPowerCap = lowPowerCap;
        this.screenOpIcon = screenOpIcon;
        this.canDormancy = canDormancy;
        this.isShowWhiteLed = isShowWhiteLed;
        this.devVoiceCall = devVoiceCall;
        this.muteIcon = muteIcon;
        this.autoBrightness = autoBrightness;
        this.dstEnable = dstEnable;
    }
}
