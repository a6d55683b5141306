/*
 * Wraps Android Wi‑Fi access in one process-wide singleton. Scanning goes to WifiScannerImpl and
 * device hotspot connections go to DeviceApConnectorImpl, and both share one WifiUtils builder
 * created in initialize. initialize must run first: until then the delegates are null, so the
 * forwarding methods do nothing or report failure, and getWifiUtilsBuilder throws. Scanning and
 * connecting interlock: a plain scan cancels any pending connection, and a device connection stops
 * scanning before it starts. Separately, it reads the current connection straight from WifiManager
 * and can build and enable a legacy WifiConfiguration for an SSID and password, reporting through
 * WiFiNetworkCallback.
 */
package com.belvirex.MYDeviceLinkCore.wifi

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.TextUtils

import com.belvirex.MYDeviceLinkCore.wifi.baseCallback.IWifiScanner
import com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback.IDeviceApConnector
import com.belvirex.MYDeviceLinkCore.wifi.impl.DeviceApConnectorImpl
import com.belvirex.MYDeviceLinkCore.wifi.impl.WifiScannerImpl
import com.belvirex.MYDeviceLinkCore.wifi.util.IPUtil
import com.belvirex.sdk.logger.LogUtils
import com.thanosfisherman.wifiutils.WifiConnectorBuilder
import com.thanosfisherman.wifiutils.WifiUtils

import java.net.NetworkInterface
import java.util.Collections

/**
 * Belvirex WiFi管理器
 *
 * 职责：
 * 1. 提供简单的WiFi扫描接口
 * 2. 提供简单的设备AP连接接口
 * 3. 管理WiFi生命周期
 */
@SuppressLint("MissingPermission")
class BelvirexWifiManager private constructor() {

    companion object {
        private val TAG = "BelvirexWifiManager"

        /**
         * Volatile so that a thread taking the unlocked path in getInstance sees the fully
         * constructed instance published by another thread.
         */
        @Volatile
        private var instance: BelvirexWifiManager? = null

        /**
         * Double-checked locking: the unlocked read serves the common case, and the second check
         * inside the class lock stops two racing first callers from each creating an instance.
         */
        fun getInstance(): BelvirexWifiManager {
            return instance ?: synchronized(BelvirexWifiManager::class.java) {
                instance ?: BelvirexWifiManager().also { instance = it }
            }
        }
    }

    // 应用上下文
    var applicationContext: Context? = null
        /**
         * Set only by initialize, and its being non-null is exactly what isInitialized and the
         * early return in initialize test.
         */
        private set

    // 核心组件
    private var wifiScanner: WifiScannerImpl? = null
    /**
     * Null until initialize; public methods reach the scanner and connector through safe calls, so
     * before initialization they are no-ops, return null or false, or report failure through the
     * callback.
     */
    private var deviceApConnector: DeviceApConnectorImpl? = null
    private var mConnectivityManager: ConnectivityManager? = null
    /**
     * Read and cleared only by disconnectWifi, which acts only when both this and
     * mConnectivityManager are non-null.
     */
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * WiFi连接回调接口
     */
    interface WiFiNetworkCallback {
        /**
         * Called by connectToAp once enableNetwork has returned true, which precedes the link
         * actually coming up.
         */
        fun onConnSuccess()
        fun onConnFail()
    }

    /**
     * 初始化WiFi管理器
     *
     * @param application Application实例
     */
    fun initialize(application: Application) {
        // A second call returns here without rebuilding anything, so the first context and
        // delegates stay in place.
        if (applicationContext != null) {
            LogUtils.d(TAG, "initialize applicationContext is not null ")
            return
        }
        LogUtils.d(TAG, "initialize")
        // Must be assigned before getWifiUtilsBuilder runs just below, because that method throws
        // IllegalStateException while this is null.
        this.applicationContext = application.applicationContext
        /**
         * 初始化
         */
        mWifiUtils = getWifiUtilsBuilder()
        // 初始化WiFi扫描器
        wifiScanner = WifiScannerImpl.getInstance(application)
        // The scanner and the connector receive the same builder instance, which cleanup later
        // destroys.
        wifiScanner?.setWifiUtilsBuilderProvider(mWifiUtils)
        // 初始化设备AP连接管理器
        deviceApConnector = DeviceApConnectorImpl(
            application.applicationContext,
            mWifiUtils
        )
        // 将WifiUtils库的日志转发到LogUtils
        WifiUtils.forwardLog { _, tag, message -> LogUtils.d(tag, message) }
    }

    /**
     * 检查是否已初始化
     */
    fun isInitialized(): Boolean = applicationContext != null

    /**
     * 设置Activity实例
     */
    fun setActivity(activity: Activity?) {
        // Both delegates get the same Activity, and a null is forwarded unchanged.
        wifiScanner?.setActivity(activity)
        deviceApConnector?.setActivity(activity)
    }

    /**
     * 设置Activity恢复状态
     */
    fun setActivityResumed(isResumed: Boolean) {
        deviceApConnector?.setActivityResumed(isResumed)
    }

    fun cancelConnect(){
        deviceApConnector?.cancelConnect()
    }

    /**
     * Releases the connector, then the scanner, then destroys the shared WifiUtils builder they
     * were both given.
     */
    fun cleanup() {
        deviceApConnector?.cleanup()
        wifiScanner?.cleanup()
        mWifiUtils?.destroy()
    }

    // ==================== WiFi扫描相关 ====================

    /**
     * 扫描WiFi列表
     *
     * @param callback 扫描回调
     */
    fun scanWifiList(callback: IWifiScanner.WifiScanCallback) {
        // Aborts any connection in progress through the connector before scanning, unlike the
        // overload below, which at most cancels WifiUtils auto-connect.
        cancelConnect()
        wifiScanner?.scanWifiList(callback)
    }

    /**
     * 扫描WiFi列表（扩展版本）
     *
     * @param cancelConnect 是否取消自动连接
     * @param callback 扫描回调
     */
    fun scanWifiList(cancelConnect: Boolean, callback: IWifiScanner.WifiScanCallback) {
        // When false, a pending auto-connect is left running while the scan proceeds.
        if (cancelConnect) {
            mWifiUtils?.cancelAutoConnect()
        }
        wifiScanner?.scanWifiList(callback)
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        wifiScanner?.stopScanning()
    }

    /**
     * 请求权限结果回调
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        wifiScanner?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 获取缓存的WiFi列表
     */
    fun getCacheWifiList(): List<ScanResult>? {
        val cacheWifiList:List<ScanResult>? = wifiScanner?.getCachedWifiList()
        LogUtils.d(TAG,"getCacheWifiList size: ${cacheWifiList?.size}")
        // orEmpty lets a null cache skip the loop, and that null is still what gets returned.
        for (i in cacheWifiList.orEmpty()) {
            try {
                // Any Exception or Error raised while reading an entry's fields for logging is
                // caught, so logging cannot stop the list from being returned.
                LogUtils.d(TAG,"getCacheWifiList: ${i.SSID}  ${i.wifiSsid} ${i.frequency}")

            } catch (e: Exception) {

            } catch (e: Error) {
                LogUtils.d(TAG,"getCacheWifiList: ${e.message}")
            }
        }
        return cacheWifiList
    }

    /**
     * 清空缓存
     */
    fun clearCache() {
        wifiScanner?.clearCache()
    }

    /**
     * 筛选WiFi列表
     */
    fun filterWifiList(scanResults: List<ScanResult>?, filter: IWifiScanner.WifiFilter?): List<ScanResult>? {
        return wifiScanner?.filterWifiList(scanResults, filter)
    }

    // ==================== 设备AP连接相关 ====================

    /**
     * 连接到设备热点
     * 
     * @param ssid 热点名称
     * @param maxRetryCount 最大重试次数
     * @param callback 连接回调
     */
    fun connectToDeviceAp(ssid: String, maxRetryCount: Int, callback: IDeviceApConnector.DeviceApConnectCallback) {
        // Reports code 2001 synchronously when initialize has not run, and no scan is stopped in
        // that case.
        if (deviceApConnector == null) {
            callback.onConnectFailed(2001, "连接器未初始化")
            return
        }
        stopScan()
        deviceApConnector?.connectToDeviceApWithRetry(ssid, maxRetryCount, callback)
    }

    /**
     * 连接到设备AP
     * 
     * @param scanResult 热点
     * @param maxRetryCount 最大重试次数
     * @param callback 连接回调
     */
    fun connectToDeviceAp(scanResult: ScanResult, maxRetryCount: Int, callback: IDeviceApConnector.DeviceApConnectCallback) {
        if (deviceApConnector == null) {
            callback.onConnectFailed(2001, "连接器未初始化")
            return
        }
        stopScan()
        //此处在连接设备AP时从缓存中更新一次wifi ScanResult
        val ssid = scanResult.SSID
        // Prefers the cached entry with the same SSID, which may hold newer fields than the
        // caller's copy; if nothing matches, the passed ScanResult is used as is.
        val scanReuslt: ScanResult? = wifiScanner?.getCachedWifiList()?.find { it.SSID == ssid }
        scanReuslt?.let {
            LogUtils.d(TAG,"更新ScanResult")
            deviceApConnector?.connectToDeviceApWithRetry(it, maxRetryCount, callback)
        } ?: kotlin.run {
            deviceApConnector?.connectToDeviceApWithRetry(scanResult, maxRetryCount, callback)
        }
    }

    /**
     * 断开设备AP连接
     *
     * @param callback 断开连接回调
     */
    fun disconnectDeviceAp(callback: IDeviceApConnector.DisconnectCallback) {
        if (deviceApConnector == null) {
            callback.onDisconnectFailed("连接器未初始化")
            return
        }
        deviceApConnector?.disconnectDeviceAp(callback)
    }

    /**
     * 检查是否已连接到设备AP
     *
     * @param ssid 设备热点SSID
     * @return 是否已连接
     */
    fun isConnectedToDeviceAp(ssid: String): Boolean {
        // Reports false while the connector has not been created.
        return deviceApConnector?.isConnectedToDeviceAp(ssid) ?: false
    }

    // ==================== 通用工具方法 ====================

    /**
     * 获取当前连接的SSID
     */
    fun getSSID(): String {
        // 1.获取wifiManager
        val wifiManager = applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Returns the SSID as the platform reports it, usually wrapped in double quotes; an empty
        // string means there is no manager or no connection info.
        wifiManager?.let {
            // 2.连接后获取连接的相关信息
            val wifiInfo = it.connectionInfo
            wifiInfo?.let { info ->
                return info.ssid ?: ""
            }
        }
        return ""
    }

    /**
     * 获取当前连接的SSID（去除引号）
     */
    fun getCurrentSSID(): String {
        // Strips every double quote, so a reported SSID of "Lab" with its quotes becomes Lab.
        return getSSID().replace("\"", "")
    }

    /**
     * 判断当前是否连接到设备AP热点
     */
    fun isBelvirexDeviceAP(): Boolean {
        val wifiManager = applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManager?.let {
            // A disabled Wi‑Fi radio counts as not connected to a device hotspot.
            if (!it.isWifiEnabled) {
                return false
            }
            val connectionInfo = it.connectionInfo
            connectionInfo?.let { info ->
                val ip = IPUtil.intToIp(info.ipAddress)
                val ssid = info.ssid
                return when {
                    ip == "0.0.0.0" || TextUtils.isEmpty(ssid) -> false
                    else -> {
                        // The !! holds because the isEmpty check above already rejected a null
                        // SSID.
                        val cleanSsid = ssid!!.replace("\"", "")
                        cleanSsid.startsWith(DeviceApConnectorImpl.START_WITH_JA) ||
                                cleanSsid.startsWith(DeviceApConnectorImpl.START_WITH_JAA)
                    }
                }
            }
        }
        return false
    }

    /**
     * 判断是否是5G WIFI(频率范围在4900~5900之间)
     */
    fun is5GWifi(scanResult: ScanResult): Boolean {
        // Both bounds are exclusive: 5180 MHz gives true, while exactly 4900 or 5900 gives false.
        return scanResult.frequency > 4900 && scanResult.frequency < 5900
    }

    /**
     * 判断是否是2.4G WIFI(频率范围在2400~2500之间)
     */
    fun is2_4G(scanResult: ScanResult): Boolean {
        // Exclusive bounds as well: 2437 MHz gives true, 2400 gives false, and any 5 GHz frequency
        // falls outside.
        return scanResult.frequency > 2400 && scanResult.frequency < 2500
    }

    /**
     * 查找指定SSID的扫描结果并连接
     */
    fun findAndConnect(ssid: String, password: String, callback: WiFiNetworkCallback?): Boolean {

        // Returns false without touching the callback when not initialized, when WifiManager is
        // unavailable or when scanResults is null; only an SSID missing from the scan calls
        // onConnFail.
        val context = applicationContext ?: return false
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false

        // 逐个比较ssid名称
        val scanResults = wifiManager.scanResults ?: return false
        // Compares against the raw ScanResult.SSID, which carries no quotes, so ssid must be
        // passed unquoted.
        val scanResult = scanResults.find { it.SSID == ssid }

        return if (scanResult != null) {
            connectToAp(scanResult, ssid, password, callback)
        } else {
            callback?.onConnFail()
            false
        }
    }
    /**
     * 连接到指定WiFi网络（内部实现）
     */
    private fun connectToAp(scanResult: ScanResult, ssid: String, password: String, callback: WiFiNetworkCallback?): Boolean {
        val context = applicationContext ?: return false
        val manager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false

        // 创建WiFi配置
        val wifiConfig = WifiConfiguration()
        wifiConfig.allowedAuthAlgorithms.clear()
        wifiConfig.allowedGroupCiphers.clear()
        wifiConfig.allowedKeyManagement.clear()
        wifiConfig.allowedPairwiseCiphers.clear()
        wifiConfig.allowedProtocols.clear()
        // WifiConfiguration expects the SSID and key in double quotes, and this quoted form is
        // also what gets compared against configuredNetworks below.
        wifiConfig.SSID = "\"$ssid\""
        wifiConfig.preSharedKey = "\"$password\""

        // 移除已存在的同名配置
        val existingConfig = findExistingConfig(manager, wifiConfig.SSID)
        existingConfig?.let {
            manager.removeNetwork(it.networkId)
        }

        // 设置WiFi安全设置
        val capabilities = scanResult.capabilities
        // Security is chosen from the capabilities text in this order: "[WPA2-PSK-CCMP][ESS]"
        // contains WPA and takes the first branch, "[WEP][ESS]" takes the WEP branch, and "[ESS]"
        // alone falls through to an open network.
        if (capabilities.contains("WPA") || capabilities.contains("WPA2") ||
            capabilities.contains("WPA/WPA2 PSK")) {
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            wifiConfig.status = WifiConfiguration.Status.ENABLED
        } else if (capabilities.contains("WEP")) {
            // The WEP key is also quoted and stored in slot 0, and wepTxKeyIndex points at that
            // same slot.
            wifiConfig.wepKeys[0] = "\"$password\""
            wifiConfig.wepTxKeyIndex = 0
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
        } else {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            // Clears the key assigned earlier so an open network carries no pre-shared key.
            wifiConfig.preSharedKey = null
        }

        // 获取已配置的网络列表
        val configuredNetworks = manager.configuredNetworks

        if (configuredNetworks == null) {
            callback?.onConnFail()
            return false
        }
        var netID = -1

        // 遍历查找配置
        for (config in configuredNetworks) {
            // Reuses the id of a listed entry with the same quoted SSID; if none is found, netID
            // stays -1 and a new entry is added.
            if (config.SSID == wifiConfig.SSID) {
                wifiConfig.networkId = config.networkId
                netID = config.networkId
                break // 找到后跳出循环
            }
        }

        // 若没有找到配置，则添加新配置
        if (netID == -1) {
            // addNetwork returns -1 on failure, which the check below turns into onConnFail after
            // any entry with that SSID is removed.
            netID = manager.addNetwork(wifiConfig)
            manager.saveConfiguration()
        }

        // 检查netID是否有效
        if (netID == -1) {
            // 添加网络失败
            removeWifiNetwork(manager, ssid)
            callback?.onConnFail()
            return false
        }

        // 断开当前连接并连接到新网络
        val disconnected = manager.disconnect()
        // If the current connection cannot be dropped, the attempt ends with onConnFail and the
        // saved configuration stays in place.
        if (!disconnected) {
            // 断开连接失败
            callback?.onConnFail()
            return false
        }

        // 启用新网络
        val enabled = manager.enableNetwork(netID, true)
        // Passing true asks the platform to disable other networks so that this one is chosen; if
        // it refuses, the saved entry is removed before failing.
        if (!enabled) {
            // 启用网络失败，删除配置
            removeWifiNetwork(manager, ssid)
            callback?.onConnFail()
            return false
        }

        // 连接成功
        callback?.onConnSuccess()
        // True means the network was enabled, not that the link is already up.
        return true
    }

    /**
     * 查找已存在的WiFi配置
     */
    private fun findExistingConfig(wifiManager: WifiManager, ssid: String): WifiConfiguration? {
        // A null configuredNetworks list is treated as no match.
        val configuredNetworks = wifiManager.configuredNetworks ?: return null
        for (existingConfig in configuredNetworks) {
            if (existingConfig.SSID == ssid) {
                return existingConfig
            }
        }
        return null
    }

    /**
     * 删除WiFi网络配置
     */
    private fun removeWifiNetwork(wifiManager: WifiManager, ssid: String): Boolean {
        val configuredNetworks = wifiManager.configuredNetworks ?: return false
        // Quotes the plain SSID to match the stored form, and only the first matching entry is
        // removed and saved.
        val targetSsid = "\"$ssid\""

        for (config in configuredNetworks) {
            if (config.SSID == targetSsid) {
                wifiManager.removeNetwork(config.networkId)
                wifiManager.saveConfiguration()
                return true
            }
        }
        return false
    }

    /**
     * 主动断开WiFi连接，注销网络回调并解除进程网络绑定
     */
    fun disconnectWifi() {
        // Does nothing unless a network callback is held; afterwards the process is no longer
        // bound to any specific network, so default routing applies again.
        if (mConnectivityManager != null && mNetworkCallback != null) {
            LogUtils.e(TAG,"主动断开 WiFi 连接")
            mConnectivityManager?.unregisterNetworkCallback(mNetworkCallback!!)
            mConnectivityManager?.bindProcessToNetwork(null)
            mNetworkCallback = null
        }
    }

    /**
     * 创建 WiFiUtilsBuilder
     */
    fun getWifiUtilsBuilder(): WifiConnectorBuilder.WifiUtilsBuilder {
        // Throws instead of returning a builder without a context, so this may only run after
        // applicationContext is set.
        val context = applicationContext ?: throw IllegalStateException("BelvirexWifiManager not initialized. Call initialize() first.")
        return WifiUtils.withContext(context)
    }


    // WifiUtils 库的构建器
    private var mWifiUtils: WifiConnectorBuilder.WifiUtilsBuilder? = null

    fun getWifiMacAddress(): String {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                // Only the interface named wlan0, in any letter case, is inspected.
                if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                    val mac = networkInterface.hardwareAddress ?: return "02:00:00:00:00:00"
                    val buf = StringBuilder()
                    for (b in mac) {
                        // Each byte prints as two uppercase hex digits plus a colon, and a
                        // negative byte such as -1 prints as FF; six bytes give AA:BB:CC:DD:EE:FF:
                        // before the trailing colon is dropped.
                        buf.append(String.format("%02X:", b))
                    }
                    if (buf.isNotEmpty()) {
                        buf.deleteCharAt(buf.length - 1)
                    }
                    return buf.toString()
                }
            }
        } catch (ex: Exception) {
            LogUtils.e(TAG, "获取WiFi MAC地址失败: ${ex.message}")
        }
        // This fixed value is returned when there is no wlan0, when it has no hardware address, or
        // when enumerating interfaces throws.
        return "02:00:00:00:00:00"
    }

}
