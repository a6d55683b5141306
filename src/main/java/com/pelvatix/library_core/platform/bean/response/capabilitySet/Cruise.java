/*
 * Describes the PTZ cruise capability: a preset limit read from "MaxPresets" and an enable flag.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 巡航
 */
public class Cruise implements Serializable {
    public Cruise() {
    }

    /**
     * Reads as 0 when the key is absent, the same as a device reporting no presets.
     */
    @SerializedName("MaxPresets")
    private int maxPresets;
    private boolean enable;

    public int getMaxPresets() {
        return maxPresets;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMaxPresets(int maxPresets) {
        this.maxPresets = maxPresets;
    }


    @Override
    public String toString() {
        return "Cruise{" +
                "maxPresets=" + maxPresets +
                ", enable=" + enable +
                '}';
    }

    public Cruise(int maxPresets, boolean enable) {
        this.maxPresets = maxPresets;
        this.enable = enable;
    }
}
