/*
 * Holds three int settings and a list of DefenseModel entries. Instances come either from Gson
 * decoding DeviceUploadParam's pir text or from the four-argument constructor. It is Serializable,
 * so instances can go through Java serialization, which succeeds only if each DefenseModel in the
 * list is serializable as well.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.io.Serializable;
import java.util.ArrayList;

public class PirData implements Serializable {
    private int pir_enable;
    private int pir_sensitivity;
    private int pir_interval;
    private ArrayList<DefenseModel> pir_deployed_scheme;

    /**
     * Gson can create an instance through this no-arg constructor; keys absent from the JSON then
     * leave the ints at 0 and the list null.
     */
    public PirData() {}

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this object.
     */
    public ArrayList<DefenseModel> getPir_deployed_scheme() {
        return pir_deployed_scheme;
    }

    public int getPir_enable() {
        return pir_enable;
    }

    public int getPir_interval() {
        return pir_interval;
    }

    public int getPir_sensitivity() {
        return pir_sensitivity;
    }

    public void setPir_deployed_scheme(ArrayList<DefenseModel> pir_deployed_scheme) {
        this.pir_deployed_scheme = pir_deployed_scheme;
    }

    public void setPir_enable(int pir_enable) {
        this.pir_enable = pir_enable;
    }

    public void setPir_interval(int pir_interval) {
        this.pir_interval = pir_interval;
    }

    public void setPir_sensitivity(int pir_sensitivity) {
        this.pir_sensitivity = pir_sensitivity;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PirData{");
        sb.append("pir_enable=").append(pir_enable);
        sb.append(", pir_sensitivity=").append(pir_sensitivity);
        sb.append(", pir_interval=").append(pir_interval);
        // ArrayList's toString renders each DefenseModel through that element's own toString, and
        // a null list prints as null.
        sb.append(", pir_deployed_scheme=").append(pir_deployed_scheme);
        sb.append('}');
        return sb.toString();
    }

    public PirData(int pir_enable, int pir_sensitivity, int pir_interval,
                   ArrayList<DefenseModel> pir_deployed_scheme) {
        this.pir_enable = pir_enable;
        this.pir_sensitivity = pir_sensitivity;
        this.pir_interval = pir_interval;
        this.pir_deployed_scheme = pir_deployed_scheme;
    }
}
