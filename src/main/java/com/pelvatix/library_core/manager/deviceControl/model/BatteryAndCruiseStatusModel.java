/*
 * Groups the cruise settings (on/off, timed or looping pattern, continuous or interval timing,
 * start and end times as strings) with the battery level in one value object. It is built either
 * through the six-argument constructor or empty and then filled through setters. Nothing relates
 * the start and end strings to each other or checks their format.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class BatteryAndCruiseStatusModel {

    /**巡航开关状态：0：关闭   1：开启*/
    private  int isCruiseOpen;

    /**巡航模式：0：定时 1：循环*/
    private  int isCruisePattern;

    /**巡航时间：0：连续  1：间隔*/
    private  int isCruiseTime;

    /**开始巡航时间*/
    private String startCruiseTime;

    /**结束巡航时间*/
    private String endCruiseTime;

    /**电池电量  0-100*/
    private  int batteryLevel;

    /**
     * Defaults give cruise off, timed pattern and continuous timing (all code 0), battery level 0
     * and null start and end times.
     */
    public BatteryAndCruiseStatusModel(){}

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getEndCruiseTime() {
        return endCruiseTime;
    }

    public int getIsCruiseOpen() {
        return isCruiseOpen;
    }

    public int getIsCruisePattern() {
        return isCruisePattern;
    }

    public int getIsCruiseTime() {
        return isCruiseTime;
    }

    public String getStartCruiseTime() {
        return startCruiseTime;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setEndCruiseTime(String endCruiseTime) {
        this.endCruiseTime = endCruiseTime;
    }

    public void setIsCruiseOpen(int isCruiseOpen) {
        this.isCruiseOpen = isCruiseOpen;
    }

    public void setIsCruisePattern(int isCruisePattern) {
        this.isCruisePattern = isCruisePattern;
    }

    public void setIsCruiseTime(int isCruiseTime) {
        this.isCruiseTime = isCruiseTime;
    }

    /**
     * The string is stored as given; no parsing or format check happens here.
     */
    public void setStartCruiseTime(String startCruiseTime) {
        this.startCruiseTime = startCruiseTime;
    }

    @Override
    public String toString() {
        // String concatenation turns a null time into the text null, so an unset time logs as
        // startCruiseTime='null'.
        return "BatteryAndCruiseStatusModel{" +
                "isCruiseOpen=" + isCruiseOpen +
                ", isCruisePattern=" + isCruisePattern +
                ", isCruiseTime=" + isCruiseTime +
                ", startCruiseTime='" + startCruiseTime + '\'' +
                ", endCruiseTime='" + endCruiseTime + '\'' +
                ", batteryLevel=" + batteryLevel +
                '}';
    }

    /**
     * The two String parameters sit between the int codes; swapping startCruiseTime and
     * endCruiseTime compiles and stores them reversed.
     */
    public BatteryAndCruiseStatusModel(int isCruiseOpen, int isCruisePattern, int isCruiseTime, String startCruiseTime, String endCruiseTime, int batteryLevel) {
        this.isCruiseOpen = isCruiseOpen;
        this.isCruisePattern = isCruisePattern;
        this.isCruiseTime = isCruiseTime;
        this.startCruiseTime = startCruiseTime;
        this.endCruiseTime = endCruiseTime;
        this.batteryLevel = batteryLevel;
    }
}
