/*
 * Wraps a camera vendor's SDK behind one object, and init must run first because it stores the
 * Application that the BLE members use. Provisioning runs in order: startBleScan finds cameras,
 * selectBleDevice picks one, connectSelectedBleDevice links to it and createBleProvisioning starts
 * a run whose ids are kept here. cleanupProvisioningOnly or cleanupSession tear that run down
 * again. Each platform request turns its listener into a suspension with
 * suspendCancellableCoroutine, resuming with the data or throwing the IllegalStateException built
 * by failure. Scan and session state sit in plain fields without locking, and the scan timeout
 * runs on the main thread.
 */
package com.dratebex.yunshi.provider

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid

import androidx.lifecycle.ProcessLifecycleOwner

import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice
import com.belvirex.MYDeviceLinkCore.ble.IBleMtuCallback
import com.belvirex.MYDeviceLinkCore.ble.IBleNotifyCallback
import com.belvirex.MYDeviceLinkCore.ble.IBleScanCallback
import com.belvirex.MYDeviceLinkCore.ble.bussinessCallback.IBleProvisioning
import com.belvirex.MYDeviceLinkCore.ble.impl.BelvirexBleManager
import com.belvirex.MYDeviceLinkCore.ble.impl.BleProvisioningImpl
import com.belvirex.MYDeviceLinkCore.wifi.BelvirexWifiManager
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.service.PublicService
import com.belvirex.service.cloudStorage.CalendarDateItem
import com.belvirex.service.cloudStorage.CloudEventImageData
import com.belvirex.service.cloudStorage.CloudEventImageResp
import com.belvirex.service.cloudStorage.CloudVideoInfoListener
import com.belvirex.service.cloudStorage.CloudVideoInfoResp
import com.belvirex.service.cloudStorage.EventImageInfo
import com.belvirex.service.cloudStorage.GetCalendarDataListener
import com.belvirex.service.cloudStorage.GetCloudEventImageListener
import com.belvirex.service.device.DeviceDetailResultListener
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.DeviceListResultListener
import com.belvirex.service.message.DeleteWarnMessageListener
import com.belvirex.service.message.DeviceWarnMessageParam
import com.belvirex.service.message.GetWarnMessageListener
import com.belvirex.service.message.MarkMessageReadListener
import com.belvirex.service.message.WarnMessage

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's door to the belvirex (QiaoAn, device_type 100) SDK: it initialises the SDK, hands it
 * the signed-in user, runs the BLE part of provisioning a QiaoAn camera and asks the QiaoAn
 * platform for devices, cloud recordings and alarm messages. The request members suspend until
 * the platform answers and throw when it reports a failure.
 */
object MyOpenSdkProvider {

    private const val TAG = "MyOpenSdkProvider"

    /** The SDK's keys: placeholders, like the other SDK keys of the app. */
    private const val QIAO_AN_APP_ID = "YOUR_QIAOAN_APP_ID"
    private const val TUTK_PRIVATE_KEY = "YOUR_TUTK_PRIVATE_KEY"
    private const val TUTK_SDK_LICENSE_KEY = "YOUR_TUTK_SDK_LICENSE_KEY"

    /**
     * Rows asked for per device-list request; requestQiaoAnDeviceList keeps paging until the
     * platform stops handing out a start key.
     */
    private const val DEVICE_PAGE_SIZE = 50
    /**
     * Messages per alarm-message page; callers advance from by this many to get the next page.
     */
    private const val WARN_MESSAGE_PAGE_SIZE = 20
    /**
     * Scan length in milliseconds, so the timeout fires 10 000 ms after startBleScan.
     */
    private const val BLE_SCAN_MILLIS = 10_000L

    /**
     * Set only by init; the BLE members read it, so calling them before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    /**
     * Bound to the main looper, so the scan timeout and its onScanFinished callback always run on
     * the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both are non-null only while a scan runs; stopBleScan clears them, and its early return
     * relies on bleScan being null when idle.
     */
    private var bleScan: ScanCallback? = null
    private var bleScanTimeout: Runnable? = null

    /** The QiaoAn device the user picked from the BLE scan; null while the legacy flow runs. */
    private var selectedBleDevice: IBleDevice? = null
    /**
     * The current provisioning run and the ids gathered during it; cleanupProvisioningOnly resets
     * all three together.
     */
    private var bleProvisioning: BleProvisioningImpl? = null
    private var provisionTutkId: String? = null
    private var provisionDeviceId: String? = null

    fun init(application: Application) {
        this.application = application
        // The language is read once here, so a later language change is not passed to this service
        // by this call.
        PublicService.initialize(application, QIAO_AN_APP_ID, UserConfig.getInstance().currentLanguage)
        // The live service reports its result asynchronously and the result is only logged; a
        // failure does not stop the steps below.
        LiveServiceFactory.liveService.init(application, TUTK_PRIVATE_KEY, TUTK_SDK_LICENSE_KEY, object : MYInitListener {
            override fun onSuccess() {
                KLog.i(TAG, "乔安 SDK 初始化成功")
            }

            override fun onFail(fail: Int) {
                KLog.e(TAG, "乔安 SDK 初始化失败: $fail")
            }
        })
        BelvirexWifiManager.getInstance().initialize(application)
        // Runs last so the SDK holds the current user as soon as init returns; after a new login,
        // syncUserData must be called again.
        syncUserData()
    }

    /** Hands the signed-in user's QiaoAn account (from the login) to the SDK. */
    fun syncUserData() {
        val user = UserRepository.getUser()
        // Both values come from the stored user as they are; no check is made that a user is
        // signed in.
        PublicService.setUserData(user.qiaoAnUserId, user.qiaoAnToken)
    }

    fun setActivity(activity: Activity?) {
        // Accepts null, which is passed to the Wi-Fi manager unchanged.
        BelvirexWifiManager.getInstance().setActivity(activity)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Forwards the activity's permission results so the Wi-Fi manager can go on after its own
        // permission requests.
        BelvirexWifiManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** MY_OPEN_SDK once a QiaoAn device was picked from the BLE scan, else LEGACY. */
    fun getCurrentVendor(): ProvisionVendor =
        if (selectedBleDevice != null) ProvisionVendor.MY_OPEN_SDK else ProvisionVendor.LEGACY

    // ==================== BLE ====================

    /**
     * Scans 10 s for QiaoAn cameras waiting to be provisioned (they advertise the provisioning
     * service of BleProvisioningImpl); each new one goes to onDeviceFound, all of them to
     * onScanFinished.
     */
    @SuppressLint("MissingPermission")
    fun startBleScan(callback: IBleScanCallback) {
        // Stopping first keeps at most one scan and one timeout alive, so a second call restarts
        // the 10 s window with a fresh result map.
        stopBleScan()
        val adapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // No scanner when the device has no adapter or Bluetooth is off; both cases take the
        // failure path below.
        val scanner = if (adapter != null && adapter.isEnabled) adapter.bluetoothLeScanner else null
        if (scanner == null) {
            // On this path the callback gets onScanStarted(false) and then onScanFailed(-1), but
            // never onScanFinished.
            callback.onScanStarted(false)
            callback.onScanFailed(-1, "Bluetooth is off")
            return
        }
        // Keyed by MAC, and insertion-ordered, so onScanFinished lists devices in the order they
        // were first seen; the map belongs to this one scan.
        val found = linkedMapOf<String, IBleDevice>()
        val scan = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Prefers the name in the advertisement and falls back to the name the system
                // holds for the device.
                val device = ScannedBleDevice(result.device, result.scanRecord?.deviceName ?: result.device.name)
                // put returns null only for a MAC not seen before, so repeated adverts replace the
                // stored entry but call onDeviceFound once per device.
                if (found.put(device.mac, device) == null) callback.onDeviceFound(device)
            }

            override fun onScanFailed(errorCode: Int) {
                // Stopping here also removes the timeout, so after a failed scan onScanFinished is
                // never called.
                stopBleScan()
                callback.onScanFailed(errorCode, "BLE scan failed: $errorCode")
            }
        }
        // Filtering on the provisioning service UUID means other BLE devices never reach
        // onScanResult.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(BleProvisioningImpl.SERVICE_UUID)).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scan)
        // Stored after startScan so stopBleScan can stop this exact callback.
        bleScan = scan
        callback.onScanStarted(true)
        val timeout = Runnable {
            // Stops before reporting, so a callback that starts a new scan from onScanFinished
            // does not race the old one.
            stopBleScan()
            callback.onScanFinished(found.values.toList())
        }
        bleScanTimeout = timeout
        mainHandler.postDelayed(timeout, BLE_SCAN_MILLIS)
    }

    @SuppressLint("MissingPermission")
    fun stopBleScan() {
        // The timeout is removed even when no scan is stored, so a stale timer cannot fire after a
        // stop.
        bleScanTimeout?.let { mainHandler.removeCallbacks(it) }
        bleScanTimeout = null
        val scan = bleScan ?: return
        // Cleared before stopScan, so a second call returns at once; if Bluetooth is off by now,
        // the reference is dropped without calling stopScan.
        bleScan = null
        val adapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (adapter != null && adapter.isEnabled) adapter.bluetoothLeScanner?.stopScan(scan)
    }

    fun selectBleDevice(device: IBleDevice) {
        // From now on getCurrentVendor reports MY_OPEN_SDK, until cleanupSession clears the pick.
        selectedBleDevice = device
    }

    fun getSelectedBleDevice(): IBleDevice? = selectedBleDevice

    /** Connects to the picked device; without one the callback hears a failure at once. */
    fun connectSelectedBleDevice(callback: IBleConnectCallback) {
        // Read once into a local so the null check and the connect use the same device.
        val device = selectedBleDevice
        if (device == null) {
            callback.onConnectFailure(null, -1, "no QiaoAn BLE device selected")
            return
        }
        BelvirexBleManager.getInstance().connect(application, device, callback)
    }

    fun setMtu(device: IBleDevice, mtu: Int, callback: IBleMtuCallback) {
        BelvirexBleManager.getInstance().setMtu(device, mtu, callback)
    }

    fun enableNotify(device: IBleDevice, serviceUuid: String, characteristicUuid: String, callback: IBleNotifyCallback) {
        BelvirexBleManager.getInstance().enableNotify(device, serviceUuid, characteristicUuid, callback)
    }

    /** A camera found by the scan; its id is the part of its advertised name after the "-". */
    private class ScannedBleDevice(private val device: BluetoothDevice, private val name: String?) : IBleDevice {
        /**
         * The name is fixed at scan time and does not follow later renames.
         */
        override fun getName(): String? = name

        override fun getMac(): String = device.address

        /**
         * substringAfter returns the whole name when it has no '-': "CAM-123" gives "123", while
         * "CAM123" gives "CAM123". A null name gives a null id.
         */
        override fun getDeviceId(): String? = name?.substringAfter('-')

        override fun getDevice(): BluetoothDevice = device
    }

    // ==================== provisioning session ====================

    /** A new provisioning run; the one before it is cleaned up. */
    fun createBleProvisioning(context: Context): BleProvisioningImpl {
        // Only the old run is cleaned up; the stored tutk and device ids stay until
        // cleanupProvisioningOnly.
        bleProvisioning?.cleanup()
        // The new run is stored before it is returned, so getBleProvisioning sees it at once.
        return BleProvisioningImpl(context).also { bleProvisioning = it }
    }

    /**
     * Exposed as the interface, so other callers cannot reach the BleProvisioningImpl members that
     * are not on it.
     */
    fun getBleProvisioning(): IBleProvisioning? = bleProvisioning

    fun updateProvisionTutkId(tutkId: String?) {
        // Kept here so later provisioning steps can read it back with getProvisionTutkId; null
        // clears it.
        provisionTutkId = tutkId
    }

    fun updateProvisionDeviceId(deviceId: String?) {
        provisionDeviceId = deviceId
    }

    fun getProvisionTutkId(): String? = provisionTutkId

    fun getProvisionDeviceId(): String? = provisionDeviceId

    /** Ends the provisioning run only; the picked device and its BLE link stay. */
    fun cleanupProvisioningOnly() {
        // Cleanup runs before the reference is dropped, so the old run is released exactly once
        // here.
        bleProvisioning?.cleanup()
        bleProvisioning = null
        provisionTutkId = null
        provisionDeviceId = null
    }

    /** Ends the whole QiaoAn session: provisioning, the BLE link and the picked device. */
    fun cleanupSession() {
        // The provisioning run goes first, and then the BLE link of the picked device.
        cleanupProvisioningOnly()
        // Disconnects only when a device was picked; without one, the link is left as it is.
        selectedBleDevice?.let { BelvirexBleManager.getInstance().disconnect(it) }
        selectedBleDevice = null
    }

    // ==================== QiaoAn platform ====================

    /** Every device of the signed-in user on the QiaoAn platform. */
    suspend fun requestQiaoAnDeviceList(): List<DeviceInfo> {
        val devices = mutableListOf<DeviceInfo>()
        // An empty key asks for the first page. For example, a first page of 50 rows with key "k1"
        // leads to a second request with "k1", and a page with a blank key ends the loop.
        var nextStartRowKey = ""
        do {
            val page = requestDevicePage(null, nextStartRowKey)
            devices += page.rows.orEmpty()
            nextStartRowKey = page.nextStartRowKey.orEmpty()
        } while (nextStartRowKey.isNotBlank() && !page.rows.isNullOrEmpty())
        return devices
    }

    /** The device's entry in the user's QiaoAn device list, or null when the list lacks it. */
    suspend fun requestQiaoAnDeviceInfo(deviceUid: String): DeviceInfo? {
        // Only the first page is searched, and only an exact uid match counts; a list missing the
        // device gives null, not an exception.
        return requestDevicePage(deviceUid, null).rows?.firstOrNull { it.uid == deviceUid }
    }

    /**
     * If the coroutine is cancelled before the listener answers, the late resume is ignored;
     * nothing here cancels the SDK request itself.
     */
    private suspend fun requestDevicePage(deviceUid: String?, nextStartRowKey: String?): DeviceListData =
        suspendCancellableCoroutine { cont ->
            PublicService.deviceInfoService.getDeviceList(
                null, null, deviceUid, null, DEVICE_PAGE_SIZE, nextStartRowKey,
                object : DeviceListResultListener {
                    override fun onSuccess(data: DeviceListData) {
                        cont.resume(data)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The code is only used when the message is null: code "401" with a null
                        // message gives "request failed: 401" at the end of the text.
                        cont.resumeWithException(failure(code, message))
                    }
                })
        }

    /** The device's detail: its list entry and its settings. */
    suspend fun requestQiaoAnDeviceDetail(deviceUid: String): DeviceInfoDetail = suspendCancellableCoroutine { cont ->
        PublicService.deviceInfoService.getDeviceDetail(deviceUid, object : DeviceDetailResultListener {
            override fun onSuccess(deviceDetailInfo: DeviceInfoDetail) {
                // The detail arrives as the SDK built it and is passed on unchanged.
                cont.resume(deviceDetailInfo)
            }

            override fun onFailure(code: String, message: String) {
                cont.resumeWithException(failure(code, message))
            }
        })
    }

    /** Where the cloud video of one event can be played. */
    suspend fun requestQiaoAnCloudVideoInfo(deviceId: String, event: EventImageInfo): CloudVideoInfoResp =
        suspendCancellableCoroutine { cont ->
            PublicService.cloudStorageService.getCloudVideoInfo(
                ProcessLifecycleOwner.get(), deviceId, event.date, event.event_id, event.end_point, event.bucket_name,
                object : CloudVideoInfoListener {
                    // These cloud requests are given the process lifecycle owner, not a screen's,
                    // so they are not tied to any one screen's lifecycle.
                    override fun onSuccess(cloudVideoInfoResp: CloudVideoInfoResp) {
                        cont.resume(cloudVideoInfoResp)
                    }

                    override fun onFailure(code: String, message: String?) {
                        // This listener's message may be null, so the exception may carry only the
                        // code.
                        cont.resumeWithException(failure(code, message))
                    }
                })
        }

    /** The days that have cloud recordings. */
    suspend fun requestQiaoAnCalendar(deviceId: String): List<CalendarDateItem> = suspendCancellableCoroutine { cont ->
        PublicService.cloudStorageService.getCalendarData(ProcessLifecycleOwner.get(), deviceId, object : GetCalendarDataListener {
            override fun onSuccess(dateList: List<CalendarDateItem>?) {
                // A null list from the SDK becomes an empty list, so callers never need a null
                // check.
                cont.resume(dateList.orEmpty())
            }

            override fun onFailure(code: String, message: String?) {
                cont.resumeWithException(failure(code, message))
            }
        })
    }

    /** One page of a day's cloud events. */
    suspend fun requestQiaoAnCloudEvents(cloudData: CloudEventImageData): CloudEventImageResp = suspendCancellableCoroutine { cont ->
        PublicService.cloudStorageService.getCloudEventImage(ProcessLifecycleOwner.get(), cloudData, object : GetCloudEventImageListener {
            override fun onSuccess(message: CloudEventImageResp) {
                cont.resume(message)
            }

            override fun onFailure(code: String, message: String?) {
                cont.resumeWithException(failure(code, message))
            }
        })
    }

    /** One page of the camera's alarm messages of a day, from index from on. */
    suspend fun requestQiaoAnWarnMessages(deviceUid: String, date: String, from: Int): List<WarnMessage> =
        suspendCancellableCoroutine { cont ->
            PublicService.messageService.getDeviceWarnMessageListV2(
                DeviceWarnMessageParam(deviceUid, date, from, WARN_MESSAGE_PAGE_SIZE, "CAMERA"),
                object : GetWarnMessageListener {
                    override fun onSuccess(message: List<WarnMessage>) {
                        // An empty list means no more messages from index from on for that day.
                        cont.resume(message)
                    }

                    override fun onFailure(code: String, message: String) {
                        cont.resumeWithException(failure(code, message))
                    }
                })
        }

    /**
     * The message is sent as a one-element list; success returns Unit and a failure throws
     * IllegalStateException.
     */
    suspend fun markQiaoAnWarnMessageRead(deviceUid: String, message: WarnMessage) {
        suspendCancellableCoroutine { cont ->
            PublicService.messageService.markMessageRead(deviceUid, listOf(message), object : MarkMessageReadListener {
                override fun onSuccess() {
                    cont.resume(Unit)
                }

                override fun onFailure(code: String, message: String) {
                    cont.resumeWithException(failure(code, message))
                }
            })
        }
    }

    /**
     * Deletes just this message with a one-element list; a reported failure surfaces as
     * IllegalStateException.
     */
    suspend fun deleteQiaoAnWarnMessage(deviceUid: String, message: WarnMessage) {
        suspendCancellableCoroutine { cont ->
            PublicService.messageService.deleteDeviceWarnMessage(deviceUid, listOf(message), object : DeleteWarnMessageListener {
                override fun onSuccess() {
                    cont.resume(Unit)
                }

                override fun onFailure(code: String, message: String) {
                    cont.resumeWithException(failure(code, message))
                }
            })
        }
    }

    /** A failure the QiaoAn platform reported, as the exception the suspending members throw. */
    private fun failure(code: String, message: String?) = IllegalStateException(message ?: "QiaoAn request failed: $code")
}
