/*
 * Carries a snapshot of a camera's basic settings and readings, each an int code: image flip,
 * watermark, sleep and its timeout, anti-flicker, volume, indicator light, battery mode and level,
 * recording and night-vision modes, software AGC, Wi-Fi and carrier signal, motion tracking and
 * mute. It is filled either positionally through the 16-argument constructor or field by field
 * through setters, and read back through getters, with toString dumping every field for logging.
 * No method validates, clamps or converts a value, and the motionTrack and batteryLevel codes here
 * are separate copies from those held by the other models in this package.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class BasicFunctionsStatusModel {

    /**视频画面翻转模式：0：无翻转      1：翻转*/
    private int videoFlip;

    /**视频信息水印***/
    private int videoWatermark;

    /***摄像机休眠：0：关闭       1：开启*/
    private int devDormancy ;

    /***防闪烁：0：自动      1：50HZ        2:60HZ*/
    private int antiFlicker;

    /***摄像机音量*/
    private int devVolume;

    /***设备指示灯：0：关闭       1：开启*/
    private  int devIndicator;

    /**电池供电模式，0：普通模式  1：节能模式*/
    private int batteryModel;

    /**正常录像模式：0：顺序录像   1：报警录像   2：不录像*/
    private int normalRecMode;

    /**
     * Stored and returned exactly as supplied; the code attaches no unit or range to this value,
     * so it means whatever the source that set it meant.
     */
    private int devDormancyTimeout;

    /**夜视模式：0：自动	1：定时	2：永久关闭 3：永久开启*/
    private int nightVisionMode;

    /**电池电量， 0~100*/
    private int batteryLevel;

    /**软件AGC（自动增益控制）0：关闭   1：开启*/
    private int softAgc;

    /**Wifi信号 0梯队*/
    private int wifiStrength;

    /**运营商信号，0梯队*/
    private int signalStrength;

    /***设备移动追踪    0：关闭        1：开启*/
    private  int motionTrack;

    /** 静音模式   0：关闭        1：开启*/
    private  int deviceMute;

    /**
     * Leaves every field at 0, and 0 is a real code for several of them: a fresh instance reads as
     * no flip, sleep off, auto anti-flicker, sequential recording, auto night vision and a battery
     * level of 0, not as unknown.
     */
    public BasicFunctionsStatusModel(){}

    public int getAntiFlicker() {
        return antiFlicker;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryModel() {
        return batteryModel;
    }

    public int getDevDormancy() {
        return devDormancy;
    }

    public int getDevDormancyTimeout() {
        return devDormancyTimeout;
    }

    public int getDevIndicator() {
        return devIndicator;
    }

    public int getDevVolume() {
        return devVolume;
    }

    public int getDeviceMute() {
        return deviceMute;
    }

    public int getMotionTrack() {
        return motionTrack;
    }

    public int getNightVisionMode() {
        return nightVisionMode;
    }

    public int getNormalRecMode() {
        return normalRecMode;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getSoftAgc() {
        return softAgc;
    }

    public int getVideoFlip() {
        return videoFlip;
    }

    public int getVideoWatermark() {
        return videoWatermark;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    /**
     * Accepts any int; codes other than 0, 1 and 2 are stored as given and reach readers
     * unchanged.
     */
    public void setAntiFlicker(int antiFlicker) {
        this.antiFlicker = antiFlicker;
    }

    /**
     * No clamp to 0~100 is applied: a call with 120 or -1 stores exactly that.
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryModel(int batteryModel) {
        this.batteryModel = batteryModel;
    }

    public void setDevDormancy(int devDormancy) {
        this.devDormancy = devDormancy;
    }

    public void setDevDormancyTimeout(int devDormancyTimeout) {
        this.devDormancyTimeout = devDormancyTimeout;
    }

    /**
     * Only 0 and 1 carry a meaning for the indicator light, but any int is kept.
     */
    public void setDevIndicator(int devIndicator) {
        this.devIndicator = devIndicator;
    }

    public void setDevVolume(int devVolume) {
        this.devVolume = devVolume;
    }

    public void setDeviceMute(int deviceMute) {
        this.deviceMute = deviceMute;
    }

    public void setMotionTrack(int motionTrack) {
        this.motionTrack = motionTrack;
    }

    /**
     * Any int is kept; readers expecting the codes 0 to 3 must handle other values themselves.
     */
    public void setNightVisionMode(int nightVisionMode) {
        this.nightVisionMode = nightVisionMode;
    }

    /**
     * Stores the code, not a behaviour: 2 only means no recording to whoever reads it back.
     */
    public void setNormalRecMode(int normalRecMode) {
        this.normalRecMode = normalRecMode;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSoftAgc(int softAgc) {
        this.softAgc = softAgc;
    }

    public void setVideoFlip(int videoFlip) {
        this.videoFlip = videoFlip;
    }

    public void setVideoWatermark(int videoWatermark) {
        this.videoWatermark = videoWatermark;
    }

    /**
     * The value is a signal tier passed through unchanged; nothing here maps it to a strength.
     */
    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order, the same order the full constructor takes
        // them, so a log line can be matched position by position against constructor arguments.
        final StringBuffer sb = new StringBuffer("BasicFunctionsStatusModel{");
        sb.append("videoFlip=").append(videoFlip);
        sb.append(", videoWatermark=").append(videoWatermark);
        sb.append(", devDormancy=").append(devDormancy);
        sb.append(", antiFlicker=").append(antiFlicker);
        sb.append(", devVolume=").append(devVolume);
        sb.append(", devIndicator=").append(devIndicator);
        sb.append(", batteryModel=").append(batteryModel);
        sb.append(", normalRecMode=").append(normalRecMode);
        sb.append(", devDormancyTimeout=").append(devDormancyTimeout);
        sb.append(", nightVisionMode=").append(nightVisionMode);
        sb.append(", batteryLevel=").append(batteryLevel);
        sb.append(", softAgc=").append(softAgc);
        sb.append(", wifiStrength=").append(wifiStrength);
        sb.append(", signalStrength=").append(signalStrength);
        sb.append(", motionTrack=").append(motionTrack);
        sb.append(", deviceMute=").append(deviceMute);
        sb.append('}');
        return sb.toString();
    }

    /**
     * All 16 parameters are ints in declaration order, so two swapped arguments, say batteryLevel
     * and softAgc, still compile and silently land in each other's fields; count positions
     * carefully when adding a field.
     */
    public BasicFunctionsStatusModel(int videoFlip, int videoWatermark, int devDormancy, int antiFlicker, int devVolume, int devIndicator, int batteryModel, int normalRecMode, int devDormancyTimeout, int nightVisionMode, int batteryLevel, int softAgc, int wifiStrength, int signalStrength, int motionTrack, int deviceMute) {
        this.videoFlip = videoFlip;
        this.videoWatermark = videoWatermark;
        this.devDormancy = devDormancy;
        this.antiFlicker = antiFlicker;
        this.devVolume = devVolume;
        this.devIndicator = devIndicator;
        this.batteryModel = batteryModel;
        this.normalRecMode = normalRecMode;
        this.devDormancyTimeout = devDormancyTimeout;
        this.nightVisionMode = nightVisionMode;
        this.batteryLevel = batteryLevel;
        this.softAgc = softAgc;
        this.wifiStrength = wifiStrength;
        this.signalStrength = signalStrength;
        this.motionTrack = motionTrack;
        this.deviceMute = deviceMute;
    }
}
