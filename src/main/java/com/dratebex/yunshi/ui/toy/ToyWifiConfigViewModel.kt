/*
 * Drives Bluetooth Wi-Fi provisioning of a toy device through a fixed chain of callbacks. It scans
 * for a BLE device whose name contains "JL", connects, sets the MTU and subscribes to
 * notifications. It then waits for the device to report its Wi-Fi list and writes the chosen SSID
 * and password as a framed JSON command. Each stage starts the next one and updates a single
 * Compose-backed UI state that the screen reads. Device replies arrive through the notify callback
 * and are unframed, parsed as JSON, and then either refresh the Wi-Fi list or end the run. The
 * provisionFinished flag lets only the first of success, error or timeout take effect, and a
 * success then binds the device through the repository and leaves the screen.
 */
package com.dratebex.yunshi.ui.toy

import android.bluetooth.BluetoothGatt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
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
import com.dratebex.yunshi.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 玩具蓝牙配网相关业务入口。
 */
@HiltViewModel
class ToyWifiConfigViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewModel() {

    /** 页面状态由 ViewModel 内部维护，UI 只通过 compose state 读取并调用回调。 */
    private var uiStateHolder by mutableStateOf(
        ToyWifiConfigUiState(
            onWifiSelected = ::onWifiSelected,
            onPasswordChanged = ::onPasswordChanged,
            onStartProvisionClick = ::startProvision,
            onRescanClick = ::startScanToyBle
        )
    )

    val uiState: ToyWifiConfigUiState
        get() = uiStateHolder

    /**
     * The toy picked during the current scan. cleanupBle disconnects only this device, and it is
     * cleared on every rescan.
     */
    private var targetDevice: BleDevice? = null
    /**
     * Set by whichever of finishSuccess or finishError runs first, so later notifications, a
     * disconnect or the timeout cannot overwrite the outcome. It is reset on each rescan and on
     * each provisioning attempt.
     */
    private var provisionFinished = false
    /**
     * Becomes true only once the notify subscription succeeds. startProvision refuses to write
     * before then, because the device's replies could not be received.
     */
    private var notifyReady = false
    /**
     * The single pending timeout coroutine. It is replaced on each attempt and cancelled when the
     * run finishes.
     */
    private var timeoutJob: Job? = null

    /** BLE 设备名包含 JL（忽略大小写）才视为玩具设备。 */
    fun startScanToyBle() {
        // Runs while targetDevice still points at the previous device, which is nulled just below.
        // In the other order the old connection would not be disconnected.
        cleanupBle()
        provisionFinished = false
        notifyReady = false
        targetDevice = null
        // The password is not reset here, so a typed password survives a rescan.
        uiStateHolder = uiStateHolder.copy(
            step = ToyProvisionStep.SCANNING,
            message = context.getString(R.string.toy_provision_scanning_bluetooth),
            selectedDeviceName = "",
            availableWifiList = emptyList(),
            selectedSsid = "",
            provisioning = false,
            finished = false,
            success = false
        )

        // Stops any scan still running before a new one starts. runCatching keeps a failure here
        // from blocking the new scan.
        runCatching { BleManager.getInstance().cancelScan() }
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                uiStateHolder = uiStateHolder.copy(
                    step = ToyProvisionStep.SCANNING,
                    message = context.getString(
                        if (success) {
                            R.string.toy_provision_scanning_bluetooth
                        } else {
                            R.string.toy_provision_scan_start_failed
                        }
                    )
                )
            }

            override fun onScanning(device: BleDevice) {
                // A device without a name yields "", which never matches the keyword and is
                // skipped. The match is a case-insensitive substring test, so "myjl01" also
                // matches.
                val rawName = device.device?.name ?: ""
                if (!rawName.contains(TOY_BLE_NAME_KEYWORD, ignoreCase = true)) {
                    return
                }
                // Set before the scan is cancelled, so onScanFinished sees a device and does not
                // report that none was found.
                targetDevice = device
                // Also stored in the shared provider, which startProvision falls back to when
                // targetDevice is null.
                BleConnectProvider.getInstance().bleDevice = device
                runCatching { BleManager.getInstance().cancelScan() }
                uiStateHolder = uiStateHolder.copy(
                    step = ToyProvisionStep.CONNECTING,
                    message = context.getString(R.string.toy_provision_device_found),
                    selectedDeviceName = rawName.ifBlank { device.mac ?: "" }
                )
                // Connecting starts the chain: connect, then MTU, then notify, then waiting for
                // the device's Wi-Fi list.
                connectDevice(device)
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                // Reached when the scan ends without any matching name, which moves the screen to
                // ERROR.
                if (targetDevice == null) {
                    uiStateHolder = uiStateHolder.copy(
                        step = ToyProvisionStep.ERROR,
                        message = context.getString(R.string.toy_provision_device_not_found)
                    )
                }
            }
        })
    }

    private fun onWifiSelected(wifi: ToyWifiInfo) {
        uiStateHolder = uiStateHolder.copy(selectedSsid = wifi.ssid)
    }

    private fun onPasswordChanged(value: String) {
        // Leading and trailing spaces are dropped when the password is checked and sent.
        uiStateHolder = uiStateHolder.copy(password = value)
    }

    /** 发起配网前先做前置校验，未连接 BLE、未选择 Wi-Fi、密码长度不足或通知未就绪时不写入特征。 */
    fun startProvision() {
        // Prefers the device from this scan and otherwise uses the one held by the shared
        // provider.
        val device = targetDevice ?: BleConnectProvider.getInstance().bleDevice
        if (device == null) {
            showToast(context.getString(R.string.toy_provision_scan_device_first))
            startScanToyBle()
            return
        }
        if (uiStateHolder.selectedSsid.isBlank()) {
            showToast(context.getString(R.string.toy_provision_select_wifi_first))
            return
        }
        // The length is counted after trimming, so " 1234567 " gives 7 characters and is rejected,
        // while "12345678" passes.
        if (uiStateHolder.password.trim().length < 8) {
            showToast(context.getString(R.string.toy_provision_password_length_invalid))
            return
        }
        if (!notifyReady) {
            showToast(context.getString(R.string.toy_provision_device_not_ready))
            return
        }
        // Cleared so that a flag left set by an earlier finished attempt does not block this
        // attempt's result.
        provisionFinished = false
        uiStateHolder = uiStateHolder.copy(
            step = ToyProvisionStep.SENT,
            message = context.getString(R.string.toy_provision_sending_wifi),
            provisioning = true,
            finished = false,
            success = false
        )
        sendWifiConfig(device)
        // The timer starts right after the write is queued and covers both the write and the wait
        // for the final status notification.
        startTimeout()
    }

    private fun connectDevice(device: BleDevice) {
        BleManager.getInstance().connect(device, object : BleGattCallback() {
            override fun onStartConnect() {
                uiStateHolder = uiStateHolder.copy(
                    step = ToyProvisionStep.CONNECTING,
                    message = context.getString(R.string.toy_provision_connecting_toy)
                )
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                // A failed connection ends the run, and the library's exception description, or
                // "", fills the string's placeholder.
                finishError(context.getString(
                    R.string.toy_provision_bluetooth_connect_failed,
                    exception?.description ?: ""
                ))
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                uiStateHolder = uiStateHolder.copy(
                    step = ToyProvisionStep.CONNECTED,
                    message = context.getString(R.string.toy_provision_bluetooth_connected)
                )
                // The MTU step starts only when the callback supplies a device; with null, the
                // chain stops at CONNECTED.
                bleDevice?.let(::setMtu)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // A disconnect counts as a failure only while a provisioning write is in flight.
                // Disconnects while scanning, while waiting for the list, or from cleanupBle after
                // the run finishes are ignored.
                if (!provisionFinished && uiStateHolder.provisioning) {
                    finishError(context.getString(R.string.toy_provision_bluetooth_disconnected))
                }
            }
        })
    }

    private fun setMtu(device: BleDevice) {
        // The requested MTU value is taken from the TOY_CAMERA_TYPE constant (200). Notifications
        // are enabled only after the MTU change succeeds.
        BleManager.getInstance().setMtu(device, TOY_CAMERA_TYPE, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                finishError(exception?.description ?: context.getString(R.string.toy_provision_mtu_failed))
            }

            override fun onMtuChanged(mtu: Int) {
                KLog.i("Toy provisioning MTU changed: $mtu")
                enableNotify(device)
            }
        })
    }

    private fun enableNotify(device: BleDevice) {
        BleManager.getInstance().notify(
            device,
            SERVICE_UUID,
            NOTIFY_UUID,
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    // Set before the state change, so startProvision's readiness check passes from
                    // this point on.
                    notifyReady = true
                    uiStateHolder = uiStateHolder.copy(
                        step = ToyProvisionStep.WIFI_LIST_LOADING,
                        message = context.getString(R.string.toy_provision_waiting_wifi_list)
                    )
                }

                override fun onNotifyFailure(exception: BleException?) {
                    finishError(exception?.description ?: context.getString(R.string.toy_provision_notification_failed))
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    // Every notification goes through here, whether it carries the Wi-Fi list or a
                    // provisioning status.
                    handleDeviceResponse(data)
                }
            }
        )
    }

    /** 配网命令由主命令 16 和子命令 01 组成，payload 使用 JSON 文本承载。 */
    private fun sendWifiConfig(device: BleDevice) {
        // The password is trimmed here exactly as startProvision trimmed it for the length check.
        val payload = JSONObject()
            .put("ssid", uiStateHolder.selectedSsid)
            .put("pass", uiStateHolder.password.trim())
            .toString()
        val frame = buildFrame(CMD_MAIN, CMD_SUB_SEND_WIFI, payload)
        // Logs a copy with the password masked, so the real password is not written to the log.
        KLog.i("玩具配网发送 payload: ${JSONObject().put("ssid", uiStateHolder.selectedSsid).put("pass", "******")}")
        KLog.i("玩具配网发送原始数据长度: ${frame.size}")
        // The false argument asks FastBle not to split the data, so the whole frame goes out in
        // one write.
        BleManager.getInstance().write(
            device,
            SERVICE_UUID,
            WRITE_UUID,
            frame,
            false,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    KLog.i(
                        "Toy provisioning write success: current=$current, total=$total, " +
                            "justWriteSize=${justWrite?.size ?: 0}"
                    )
                    // This only confirms the write. The real result arrives later as a status
                    // notification handled by handleDeviceResponse.
                    uiStateHolder = uiStateHolder.copy(
                        step = ToyProvisionStep.SENT,
                        message = context.getString(R.string.toy_provision_wifi_sent)
                    )
                }

                override fun onWriteFailure(exception: BleException?) {
                    KLog.i("Toy provisioning write failed: ${exception?.description ?: ""}")
                    finishError(exception?.description ?: context.getString(R.string.toy_provision_wifi_send_failed))
                }
            }
        )
    }

    /** 解析设备通知回包，识别 Wi-Fi 列表和配网最终状态。 */
    private fun handleDeviceResponse(data: ByteArray) {
        KLog.i("玩具配网返回原始数据: ${data.joinToString(" ") { "%02X".format(it) }}")
        // Expects the same layout that buildFrame produces: "JL", a 2-byte length, 2 command
        // bytes, JSON, a 2-byte CRC and FF. Anything shorter than 8 bytes or without the magic is
        // dropped.
        if (data.size < 8 || data[0] != 'J'.code.toByte() || data[1] != 'L'.code.toByte()) {
            KLog.i("玩具配网返回数据格式不正确，size=${data.size}")
            return
        }
        // The big-endian length counts the 2 command bytes plus the JSON, so the 2 bytes are
        // subtracted to get the JSON size.
        val payloadLength = ((data[2].toInt() and 0xFF) shl 8) or (data[3].toInt() and 0xFF)
        val jsonBytes = payloadLength - 2
        if (jsonBytes <= 0) {
            KLog.i("玩具配网返回数据长度异常，payloadLength=$payloadLength")
            return
        }
        // 末尾 2 字节校验码和 FF 结束位不属于 JSON，解析前裁掉。
        val payloadEnd = (6 + jsonBytes).coerceAtMost(data.size - 3)
        val payload = data.copyOfRange(6, payloadEnd)
        val text = decodePayload(payload)
        KLog.i("玩具配网返回 payload: $text")
        // Text that is not valid JSON is logged and ignored, leaving the state unchanged.
        val json = runCatching { JSONObject(text) }.getOrNull()
        if (json == null) {
            KLog.i("玩具配网返回 payload 不是合法 JSON")
            return
        }
        if (json.has("wifiList")) {
            handleDeviceWifiList(json)
            return
        }

        // A missing status defaults to -1 and is reported as a protocol error. Codes other than 0
        // to 4 and -1 match no branch and change nothing.
        val status = json.optInt("status", -1)
        val message = json.optString("message", "")
        val deviceId = json.optString("deviceId", "")
        KLog.i("玩具配网返回解析结果: status=$status, message=$message, deviceId=$deviceId")
        when (status) {
            0 -> finishSuccess(deviceId, message.ifBlank { context.getString(R.string.toy_provision_success) })
            // Status 1 is an in-progress report. It does not finish the run, so the timeout keeps
            // counting.
            1 -> uiStateHolder = uiStateHolder.copy(
                step = ToyProvisionStep.PROVISIONING,
                message = message.ifBlank { context.getString(R.string.toy_provision_in_progress) }
            )
            2 -> finishError(message.ifBlank { context.getString(R.string.toy_provision_failed) })
            3 -> finishError(message.ifBlank { context.getString(R.string.toy_provision_wifi_not_found) })
            4 -> finishError(message.ifBlank { context.getString(R.string.toy_provision_password_incorrect) })
            -1 -> finishError(message.ifBlank { context.getString(R.string.toy_provision_protocol_error) })
        }
    }

    /** 设备上报的 Wi-Fi 列表按 SSID 去重、按信号强度降序，未选择时默认选中第一个。 */
    private fun handleDeviceWifiList(json: JSONObject) {
        val array = json.optJSONArray("wifiList")
        // Entries that are not objects or have a blank SSID are skipped. distinctBy keeps the
        // first occurrence, so A(-70), B(-50), A(-40) becomes A(-70), B(-50), and the sort then
        // gives B, A.
        val wifiList = buildList {
            for (index in 0 until (array?.length() ?: 0)) {
                val item = array?.optJSONObject(index) ?: continue
                val ssid = item.optString("ssid", "")
                val rssi = item.optInt("rssi", 0)
                if (ssid.isNotBlank()) {
                    add(ToyWifiInfo(ssid = ssid, rssi = rssi))
                }
            }
        }
            .distinctBy { it.ssid }
            .sortedByDescending { it.rssi }
        KLog.i("玩具设备扫描到 Wi-Fi 列表: ${wifiList.joinToString { "${it.ssid}(${it.rssi})" }}")
        // Any earlier selection is kept even if it is missing from the new list; only a blank
        // selection takes the strongest network.
        uiStateHolder = uiStateHolder.copy(
            step = ToyProvisionStep.READY,
            message = if (wifiList.isEmpty()) {
                context.getString(R.string.toy_provision_wifi_not_detected)
            } else {
                context.getString(R.string.toy_provision_select_wifi_and_password)
            },
            availableWifiList = wifiList,
            selectedSsid = if (uiStateHolder.selectedSsid.isBlank() && wifiList.isNotEmpty()) {
                wifiList.first().ssid
            } else {
                uiStateHolder.selectedSsid
            }
        )
    }

    private fun decodePayload(data: ByteArray): String {
        // The strict UTF-8 decoder throws on malformed bytes, which triggers the GBK fallback. If
        // both fail, "" is returned, which then fails JSON parsing and is ignored.
        return runCatching { Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString() }
            .getOrElse { runCatching { String(data, charset("GBK")) }.getOrDefault("") }
    }

    /**
     * Used only to log the CRC bytes in buildFrame.
     */
    private fun ByteArray.toHexString(): String =
        joinToString(" ") { "%02X".format(it) }

    @Throws(IOException::class)
    private fun buildFrame(commandType: Int, commandCode: Int, payload: String): ByteArray {
        // For {"ssid":"a","pass":"12345678"} (30 bytes), payloadLength is 32. The frame is 4A 4C
        // 00 20 10 01, then the 30 JSON bytes, the CRC and FF, which is 39 bytes in all.
        val payloadBytes = payload.toByteArray(Charsets.UTF_8)
        val payloadLength = payloadBytes.size + 2
        val commandBytes = byteArrayOf(commandType.toByte(), commandCode.toByte())

        val body = ByteArrayOutputStream()
        body.write(byteArrayOf('J'.code.toByte(), 'L'.code.toByte()))
        body.write(payloadLength shr 8 and 0xFF)
        body.write(payloadLength and 0xFF)
        body.write(commandBytes)
        body.write(payloadBytes)

        // The CRC covers the length, command and payload bytes but not the "JL" magic, matching
        // the bytes between the magic and the checksum.
        val verifyInput = ByteArrayOutputStream()
        verifyInput.write(payloadLength shr 8 and 0xFF)
        verifyInput.write(payloadLength and 0xFF)
        verifyInput.write(commandBytes)
        verifyInput.write(payloadBytes)
        val verifySource = verifyInput.toByteArray()
        val verifyCode = crc16(verifySource)

        val verifyBytes = byteArrayOf((verifyCode shr 8 and 0xFF).toByte(), (verifyCode and 0xFF).toByte())
        KLog.i("Toy provisioning CRC: sourceSize=${verifySource.size}, crc=%04X, bytes=${verifyBytes.toHexString()}".format(verifyCode))
        body.write(verifyBytes)
        // A trailing 0xFF terminator ends every frame.
        body.write(0xFF)
        return body.toByteArray()
    }

    /**
     * CRC-16/XMODEM: polynomial 0x1021, initial value 0, MSB first, with no reflection and no
     * final XOR.
     */
    private fun crc16(data: ByteArray): Int {
        var crc = 0x0000
        data.forEach { byte ->
            crc = crc xor ((byte.toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) {
                    (crc shl 1) xor 0x1021
                } else {
                    crc shl 1
                }
                // Masks to 16 bits after each shift, because the Int would otherwise keep the
                // shifted-out high bits.
                crc = crc and 0xFFFF
            }
        }
        return crc and 0xFFFF
    }

    private fun startTimeout() {
        // Cancels any earlier timer so a retry does not get failed by the previous attempt's
        // deadline.
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch {
            delay(PROVISION_TIMEOUT_MS)
            // Any success or error that has already set provisionFinished turns the timer into a
            // no-op.
            if (!provisionFinished) {
                finishError(context.getString(R.string.toy_provision_timeout))
            }
        }
    }

    /** 配网成功后更新状态并绑定设备。 */
    private fun finishSuccess(deviceId: String, message: String) {
        // Ignores a late or repeated status 0 once the run has already ended.
        if (provisionFinished) return
        provisionFinished = true
        timeoutJob?.cancel()
        uiStateHolder = uiStateHolder.copy(
            step = ToyProvisionStep.SUCCESS,
            message = message,
            provisioning = false,
            finished = true,
            success = true
        )
        // Falls back to the UID held by the shared BLE provider when the device reports no
        // deviceId.
        val resolvedDeviceId = deviceId.ifBlank { BleConnectProvider.getInstance().deviceUid }
        if (resolvedDeviceId.isBlank()) {
            // 已标记结束，需复位后错误状态才能生效
            provisionFinished = false
            finishError(context.getString(R.string.toy_provision_device_id_missing))
            return
        }
        // The screen already shows SUCCESS while binding runs. A bind error turns it into ERROR
        // through errorBlock.
        viewModelScope.launch {
            requestFlow(
                requestCall = {
                    repository.bindDevice(
                        BindDevice(
                            device_id = resolvedDeviceId,
                            coordinates = "",
                            version = "",
                            cameraType = TOY_CAMERA_TYPE
                        )
                    )
                },
                errorBlock = { _, msg ->
                    // 已标记结束，需复位后错误状态才能生效
                    provisionFinished = false
                    finishError(msg ?: context.getString(R.string.toy_provision_bind_failed))
                },
                successBlock = {
                    DeviceProvider.getInstance().requestDeviceList()
                    BleConnectProvider.getInstance().pairingDeviceType = 1
                    cleanupBle()
                    showToast(context.getString(R.string.toy_provision_success))
                    viewModelScope.launch {
                        // Leaves 800 ms for the success toast before navigating back.
                        delay(800)
                        onBackBtnClick()
                    }
                }
            )
        }
    }

    private fun finishError(message: String) {
        // Only the first terminal event is applied. Later disconnects, failures or timeouts are
        // dropped.
        if (provisionFinished) return
        provisionFinished = true
        timeoutJob?.cancel()
        uiStateHolder = uiStateHolder.copy(
            step = ToyProvisionStep.ERROR,
            message = message,
            provisioning = false,
            finished = true,
            success = false
        )
        // Disconnecting here triggers onDisConnected, but provisioning is already false, so it
        // adds no second error.
        cleanupBle()
        showToast(message)
    }

    /**
     * 清理 BLE 连接和回调。
     */
    private fun cleanupBle() {
        runCatching { BleManager.getInstance().cancelScan() }
        targetDevice?.let {
            // Removes the characteristic callbacks before disconnecting, so no notification
            // reaches handleDeviceResponse after cleanup.
            runCatching { BleManager.getInstance().clearCharacterCallback(it) }
            runCatching { BleManager.getInstance().disconnect(it) }
        }
    }

    /**
     * Cancels the timer and drops the BLE connection when the ViewModel is destroyed, so no
     * callback or timeout runs after the screen is gone.
     */
    override fun onCleared() {
        timeoutJob?.cancel()
        cleanupBle()
        super.onCleared()
    }

    companion object {
        /**
         * Matched case-insensitively as a substring of the advertised device name.
         */
        private const val TOY_BLE_NAME_KEYWORD = "JL"
        /**
         * Sent as cameraType when binding and also used as the requested MTU value.
         */
        private const val TOY_CAMERA_TYPE = 200
        /**
         * FastBle takes UUIDs as strings: this service, its write characteristic and its notify
         * characteristic must all exist on the toy.
         */
        private const val SERVICE_UUID = "0000AE80-0000-1000-8000-00805F9B34FB"
        private const val WRITE_UUID = "0000AE81-0000-1000-8000-00805F9B34FB"
        private const val NOTIFY_UUID = "0000AE82-0000-1000-8000-00805F9B34FB"
        /**
         * Thirty seconds from the write until a final status must arrive.
         */
        private const val PROVISION_TIMEOUT_MS = 30_000L
        /**
         * Main command 0x10 is 16 decimal, and together with sub-command 0x01 it forms the two
         * command bytes of the Wi-Fi frame.
         */
        private const val CMD_MAIN = 0x10
        private const val CMD_SUB_SEND_WIFI = 0x01
    }

}
