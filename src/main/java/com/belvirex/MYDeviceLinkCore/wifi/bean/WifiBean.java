/*
 * Describes the router network the device should join; AddDeviceBean and
 * IDeviceProvisioning.ProvisioningConfig carry it.
 */
package com.belvirex.MYDeviceLinkCore.wifi.bean;

import java.io.Serializable;

/** 设备要连接的路由器 Wi-Fi：名称、BSSID、密码和加密方式 */
public class WifiBean implements Serializable {
    private String ssid;
    private String bssid;
    private String pwd;
    /**
     * The accessors keep the field's leading lowercase s, as getsNewStaCipher and
     * setsNewStaCipher.
     */
    private String sNewStaCipher;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getBssid() { return bssid; }
    public void setBssid(String bssid) { this.bssid = bssid; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getsNewStaCipher() { return sNewStaCipher; }
    public void setsNewStaCipher(String sNewStaCipher) { this.sNewStaCipher = sNewStaCipher; }
}
