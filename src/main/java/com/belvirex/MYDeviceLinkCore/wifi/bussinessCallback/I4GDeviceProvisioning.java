/*
 * Defines 4G provisioning: a start call that takes the QR-code credentials and a callback,
 * cancellation, and a state the caller can read. Unlike the Bluetooth and access-point flows it
 * has no Wi-Fi step, so the states go straight to querying progress and binding.
 */
package com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback;

import com.belvirex.service.device.BoundInfo;

/**
 * 4G 设备配网：用二维码里的 UID 和密码查询设备接入进度，就绪后绑定。
 */
public interface I4GDeviceProvisioning {

    void start4GProvisioning(Device4GProvisioningConfig config, Device4GProvisioningCallback callback);

    void cancelProvisioning();

    ProvisioningState getProvisioningState();

    enum ProvisioningState {
        IDLE, QUERYING_PROGRESS, BINDING_DEVICE, SUCCESS, FAILED, CANCELLED
    }

    /** 二维码里的 UID(tutkid) 和密码(id2_id) */
    class Device4GProvisioningConfig {
        private String uid;
        private String password;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
    }

    /**
     * Progress comes as an int through onProgressUpdate and as text through
     * onAccessProgressUpdate; query and bind failures carry String codes, and a failure of the
     * whole run carries an int.
     */
    interface Device4GProvisioningCallback {
        void onStateChanged(ProvisioningState state);

        void onProgressUpdate(int progress, String message);

        void onAccessProgressUpdate(String progress, String message);

        void onDeviceReadyForBinding(String tutkId, String id2Id);

        void onQueryProgressFailed(String errorCode, String errorMsg);

        void onDeviceBindSuccess(BoundInfo boundInfo);

        void onDeviceBindFailed(String errorCode, String errorMsg);

        void onProvisioningFailed(int errorCode, String errorMsg);
    }
}
