/*
 * Holds five on/off notification settings as booleans. Instances can be made only through the
 * constructor that takes all five, so no setting is left implicit. Each switch also has an
 * is-prefixed getter and a setter for changing it afterwards.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class Saveq {
    private boolean deviceSwitch;//	告警通知-设备通知开关
    private boolean snapSwitch;//	告警通知-拍照通知开关
    private boolean alarmSwitch;//	告警通知-车辆告警,报警开关
    private boolean reportSwitch;//	上报数据通知开关
    private boolean fenceSwitch;//	围栏通知开关

    /**
     * Argument order is device, snap, alarm, report, fence; since all five are boolean, a swapped
     * pair compiles silently and flips the wrong setting.
     */
    public Saveq(boolean deviceSwitch, boolean snapSwitch, boolean alarmSwitch, boolean reportSwitch, boolean fenceSwitch) {
        this.deviceSwitch = deviceSwitch;
        this.snapSwitch = snapSwitch;
        this.alarmSwitch = alarmSwitch;
        this.reportSwitch = reportSwitch;
        this.fenceSwitch = fenceSwitch;
    }

    public boolean isAlarmSwitch() {
        return alarmSwitch;
    }

    public boolean isDeviceSwitch() {
        return deviceSwitch;
    }

    public boolean isFenceSwitch() {
        return fenceSwitch;
    }

    public boolean isReportSwitch() {
        return reportSwitch;
    }

    public boolean isSnapSwitch() {
        return snapSwitch;
    }

    public void setAlarmSwitch(boolean alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public void setDeviceSwitch(boolean deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public void setFenceSwitch(boolean fenceSwitch) {
        this.fenceSwitch = fenceSwitch;
    }

    public void setReportSwitch(boolean reportSwitch) {
        this.reportSwitch = reportSwitch;
    }

    public void setSnapSwitch(boolean snapSwitch) {
        this.snapSwitch = snapSwitch;
    }

    @Override
    public String toString() {
        // Prints each switch as true or false, e.g. Saveq{deviceSwitch=true, snapSwitch=false,
        // ...}.
        return "Saveq{" +
                "deviceSwitch=" + deviceSwitch +
                ", snapSwitch=" + snapSwitch +
                ", alarmSwitch=" + alarmSwitch +
                ", reportSwitch=" + reportSwitch +
                ", fenceSwitch=" + fenceSwitch +
                '}';
    }
}
