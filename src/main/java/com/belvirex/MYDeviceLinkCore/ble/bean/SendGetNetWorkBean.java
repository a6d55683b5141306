/*
 * Holds a device's network-status reply as four strings with no checks; onNetworkStatusReceived
 * delivers it.
 */
package com.belvirex.MYDeviceLinkCore.ble.bean;

import java.io.Serializable;

/**
 * 设备通过蓝牙回复的联网状态：result、networkstate、mqttstatus、password(incorrect 为密码错误)。
 */
public class SendGetNetWorkBean implements Serializable {
    private String result;
    private String networkstate;
    private String mqttstatus;
    /**
     * Holds a status word from the device rather than a password to reuse; per the class note,
     * incorrect marks a rejected Wi-Fi password.
     */
    private String password;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getNetworkstate() { return networkstate; }
    public void setNetworkstate(String networkstate) { this.networkstate = networkstate; }
    public String getMqttstatus() { return mqttstatus; }
    public void setMqttstatus(String mqttstatus) { this.mqttstatus = mqttstatus; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
