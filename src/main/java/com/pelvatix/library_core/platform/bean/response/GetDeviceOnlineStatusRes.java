/*
 * Holds the reply to a device online-status query as a plain bean: a top-level int result plus one
 * nested Device record with addressing fields (ddnsname, ip, port, linkTypeId), a username and
 * password, and a status code. Unlike most replies in this package, it does not extend BaseRes.
 * The result code and payload therefore sit directly on this class, and callers read getResult and
 * getDevice themselves. Both classes offer an empty constructor with setters for field-by-field
 * filling, and also an all-fields constructor. The outer toString embeds Device's own text.
 */
package com.pelvatix.library_core.platform.bean.response;

public class GetDeviceOnlineStatusRes {

    private Device device;
    /**
     * The result code is kept as a raw int and no meaning is attached to particular values here,
     * so callers decide what counts as success.
     */
    private int result;

    public GetDeviceOnlineStatusRes() {
    }

    public Device getDevice() {
        return device;
    }

    public int getResult() {
        return result;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // StringBuffer.append(Object) writes "null" for a missing device, so printing a reply that
        // has no Device does not throw.
        final StringBuffer sb = new StringBuffer("GetDeviceOnlineStatusRes{");
        sb.append("device=").append(device);
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }

    public GetDeviceOnlineStatusRes(Device device, int result) {
        this.device = device;
        this.result = result;
    }

    /**
     * Static nested class, so a Device can be built on its own without an enclosing reply
     * instance.
     */
    public static class Device {

        private String ddnsname;
        private String ip;
        private int linkTypeId;
        private String password;
        private int port;
        private int status;
        private String username;

        public Device() {
        }

        public String getDdnsname() {
            return ddnsname;
        }

        public String getIp() {
            return ip;
        }

        public int getLinkTypeId() {
            return linkTypeId;
        }

        public String getPassword() {
            return password;
        }

        public int getPort() {
            return port;
        }

        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setDdnsname(String ddnsname) {
            this.ddnsname = ddnsname;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLinkTypeId(int linkTypeId) {
            this.linkTypeId = linkTypeId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Device{");
            sb.append("ddnsname='").append(ddnsname).append('\'');
            sb.append(", ip='").append(ip).append('\'');
            sb.append(", linkTypeId=").append(linkTypeId);
            sb.append(", password='").append(password).append('\'');
            sb.append(", port=").append(port);
            sb.append(", status=").append(status);
            sb.append(", username='").append(username).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * Parameters follow the alphabetical field order rather than grouping by meaning, so the
         * adjacent ints port and status can be swapped by a caller without any compile error.
         */
        public Device(String ddnsname, String ip, int linkTypeId, String password, int port, int status, String username) {
            this.ddnsname = ddnsname;
            this.ip = ip;
            this.linkTypeId = linkTypeId;
            this.password = password;
            this.port = port;
            this.status = status;
            this.username = username;
        }
    }
}
