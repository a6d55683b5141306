package com.belvirex.jp2p.bean;

/**
 * 建立 RTC 点对点连接的参数。
 */
public class RtcConnectArgs {
    private String device_uid = "";
    private String record_path = "";
    private String bind_passwd = "";
    private boolean force_g711_encode;
    private String link_addr1 = "";
    private int link_port1;
    private boolean is_live;
    private boolean is_global_dev;
    private boolean is_lowpower_dev;

    public String getDevice_uid() { return device_uid; }
    public void setDevice_uid(String device_uid) { this.device_uid = device_uid; }
    public String getRecord_path() { return record_path; }
    public void setRecord_path(String record_path) { this.record_path = record_path; }
    public String getBind_passwd() { return bind_passwd; }
    public void setBind_passwd(String bind_passwd) { this.bind_passwd = bind_passwd; }
    public boolean getForce_g711_encode() { return force_g711_encode; }
    public void setForce_g711_encode(boolean force_g711_encode) { this.force_g711_encode = force_g711_encode; }
    public String getLink_addr1() { return link_addr1; }
    public void setLink_addr1(String link_addr1) { this.link_addr1 = link_addr1; }
    public int getLink_port1() { return link_port1; }
    public void setLink_port1(int link_port1) { this.link_port1 = link_port1; }
    public boolean getIs_live() { return is_live; }
    public void setIs_live(boolean is_live) { this.is_live = is_live; }
    public boolean getIs_global_dev() { return is_global_dev; }
    public void setIs_global_dev(boolean is_global_dev) { this.is_global_dev = is_global_dev; }
    public boolean getIs_lowpower_dev() { return is_lowpower_dev; }
    public void setIs_lowpower_dev(boolean is_lowpower_dev) { this.is_lowpower_dev = is_lowpower_dev; }
}
