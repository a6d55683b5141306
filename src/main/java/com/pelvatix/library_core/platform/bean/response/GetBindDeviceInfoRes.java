/*
 * Response giving a device's binding details. BaseRes wraps the inner DeviceBindInfo, which holds
 * the uid, the model name, the camera type and an int DDNS status. The fields are public and also
 * have getters and setters.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Describe: 绑定设备，获取绑定信息 Res
 * <p>
 */
public class GetBindDeviceInfoRes extends BaseRes<GetBindDeviceInfoRes.DeviceBindInfo> {
    /**
     * Non-static inner class: creating one with new outside this class needs a
     * GetBindDeviceInfoRes instance. It is a different type from BindDeviceRes.DeviceBindInfo even
     * though the simple name is the same, so the import decides which one a caller gets.
     */
    public class DeviceBindInfo {
        public String uid; // 设备UID
        public String modelName; // 设备型号名字
        public String cameraType;
        /**
         * Defaults to 0 when the no-argument constructor is used. The shown code gives its values
         * no meaning.
         */
        public int ddnsStatus;

        public DeviceBindInfo() {
        }

        public DeviceBindInfo(String uid, String modelName, String cameraType, int ddnsStatus) {
            this.uid = uid;
            this.modelName = modelName;
            this.cameraType = cameraType;
            this.ddnsStatus = ddnsStatus;
        }

        public String getCameraType() {
            return cameraType;
        }

        public int getDdnsStatus() {
            return ddnsStatus;
        }

        public String getModelName() {
            return modelName;
        }

        public String getUid() {
            return uid;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public void setDdnsStatus(int ddnsStatus) {
            this.ddnsStatus = ddnsStatus;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // The three Strings print in quotes and ddnsStatus prints bare. Unset Strings appear
            // as 'null'.
            final StringBuffer sb = new StringBuffer("DeviceBindInfo{");
            sb.append("uid='").append(uid).append('\'');
            sb.append(", modelName='").append(modelName).append('\'');
            sb.append(", cameraType='").append(cameraType).append('\'');
            sb.append(", ddnsStatus=").append(ddnsStatus);
            sb.append('}');
            return sb.toString();
        }
    }
}
