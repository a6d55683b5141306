/*
 * Top-level object of a device capability response as Gson maps it: a "DevInfo" identity block, a
 * "Cap" block holding every capability group, and a "FacModel" string. Each part stays null if its
 * key is missing, so callers must null-check getCap() and getDevInfo() before walking into the
 * nested groups.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceCapabilitySet implements Serializable {
    @SerializedName("DevInfo")
    private DevInfo devInfo;

    @SerializedName("Cap")
    private Cap cap;

    @SerializedName("FacModel")
    private String facModel;

    private String self;

    public DeviceCapabilitySet() {
    }

    public Cap getCap() {
        return cap;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    public String getFacModel() {
        return facModel;
    }

    public String getSelf() {
        return self;
    }

    public void setCap(Cap cap) {
        this.cap = cap;
    }

    public void setDevInfo(DevInfo devInfo) {
        this.devInfo = devInfo;
    }

    public void setFacModel(String facModel) {
        this.facModel = facModel;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    @Override
    public String toString() {
        return "DeviceCapabilitySet{" +
                "devInfo=" + devInfo +
                ", cap=" + cap +
                ", facModel='" + facModel + '\'' +
                ", self='" + self + '\'' +
                '}';
    }

    /**
     * Assigns all four fields; Gson deserialization goes through the no-argument constructor
     * instead.
     */
    public DeviceCapabilitySet(DevInfo devInfo, Cap cap, String facModel, String self) {
        this.devInfo = devInfo;
        this.cap = cap;
        this.facModel = facModel;
        this.self = self;
    }
}
