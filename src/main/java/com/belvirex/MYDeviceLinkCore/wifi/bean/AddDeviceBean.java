/*
 * Bundles the router Wi-Fi, the device's platform reply and a cipher into one Serializable value,
 * in the form IDeviceProvisioning.ProvisioningCallback.onProvisioningSuccess receives it; its
 * accessors do no checks.
 */
package com.belvirex.MYDeviceLinkCore.wifi.bean;

import java.io.Serializable;

/** 设备 AP 配网发送成功后交给调用方的结果：路由器 Wi-Fi、设备信息、加密方式 */
public class AddDeviceBean implements Serializable {
    private WifiBean wifi;
    private SendData2DeviceBean sendto;
    private String cipher;

    public WifiBean getWifi() { return wifi; }
    public void setWifi(WifiBean wifi) { this.wifi = wifi; }
    public SendData2DeviceBean getSendto() { return sendto; }
    public void setSendto(SendData2DeviceBean sendto) { this.sendto = sendto; }
    public String getCipher() { return cipher; }
    public void setCipher(String cipher) { this.cipher = cipher; }
}
