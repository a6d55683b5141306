/*
 * Holds the device's reply read during access-point provisioning, and is Serializable so it can
 * travel inside AddDeviceBean. onDeviceUidSuccess delivers it; several fields, such as tutkid,
 * id2_id, pwderr and ble_keep_on, match SendBleDeviceBean, the Bluetooth reply.
 */
package com.belvirex.MYDeviceLinkCore.wifi.bean;

import java.io.Serializable;

/** 设备 AP 配网时从设备读到的平台信息（/goform/getPlatformID） */
public class SendData2DeviceBean implements Serializable {
    private String result;
    /**
     * Shares its name with the tutkId argument of onDeviceReadyForBinding, as id2_id does with
     * id2Id.
     */
    private String tutkid;
    private String id2_id;
    private String firmware_solution;
    private String uid;
    private String id2;
    private String pk;
    private String dn;
    private String token;
    /**
     * The only field that is not a String, false until set; its getter uses the is prefix and its
     * setter is setIsAliBinocularJudgeSubDev, so tools that read accessor names see names unlike
     * the other fields.
     */
    private boolean isAliBinocularJudgeSubDev;
    private String pwderr;
    private String ble_keep_on;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getTutkid() { return tutkid; }
    public void setTutkid(String tutkid) { this.tutkid = tutkid; }
    public String getId2_id() { return id2_id; }
    public void setId2_id(String id2_id) { this.id2_id = id2_id; }
    public String getFirmware_solution() { return firmware_solution; }
    public void setFirmware_solution(String firmware_solution) { this.firmware_solution = firmware_solution; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getId2() { return id2; }
    public void setId2(String id2) { this.id2 = id2; }
    public String getPk() { return pk; }
    public void setPk(String pk) { this.pk = pk; }
    public String getDn() { return dn; }
    public void setDn(String dn) { this.dn = dn; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public boolean isAliBinocularJudgeSubDev() { return isAliBinocularJudgeSubDev; }
    public void setIsAliBinocularJudgeSubDev(boolean aliBinocularJudgeSubDev) { this.isAliBinocularJudgeSubDev = aliBinocularJudgeSubDev; }
    public String getPwderr() { return pwderr; }
    public void setPwderr(String pwderr) { this.pwderr = pwderr; }
    public String getBle_keep_on() { return ble_keep_on; }
    public void setBle_keep_on(String ble_keep_on) { this.ble_keep_on = ble_keep_on; }
}
