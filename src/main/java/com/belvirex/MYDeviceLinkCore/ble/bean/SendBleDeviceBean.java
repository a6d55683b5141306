/*
 * Carries a device's Bluetooth reply as plain strings, each with a getter and setter that do no
 * checks. It is Serializable, and IBleProvisioning.ProvisioningCallback.onDeviceInfoReceived hands
 * it to the caller. Its device fields overlap with SendData2DeviceBean, the reply read over the
 * device's own access point.
 */
package com.belvirex.MYDeviceLinkCore.ble.bean;

import java.io.Serializable;

/**
 * 设备通过蓝牙回复的设备信息（response、status_code、tutkid、id2_id ...）。
 */
public class SendBleDeviceBean implements Serializable {
    private String response;
    private String status_code;
    private String firmware_solution;
    /**
     * tutkid and id2_id share their names with the tutkId and id2Id arguments of
     * onDeviceReadyForBinding.
     */
    private String tutkid;
    private String pwderr;
    private String id2_id;
    /**
     * Kept as a String like every other field here, so any flag value arrives as text.
     */
    private String ble_keep_on;
    private String uid;
    private String id;

    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public String getStatus_code() { return status_code; }
    public void setStatus_code(String status_code) { this.status_code = status_code; }
    public String getFirmware_solution() { return firmware_solution; }
    public void setFirmware_solution(String firmware_solution) { this.firmware_solution = firmware_solution; }
    public String getTutkid() { return tutkid; }
    public void setTutkid(String tutkid) { this.tutkid = tutkid; }
    public String getPwderr() { return pwderr; }
    public void setPwderr(String pwderr) { this.pwderr = pwderr; }
    public String getId2_id() { return id2_id; }
    public void setId2_id(String id2_id) { this.id2_id = id2_id; }
    public String getBle_keep_on() { return ble_keep_on; }
    public void setBle_keep_on(String ble_keep_on) { this.ble_keep_on = ble_keep_on; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
