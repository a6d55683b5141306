/*
 * Defines access-point provisioning: startProvisioning takes the device hotspot, router Wi-Fi and
 * user ID, and the callback reports each step, the device reply in SendData2DeviceBean and the
 * result in AddDeviceBean. getProvisioningState exposes the current ProvisioningState.
 */
package com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback;

import com.belvirex.MYDeviceLinkCore.wifi.bean.AddDeviceBean;
import com.belvirex.MYDeviceLinkCore.wifi.bean.SendData2DeviceBean;
import com.belvirex.MYDeviceLinkCore.wifi.bean.WifiBean;
import com.belvirex.service.device.BoundInfo;

/**
 * 设备 AP 配网：连上设备热点，读设备信息，把路由器 Wi-Fi 发给设备，查询接入进度并绑定。
 */
public interface IDeviceProvisioning {

    void startProvisioning(ProvisioningConfig config, ProvisioningCallback callback);

    void cancelProvisioning();

    ProvisioningState getProvisioningState();

    /**
     * IDLE comes before a start, and the middle constants follow the steps in the interface note,
     * with the AP and UID steps each split into in-progress and done. SUCCESS, FAILED and
     * CANCELLED name the outcomes.
     */
    enum ProvisioningState {
        IDLE, CONNECTING_AP, CONNECTED_AP, GETTING_UID, GOT_UID, SENDING_CONFIG, QUERYING_PROGRESS,
        BINDING_DEVICE, SUCCESS, FAILED, CANCELLED
    }

    /** 配网参数：设备热点名、路由器 Wi-Fi、用户 ID */
    class ProvisioningConfig {
        private String deviceApSsid;
        private WifiBean targetWifi;
        private String userId;

        public String getDeviceApSsid() { return deviceApSsid; }
        public void setDeviceApSsid(String deviceApSsid) { this.deviceApSsid = deviceApSsid; }
        public WifiBean getTargetWifi() { return targetWifi; }
        public void setTargetWifi(WifiBean targetWifi) { this.targetWifi = targetWifi; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
    }

    /**
     * onDeviceUidFailed carries a retrying flag beside its message, and onProvisioningSuccess
     * comes with an AddDeviceBean; the access-progress and binding events match those of the 4G
     * callback.
     */
    interface ProvisioningCallback {
        void onStateChanged(ProvisioningState state);

        void onDeviceApConnected();

        void onDeviceApConnectFailed(String errorMsg);

        void onProgressUpdate(int progress, String message);

        void onDeviceUidSuccess(SendData2DeviceBean deviceBean);

        void onDeviceUidFailed(String errorMsg, boolean retrying);

        void onProvisioningSuccess(AddDeviceBean addDeviceBean);

        void onProvisioningFailed(int errorCode, String errorMsg);

        void onAccessProgressUpdate(String progress, String message);

        void onDeviceReadyForBinding(String tutkId, String id2Id);

        void onQueryProgressFailed(String errorCode, String errorMsg);

        void onDeviceBindSuccess(BoundInfo boundInfo);

        void onDeviceBindFailed(String errorCode, String errorMsg);
    }
}
