/*
 * Holds one device's automatic-maintenance settings as plain values: an on/off flag, a daily hour
 * window kept as two strings, a cycle length in days and the last maintenance time. Callers either
 * fill it through the five-argument constructor or create it empty and use the setters. No field
 * is checked or converted here, so the 0~23 hour range holds only if whoever supplies the values
 * keeps it.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class AutoMaintenanceStatusModel {

    /**是否开启自动维护：0：关闭  1：开启*/
    private int enable;

    /**维护时间范围，起始时间， 0~23*/
    private String startTime;

    /**维护时间范围，截止时间， 0~23*/
    private String endTime;

    /**维护周期，天为单位*/
    private int cycle;

    /**上次维护时间*/
    private String lastTime;

    /**
     * Leaves enable at 0 (maintenance off) and cycle at 0, with the three time strings null.
     */
    public AutoMaintenanceStatusModel(){}

    public int getCycle() {
        return cycle;
    }

    public int getEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so an unset start time prints as
        // startTime='null'; the int fields print bare.
        final StringBuffer sb = new StringBuffer("AutoMaintenanceStatusModel{");
        sb.append("enable=").append(enable);
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append(", cycle=").append(cycle);
        sb.append(", lastTime='").append(lastTime).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Arguments follow field declaration order; the three String parameters are not told apart by
     * the compiler, so swapping startTime and endTime compiles and stores them reversed.
     */
    public AutoMaintenanceStatusModel(int enable, String startTime, String endTime, int cycle, String lastTime) {
        this.enable = enable;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cycle = cycle;
        this.lastTime = lastTime;
    }
}
