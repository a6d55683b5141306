/*
 * Holds an LED capability as a mode number and an enable flag. Neither field is annotated, so
 * under Gson's default naming the JSON keys must be "mode" and "enable".
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

public class Led implements Serializable {

    /**
     * The mode values are not interpreted here; 0 also results when the key is missing.
     */
    private int mode;
    private boolean enable;

    public Led() {
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    public String toString() {
        return "Led{" +
                "mode=" + mode +
                ", enable=" + enable +
                '}';
    }

    public Led(int mode, boolean enable) {
        this.mode = mode;
        this.enable = enable;
    }
}
