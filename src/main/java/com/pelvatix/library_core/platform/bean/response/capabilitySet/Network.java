/*
 * Holds the "Network" capability group: a numeric value from "NetList" and a "NetInfo" string. A
 * missing key gives 0 or null respectively.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 网络信息
 */
public class Network implements Serializable {

    public Network() {
    }

    /**
     * Declared as int, so the "NetList" value must be a JSON number; an array or object there
     * makes Gson throw while parsing the whole response.
     */
    @SerializedName("NetList")
    private int netType;

    /**
     * Null when the device sends no "NetInfo".
     */
    @SerializedName("NetInfo")
    private String netInfo;

    public String getNetInfo() {
        return netInfo;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetInfo(String netInfo) {
        this.netInfo = netInfo;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        return "Network{" +
                "netType=" + netType +
                ", netInfo='" + netInfo + '\'' +
                '}';
    }

    public Network(int netType, String netInfo) {
        this.netType = netType;
        this.netInfo = netInfo;
    }
}
