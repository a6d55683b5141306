/*
 * Holds the state of one camera pairing session in a single shared instance and wraps the BLE
 * library and platform SDK calls that use that state. Callers set deviceUid, the Wi-Fi fields and
 * bleDevice, then scan, where only devices whose name contains deviceUid are passed on. Next they
 * connect, which records the GATT handle, and finally they write the Wi-Fi name and password over
 * it. Each wrapper passes the library callbacks straight on to the caller's callback, adding only
 * logging or state capture. Separately, init fetches model image records from the platform and
 * appends them to imageList.
 */
package com.dratebex.yunshi.provider

import android.bluetooth.BluetoothGatt

import com.pelvatix.library_ble.BleManagerPro
import com.pelvatix.library_ble.BleScanCallbackPro
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback
import com.pelvatix.library_core.callback.ISyncDeviceImagePathCallback
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.Record
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.dratebex.yunshi.log.KLog

import io.reactivex.subjects.PublishSubject

class BleConnectProvider {

    companion object {
        /**
         * Delegates to getInstance, so Java callers see an instance() accessor and get the same
         * object.
         */
        @get:JvmName("instance")
        val instance: BleConnectProvider get() = getInstance()
        private var sInstance: BleConnectProvider? = null

        @Synchronized
        fun getInstance(): BleConnectProvider {
            if (sInstance == null) {
                sInstance = BleConnectProvider()
            }
            return sInstance!!
        }
    }

    // 相机蓝牙配对信息
    var bleDevice: BleDevice? = null
    /**
     * Set only when connectBle succeeds; configDevice needs it to be non-null.
     */
    var gatt: BluetoothGatt? = null
    /**
     * Used as the substring filter for scan results and as the ID sent to the warehousing lookup.
     */
    var deviceUid = ""
    var cameraModel: GetDeviceListRes.CameraModel? = null
    var deviceModel: GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel? = null
    var pairingDeviceType = 1
    var wifiName = ""
    var password = ""
    var wifiType = "1"

    // 相机蓝牙配对完成
    val deviceConnectSuccessPublish = PublishSubject.create<Any>()
    /**
     * Each successful sync appends here and nothing clears it, so calling init again adds the same
     * records a second time.
     */
    var imageList = mutableListOf<Record>()
    /** The model picture's host comes from the setting yunshi.image.url when set (the start points it at the stand-in). */
    val defaultImageUrl = (System.getProperty("yunshi.image.url") ?: "http://images.example/") + "model/ec539fe8e56b0cb778de5036e9b2db6a.png"
    fun setDeviceModelInfo(deviceModel: GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel) {
        this.deviceModel = deviceModel
    }

    fun init() {
        syncDeviceImagePath()
    }

    fun startBleScan(callbackPro: BleScanCallbackPro) {
        // Wraps the caller's callback so scan results can be filtered before they reach it.
        BleManagerPro.getInstance().startScan(object : BleScanCallbackPro {
            override fun onScanStarted(success: Boolean) {
                callbackPro.onScanStarted(success)
            }

            override fun onScanning(result: BleDevice?, scanRecord: String?) {
                KLog.i("BleConnectProvider 蓝牙框架内部发现设备：${result?.device?.name}")
                // 只转发名称中包含当前设备ID的设备
                result?.device?.name?.let {
                    if (it.contains(deviceUid)) {
                        callbackPro.onScanning(result, scanRecord)
                    }
                }

            }

            override fun onScanFinished() {
                callbackPro.onScanFinished()
            }
        })
    }

    /**
     * Disconnects all devices first, then stops any running scan.
     */
    fun disConnectBluetooth() {
        // 断开已经连接的设备
        BleManagerPro.getInstance().disconnectAllDevice()
        // 取消扫描
        BleManagerPro.getInstance().stopScan()
    }

    fun connectBle(callback: BleGattCallback) {
        // Connects to whatever bleDevice currently holds.
        BleManagerPro.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                callback.onStartConnect()
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                callback.onConnectFail(bleDevice, exception)
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // Stores gatt before forwarding, so the caller's success handler can call
                // configDevice straight away.
                this@BleConnectProvider.gatt = gatt
                callback.onConnectSuccess(bleDevice, gatt, status)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                callback.onDisConnected(isActiveDisConnected, device, gatt, status)
            }
        })
    }

    fun configDevice(callback: BleWriteCallback) {
        KLog.i("开始配网，WiFi：${wifiName}，密码长度：${password.length}")
        // gatt!! throws if no connection has succeeded yet, so connectBle must finish first.
        BleManagerPro.getInstance().write(bleDevice, gatt!!, wifiName, password, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                callback.onWriteSuccess(current, total, justWrite)
            }

            override fun onWriteFailure(exception: BleException?) {
                callback.onWriteFailure(exception)
            }
        })
    }

    fun getDeviceIsWarehousing(callback: IDeviceIsWarehousingModelCallback) {
        KLog.i("获取设备是否入库信息, 设备ID为：${this.deviceUid}")
        // The result is only logged and forwarded, never stored in deviceModel; callers use
        // setDeviceModelInfo for that.
        ZtAppSdk.getInstance()
            .getDeviceManagerManager()
            .getDeviceIsWarehousing(this.deviceUid, object : IDeviceIsWarehousingModelCallback {
                override fun onSuccess(data: GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel?) {
                    KLog.i("设备的入库信息：${data}")
                    callback.onSuccess(data)
                }

                override fun onError(code: Int, message: String) {
                    KLog.i("获取设备的入库信息失败：${code}  ----  ${message}")
                    callback.onError(code, message)
                }

            })
    }

    private fun syncDeviceImagePath() {
        ZtAppSdk.getInstance()
            .getDeviceManagerManager()
            .syncDeviceImagePath(0, object : ISyncDeviceImagePathCallback {
                override fun onSuccess(data: SyncDeviceImagePathRes.Data?) {
                    KLog.i(data?.records)
                    // A null response or null records list appends nothing.
                    imageList.addAll(data?.records ?: mutableListOf())
                }

                // On failure imageList is left as it was.
                override fun onError(code: Int, message: String?) {
                }

            })
    }

}
