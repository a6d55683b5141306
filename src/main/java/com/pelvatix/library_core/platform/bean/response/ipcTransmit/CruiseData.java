package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * The cruise value: whether cruising is on, its mode, its time mode and the "HH:mm" window.
 */
public class CruiseData {
    private int cruise_enable;
    private int cruise_mode;
    private int cruise_time_mode;
    private String cruise_time_start;
    private String cruise_time_end;

    public int getCruise_enable() {
        return cruise_enable;
    }

    public int getCruise_mode() {
        return cruise_mode;
    }

    public int getCruise_time_mode() {
        return cruise_time_mode;
    }

    public String getCruise_time_start() {
        return cruise_time_start;
    }

    public String getCruise_time_end() {
        return cruise_time_end;
    }
}
