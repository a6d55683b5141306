/*
 * Collects the motion-detection and person-detection settings with their sensitivities, the
 * alert-interval code, motion tracking and the sound-and-light alert switch and mode. All values
 * are int codes stored and returned unchanged. The constructor or the setters fill them, and
 * toString logs them in declaration order.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class MotionAndPersonDetectStatusModel {

    /**移动侦测***/
    private int motionDetect;

    /**移动侦测，侦测灵敏度，0~100，值越大越灵敏***/
    private int motionSensitivity;

    /***报警间隔：0：不报警   1：30s   2：1min   3：3min*/
    private int alertsInterval;

    /**人行探测*/
    private  int personDetect;

    /**人行探测灵敏度， 0~100， 值越高越灵敏*/
    private int personDetectSensitivity;

    /***设备移动追踪    0：关闭        1：开启*/
    private  int motionTrack;

    /**声光报警对于移动侦测状态，0表示关闭， 1表示开启*/
    private int soundLightAlertsEnable;

    /**声光报警模式，0：最大音量   1：最高音调，  2:最大光照， 3：声光全开， 4：声光全开*/
    private int soundLightAlertsMode;

    /**
     * All fields start at 0: alert interval code 0 (no alerts), tracking off, sound-light alerts
     * off with mode 0.
     */
    public MotionAndPersonDetectStatusModel(){}

    public int getAlertsInterval() {
        return alertsInterval;
    }

    public int getMotionDetect() {
        return motionDetect;
    }

    public int getMotionSensitivity() {
        return motionSensitivity;
    }

    public int getMotionTrack() {
        return motionTrack;
    }

    public int getPersonDetect() {
        return personDetect;
    }

    public int getPersonDetectSensitivity() {
        return personDetectSensitivity;
    }

    public int getSoundLightAlertsEnable() {
        return soundLightAlertsEnable;
    }

    public int getSoundLightAlertsMode() {
        return soundLightAlertsMode;
    }

    /**
     * Stores the interval code, not seconds; a caller needing seconds must map it, so 1 becomes
     * 30, 2 becomes 60 and 3 becomes 180.
     */
    public void setAlertsInterval(int alertsInterval) {
        this.alertsInterval = alertsInterval;
    }

    public void setMotionDetect(int motionDetect) {
        this.motionDetect = motionDetect;
    }

    /**
     * Not clamped to 0~100; a value such as 130 is stored as 130.
     */
    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public void setMotionTrack(int motionTrack) {
        this.motionTrack = motionTrack;
    }

    public void setPersonDetect(int personDetect) {
        this.personDetect = personDetect;
    }

    /**
     * Same rule as motion sensitivity: any int is stored, with no clamp to 0~100.
     */
    public void setPersonDetectSensitivity(int personDetectSensitivity) {
        this.personDetectSensitivity = personDetectSensitivity;
    }

    public void setSoundLightAlertsEnable(int soundLightAlertsEnable) {
        this.soundLightAlertsEnable = soundLightAlertsEnable;
    }

    public void setSoundLightAlertsMode(int soundLightAlertsMode) {
        this.soundLightAlertsMode = soundLightAlertsMode;
    }

    @Override
    public String toString() {
        return "MotionAndPersonDetectStatusModel{" +
                "motionDetect=" + motionDetect +
                ", motionSensitivity=" + motionSensitivity +
                ", alertsInterval=" + alertsInterval +
                ", personDetect=" + personDetect +
                ", personDetectSensitivity=" + personDetectSensitivity +
                ", motionTrack=" + motionTrack +
                ", soundLightAlertsEnable=" + soundLightAlertsEnable +
                ", soundLightAlertsMode=" + soundLightAlertsMode +
                '}';
    }

    /**
     * Eight int parameters in field order, from motionDetect through soundLightAlertsMode; a
     * misplaced argument compiles without warning.
     */
    public MotionAndPersonDetectStatusModel(int motionDetect, int motionSensitivity, int alertsInterval, int personDetect, int personDetectSensitivity, int motionTrack, int soundLightAlertsEnable, int soundLightAlertsMode) {
        this.motionDetect = motionDetect;
        this.motionSensitivity = motionSensitivity;
        this.alertsInterval = alertsInterval;
        this.personDetect = personDetect;
        this.personDetectSensitivity = personDetectSensitivity;
        this.motionTrack = motionTrack;
        this.soundLightAlertsEnable = soundLightAlertsEnable;
        this.soundLightAlertsMode = soundLightAlertsMode;
    }
}
