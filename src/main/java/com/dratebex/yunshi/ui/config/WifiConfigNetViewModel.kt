/*
 * Provisions a device onto Wi-Fi and binds it, using one of two paths chosen by the current vendor
 * in MyOpenSdkProvider. The MY_OPEN_SDK path connects to a device selected earlier, then sets the
 * MTU and enables notifications. It passes the Wi-Fi details to the SDK provisioning object and
 * waits, up to a timeout, for the SDK to report the device bound. The legacy path scans and
 * connects through BleConnectProvider, then writes the Wi-Fi config. It polls the camera volume
 * until the device answers and then binds it through NetRepository. Both paths publish progress by
 * replacing deviceConfigNetState. Once configCompleted is true, most callbacks return early, so
 * the first final result sticks.
 */
package com.dratebex.yunshi.ui.config

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Message
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_ble.BleManagerPro
import com.pelvatix.library_ble.BleScanCallbackPro
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IResultCallback
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.data.bo.BindDevice
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.ProvisionVendor
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice
import com.belvirex.MYDeviceLinkCore.ble.IBleMtuCallback
import com.belvirex.MYDeviceLinkCore.ble.IBleNotifyCallback
import com.belvirex.MYDeviceLinkCore.ble.bean.SendBleDeviceBean
import com.belvirex.MYDeviceLinkCore.ble.bean.SendGetNetWorkBean
import com.belvirex.MYDeviceLinkCore.ble.bussinessCallback.IBleProvisioning
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val DEFAULT_QIAO_AN_DEVICE_NAME = "我的设备"

/**
 * 设备配网（绑定）ViewModel
 */
@HiltViewModel
class WifiConfigNetViewModel @Inject constructor(
    private val repository: NetRepository,
) : BaseViewModel() {

    companion object {
        private const val LOG_TAG = "QiaoAnProvision"
        /**
         * The service and characteristic passed to enableNotify. Notifications on this pair are
         * forwarded as raw bytes to the SDK provisioning object.
         */
        private const val MY_READ_UUID = "0000ff01-0000-1000-8000-00805f9b34fb"
        private const val MY_SERVICE_UUID = "000000ff-0000-1000-8000-00805f9b34fb"
        /**
         * After a bind success, cleanup runs after this delay. The list refresh waits until
         * MY_DEVICE_LIST_REFRESH_DELAY_MS from the same start, so the second wait is 5000 − 1000 =
         * 4000 ms.
         */
        private const val MY_PROVISION_SUCCESS_CLEANUP_DELAY_MS = 1000L
        private const val MY_DEVICE_LIST_REFRESH_DELAY_MS = 5000L
        /**
         * 180_000 ms is three minutes. The timer is armed only after startProvisioning returns
         * without the flow already being finished.
         */
        private const val MY_PROVISION_TIMEOUT_MS = 180_000L
    }

    // 查询设备音量的计数，用于判断旧蓝牙配网是否超时
    var getDeviceVoiceCounter = 1

    // 页面是否已销毁（用于异步回调提前退出）
    var cleared = false

    // 乔安设备绑定标识
    private var myProvisionTriggered = false
    /**
     * This flag only appears in log lines. The MY_OPEN_SDK flow still finishes successfully only
     * through onDeviceBindSuccess.
     */
    private var myProvisioningSucceeded = false

    // 乔安设备已准备绑定，此后忽略蓝牙断开
    private var myDeviceReadyForBinding = false

    // 乔安配网超时任务
    private var myProvisionTimeoutJob: Job? = null

    /**
     * 当前页面配网阶段状态
     */
    var deviceConfigNetState: DeviceConfigNetState by mutableStateOf(
        DeviceConfigNetState(
            step = DeviceConfigNetStep.SCAN_BLE,
        ),
    )

    /**
     * 点击下一步按钮
     */
    fun onNextBtnClick() {
        // Only CONFIG_ERROR restarts the flow from here. The timeout steps and all in-progress
        // steps fall into the empty branch, so the button does nothing for them.
        when (deviceConfigNetState.step) {
            DeviceConfigNetStep.CONFIG_ERROR -> {
                // Cleanup must come first, so that the old SDK session or Bluetooth link and the
                // flags are reset before a new attempt starts.
                cleanupForRetry()
                startBleScan()
            }

            DeviceConfigNetStep.BIND_DEVICE_SUCCESS,
            DeviceConfigNetStep.BIND_DEVICE_ERROR,
            -> {
                onBackBtnClick()
            }

            else -> {}
        }
    }

    /**
     * 配网完成
     */
    fun onConfigComplete(step: DeviceConfigNetStep, configSuccess: Boolean, errorMsg: String = "") {
        if (isMyVendor()) {
            // A final result makes the pending MY_OPEN_SDK timeout pointless, and cancelling it
            // stops the timer from overwriting this result later.
            myProvisionTimeoutJob?.cancel()
            myProvisionTimeoutJob = null
        }
        // configCompleted is set to true on both success and failure. This is the flag that the
        // guarded callbacks check before acting.
        deviceConfigNetState = deviceConfigNetState.copy(
            step = step,
            configCompleted = true,
            configSuccess = configSuccess,
            message = errorMsg,
        )
        // Only the legacy path binds through the backend here. On the MY_OPEN_SDK path, success is
        // signalled by the SDK's onDeviceBindSuccess instead.
        if (configSuccess && !isMyVendor()) {
            bindDevice()
        }
    }

    /**
     * 测试用：直接发起后台绑定
     */
    fun bindDeviceTest() {
        // Skips provisioning and sends the backend bind request for whatever deviceUid the
        // provider currently holds.
        bindDevice()
    }

    /**
     * 开始绑定，先判断走乔安 SDK 方案还是旧蓝牙方案。
     */
    fun startBleScan() {
        val vendor = MyOpenSdkProvider.getCurrentVendor()
        val hasMySelected = MyOpenSdkProvider.getSelectedBleDevice() != null

        // 记录当前流程开始，方便对照
        logInfo("开始绑定流程: vendor=$vendor, selected=$hasMySelected, wifiSsid=${BleConnectProvider.instance.wifiName}, wifiType=${BleConnectProvider.instance.wifiType}")

        // The flags are cleared so values from a previous run cannot suppress this one.
        // configCompleted itself is reset by the state update in each path's starter.
        myProvisionTriggered = false
        myProvisioningSucceeded = false
        myDeviceReadyForBinding = false

        if (isMyVendor()) {
            startMyBleProvision()
        } else {
            startLegacyBleScan()
        }
    }

    /**
     * 旧蓝牙：扫描设备。
     */
    private fun startLegacyBleScan() {
        // Stops any scan still running before a new one starts.
        BleManagerPro.getInstance().stopScan()
        KLog.i("进入旧蓝牙配网页")
        // configCompleted is set back to false, otherwise every guard would ignore this run's
        // callbacks.
        deviceConfigNetState = deviceConfigNetState.copy(
            step = DeviceConfigNetStep.SCAN_BLE,
            configCompleted = false,
            message = context.getString(R.string.phone_connecting_device),
        )
        BleConnectProvider.instance.startBleScan(object : BleScanCallbackPro {

            override fun onScanStarted(success: Boolean) {
                KLog.i("启动旧蓝牙搜索: $success")
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.SCAN_BLE,
                )
            }

            override fun onScanning(bleDevice: BleDevice?, result: String?) {
                KLog.i("发现旧蓝牙设备: ${bleDevice?.mac}")
                // Every non-null device reported here goes straight to onBleDeviceFound. This
                // callback does no filtering.
                bleDevice?.let { onBleDeviceFound(it) }
            }

            override fun onScanFinished() {
                KLog.i("旧蓝牙搜索完成")
                // 扫描结束仍未进入下一阶段，视为超时
                if (deviceConfigNetState.step == DeviceConfigNetStep.SCAN_BLE) {
                    onConfigComplete(DeviceConfigNetStep.SCAN_BLE_TIMEOUT, false, context.getString(R.string.ble_device_not_found))
                }
            }
        })
    }

    /**
     * 乔安：连接选中的蓝牙设备，服务发现成功后配置通道并配网。
     */
    private fun startMyBleProvision() {
        val bleDevice = MyOpenSdkProvider.getSelectedBleDevice()
        // The MY_OPEN_SDK path cannot scan by itself. Without a device selected earlier, it fails
        // at once with CONNECT_BLE_TIMEOUT.
        if (bleDevice == null) {
            logError("扫描阶段失败: 未选择乔安蓝牙设备")
            onConfigComplete(
                DeviceConfigNetStep.CONNECT_BLE_TIMEOUT,
                false,
                context.getString(R.string.ble_device_not_selected),
            )
            return
        }

        logInfo("准备连接乔安设备: name=${bleDevice.name}, mac=${bleDevice.mac}, deviceId=${bleDevice.deviceId}")

        // The order is: sync the user data, clear any earlier provisioning, drop the old timeout,
        // then publish CONNECT_BLE. Only after all that does the connection start.
        MyOpenSdkProvider.syncUserData()
        logInfo("已同步乔安 SDK 用户数据")
        MyOpenSdkProvider.cleanupProvisioningOnly()
        myProvisionTimeoutJob?.cancel()
        myProvisionTimeoutJob = null
        deviceConfigNetState = deviceConfigNetState.copy(
            step = DeviceConfigNetStep.CONNECT_BLE,
            configCompleted = false,
            message = context.getString(R.string.phone_connecting_device),
        )

        // Connection success on its own only logs. The next step starts from
        // onServiceDiscoverySucceed, and every failure callback maps to CONNECT_BLE_TIMEOUT.
        MyOpenSdkProvider.connectSelectedBleDevice(object : IBleConnectCallback {
            override fun onConnecting() {
                logInfo("蓝牙连接中: name=${bleDevice.name}, mac=${bleDevice.mac}")
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_BLE,
                    message = context.getString(R.string.phone_connecting_device),
                )
            }

            override fun onConnectSuccess(bleDevice: IBleDevice, gatt: BluetoothGatt?, status: Int) {
                logInfo("蓝牙连接成功: name=${bleDevice.name}, mac=${bleDevice.mac}, status=$status, gatt=${gatt != null}")
            }

            override fun onConnectFailure(bleDevice: IBleDevice?, errorCode: Int, errorMsg: String?) {
                // A page that is cleared or a flow that is already finished ignores late failures,
                // so they cannot overwrite the final state.
                if (cleared || deviceConfigNetState.configCompleted) return
                logError("蓝牙连接失败: name=${bleDevice?.name}, mac=${bleDevice?.mac}, code=$errorCode, message=$errorMsg")
                onConfigComplete(
                    DeviceConfigNetStep.CONNECT_BLE_TIMEOUT,
                    false,
                    errorMsg ?: context.getString(R.string.ble_connection_failed),
                )
            }

            override fun onDisconnecting(bleDevice: IBleDevice?, gatt: BluetoothGatt?) {
                logInfo("蓝牙断开中: name=${bleDevice?.name}, mac=${bleDevice?.mac}, gatt=${gatt != null}")
            }

            override fun onDisconnected(
                bleDevice: IBleDevice?,
                gatt: BluetoothGatt?,
                status: Int,
                isActiveDisConnected: Boolean,
            ) {
                logInfo(
                    "蓝牙已断开: name=${bleDevice?.name}, mac=${bleDevice?.mac}, status=$status, active=$isActiveDisConnected, completed=${deviceConfigNetState.configCompleted}, readyForBinding=$myDeviceReadyForBinding",
                )
                // The device may drop Bluetooth once it has moved to Wi-Fi. After
                // onDeviceReadyForBinding, or after any final result, a disconnect is only logged,
                // and it is not reported as a failure.
                if (deviceConfigNetState.configCompleted || myDeviceReadyForBinding) {
                    logInfo("忽略蓝牙断开: 已进入设备绑定阶段，等待绑定结果")
                    return
                }
                // While the page is alive, a disconnect before binding ends the flow with
                // CONNECT_BLE_TIMEOUT.
                if (!cleared) {
                    onConfigComplete(
                        DeviceConfigNetStep.CONNECT_BLE_TIMEOUT,
                        false,
                        context.getString(R.string.ble_disconnected),
                    )
                }
            }

            override fun onServiceDiscoverySucceed(bleDevice: IBleDevice, gatt: BluetoothGatt?, status: Int) {
                if (cleared || deviceConfigNetState.configCompleted) return
                logInfo("服务发现成功: name=${bleDevice.name}, mac=${bleDevice.mac}, status=$status, gatt=${gatt != null}")
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECTED_BLE,
                    message = context.getString(R.string.device_initializing),
                )
                // Discovered services are needed before the MTU can be set and notifications
                // enabled, so channel setup starts only here.
                setupMyBleChannel(bleDevice)
            }

            override fun onServiceDiscoveryFailed(bleDevice: IBleDevice?, gatt: BluetoothGatt?, errorMsg: String?) {
                if (cleared || deviceConfigNetState.configCompleted) return
                logError("服务发现失败: name=${bleDevice?.name}, mac=${bleDevice?.mac}, gatt=${gatt != null}, message=$errorMsg")
                onConfigComplete(
                    DeviceConfigNetStep.CONNECT_BLE_TIMEOUT,
                    false,
                    errorMsg ?: context.getString(R.string.ble_service_discovery_failed),
                )
            }
        })
    }

    /**
     * 设置 MTU 并开启通知通道，准备接收设备侧回包。
     */
    private fun setupMyBleChannel(bleDevice: IBleDevice) {
        logInfo("开始配置蓝牙通道: mtu=200, service=$MY_SERVICE_UUID, characteristic=$MY_READ_UUID")
        // The chain is MTU, then notifications, then provisioning, with each step started from the
        // previous step's success callback. An MTU failure reports CONNECT_BLE_TIMEOUT, and a
        // notification failure reports CONFIG_WIFI_TIMEOUT.
        MyOpenSdkProvider.setMtu(
            bleDevice,
            200,
            object : IBleMtuCallback {
                override fun onMtuChanged(mtu: Int) {
                    if (cleared || deviceConfigNetState.configCompleted) return
                    logInfo("MTU 设置成功: requested=200, actual=$mtu")
                    MyOpenSdkProvider.enableNotify(
                        bleDevice,
                        MY_SERVICE_UUID,
                        MY_READ_UUID,
                        object : IBleNotifyCallback {
                            override fun onNotifyEnabled() {
                                if (cleared || deviceConfigNetState.configCompleted) return
                                logInfo("蓝牙通知开启成功")
                                // Provisioning starts only after notifications are on, so the
                                // device's replies can reach handleBleData.
                                startMyProvisioning(bleDevice)
                            }

                            override fun onNotifyEnableFailed(errorCode: Int, errorMsg: String?) {
                                if (cleared || deviceConfigNetState.configCompleted) return
                                logError("蓝牙通知开启失败: code=$errorCode, message=$errorMsg")
                                onConfigComplete(
                                    DeviceConfigNetStep.CONFIG_WIFI_TIMEOUT,
                                    false,
                                    errorMsg ?: context.getString(R.string.ble_notify_enable_failed),
                                )
                            }

                            override fun onCharacteristicChanged(data: ByteArray) {
                                if (cleared || deviceConfigNetState.configCompleted) return
                                logInfo("收到设备蓝牙回包: length=${data.size}, hex=${data.toHexForLog()}")
                                // Device replies reach the SDK only through this forward. If
                                // getBleProvisioning returns null, the packet is dropped.
                                MyOpenSdkProvider.getBleProvisioning()?.handleBleData(data)
                            }
                        },
                    )
                }

                override fun onMtuSetFailed(errorCode: Int, errorMsg: String?) {
                    if (cleared || deviceConfigNetState.configCompleted) return
                    logError("MTU 设置失败: code=$errorCode, message=$errorMsg")
                    onConfigComplete(
                        DeviceConfigNetStep.CONNECT_BLE_TIMEOUT,
                        false,
                        errorMsg ?: context.getString(R.string.ble_mtu_set_failed),
                    )
                }
            },
        )
    }

    /**
     * 乔安：通知通道就绪后，把 Wi-Fi 名称、密码和设备名称交给 SDK 去配网。
     */
    private fun startMyProvisioning(bleDevice: IBleDevice) {
        // A result may arrive between enabling notifications and this call. Starting the SDK after
        // that would reopen a finished flow.
        if (deviceConfigNetState.configCompleted) {
            logInfo("跳过启动乔安配网: 当前流程已完成")
            return
        }

        // Any exception while creating, configuring or starting the provisioning object becomes a
        // CONFIG_ERROR result instead of propagating.
        runCatching {
            val bleProvisioning = MyOpenSdkProvider.createBleProvisioning(context).apply {
                setBleDevice(bleDevice)
            }
            val wifiInfo = BleConnectProvider.instance
            val config = IBleProvisioning.BleProvisioningConfig().apply {
                wifiSsid = wifiInfo.wifiName
                wifiPassword = wifiInfo.password
                // A blank wifiType falls back to "1". Any other value is passed through as stored.
                wifiType = wifiInfo.wifiType.ifBlank { "1" }
                deviceName = "我的设备"
            }
            // Only the password length is logged, never the password itself.
            logInfo("开始调用乔安 SDK 配网: device=${bleDevice.name}, ssid=${config.wifiSsid}, passwordLength=${config.wifiPassword.length}, wifiType=${config.wifiType}, deviceName=${config.deviceName}")

            deviceConfigNetState = deviceConfigNetState.copy(
                step = DeviceConfigNetStep.CONFIG_WIFI,
                message = context.getString(R.string.device_connecting_server),
            )
            bleProvisioning.startProvisioning(config, createMyProvisioningCallback())
            // startProvisioning may already have completed the flow through its callback. In that
            // case no timer is armed.
            if (!deviceConfigNetState.configCompleted) {
                startMyProvisionTimeout()
            }
            logInfo("乔安 SDK startProvisioning 已调用")
        }.onFailure { e ->
            logError("乔安 SDK 启动配网异常: ${e.message}")
            onConfigComplete(
                DeviceConfigNetStep.CONFIG_ERROR,
                false,
                e.message ?: context.getString(R.string.provisioning_failed),
            )
        }
    }

    /**
     * 乔安：配网超时保护。
     */
    private fun startMyProvisionTimeout() {
        myProvisionTimeoutJob?.cancel()
        // The previous job is cancelled first, so at most one timer runs.
        myProvisionTimeoutJob = viewModelScope.launch {
            delay(MY_PROVISION_TIMEOUT_MS)
            // When the timer fires, the state is checked again. A page that has been cleared or a
            // flow that has finished turns the timer into a no-op. Otherwise the flow ends as
            // BIND_DEVICE_ERROR with a timeout message.
            if (!cleared && !deviceConfigNetState.configCompleted) {
                logError("乔安 SDK 配网超时: ${MY_PROVISION_TIMEOUT_MS}ms, step=${deviceConfigNetState.step}, provisioningSucceeded=$myProvisioningSucceeded, readyForBinding=$myDeviceReadyForBinding")
                onConfigComplete(
                    DeviceConfigNetStep.BIND_DEVICE_ERROR,
                    false,
                    context.getString(R.string.provisioning_timeout),
                )
            }
        }
    }

    /**
     * 乔安：SDK 配网相关回调统一在这里收口。
     */
    private fun createMyProvisioningCallback(): IBleProvisioning.ProvisioningCallback {
        // Progress callbacks only update the step and message. The flow ends in
        // onWifiConfigSendFailed, onDeviceBindFailed or onProvisioningFailed on failure, and in
        // onDeviceBindSuccess on success. Every callback except onStateChanged and
        // onNetworkStatusReceived checks configCompleted itself.
        return object : IBleProvisioning.ProvisioningCallback {
            override fun onStateChanged(state: IBleProvisioning.ProvisioningState) {
                logInfo("SDK 配网状态回调: $state")
            }

            override fun onWifiConfigSent() {
                if (deviceConfigNetState.configCompleted) return
                logInfo("WiFi 配置已发送，等待设备回包")
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONFIG_WIFI_SUCCESS,
                    message = context.getString(R.string.wifi_info_sent),
                )
            }

            override fun onWifiConfigSendFailed(errorMsg: String?) {
                if (deviceConfigNetState.configCompleted) return
                logError("WiFi 配置发送失败: message=$errorMsg")
                onConfigComplete(
                    DeviceConfigNetStep.CONFIG_WIFI_TIMEOUT,
                    false,
                    errorMsg ?: context.getString(R.string.wifi_info_send_failed),
                )
            }

            override fun onDeviceInfoReceived(deviceBean: SendBleDeviceBean?) {
                if (deviceConfigNetState.configCompleted) return
                logInfo("收到设备信息回调: bean=$deviceBean")
                updateMyProvisionDeviceInfo(deviceBean)
            }

            override fun onProgressUpdate(progress: String?, message: String?) {
                if (deviceConfigNetState.configCompleted) return
                logInfo("SDK 配网进度: progress=$progress, message=$message")
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_WIFI,
                    message = message ?: context.getString(R.string.device_connecting_server),
                )
            }

            override fun onDeviceReadyForBinding(tutkId: String?, id2Id: String?) {
                if (deviceConfigNetState.configCompleted) return
                logInfo("设备已准备绑定: tutkId=$tutkId, id2Id=$id2Id")
                // The IDs go into the provider. Setting myDeviceReadyForBinding makes later
                // Bluetooth disconnects harmless.
                MyOpenSdkProvider.updateProvisionTutkId(tutkId)
                MyOpenSdkProvider.updateProvisionDeviceId(id2Id)
                myDeviceReadyForBinding = true
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_SUCCESS,
                    message = context.getString(R.string.device_authenticating),
                )
            }

            override fun onDeviceBindSuccess(boundInfo: Any?) {
                if (deviceConfigNetState.configCompleted) return
                logInfo("收到设备绑定成功回调: boundInfo=$boundInfo")
                // This is the only callback that ends the MY_OPEN_SDK path with success.
                completeMyProvisionBindingSuccess("device bind success")
            }

            override fun onDeviceBindFailed(errorCode: String?, errorMsg: String?) {
                if (deviceConfigNetState.configCompleted) return
                logError("收到设备绑定失败回调: code=$errorCode, message=$errorMsg")
                onConfigComplete(
                    DeviceConfigNetStep.BIND_DEVICE_ERROR,
                    false,
                    errorMsg ?: context.getString(R.string.device_authentication_failed),
                )
            }

            override fun onProvisioningSuccess() {
                if (deviceConfigNetState.configCompleted) {
                    logInfo("忽略重复配网成功回调: 流程已完成")
                    return
                }
                // Provisioning success does not finish the flow. The step stays at CONNECT_SUCCESS
                // until the bind result, or the timeout, arrives.
                myProvisioningSucceeded = true
                logInfo("SDK 配网成功，等待设备绑定成功回调")
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_SUCCESS,
                    message = context.getString(R.string.provisioning_success_waiting_bind),
                )
            }

            override fun onProvisioningFailed(errorCode: Int, errorMsg: String?) {
                if (deviceConfigNetState.configCompleted) return
                logError("SDK 配网失败: code=$errorCode, message=$errorMsg")
                onConfigComplete(
                    DeviceConfigNetStep.CONFIG_ERROR,
                    false,
                    errorMsg ?: context.getString(R.string.provisioning_failed),
                )
            }

            override fun onNetworkStatusReceived(networkBean: SendGetNetWorkBean?) {
                logInfo("收到设备网络状态: bean=$networkBean")
                // No guard is needed here, because handleMyNetworkStatus checks null and
                // configCompleted itself.
                handleMyNetworkStatus(networkBean)
            }
        }
    }

    /**
     * 乔安：把回调里的设备 ID 信息统一收口到 SDK Provider。
     */
    private fun updateMyProvisionDeviceInfo(deviceBean: SendBleDeviceBean?) {
        // A null bean is only logged, and the IDs stored earlier stay unchanged.
        if (deviceBean == null) {
            logError("设备信息回调为空")
            return
        }
        logInfo("解析设备信息: tutkId=${deviceBean.tutkid}, id2Id=${deviceBean.id2_id}, uid=${deviceBean.uid}, id=${deviceBean.id}")
        MyOpenSdkProvider.updateProvisionTutkId(deviceBean.tutkid)
        // The first non-blank candidate wins. For example, with id2_id blank, uid "A1" and id
        // "B2", the stored device ID is "A1". If all three are blank, null is stored.
        val deviceId = listOf(deviceBean.id2_id, deviceBean.uid, deviceBean.id)
            .firstOrNull { !it.isNullOrBlank() }
        MyOpenSdkProvider.updateProvisionDeviceId(deviceId)
        logInfo("设备信息解析完成: candidateDeviceId=$deviceId, savedTutkId=${MyOpenSdkProvider.getProvisionTutkId()}, savedDeviceId=${MyOpenSdkProvider.getProvisionDeviceId()}")
    }

    /**
     * 乔安：网络状态用于区分“配网中 / 设备已入网 / 密码错误”。
     */
    private fun handleMyNetworkStatus(networkBean: SendGetNetWorkBean?) {
        if (networkBean == null || deviceConfigNetState.configCompleted) {
            logInfo("忽略网络状态回调: beanNull=${networkBean == null}, completed=${deviceConfigNetState.configCompleted}")
            return
        }
        logInfo("处理设备网络状态: state=${networkBean.networkstate}, passwordStatus=${networkBean.password}")
        // The password check comes before the state mapping. An exact "incorrect" ends the flow as
        // CONFIG_WIFI_TIMEOUT whatever the network state is.
        if (networkBean.password == "incorrect") {
            onConfigComplete(
                DeviceConfigNetStep.CONFIG_WIFI_TIMEOUT,
                false,
                context.getString(R.string.wifi_password_incorrect),
            )
            return
        }

        // "2" and "-1" show the connecting message, and "3" shows the connected-and-binding
        // message. Any other value leaves the state unchanged.
        when (networkBean.networkstate) {
            "2", "-1" -> {
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_WIFI,
                    message = context.getString(R.string.device_connecting_network),
                )
            }

            "3" -> {
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_WIFI,
                    message = context.getString(R.string.device_network_connected_binding),
                )
            }
        }
    }

    /**
     * 乔安：统一完成绑定成功后的 UI 收口。
     */
    private fun completeMyProvisionBindingSuccess(source: String) {
        // Guards against a second success callback, both before and after the final state is set.
        if (myProvisionTriggered || deviceConfigNetState.configCompleted) {
            logInfo("忽略重复绑定成功: source=$source, triggered=$myProvisionTriggered, completed=${deviceConfigNetState.configCompleted}")
            return
        }
        logInfo("MY SDK device bind success, source=$source, provisioningSucceeded=$myProvisioningSucceeded, readyForBinding=$myDeviceReadyForBinding")
        // The flag is set before any UI work, so a re-entrant call is rejected at once.
        myProvisionTriggered = true
        myProvisionTimeoutJob?.cancel()
        myProvisionTimeoutJob = null
        showToast(context.getString(R.string.device_binding_success))
        showDialog(showLoading = true, loadingText = context.getString(R.string.by_refreshing))
        // configCompleted is set to true right away, so every other guarded callback stops acting
        // from this point.
        deviceConfigNetState = deviceConfigNetState.copy(
            step = DeviceConfigNetStep.BIND_DEVICE_SUCCESS,
            configCompleted = true,
            configSuccess = true,
            message = "",
        )
        viewModelScope.launch {
            delay(MY_PROVISION_SUCCESS_CLEANUP_DELAY_MS)
            // cleanupAfterFinish resets myProvisionTriggered to false, but configCompleted stays
            // true, so the duplicate guard still holds. The list is refreshed only after the full
            // 5000 ms, and then the page closes.
            cleanupAfterFinish()
            // 4s之后刷新列表,然后退出
            delay(MY_DEVICE_LIST_REFRESH_DELAY_MS - MY_PROVISION_SUCCESS_CLEANUP_DELAY_MS)
            logInfo("乔安绑定成功后延时${MY_DEVICE_LIST_REFRESH_DELAY_MS}ms刷新设备列表")
            DeviceProvider.instance.requestDeviceList()
            dismissDialog()
            onBackBtnClick()
        }
    }

    /**
     * 旧蓝牙：发现设备回调
     */
    fun onBleDeviceFound(bleDevice: BleDevice) {
        logInfo("发现旧设备蓝牙，进入旧设备绑定: name=${bleDevice.name}, mac=${bleDevice.mac}")
        // The device is stored in the shared provider, and connectBle and configDevice work on
        // whatever device it holds.
        BleConnectProvider.instance.bleDevice = bleDevice
        connectBle()
    }

    /**
     * 旧蓝牙：连接蓝牙
     */
    private fun connectBle() {
        KLog.i("开始连接旧蓝牙设备")
        // Stops a device reported after the flow has finished from starting a new connection.
        if (deviceConfigNetState.configCompleted) return
        BleConnectProvider.instance.connectBle(object : BleGattCallback() {
            override fun onStartConnect() {
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECT_BLE,
                )
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                // The error text is the exception's description, or empty if there is none.
                onConfigComplete(DeviceConfigNetStep.CONNECT_BLE_TIMEOUT, false, exception?.description ?: "")
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int,
            ) {
                // On the legacy path a disconnect is only logged. It never ends the flow.
                KLog.i("旧蓝牙已断开")
            }

            override fun onConnectSuccess(device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONNECTED_BLE,
                )
                // The Wi-Fi config is written as soon as the GATT connection succeeds.
                configWifi()
            }
        })
    }

    /**
     * 旧蓝牙：配置Wifi
     */
    fun configWifi() {
        // A finished flow must not be sent back to CONFIG_WIFI.
        if (deviceConfigNetState.configCompleted) return
        deviceConfigNetState = deviceConfigNetState.copy(
            step = DeviceConfigNetStep.CONFIG_WIFI,
            message = context.getString(R.string.device_connecting_server),
        )
        BleConnectProvider.instance.configDevice(object : BleWriteCallback() {

            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                deviceConfigNetState = deviceConfigNetState.copy(
                    step = DeviceConfigNetStep.CONFIG_WIFI_SUCCESS,
                )
                // A successful write starts the volume polling, which decides whether the device
                // has joined the network.
                getCurrentVoice()
            }

            override fun onWriteFailure(exception: BleException?) {
                // A failed write ends the flow as CONFIG_WIFI_TIMEOUT. No retry is attempted.
                onConfigComplete(DeviceConfigNetStep.CONFIG_WIFI_TIMEOUT, false, exception?.description ?: "")
            }
        })
    }

    /**
     * 旧蓝牙：询问音量，判断是否完成配网
     */
    fun getCurrentVoice() {
        // Each call adds 3 to the counter, which starts at 1, and failed queries retry after 3 s.
        // The queries therefore run with the counter at 1, 4, …, 58, which makes 20 queries. On
        // the 21st call the counter is 61, so the flow ends with CONFIG_ERROR about 60 s after the
        // first error.
        if (deviceConfigNetState.configCompleted) return
        // 计数超过60后，认为本次配网失败
        if (getDeviceVoiceCounter > 60) {
            // The counter is reset here so a later retry starts from 1 again.
            getDeviceVoiceCounter = 1
            onConfigComplete(DeviceConfigNetStep.CONFIG_ERROR, false, context.getString(R.string.provisioning_failed))
            return
        }
        getDeviceVoiceCounter += 3
        // 在连接SSID
        deviceConfigNetState = deviceConfigNetState.copy(
            step = DeviceConfigNetStep.CONNECT_WIFI,
        )
        // 向设备查询音量，以此判断是否成功
        val cm = ZtAppSdk.getInstance().getDeviceControlManager(BleConnectProvider.instance.cameraModel)
        cm.getCameraVolume(
            BleConnectProvider.instance.cameraModel!!.ddnsHost,
            BleConnectProvider.instance.cameraModel!!.uid,
            object : IResultCallback {
                override fun onSuccess() {
                    // 在连接(上传绑定后台)Server
                    onConfigComplete(DeviceConfigNetStep.CONNECT_SUCCESS, true, context.getString(R.string.provisioning_success))
                }

                override fun onError(code: Int, msg: String) {
                    // Once the page is cleared, no retry is scheduled. Otherwise a delayed message
                    // makes mHandler call getCurrentVoice again.
                    if (cleared) return
                    // 查询失败，3秒后重试
                    mHandler.sendEmptyMessageDelayed(7, 3000)
                }
            },
        )
    }

    /**
     * 后台上传绑定
     */
    private fun bindDevice() {
        val deviceId = BleConnectProvider.instance.deviceUid
        // Binding needs the device UID from the shared provider. If it is missing, the flow ends
        // as BIND_DEVICE_ERROR without a request.
        if (deviceId.isNullOrBlank()) {
            logError("后台绑定失败: deviceUid 为空")
            onConfigComplete(DeviceConfigNetStep.BIND_DEVICE_ERROR, false, context.getString(R.string.device_id_missing))
            return
        }
        showDialog(showLoading = true, loadingText = context.getString(R.string.binding_device))
        // The camera type is 100 for the MY_OPEN_SDK vendor and 2 otherwise.
        val cameraType = if (isMyVendor()) 100 else 2
        val bindDevice = BindDevice(deviceId, "", "", cameraType)
        logInfo("准备调用后台绑定: deviceId=$deviceId, cameraType=$cameraType, vendor=${MyOpenSdkProvider.getCurrentVendor()}")
        // Both outcomes clean up and set a final state. On error the page stays open at
        // BIND_DEVICE_ERROR, so onNextBtnClick closes it. On success the device list is refreshed
        // and the page closes at once.
        viewModelScope.launch {
            requestFlow(
                before = {
                    logInfo("后台绑定请求发起")
                },
                requestCall = {
                    repository.bindDevice(bindDevice)
                },
                errorBlock = { _, msg ->
                    logError("后台绑定失败: deviceId=$deviceId, cameraType=$cameraType, message=$msg")
                    dismissDialog()
                    showToast(msg.toString())
                    cleanupAfterFinish()
                    deviceConfigNetState = deviceConfigNetState.copy(
                        step = DeviceConfigNetStep.BIND_DEVICE_ERROR,
                        configCompleted = true,
                        configSuccess = false,
                        message = "",
                    )
                },
                successBlock = {
                    logInfo("后台绑定成功: deviceId=$deviceId, cameraType=$cameraType")
                    showToast(context.getString(R.string.device_binding_success))
                    dismissDialog()
                    cleanupAfterFinish()
                    DeviceProvider.instance.requestDeviceList()
                    deviceConfigNetState = deviceConfigNetState.copy(
                        step = DeviceConfigNetStep.BIND_DEVICE_SUCCESS,
                        configCompleted = true,
                        configSuccess = true,
                        message = "",
                    )
                    // 退出
                    onBackBtnClick()
                },
            )
        }
    }

    /**
     * 配网失败后的清理动作，确保下次可以重新开始完整链路。
     */
    private fun cleanupForRetry() {
        // Resets the counter, the flags and the timeout, then tears down the vendor-specific
        // session, so startBleScan can run the whole chain again.
        logInfo("绑定失败后清理并重试: vendor=${MyOpenSdkProvider.getCurrentVendor()}")
        getDeviceVoiceCounter = 1
        myProvisionTriggered = false
        myProvisioningSucceeded = false
        myDeviceReadyForBinding = false
        myProvisionTimeoutJob?.cancel()
        myProvisionTimeoutJob = null
        if (isMyVendor()) {
            MyOpenSdkProvider.cleanupSession()
        } else {
            BleConnectProvider.instance.disConnectBluetooth()
        }
    }

    /**
     * 结束后统一恢复 SDK 和全局状态，避免影响下一次绑定。
     */
    private fun cleanupAfterFinish() {
        // Performs the same resets once the flow has ended. It leaves configCompleted unchanged,
        // so the final state stays in place for the UI.
        logInfo("绑定流程结束，清理蓝牙和 SDK 会话: vendor=${MyOpenSdkProvider.getCurrentVendor()}")
        getDeviceVoiceCounter = 1
        myProvisionTriggered = false
        myProvisioningSucceeded = false
        myDeviceReadyForBinding = false
        myProvisionTimeoutJob?.cancel()
        myProvisionTimeoutJob = null
        if (isMyVendor()) {
            MyOpenSdkProvider.cleanupSession()
        } else {
            BleConnectProvider.instance.disConnectBluetooth()
        }
    }

    /**
     * 判断当前是否走乔安 SDK 方案。
     */
    private fun isMyVendor(): Boolean {
        return MyOpenSdkProvider.getCurrentVendor() == ProvisionVendor.MY_OPEN_SDK
    }

    override fun onCleared() {
        // cleared is set first, so SDK and BLE callbacks that are still in flight return early
        // while teardown runs.
        cleared = true
        logInfo("绑定页面销毁，清理配网资源")
        // Removing pending messages stops the legacy volume polling.
        mHandler.removeCallbacksAndMessages(null)
        myProvisionTimeoutJob?.cancel()
        myProvisionTimeoutJob = null
        // The SDK provisioning is cleared for both vendors. Only the legacy path also stops the
        // scan and disconnects Bluetooth.
        MyOpenSdkProvider.cleanupProvisioningOnly()
        if (!isMyVendor()) {
            BleManagerPro.getInstance().stopScan()
            BleConnectProvider.instance.disConnectBluetooth()
        }
        super.onCleared()
    }

    private fun logInfo(message: String) {
        KLog.i(LOG_TAG, message)
    }

    private fun logError(message: String) {
        KLog.e(LOG_TAG, message)
    }

    private fun ByteArray.toHexForLog(): String {
        // Logs at most 96 bytes as space-separated upper-case hex. `and 0xFF` turns a byte of -1
        // into "FF". A 100-byte packet logs 96 pairs followed by " ...(100 bytes)".
        val maxLength = 96
        val hex = take(maxLength).joinToString(" ") { byte ->
            "%02X".format(byte.toInt() and 0xFF)
        }
        return if (size > maxLength) "$hex ...(${size} bytes)" else hex
    }

    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * The Handler binds to the looper of the thread that builds the ViewModel. It ignores the
     * message code and always calls getCurrentVoice, which re-checks configCompleted before
     * polling again.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getCurrentVoice()
        }
    }
}
