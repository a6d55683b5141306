/*
 * Battery-only counterpart of BatteryAndSingleStatusModel: charge level and charging state, with
 * no signal field, stored and returned unchanged.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class BatteryStatusModel {

    /**电池电量  0-100*/
    private  int batteryLevel;

    /**电池状态：0：非充电状态   1：充电状态*/
    private  int batteryStatus;

    /**
     * Defaults read as level 0 and not charging.
     */
    public BatteryStatusModel(){}

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }


    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }


    @Override
    public String toString() {
        return "BatteryAndSingleStatusModel{" +
                ", batteryLevel=" + batteryLevel +
                ", batteryStatus=" + batteryStatus +
                '}';
    }

    /**
     * Level comes first, then status; both are ints, so their order is not checked by the
     * compiler.
     */
    public BatteryStatusModel(int batteryLevel, int batteryStatus) {
        this.batteryLevel = batteryLevel;
        this.batteryStatus = batteryStatus;
    }
}
