package com.belvirex.jp2p.bean;

/**
 * RTC 引擎初始化参数：日志、CA 证书路径和三个 master 地址。
 */
public class RtcInitArgs {
    public String log_path;
    public int log_level = 6;
    public String ssl_ca_filepath;
    public boolean enable_video_recv_dump;
    public String master_addr1;
    public int master_port1;
    public String master_addr2;
    public int master_port2;
    public String master_addr3;
    public int master_port3;
}
