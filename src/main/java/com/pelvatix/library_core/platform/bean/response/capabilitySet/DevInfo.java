/*
 * Carries the "DevInfo" identity block of a capability response: CPU, flash and SDK model strings.
 * No field has @SerializedName, so under Gson's default naming the JSON keys must equal the field
 * names, case included.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DevInfo implements Serializable {
    private String cpuID;
    private String flashID;
    /**
     * The capitalised field name is itself the JSON key, so renaming this field to camel case
     * would stop it from being filled.
     */
    private String SDKModel;

    public DevInfo() {
    }

    public String getCpuID() {
        return cpuID;
    }

    public String getFlashID() {
        return flashID;
    }

    public String getSDKModel() {
        return SDKModel;
    }

    public void setCpuID(String cpuID) {
        this.cpuID = cpuID;
    }

    public void setFlashID(String flashID) {
        this.flashID = flashID;
    }

    public void setSDKModel(String SDKModel) {
        this.SDKModel = SDKModel;
    }


    @Override
    public String toString() {
        return "DevInfo{" +
                "cpuID='" + cpuID + '\'' +
                ", flashID='" + flashID + '\'' +
                ", SDKModel='" + SDKModel + '\'' +
                '}';
    }

    public DevInfo(String cpuID, String flashID, String SDKModel) {
        this.cpuID = cpuID;
        this.flashID = flashID;
        this.SDKModel = SDKModel;
    }
}
