/*
 * Wraps one SoundAlertsConfigData that must be supplied on creation, because there is no empty
 * constructor. The setter replaces the value, and toString prints null if it was never set.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData;

public class SoundAlertsConfigModel {
    private SoundAlertsConfigData sound_alerts_config;

    /**
     * Null is accepted, and nothing here validates the value.
     */
    public SoundAlertsConfigModel(SoundAlertsConfigData sound_alerts_config) {
        this.sound_alerts_config = sound_alerts_config;
    }

    public SoundAlertsConfigData getSound_alerts_config() {
        return sound_alerts_config;
    }

    public void setSound_alerts_config(SoundAlertsConfigData sound_alerts_config) {
        this.sound_alerts_config = sound_alerts_config;
    }

    @Override
    public String toString() {
        return "SoundAlertsConfigModel{" +
                "sound_alerts_config=" + sound_alerts_config +
                '}';
    }
}
