/*
 * Loads a camera's setting service and LCD display properties by uid, then lets the UI change the
 * auto screen-off value. init must run first, because it stores the service plus the display type
 * and wallpaper fields that select resends unchanged alongside the new value. select marks the
 * state as setting and calls setLcdDisplay through a suspended callback with a timeout. Only on
 * success does it record the new selected value in Compose-observable state.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.Properties
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** Auto screen-off setting ViewModel. */
class QiaoAnScreenOffViewModel : BaseViewModel() {
    /**
     * Backed by Compose mutable state, so UI that reads state recomposes on each copy.
     */
    private val stateHolder = mutableStateOf(QiaoAnScreenOffState())

    var state: QiaoAnScreenOffState
        get() = stateHolder.value
        private set(value) {
            stateHolder.value = value
        }

    /**
     * Stays null until init's load finishes, or if loading yields no service; select refuses to
     * run while it is null.
     */
    private var settingService: MYSettingInterface? = null

    private var displayType: Int = DEFAULT_DISPLAY_TYPE
    private var wallpaperId: String = ""

    private var wallpaperUrl: String = ""
    private var wallpaperType: Int = DEFAULT_WALLPAPER_TYPE

    /** Loads the camera setting service and current display settings. */
    fun init(uid: String) {
        if (uid.isBlank()) {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }

        viewModelScope.launch {
            showLoading(context.getString(R.string.loading))
            val settingContext = QiaoAnSettingSupport.load(uid)
            settingService = settingContext.settingService
            applyProperties(settingContext.deviceDetail?.deviceSettingsInfo?.properties)
            dismissDialog()

            if (settingService == null) {
                showToast(
                    settingContext.errorMessage
                        ?: context.getString(R.string.setting_service_not_initialized)
                )
            }
        }
    }

    /** Saves a new auto screen-off value. */
    fun select(value: Int) {
        // Ignores taps while a request is in flight and taps on the current value, so at most one
        // setLcdDisplay call runs at a time.
        if (state.setting || state.selectedValue == value) return

        val service = settingService
        if (service == null) {
            showToast(context.getString(R.string.setting_service_not_initialized))
            return
        }

        state = state.copy(setting = true)
        showLoading(context.getString(R.string.setting_in_progress))
        viewModelScope.launch {
            // Yields true when the response status is 0, false for any other status, or null if no
            // callback arrives within 8,000 ms.
            val success = withTimeoutOrNull(SETTING_TIMEOUT_MS) {
                suspendCancellableCoroutine { continuation ->
                    service.setLcdDisplay(
                        displayType,
                        value,
                        wallpaperId,
                        wallpaperUrl,
                        wallpaperType,
                        object : SetLcdDisplayListener {
                            override fun getResultData(resp: SetLcdDisplayResp) {
                                // Skips resuming once the timeout has cancelled the wait, so a
                                // late callback has no effect.
                                if (continuation.isActive) {
                                    continuation.resume(resp.status == 0)
                                }
                            }
                        }
                    )
                }
            }
            dismissDialog()
            // Cleared before branching so every outcome, including a timeout, unlocks further
            // selections.
            state = state.copy(setting = false)

            when (success) {
                true -> {
                    state = state.copy(selectedValue = value)
                    showToast(context.getString(R.string.auto_screen_off_updated))
                }
                false -> showToast(context.getString(R.string.auto_screen_off_setting_failed))
                null -> showToast(context.getString(R.string.setting_timeout_retry))
            }
        }
    }

    private fun applyProperties(properties: Properties?) {
        if (properties == null) return

        // Missing remote fields fall back to defaults, so a later select still sends a full set of
        // arguments.
        displayType = properties.lcd_display_type ?: DEFAULT_DISPLAY_TYPE
        wallpaperId = properties.lcd_wallpaper_id.orEmpty()
        wallpaperType = properties.lcd_wallpaper_type ?: DEFAULT_WALLPAPER_TYPE
        val remoteValue = properties.lcd_auto_lock ?: NEVER_SCREEN_OFF
        // A missing lcd_auto_lock, or a value not in optionValues, is shown as NEVER_SCREEN_OFF
        // (-1).
        state = state.copy(
            selectedValue = remoteValue.takeIf { it in optionValues } ?: NEVER_SCREEN_OFF
        )
    }

    private companion object {
        const val DEFAULT_DISPLAY_TYPE = 9

        const val DEFAULT_WALLPAPER_TYPE = 0

        const val NEVER_SCREEN_OFF = -1

        /**
         * Upper bound on waiting for the device's setLcdDisplay callback before the timeout toast
         * is shown.
         */
        const val SETTING_TIMEOUT_MS = 8_000L
    }
}
