/*
 * Lists which alarm features a device reports, as parsed by Gson: five plain yes/no flags plus two
 * nested sections, AlertAlarm and AlarmRoi, each with its own enable switch and settings. The
 * flags are independent, and nothing here checks one against another. Because Gson starts from the
 * empty constructor, a flag missing from the JSON reads as false and a missing section as null.
 * For example {"MotionDetect":true} yields isMotionDetect() true, the four other flags false and
 * both sections null.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Alarm implements Serializable {

    /**
     * Keys in the payload are capitalised, as in "SoundDetect". Gson matches them exactly, so a
     * key spelled "soundDetect" would leave the flag false.
     */
    @SerializedName("SoundDetect")
    private boolean soundDetect;
    @SerializedName("PersonDetect")
    private boolean personDetect;
    @SerializedName("MotionDetect")
    private boolean motionDetect;
    @SerializedName("CustomAlarmTone")
    private boolean customAlarmTone;
    @SerializedName("PirDetect")
    private boolean pirDetect;
    /**
     * This is a nested object, not a flag. Its own enable switch is read from
     * getAlertAlarm().isEnable(), after a null check, since the section may be absent.
     */
    @SerializedName("AlertAlarm")
    private AlertAlarm alertAlarm;
    @SerializedName("AlarmRoi")
    private AlarmRoi alarmRoi;

    public AlarmRoi getAlarmRoi() {
        return alarmRoi;
    }

    public AlertAlarm getAlertAlarm() {
        return alertAlarm;
    }

    public boolean isCustomAlarmTone() {
        return customAlarmTone;
    }

    public boolean isMotionDetect() {
        return motionDetect;
    }

    public boolean isPersonDetect() {
        return personDetect;
    }

    public boolean isPirDetect() {
        return pirDetect;
    }

    public boolean isSoundDetect() {
        return soundDetect;
    }

    public void setAlarmRoi(AlarmRoi alarmRoi) {
        this.alarmRoi = alarmRoi;
    }

    public void setAlertAlarm(AlertAlarm alertAlarm) {
        this.alertAlarm = alertAlarm;
    }

    public void setCustomAlarmTone(boolean customAlarmTone) {
        this.customAlarmTone = customAlarmTone;
    }

    public void setMotionDetect(boolean motionDetect) {
        this.motionDetect = motionDetect;
    }

    public void setPersonDetect(boolean personDetect) {
        this.personDetect = personDetect;
    }

    public void setPirDetect(boolean pirDetect) {
        this.pirDetect = pirDetect;
    }

    public void setSoundDetect(boolean soundDetect) {
        this.soundDetect = soundDetect;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Alarm{");
        sb.append("soundDetect=").append(soundDetect);
        sb.append(", personDetect=").append(personDetect);
        sb.append(", motionDetect=").append(motionDetect);
        sb.append(", customAlarmTone=").append(customAlarmTone);
        sb.append(", pirDetect=").append(pirDetect);
        sb.append(", alertAlarm=").append(alertAlarm);
        sb.append(", alarmRoi=").append(alarmRoi);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The arguments follow field order, with five booleans in a row, so a swapped pair compiles
     * without error and assigns values to the wrong features.
     */
    public Alarm(boolean soundDetect, boolean personDetect, boolean motionDetect, boolean customAlarmTone, boolean pirDetect, AlertAlarm alertAlarm, AlarmRoi alarmRoi) {
        this.soundDetect = soundDetect;
        this.personDetect = personDetect;
        this.motionDetect = motionDetect;
        this.customAlarmTone = customAlarmTone;
        this.pirDetect = pirDetect;
        this.alertAlarm = alertAlarm;
        this.alarmRoi = alarmRoi;
    }

    public Alarm() {
    }
}
