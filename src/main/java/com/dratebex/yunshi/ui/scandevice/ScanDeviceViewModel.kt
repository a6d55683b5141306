/*
 * Drives a device-discovery screen that runs two BLE scans together and merges their results into
 * one list. One scan uses BleManagerPro to find LEGACY devices, and the other uses
 * MyOpenSdkProvider to find MY_OPEN_SDK devices. Each device is stored in deviceMap under a vendor
 * prefix plus its identifier, so repeated scan callbacks add it once; a legacy device appears only
 * after its warehousing lookup succeeds. Every addition republishes the whole map as a list
 * through onDeviceUpdate. A click sets up BleConnectProvider and MyOpenSdkProvider state according
 * to the vendor before ScanWifiActivity opens, and onCleared stops the scans.
 */
package com.dratebex.yunshi.ui.scandevice

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_ble.BleManagerPro
import com.pelvatix.library_ble.BleScanCallbackPro
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.ProvisionVendor
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.scanwifi.ScanWifiActivity
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice
import com.belvirex.MYDeviceLinkCore.ble.IBleScanCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ScanDeviceViewModel : BaseViewViewModel() {

    /**
     * Set only in onCleared, and checked by scanBleDevice so that no new scan starts after
     * teardown.
     */
    var isCleared = false

    var lighting = false

    /**
     * One row of the list. The legacy path fills only legacyBleDevice and the MY_OPEN_SDK path
     * fills only myBleDevice, and onDeviceBleItemClick picks its branch from vendor.
     */
    data class DeviceBleInfo(
        val vendor: ProvisionVendor,
        val deviceId: String,  //统一id字段: 旧协议=SN, 乔安=mac/deviceId
        val displayName: String,
        val imageUrl: String,
        /** 旧协议用的 BleDevice, 乔安设备为 null */
        val legacyBleDevice: BleDevice? = null,
        /** 乔安协议用的 IBleDevice, 旧协议设备为 null */
        val myBleDevice: IBleDevice? = null
    )

    // 用 LinkedHashMap 去重
    var deviceMap = LinkedHashMap<String, DeviceBleInfo>()

    // 设备列表更新通道
    private val _onDeviceUpdate = Channel<List<DeviceBleInfo>>()
    /**
     * Channel() with no capacity is a rendezvous channel, so each send waits until a collector
     * takes the list, and receiveAsFlow hands each list to a single collector.
     */
    val onDeviceUpdate: Flow<List<DeviceBleInfo>> = _onDeviceUpdate.receiveAsFlow()

    fun onQrcodeScanned(code: String) {
        KLog.d("onQrcodeScanned: $code")
    }

    // 开始扫码 同时扫描旧协议 + 乔安 BLE
    fun scanBleDevice() {
        if (isCleared) return
        // 旧协议 BLE 扫描 (SN 配网入口)
        scanLegacyBleDevice()
        // 乔安 BLE 扫描 (MY SDK 配网入口)
        scanMyBleDevice()
    }

    private fun scanLegacyBleDevice() {
        // onScanning can report the same device many times; getDeviceHousingInfo drops repeats
        // through its deviceMap key check.
        BleManagerPro.getInstance().startScan(object : BleScanCallbackPro {
            override fun onScanFinished() {
                KLog.i("扫码页旧蓝牙扫描完成")
            }

            override fun onScanStarted(isStart: Boolean) {
                KLog.i("扫码页旧蓝牙开始扫描: $isStart")
            }

            override fun onScanning(bleDevice: BleDevice, sn: String) {
                KLog.i("扫码页识别到旧蓝牙设备: ${bleDevice.device.name}")
                getDeviceHousingInfo(bleDevice, sn)
            }
        })
    }

    // 启动乔安 BLE 扫描, 发现的设备加入列表
    private fun scanMyBleDevice() {
        KLog.i("QiaoAnProvision", "开始扫描乔安蓝牙设备")
        MyOpenSdkProvider.startBleScan(object : IBleScanCallback {
            override fun onScanStarted(success: Boolean) {
                KLog.i("QiaoAnProvision", "乔安蓝牙扫描启动结果: success=$success")
            }

            override fun onDeviceFound(device: IBleDevice) {
                KLog.i("QiaoAnProvision", "扫描发现乔安设备: name=${device.name}, mac=${device.mac}, deviceId=${device.getDeviceId()}")
                addMyBleDevice(device)
            }

            override fun onScanFinished(devices: List<IBleDevice>?) {
                KLog.i("QiaoAnProvision", "乔安蓝牙扫描完成: count=${devices?.size ?: 0}")
            }

            override fun onScanFailed(errorCode: Int, errorMsg: String) {
                KLog.e("QiaoAnProvision", "乔安蓝牙扫描失败: code=$errorCode, message=$errorMsg")
            }
        })
    }

    override fun onCleared() {
        isCleared = true
        // The legacy scan is stopped only while fastble's BleManager reports it as scanning, but
        // the MY_OPEN_SDK scan is stopped in every case.
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManagerPro.getInstance().stopScan()
        }
        // 停止乔安 BLE 扫描
        MyOpenSdkProvider.stopBleScan()
        super.onCleared()
    }

    // 点击蓝牙设备item 根据设备类型走对应的连接或跳转逻辑
    fun onDeviceBleItemClick(deviceBleInfo: DeviceBleInfo, onSuccess: () -> Unit) {
        when (deviceBleInfo.vendor) {
            ProvisionVendor.LEGACY -> {
                // 旧协议:先请求云端设备型号信息, 成功后跳配网页
                MyOpenSdkProvider.cleanupSession()
                // deviceUid is stored first and then read back as the request argument, so the
                // provider holds the selected SN.
                BleConnectProvider.getInstance().deviceUid = deviceBleInfo.deviceId
                DeviceProvider.getInstance().requestCameraModelInfo(
                    BleConnectProvider.getInstance().deviceUid,
                    { model ->
                        model?.let {
                            BleConnectProvider.getInstance().cameraModel = it
                            goToScanWifiActivity(onSuccess)
                        }
                    },
                    { code, msg ->
                        KLog.i("获取设备型号信息失败: $code ---- $msg")
                        showToast(context.getString(R.string.get_device_info_failed))
                    }
                )
            }
            ProvisionVendor.MY_OPEN_SDK -> {
                // 乔安:选中设备后直接跳配网页
                val myDevice = deviceBleInfo.myBleDevice ?: return
                KLog.i("QiaoAnProvision", "选择乔安设备进入配网: name=${myDevice.name}, mac=${myDevice.mac}, deviceId=${myDevice.getDeviceId()}")
                // Clearing cameraModel removes any model stored by an earlier legacy selection.
                BleConnectProvider.getInstance().cameraModel = null
                MyOpenSdkProvider.selectBleDevice(myDevice)
                goToScanWifiActivity(onSuccess)
            }
        }
    }

    private fun goToScanWifiActivity(onSuccess: () -> Unit) {
        val intent = Intent(context, ScanWifiActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // onSuccess runs right after startActivity returns, not when the Wi-Fi screen closes.
        onSuccess()
    }

    // 把乔安扫描到的蓝牙设备加到列表 mac 作唯一键
    private fun addMyBleDevice(device: IBleDevice) {
        // For example, mac "AA:BB" gives the key "my:AA:BB". The "my:" and "legacy:" prefixes keep
        // keys from the two scans apart.
        val key = "my:" + (device.mac.orEmpty())
        if (deviceMap.containsKey(key)) return
        deviceMap[key] = DeviceBleInfo(
            vendor = ProvisionVendor.MY_OPEN_SDK,
            deviceId = device.getDeviceId().orEmpty().ifBlank { device.mac.orEmpty() },
            displayName = device.name.orEmpty().ifBlank { "MY Camera" },
            imageUrl = BleConnectProvider.getInstance().defaultImageUrl,
            myBleDevice = device
        )
        publishDeviceList()
    }

    // 获取设备的入库信息+图片信息 设备存在就不加
    fun getDeviceHousingInfo(bleDevice: BleDevice, deviceId: String) {
        // Only devices already stored are skipped, because the entry is written only in the
        // success callback below.
        val key = "legacy:$deviceId"
        if (deviceMap.containsKey(key)) {
            KLog.i("设备已存在: $deviceId")
            return
        }

        KLog.i("开始获取设备入库信息: $deviceId")
        ZtAppSdk.getInstance().deviceManagerManager.getDeviceIsWarehousing(deviceId,
            object : IDeviceIsWarehousingModelCallback {
                override fun onSuccess(model: GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel) {
                    KLog.i("设备入库信息: $model")
                    // The image is found by matching modelName against imageList names; with no
                    // match, defaultImageUrl is used.
                    val obj = BleConnectProvider.getInstance().imageList.find { it.name == model.modelName }
                    val url = obj?.path ?: BleConnectProvider.getInstance().defaultImageUrl
                    deviceMap[key] = DeviceBleInfo(
                        vendor = ProvisionVendor.LEGACY,
                        deviceId = deviceId,
                        displayName = model.modelName?.takeIf { it.isNotBlank() } ?: "Camera",
                        imageUrl = url,
                        legacyBleDevice = bleDevice
                    )
                    publishDeviceList()
                }
                // On error nothing is stored, so the next onScanning for the same SN runs the
                // lookup again.
                override fun onError(code: Int, msg: String?) {
                    KLog.i("获取设备入库信息失败: $code ---- $msg")
                }
            })
    }

    // 把 map 拍平成列表 推给 UI
    private fun publishDeviceList() {
        // toList copies the values in LinkedHashMap insertion order, so the UI sees devices in
        // discovery order and later map changes do not alter a list already sent.
        val list = deviceMap.values.toList()
        // Each publish launches its own coroutine, which suspends on the rendezvous channel until
        // the UI collects the list.
        viewModelScope.launch { _onDeviceUpdate.send(list) }
    }
}
