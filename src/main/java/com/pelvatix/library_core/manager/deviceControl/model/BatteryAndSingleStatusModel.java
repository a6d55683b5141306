/*
 * Bundles signal strength with battery level and charging state in one value object, filled by the
 * three-int constructor or by setters and returned unchanged by getters.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class BatteryAndSingleStatusModel {

    /**信号 1：弱  2：中  3：强*/
    private int signal;

    /**电池电量  0-100*/
    private  int batteryLevel;

    /**电池状态：0：非充电状态   1：充电状态*/
    private  int batteryStatus;

    /**
     * A fresh instance has signal 0, outside the 1~3 codes, so an unset signal shows as a value
     * distinct from every coded level.
     */
    public BatteryAndSingleStatusModel(){}

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getSignal() {
        return signal;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    @Override
    public String toString() {
        return "BatteryAndSingleStatusModel{" +
                "signal=" + signal +
                ", batteryLevel=" + batteryLevel +
                ", batteryStatus=" + batteryStatus +
                '}';
    }

    /**
     * Order is signal, level, status; all are ints, so a misplaced argument compiles without
     * warning.
     */
    public BatteryAndSingleStatusModel(int signal, int batteryLevel, int batteryStatus) {
        this.signal = signal;
        this.batteryLevel = batteryLevel;
        this.batteryStatus = batteryStatus;
    }
}
