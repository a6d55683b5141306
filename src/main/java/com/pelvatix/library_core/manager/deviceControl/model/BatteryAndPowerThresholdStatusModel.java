/*
 * Holds a battery mode code with low and high charge thresholds in percent. Values go in through
 * the three-int constructor or setters and come out through getters unchanged; nothing checks that
 * each threshold lies in 0~100 or that low stays below high.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class BatteryAndPowerThresholdStatusModel {


    /**电池模式*/
    private int batteryModel;

    /**低电量阈值， 单位：%， 范围 0~100*/
    private int lowPowerThreshold;

    /**高电量阈值， 单位：%， 范围 0~100*/
    private int highPowerThreshold;

    /**
     * A fresh instance has both thresholds at 0 and battery mode 0.
     */
    public BatteryAndPowerThresholdStatusModel(){}

    public int getBatteryModel() {
        return batteryModel;
    }

    public int getHighPowerThreshold() {
        return highPowerThreshold;
    }

    public int getLowPowerThreshold() {
        return lowPowerThreshold;
    }

    public void setBatteryModel(int batteryModel) {
        this.batteryModel = batteryModel;
    }

    public void setHighPowerThreshold(int highPowerThreshold) {
        this.highPowerThreshold = highPowerThreshold;
    }

    public void setLowPowerThreshold(int lowPowerThreshold) {
        this.lowPowerThreshold = lowPowerThreshold;
    }

    @Override
    public String toString() {
        return "BatteryAndPowerThresholdStatusModel{" +
                "batteryModel=" + batteryModel +
                ", lowPowerThreshold=" + lowPowerThreshold +
                ", highPowerThreshold=" + highPowerThreshold +
                '}';
    }

    /**
     * Order is mode, low, high; since all three are ints, passing high before low compiles and
     * stores them reversed.
     */
    public BatteryAndPowerThresholdStatusModel(int batteryModel, int lowPowerThreshold, int highPowerThreshold) {
        this.batteryModel = batteryModel;
        this.lowPowerThreshold = lowPowerThreshold;
        this.highPowerThreshold = highPowerThreshold;
    }
}
