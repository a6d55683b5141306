/*
 * Groups the AlertAlarm capability: an enable switch, a list of integer mode values and an
 * AlertAlarmOptions object, all read by Gson under their field names.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertAlarm implements Serializable {

    /**
     * The mode values are kept as given. This class does not check or interpret them, and a
     * missing key leaves the list null.
     */
    private ArrayList<Integer> mode;
    private boolean enable;
    private AlertAlarmOptions options;

    public ArrayList<Integer> getMode() {
        return mode;
    }

    public AlertAlarmOptions getOptions() {
        return options;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMode(ArrayList<Integer> mode) {
        this.mode = mode;
    }

    public void setOptions(AlertAlarmOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AlertAlarm{");
        sb.append("mode=").append(mode);
        sb.append(", enable=").append(enable);
        sb.append(", options=").append(options);
        sb.append('}');
        return sb.toString();
    }

    public AlertAlarm(ArrayList<Integer> mode, boolean enable, AlertAlarmOptions options) {
        this.mode = mode;
        this.enable = enable;
        this.options = options;
    }

    /**
     * Gson uses this constructor, so a block with no "options" key leaves getOptions() null.
     */
    public AlertAlarm() {
    }
}
