package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One PIR defence (arming) schedule of pir_deployed_scheme: its id, whether it is on, the week
 * days it repeats on and its "HH:mm" start and end. Serializable because the screens pass it
 * between activities as an extra.
 */
public class DefenseModel implements Serializable {
    private int id;
    private int enable;
    private ArrayList<Integer> week;
    private String time_start;
    private String time_end;

    public DefenseModel() {
    }

    public int getId() {
        return id;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public ArrayList<Integer> getWeek() {
        return week;
    }

    public void setWeek(ArrayList<Integer> week) {
        this.week = week;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    @Override
    public String toString() {
        return "DefenseModel{id=" + id + ", enable=" + enable + ", week=" + week
                + ", time_start='" + time_start + '\'' + ", time_end='" + time_end + '\'' + '}';
    }
}
