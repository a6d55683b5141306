/*
 * Defines the Bluetooth provisioning contract. startProvisioning takes the Wi-Fi settings and a
 * callback, and the caller pushes incoming notification bytes in through handleBleData. Progress
 * is reported both as ProvisioningState changes and as typed callback events, and the device's
 * replies arrive parsed into SendBleDeviceBean and SendGetNetWorkBean.
 */
package com.belvirex.MYDeviceLinkCore.ble.bussinessCallback;

import com.belvirex.MYDeviceLinkCore.ble.bean.SendBleDeviceBean;
import com.belvirex.MYDeviceLinkCore.ble.bean.SendGetNetWorkBean;

/**
 * 蓝牙配网：把 Wi-Fi 信息写给设备，处理设备的蓝牙回包，查询设备接入进度并绑定。
 */
public interface IBleProvisioning {

    void startProvisioning(BleProvisioningConfig config, ProvisioningCallback callback);

    void cancelProvisioning();

    ProvisioningState getProvisioningState();

    void cleanup();

    /** 设备通知通道收到的数据 */
    void handleBleData(byte[] data);

    /**
     * IDLE comes before a start, the middle constants follow the steps in the interface note, and
     * SUCCESS, FAILED and CANCELLED name the outcomes.
     */
    enum ProvisioningState {
        IDLE, SENDING_WIFI_CONFIG, WAITING_DEVICE_RESPONSE, QUERYING_PROGRESS, BINDING_DEVICE, SUCCESS, FAILED, CANCELLED
    }

    /** 配网参数：Wi-Fi 名称、密码、类型（空为 "1"）和设备名 */
    class BleProvisioningConfig {
        private String wifiSsid;
        private String wifiPassword;
        private String wifiType;
        private String deviceName;

        public String getWifiSsid() { return wifiSsid; }
        public void setWifiSsid(String wifiSsid) { this.wifiSsid = wifiSsid; }
        public String getWifiPassword() { return wifiPassword; }
        public void setWifiPassword(String wifiPassword) { this.wifiPassword = wifiPassword; }
        public String getWifiType() { return wifiType; }
        public void setWifiType(String wifiType) { this.wifiType = wifiType; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    }

    /**
     * onDeviceBindSuccess takes a plain Object here, while the 4G and access-point callbacks take
     * BoundInfo; binding failures carry String codes, but a failure of the whole run carries an
     * int.
     */
    interface ProvisioningCallback {
        void onStateChanged(ProvisioningState state);

        void onWifiConfigSent();

        void onWifiConfigSendFailed(String errorMsg);

        void onDeviceInfoReceived(SendBleDeviceBean deviceBean);

        void onProgressUpdate(String progress, String message);

        void onDeviceReadyForBinding(String tutkId, String id2Id);

        void onDeviceBindSuccess(Object boundInfo);

        void onDeviceBindFailed(String errorCode, String errorMsg);

        void onProvisioningSuccess();

        void onProvisioningFailed(int errorCode, String errorMsg);

        void onNetworkStatusReceived(SendGetNetWorkBean networkBean);
    }
}
