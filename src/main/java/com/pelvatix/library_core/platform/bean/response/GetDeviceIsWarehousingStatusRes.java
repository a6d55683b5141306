/*
 * Models the response of a device warehousing-status query, with GetDeviceIsWarehousingStatusRes
 * setting BaseRes's payload type to DeviceIsWarehousingModel. The model's seven fields are public
 * and are also reached through getters and setters that read and write those same fields. Direct
 * field access and accessor calls therefore always see the same values.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class GetDeviceIsWarehousingStatusRes extends BaseRes<GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel> {
    public GetDeviceIsWarehousingStatusRes() {
    }


    /**
     * An inner, non-static class, so code outside GetDeviceIsWarehousingStatusRes needs an
     * enclosing instance to create one.
     */
    public class DeviceIsWarehousingModel {
        public String modelName;
        /**
         * Until assigned, flag is false and status is 0. These values cannot be told apart from an
         * explicitly sent false or 0.
         */
        public boolean flag;

        public String ddnsHost;
        public String version;
        public String bindUserId;

        /**
         * Stored as a String here, while GetDeviceListRes.CameraModel stores cameraType as an int.
         */
        public String cameraType;

        public int status;

        public String getBindUserId() {
            return bindUserId;
        }

        public String getCameraType() {
            return cameraType;
        }

        public String getDdnsHost() {
            return ddnsHost;
        }

        public String getModelName() {
            return modelName;
        }

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setBindUserId(String bindUserId) {
            this.bindUserId = bindUserId;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public void setDdnsHost(String ddnsHost) {
            this.ddnsHost = ddnsHost;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Prints the fields in declaration order and quotes only the String ones; null Strings
            // appear as 'null'.
            final StringBuffer sb = new StringBuffer("DeviceIsWarehousingModel{");
            sb.append("modelName='").append(modelName).append('\'');
            sb.append(", flag=").append(flag);
            sb.append(", ddnsHost='").append(ddnsHost).append('\'');
            sb.append(", version='").append(version).append('\'');
            sb.append(", bindUserId='").append(bindUserId).append('\'');
            sb.append(", cameraType='").append(cameraType).append('\'');
            sb.append(", status=").append(status);
            sb.append('}');
            return sb.toString();
        }
    }
}
