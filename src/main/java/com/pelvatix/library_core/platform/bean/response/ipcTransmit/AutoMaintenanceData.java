package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * The auto_maintenance value: whether the scheduled restart is on, its window, its cycle and the
 * time it last ran.
 */
public class AutoMaintenanceData {
    private int enable;
    private String starttime;
    private String endtime;
    private int cycle;
    private String lasttime;

    public int getEnable() {
        return enable;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getCycle() {
        return cycle;
    }

    public String getLasttime() {
        return lasttime;
    }
}
