/*
 * Response for binding a device. BaseRes is typed with the inner DeviceBindInfo, which holds the
 * device uuid, its default name and its WAN IP, all as Strings. The fields are public and also
 * have getters and setters, so both routes read and write the same values.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Describe: 绑定设备，获取绑定信息 Res
 * <p>
 */
public class BindDeviceRes extends BaseRes<BindDeviceRes.DeviceBindInfo> {
    /**
     * DeviceBindInfo is a non-static inner class, so constructing one with new outside this class
     * needs an existing BindDeviceRes instance. It shares its simple name with
     * GetBindDeviceInfoRes.DeviceBindInfo, but the two are separate types with different fields.
     */
    public class DeviceBindInfo {
        public DeviceBindInfo() {
        }

        public DeviceBindInfo(String uuid, String defaultName, String wanip) {
            this.uuid = uuid;
            this.defaultName = defaultName;
            this.wanip = wanip;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public String getUuid() {
            return uuid;
        }

        public String getWanip() {
            return wanip;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setWanip(String wanip) {
            this.wanip = wanip;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("DeviceBindInfo{");
            sb.append("uuid='").append(uuid).append('\'');
            sb.append(", defaultName='").append(defaultName).append('\'');
            sb.append(", wanip='").append(wanip).append('\'');
            sb.append('}');
            return sb.toString();
        }

        public String uuid; // 设备UID
        public String defaultName;
        public String wanip;  // 设备IP地址
    }
}
