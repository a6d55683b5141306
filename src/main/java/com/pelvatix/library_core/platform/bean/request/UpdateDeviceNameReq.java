/*
 * Pairs a device uid with a new device name as two mutable strings, built empty or with both
 * values at once.
 */
package com.pelvatix.library_core.platform.bean.request;

public class UpdateDeviceNameReq {
    private String uid;
    private String deviceName;

    public UpdateDeviceNameReq() {
    }

    public UpdateDeviceNameReq(String uid, String deviceName) {
        this.uid = uid;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Renders as UpdateDeviceNameReq{uid='...', deviceName='...'}, printing 'null' for an
        // unset field.
        return "UpdateDeviceNameReq{" +
                "uid='" + uid + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
