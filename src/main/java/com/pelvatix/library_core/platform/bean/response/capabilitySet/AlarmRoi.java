/*
 * Holds an enable switch and a list of integer camid values for the AlarmRoi section, read by Gson
 * under the JSON keys "enable" and "camid".
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;
import java.util.ArrayList;

public class AlarmRoi implements Serializable {

    private boolean enable;
    /**
     * Each element must be a JSON integer. A missing key leaves the list null, while an empty JSON
     * array gives an empty list.
     */
    private ArrayList<Integer> camid;

    public ArrayList<Integer> getCamid() {
        return camid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCamid(ArrayList<Integer> camid) {
        this.camid = camid;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AlarmRoi{");
        sb.append("enable=").append(enable);
        sb.append(", camid=").append(camid);
        sb.append('}');
        return sb.toString();
    }

    public AlarmRoi(boolean enable, ArrayList<Integer> camid) {
        this.enable = enable;
        this.camid = camid;
    }

    public AlarmRoi() {
    }
}
