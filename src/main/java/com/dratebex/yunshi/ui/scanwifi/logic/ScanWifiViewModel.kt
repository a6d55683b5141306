/*
 * Drives a Wi-Fi selection screen by holding a Compose state object whose callbacks point back
 * into this view model, scanning nearby networks and handing the chosen SSID and password to
 * BleConnectProvider before opening the next configuration activity. initWifi must run first,
 * because every scan and connection lookup dereferences wifiManager with !!. Scan results arrive
 * through a broadcast receiver that is registered in initWifi and unregistered in onCleared. A
 * flag guards the receiver so it is registered at most once. Each edit replaces the whole state
 * with a copy, then checkNextEnable recomputes nextEnable.
 */
package com.dratebex.yunshi.ui.scanwifi.logic

import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.config.WifiConfigNetActivity
import com.dratebex.yunshi.ui.toy.ToyWifiConfigActivity
import java.util.Locale
import javax.inject.Inject

class ScanWifiViewModel @Inject constructor() : BaseViewModel() {
    var wifiManager: WifiManager? = null
    private var wifiScanReceiverRegistered = false

    /**
     * The callbacks are bound function references, so UI events run against this instance, and
     * savePassword starts from the persisted preference.
     */
    private val selectWifiStateHolder = mutableStateOf(
        SelectWifiState(
            ssid = TextFieldValue(),
            password = TextFieldValue(),
            onSsidChanged = ::onSsidChanged,
            onPasswordChanged = ::onPasswordChanged,
            onShowPasswordChange = ::onShowPasswordChange,
            onShowWifiListClick = ::onShowWifiListClicked,
            onSavePasswordChange = ::onSavePasswordChanged,
            onNextBtnClick = ::onNextBtnClick,
            savePassword = OtherConfig.getInstance().saveWifiPassword,
            onWifiListItemClick = ::onWifiItemClick,
            searchWifi = ::startScanWifi,
            onNoPasswordChange = this::onNoPasswordChange,
        )
    )

    /**
     * Only this class can replace the state, and each assignment to the backing mutableStateOf
     * notifies Compose readers.
     */
    var selectWifiState: SelectWifiState
        get() = selectWifiStateHolder.value
        private set(value) {
            selectWifiStateHolder.value = value
        }

    private val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A false extra means the platform did not refresh the results, so the list is left
            // unchanged and a toast is shown.
            val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            if (success) {
                scanSuccess()
            } else {
                // scan failure handling
                scanFailure()
            }
        }
    }

    /**
     * Toggling the flag clears any typed password, so with noPassword true the trimmed password
     * sent later is empty.
     */
    fun onNoPasswordChange(noPassword: Boolean) {
        selectWifiState = selectWifiState.copy(
            password = TextFieldValue(),
            noPassword = noPassword,
        )

        checkNextEnable()
    }

    /**
     * The manager is stored before startScanWifi and getConnectedNetwork run, since both use it
     * with !!. The SSID field is prefilled with the connected network name, or left empty when no
     * connection is complete.
     */
    fun initWifi(wifiManager: WifiManager) {
        this.wifiManager = wifiManager
        startScanWifi()
        val connectedWifiName = getConnectedNetwork()
        selectWifiState = selectWifiState.copy(
            ssid = TextFieldValue(text = connectedWifiName)
        )

        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // The flag stops a second initWifi call from registering the receiver again. If
        // registration throws, the flag stays false and onCleared skips unregistering.
        if (!wifiScanReceiverRegistered) {
            kotlin.runCatching { getContext().registerReceiver(wifiScanReceiver, intentFilter) }
                .onSuccess {
                    wifiScanReceiverRegistered = true
                }
                .onFailure { throwable ->
                    KLog.e("wifi scan receiver register failed: ${throwable.message}")
                }
        }

        checkNextEnable()
    }

    /**
     * Picking an item closes the list page. Frequency is in MHz, so 5180 gives type "2" and 2437
     * gives "1".
     */
    fun onWifiItemClick(wifiInfo: WifiInfo) {
        selectWifiState = selectWifiState.copy(
            ssid = TextFieldValue(text = wifiInfo.ssid),
            showSelectWifiPage = false,
        )
        checkNextEnable()

        // 5 GHz networks are type "2", everything else "1"
        BleConnectProvider.getInstance().wifiType = if (wifiInfo.frequency >= 5000) {
            "2"
        } else {
            "1"
        }
    }

    private fun scanSuccess() {
        // Entries with an empty SSID are dropped, and the rest are sorted by signal level in dBm,
        // strongest first, so -40 comes before -70.
        val list = wifiManager!!.scanResults.filter {
            it.SSID.isNotEmpty()
        }.sortedByDescending { it.level }
            .map {
                WifiInfo(
                    ssid = it.SSID,
                    password = "",
                    rssi = it.level,
                    frequency = it.frequency
                )
            }

        selectWifiState = selectWifiState.copy(wifiList = list)
    }

    private fun scanFailure() {
        showToast(localizedString(R.string.wifi_scan_failed))
    }

    /**
     * With Wi-Fi off, this only shows a toast. Otherwise the results come back later through
     * wifiScanReceiver, not from this call.
     */
    private fun startScanWifi() {
        if (!wifiManager!!.isWifiEnabled) {
            showToast(localizedString(R.string.wifi_disabled))
            return
        }

        wifiManager!!.startScan()
    }

    fun onNextBtnClick() {
        val ssid = selectWifiState.ssid.text
        val password = selectWifiState.password.text.trim()
        // && binds tighter than ||, so this rejects an empty SSID, or a password shorter than 8
        // trimmed characters when one is required. For example, "abc" with noPassword false shows
        // the toast.
        if (ssid.isEmpty() || !selectWifiState.noPassword && password.length < 8) {
            showToast(localizedString(R.string.wifi_name_password_required))
            return
        }

        // When saving is off, the stored password is overwritten with an empty string.
        OtherConfig.getInstance().savedWifiPassword = if (selectWifiState.savePassword) password else ""
        BleConnectProvider.getInstance().wifiName = ssid
        BleConnectProvider.getInstance().password = password
        // default wifi type when none was selected
        if (BleConnectProvider.getInstance().wifiType.isBlank()) {
            BleConnectProvider.getInstance().wifiType = "1"
        }

        // toy devices use their own wifi config flow
        if (BleConnectProvider.getInstance().pairingDeviceType == 200) {
            val intent = Intent(getContext(), ToyWifiConfigActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getContext().startActivity(intent)
            onBackBtnClick()
            return
        }

        MyOpenSdkProvider.syncUserData()

        val bluetoothAdapter =
            (getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The provider fields are already written when this check stops the flow, so they stay set
        // for a retry.
        if (!bluetoothAdapter.isEnabled) {
            showToast(localizedString(R.string.bluetooth_disabled_retry))
            return
        }

        val intent = Intent(getContext(), WifiConfigNetActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getContext().startActivity(intent)
        onBackBtnClick()
    }

    fun onShowPasswordChange(check: Boolean) {
        selectWifiState = selectWifiState.copy(showPassword = check)
    }

    private fun onShowWifiListClicked() {
        selectWifiState = selectWifiState.copy(showSelectWifiPage = !selectWifiState.showSelectWifiPage)
    }

    private fun onSavePasswordChanged(isSavePassword: Boolean) {
        selectWifiState = selectWifiState.copy(savePassword = isSavePassword)
        OtherConfig.getInstance().saveWifiPassword = isSavePassword
    }

    private fun onSsidChanged(ssid: TextFieldValue) {
        // The SSID is trimmed on every edit, so "Home " becomes "Home" as it is typed.
        val newSsid = ssid.text.trim()
        selectWifiState = selectWifiState.copy(ssid = ssid.copy(text = newSsid))
        checkNextEnable()
    }

    private fun onPasswordChanged(password: TextFieldValue) {
        // The typed text is kept as is; the length check and the sent password use it trimmed, so
        // "  1234567 " has 7 characters.
        selectWifiState = selectWifiState.copy(password = password)
        checkNextEnable()
    }

    /**
     * This builds a context with the language from UserConfig, so toast texts follow the in-app
     * language rather than the device locale.
     */
    private fun localizedString(resId: Int): String {
        val configuration = Configuration(getContext().resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(UserConfig.getInstance().currentLanguage))
        val localizedContext = getContext().createConfigurationContext(configuration)
        return localizedContext.getString(resId)
    }

    private fun checkNextEnable() {
        val ssid = selectWifiState.ssid.text
        val password = selectWifiState.password.text.trim()
        // This uses the same rule as onNextBtnClick, so the button state matches the validation.
        // SSID "Home" with password "12345678" enables it, while "1234567" does not.
        val isEnable = ssid.isNotEmpty() && (selectWifiState.noPassword || password.length >= 8)
        selectWifiState = selectWifiState.copy(nextEnable = isEnable)
    }

    private fun getConnectedNetwork(): String {
        val wifiInfo = wifiManager!!.connectionInfo
        // Only the COMPLETED supplicant state counts as connected, and any other state yields an
        // empty name.
        val result = if ((wifiInfo.supplicantState == SupplicantState.COMPLETED)) {
            wifiInfo.ssid
        } else {
            ""
        }
        return if (!TextUtils.isEmpty(result)) {
            // The platform wraps a decodable SSID in double quotes, so every quote character is
            // removed to get the plain name.
            result.replace("\"", "")
        } else {
            result
        }
    }

    override fun onCleared() {
        KLog.e("wifi scan closed onCleared")
        // The receiver is unregistered only when registration succeeded. The flag is reset even if
        // unregistering throws.
        if (wifiScanReceiverRegistered) {
            kotlin.runCatching { getContext().unregisterReceiver(wifiScanReceiver) }
                .onFailure { KLog.e("wifi scan receiver unregister failed: ${it.message}") }
            wifiScanReceiverRegistered = false
        }

        super.onCleared()
    }
}
