/*
 * Holds a two-level int array and an int id, decoded from DeviceUploadParam's sound_alerts_config
 * text, with plain accessors and a toString that prints the array's nested contents.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.util.Arrays;

public class SoundAlertsConfigData {
    private int[][] sound_alerts_time;
    private int     sound_id;

    public SoundAlertsConfigData() {}

    /**
     * Returns the array itself rather than a copy, so changes to its rows alter this object.
     */
    public int[][] getSound_alerts_time() {
        return sound_alerts_time;
    }

    public int getSound_id() {
        return sound_id;
    }

    public void setSound_alerts_time(int[][] sound_alerts_time) {
        this.sound_alerts_time = sound_alerts_time;
    }

    public void setSound_id(int sound_id) {
        this.sound_id = sound_id;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SoundAlertsConfigData{");
        // A missing key leaves sound_alerts_time null, which the explicit check prints as "null".
        sb.append("sound_alerts_time=").append(null == sound_alerts_time ? "null" : Arrays.deepToString(sound_alerts_time));
        sb.append(", sound_id=").append(sound_id);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Stores the given array reference as it is. For example, new int[][]{{1,2},{3,4}} with id 7
     * prints as sound_alerts_time=[[1, 2], [3, 4]], sound_id=7.
     */
    public SoundAlertsConfigData(int[][] sound_alerts_time, int sound_id) {
        this.sound_alerts_time = sound_alerts_time;
        this.sound_id = sound_id;
    }
}
