/*
 * Wraps a single boolean, volume, read by Gson under the key "volume". When the key is absent it
 * stays false, because Gson starts from the empty constructor.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

public class AlertAlarmOptions implements Serializable {

    /**
     * This is a yes/no value, not a level.
     */
    private boolean volume;

    public boolean isVolume() {
        return volume;
    }

    public void setVolume(boolean volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AlertAlarmOptions{");
        sb.append("volume=").append(volume);
        sb.append('}');
        return sb.toString();
    }

    public AlertAlarmOptions(boolean volume) {
        this.volume = volume;
    }

    public AlertAlarmOptions() {
    }
}
