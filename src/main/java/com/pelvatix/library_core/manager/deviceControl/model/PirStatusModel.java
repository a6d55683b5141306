/*
 * Gathers PIR sensing configuration (a PirData object) with the sound and light alert switches,
 * alert volume, motion tracking, human filtering, battery level and mode, camera sleep time and
 * low and high charge thresholds. Unlike the other models in this package it implements
 * Serializable and declares only the full eleven-argument constructor, so every instance starts
 * with all values supplied at once. Setters then change single fields, and nothing validates a
 * value.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;

import java.io.Serializable;

/**
 * Java serialization writes pirData along with the ints, so serializing an instance whose pirData
 * is non-null requires PirData to be Serializable as well; otherwise writeObject throws
 * NotSerializableException.
 */
public class PirStatusModel implements Serializable {

    /**PIR配置数据*/
    private PirData pirData;

    /**声音报警：0：关闭   1：开启*/
    private int pirSoundAlertsEnable;

    /**声音报警音量：0~100；范围越大声音越高*/
    private int pirSoundAlertsVolume;

    /**光报警：0：关闭   1：开启*/
    private int pirLightAlertsEnable;

    /***设备移动追踪    0：关闭        1：开启*/
    private  int motionTrack;

    /**电池电量  0-100*/
    private  int batteryLevel;

    /**电池模式*/
    private int batteryModel;

    /**摄像机休眠时间*/
    private int devTimeout;

    /**低电量阈值， 范围0~30， 单位100*/
    private int lowThreshold;

    /**高电量阈值， 范围60~100， 单位100*/
    private int highThreshold;

    /**PIR报警人形过滤：0：关闭   1：开启*/
    private  int humanFilterEnable;

    public PirData getPirData() {
        return pirData;
    }

    public int getPirSoundAlertsEnable() {
        return pirSoundAlertsEnable;
    }

    public int getPirSoundAlertsVolume() {
        return pirSoundAlertsVolume;
    }

    public int getPirLightAlertsEnable() {
        return pirLightAlertsEnable;
    }

    public int getMotionTrack() {
        return motionTrack;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryModel() {
        return batteryModel;
    }

    public int getDevTimeout() {
        return devTimeout;
    }

    public int getLowThreshold() {
        return lowThreshold;
    }

    public int getHighThreshold() {
        return highThreshold;
    }

    public int getHumanFilterEnable() {
        return humanFilterEnable;
    }

    /**
     * Stores the given reference, so later changes made through that PirData object are visible
     * through getPirData.
     */
    public void setPirData(PirData pirData) {
        this.pirData = pirData;
    }

    public void setPirSoundAlertsEnable(int pirSoundAlertsEnable) {
        this.pirSoundAlertsEnable = pirSoundAlertsEnable;
    }

    /**
     * The 0~100 volume range is not enforced; 150 is stored as 150.
     */
    public void setPirSoundAlertsVolume(int pirSoundAlertsVolume) {
        this.pirSoundAlertsVolume = pirSoundAlertsVolume;
    }

    public void setPirLightAlertsEnable(int pirLightAlertsEnable) {
        this.pirLightAlertsEnable = pirLightAlertsEnable;
    }

    public void setMotionTrack(int motionTrack) {
        this.motionTrack = motionTrack;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryModel(int batteryModel) {
        this.batteryModel = batteryModel;
    }

    public void setDevTimeout(int devTimeout) {
        this.devTimeout = devTimeout;
    }

    /**
     * Stored unchecked; the 0~30 low range and 60~100 high range are kept only by callers, and
     * when both values sit inside their ranges low is below high (at most 30 against at least 60).
     */
    public void setLowThreshold(int lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public void setHighThreshold(int highThreshold) {
        this.highThreshold = highThreshold;
    }

    public void setHumanFilterEnable(int humanFilterEnable) {
        this.humanFilterEnable = humanFilterEnable;
    }

    @Override
    public String toString() {
        // pirData is printed through its own toString, or as null when unset.
        return "PirStatusModel{" +
                "pirData=" + pirData +
                ", pirSoundAlertsEnable=" + pirSoundAlertsEnable +
                ", pirSoundAlertsVolume=" + pirSoundAlertsVolume +
                ", pirLightAlertsEnable=" + pirLightAlertsEnable +
                ", motionTrack=" + motionTrack +
                ", batteryLevel=" + batteryLevel +
                ", batteryModel=" + batteryModel +
                ", devTimeout=" + devTimeout +
                ", lowThreshold=" + lowThreshold +
                ", highThreshold=" + highThreshold +
                ", humanFilterEnable=" + humanFilterEnable +
                '}';
    }

    /**
     * Argument order follows field declaration; after pirData come ten int parameters, so a
     * swapped pair such as lowThreshold and highThreshold compiles and stores reversed values.
     */
    public PirStatusModel(PirData pirData, int pirSoundAlertsEnable, int pirSoundAlertsVolume, int pirLightAlertsEnable, int motionTrack, int batteryLevel, int batteryModel, int devTimeout, int lowThreshold, int highThreshold, int humanFilterEnable) {
        this.pirData = pirData;
        this.pirSoundAlertsEnable = pirSoundAlertsEnable;
        this.pirSoundAlertsVolume = pirSoundAlertsVolume;
        this.pirLightAlertsEnable = pirLightAlertsEnable;
        this.motionTrack = motionTrack;
        this.batteryLevel = batteryLevel;
        this.batteryModel = batteryModel;
        this.devTimeout = devTimeout;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.humanFilterEnable = humanFilterEnable;
    }
}
