/*
 * Backs a device's basic-function settings page, where each row shows a camera setting and
 * clicking it changes that setting on the device. init looks up the camera by uid, builds the
 * working item list and asks the SDK device control manager for the current settings. When the
 * settings arrive they are cached in baseFunctionStatus, and updateBasicFunctionsStatus writes
 * them onto the items and publishes copies into state. Toggle rows send the opposite of the cached
 * value and flip the cache on success. Dialog rows only raise a flag in state, and the matching
 * value-change method later sends the chosen value. init must finish, and its status request must
 * succeed, before any click or value change, because those paths force-unwrap cameraModel and
 * baseFunctionStatus.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel

class DeviceBaseFunctionViewModel : BaseViewModel() {

    /**
     * Property initializers run in declaration order, so settingsItemList is still null here and
     * the first state holds an empty list until updateBasicFunctionsStatus publishes real items.
     */
    var state by mutableStateOf(DeviceBaseFunctionPageState(updateSettingsItemList()))

    /**
     * Working list whose items are mutated in place; it stays null until init finds the camera,
     * and every later pass skips work while it is null.
     */
    var settingsItemList: SnapshotStateList<BaseFunctionSettingsOperateItem>? = null

    /**
     * Last settings model read from the device, patched locally after each successful write
     * instead of being fetched again; it is null until the first successful request.
     */
    var baseFunctionStatus: BasicFunctionsStatusModel? = null

    var cameraModel: GetDeviceListRes.CameraModel? = null

    /**
     * Builds a fresh state list holding a copy of each working item, so state never shares
     * instances with settingsItemList and each publish gets a new list; a null working list gives
     * an empty one.
     */
    fun updateSettingsItemList(): MutableList<BaseFunctionSettingsOperateItem> {
        val infoItemList: SnapshotStateList<BaseFunctionSettingsOperateItem> =
            mutableStateListOf<BaseFunctionSettingsOperateItem>()
        settingsItemList?.forEach { item ->
            infoItemList.add(item.copy())
        }
        return infoItemList
    }

    /**
     * An unknown uid only logs and returns, which leaves settingsItemList null and sends no
     * request.
     */
    fun init(deviceUid: String) {
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceUid)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        }
        // A new list on every call, so calling init again replaces all items rather than appending
        // to them.
        settingsItemList = mutableStateListOf<BaseFunctionSettingsOperateItem>()
        // The order of the adds sets the row order; each row gets its string resource, its type,
        // the shared click handler and how its indicator is drawn.
        settingsItemList?.add(
            BaseFunctionSettingsOperateItem(
                R.string.screen_flipping,
                BaseFunctionOperateType.ScreenFlipping,
                ::onItemClick,
                indicatorMode = IndicatorMode.Check
            )
        )
        settingsItemList?.add(
            BaseFunctionSettingsOperateItem(
                R.string.time_water_mask,
                BaseFunctionOperateType.TimeWaterMask,
                ::onItemClick,
                indicatorMode = IndicatorMode.Check
            )
        )
        // Hibernate is added only for cameras that are not low-power, so the list has seven rows
        // or, for low-power cameras, six.
        if (!CameraModelHelp.isLowPowerConsumption(cameraModel!!)) {
            settingsItemList?.add(
                BaseFunctionSettingsOperateItem(
                    R.string.hibernate,
                    BaseFunctionOperateType.Hibernate,
                    ::onItemClick,
                    indicatorMode = IndicatorMode.Check
                )
            )
        }
        settingsItemList?.add(
            BaseFunctionSettingsOperateItem(
                R.string.anti_flicker,
                BaseFunctionOperateType.AntiFlicker,
                ::onItemClick,
                indicatorMode = IndicatorMode.OperateAndTip
            )
        )
        settingsItemList?.add(
            BaseFunctionSettingsOperateItem(
                R.string.voice_adjust,
                BaseFunctionOperateType.VoiceAdjust,
                ::onItemClick,
                indicatorMode = IndicatorMode.OperateAndTip
            )
        )
        settingsItemList?.add(
            BaseFunctionSettingsOperateItem(
                R.string.platform_alignment,
                BaseFunctionOperateType.PlatformAlignment,
                ::onItemClick,
                indicatorMode = IndicatorMode.Click
            )
        )
        settingsItemList?.add(
            BaseFunctionSettingsOperateItem(
                R.string.night_vision,
                BaseFunctionOperateType.NightVision,
                ::onItemClick,
                indicatorMode = IndicatorMode.OperateAndTip
            )
        )
        // Runs after the rows exist so that the status callback has items to fill.
        requestBasicFunctionsStatus()
    }

    /**
     * Both callbacks dismiss the loading dialog; on error the cached status is left unchanged
     * (null on first load), so the rows keep their defaults.
     */
    private fun requestBasicFunctionsStatus() {
        showLoading()
        val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)

        deviceControlManager.getBasicFunctionsStatus(
            cameraModel!!.uid,
            object : IBaseicFunctonsStatusCallback {
                override fun onSuccess(resultModel: BasicFunctionsStatusModel?) {
                    dismissDialog()
                    // A null model is stored as is; every comparison in updateBasicFunctionsStatus
                    // then fails, so toggles show unchecked and the volume text becomes "null".
                    baseFunctionStatus = resultModel
                    updateBasicFunctionsStatus()
                }

                override fun onError(code: Int, msg: String?) {
                    dismissDialog()
                    showToast(msg ?: context.getString(R.string.get_device_settings_failed))
                }

            })
    }

    /**
     * Maps the cached status onto each working item, then publishes copies; every successful write
     * path calls this to refresh the page.
     */
    fun updateBasicFunctionsStatus() {
        settingsItemList?.forEach {
            when (it.opType) {
                BaseFunctionOperateType.Null -> {}
                BaseFunctionOperateType.ScreenFlipping -> {
                    // Only the value 180 counts as flipped; 0 or any other value shows unchecked.
                    it.checked = (baseFunctionStatus?.videoFlip == 180)
                }

                BaseFunctionOperateType.TimeWaterMask -> {
                    it.checked = (baseFunctionStatus?.videoWatermark == 1)
                }

                BaseFunctionOperateType.Hibernate -> {
                    it.checked = (baseFunctionStatus?.devDormancy == 1)
                }

                BaseFunctionOperateType.MachineGunReverse -> {
                    it.checked = (baseFunctionStatus?.devDormancy == 1)
                }

                BaseFunctionOperateType.AntiFlicker -> {
                    // 60 gives the 60 Hz label and 50 the 50 Hz label; any other value, including
                    // a null status, shows the "close" label.
                    it.text =
                        if (baseFunctionStatus?.antiFlicker == 60) context.getString(R.string.frequency_60_hz)
                        else if (baseFunctionStatus?.antiFlicker == 50) context.getString(R.string.frequency_50_hz)
                        else context.getString(R.string.close)
                }

                BaseFunctionOperateType.VoiceAdjust -> {
                    // Shows the raw volume number, for example 35 becomes "35".
                    it.text = "${baseFunctionStatus?.devVolume}"
                }

                BaseFunctionOperateType.PlatformAlignment -> {}

                BaseFunctionOperateType.NightVision -> {
                    // Full-color cameras keep the plain night-vision title; other cameras get the
                    // infrared title.
                    if (CameraModelHelp.isSupportFullColor(cameraModel!!)) {
                        it.textResourceId = R.string.night_vision
                    } else {
                        it.textResourceId = R.string.infrared_night_vision
                    }

                    // The label depends on both camera flags. On a low-power full-color camera,
                    // mode 1 shows full color and anything else shows black and white, so mode 2
                    // also reads black and white. On other full-color cameras, modes 0, 1 and 2
                    // map to black and white, full color and smart, with black and white as the
                    // fallback. Cameras without full color map 0, 1 and 2 to close, open and auto,
                    // with close as the fallback.
                    it.text = if (CameraModelHelp.isLowPowerConsumption(cameraModel!!)) {
                        if (CameraModelHelp.isSupportFullColor(cameraModel!!)) {
                            if (baseFunctionStatus?.nightVisionMode == 0)
                                context.getString(
                                    R.string.black_and_white_mode
                                )
                            else if (baseFunctionStatus?.nightVisionMode == 1)
                                context.getString(R.string.full_color_mode)
                            else context.getString(R.string.black_and_white_mode)
                        } else {
                            if (baseFunctionStatus?.nightVisionMode == 0)
                                context.getString(R.string.close)
                            else if (baseFunctionStatus?.nightVisionMode == 1)
                                context.getString(R.string.open)
                            else if (baseFunctionStatus?.nightVisionMode == 2)
                                context.getString(R.string.auto)
                            else context.getString(R.string.close)
                        }
                    } else {
                        if (CameraModelHelp.isSupportFullColor(cameraModel!!)) {
                            if (baseFunctionStatus?.nightVisionMode == 0)
                                context.getString(R.string.black_and_white_mode)
                            else if (baseFunctionStatus?.nightVisionMode == 1)
                                context.getString(R.string.full_color_mode)
                            else if (baseFunctionStatus?.nightVisionMode == 2)
                                context.getString(R.string.smart_mode)
                            else context.getString(R.string.black_and_white_mode)
                        } else {
                            if (baseFunctionStatus?.nightVisionMode == 0)
                                context.getString(R.string.close)
                            else if (baseFunctionStatus?.nightVisionMode == 1)
                                context.getString(R.string.open)
                            else if (baseFunctionStatus?.nightVisionMode == 2)
                                context.getString(R.string.auto)
                            else context.getString(R.string.close)
                        }
                    }
                }
            }
        }
        // Replacing state with a copy that holds a new list is what pushes the in-place item
        // changes to the page.
        state = state.copy(itemList = updateSettingsItemList())
    }

    /**
     * Toggle rows call the device at once; anti-flicker, volume and night vision only open a
     * dialog whose result arrives through the value-change methods.
     */
    fun onItemClick(opType: BaseFunctionOperateType) {
        when (opType) {
            BaseFunctionOperateType.Null -> {
            }

            BaseFunctionOperateType.ScreenFlipping -> {
                showLoading()
                val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                deviceControlManager.switchCameraDirection(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    baseFunctionStatus!!.videoFlip != 180,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            // Toggles the cache without reading the device again: 0 becomes 180
                            // and any other value becomes 0.
                            baseFunctionStatus!!.videoFlip =
                                if (baseFunctionStatus!!.videoFlip == 0) 180 else 0
                            updateBasicFunctionsStatus()
                        }

                        override fun onError(p0: Int, p1: String?) {
                            dismissDialog()
                            showToast(p1 ?: context.getString(R.string.setting_error_retry))
                        }

                    })
            }

            BaseFunctionOperateType.TimeWaterMask -> {
                showLoading()
                val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                deviceControlManager.switchCameraTimeWaterMarking(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    baseFunctionStatus!!.videoWatermark != 1,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            // On success, 0 becomes 1 and any other value becomes 0.
                            baseFunctionStatus!!.videoWatermark =
                                if (baseFunctionStatus!!.videoWatermark == 0) 1 else 0
                            updateBasicFunctionsStatus()
                        }

                        override fun onError(p0: Int, p1: String?) {
                            dismissDialog()
                            showToast(p1 ?: context.getString(R.string.setting_error_retry))
                        }

                    })
            }

            BaseFunctionOperateType.Hibernate -> {
                showLoading()
                val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                deviceControlManager.switchCameraPrivacyModel(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    baseFunctionStatus!!.devDormancy != 1,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            baseFunctionStatus!!.devDormancy =
                                if (baseFunctionStatus!!.devDormancy == 0) 1 else 0
                            updateBasicFunctionsStatus()
                        }

                        override fun onError(p0: Int, p1: String?) {
                            dismissDialog()
                            showToast(p1 ?: context.getString(R.string.setting_error_retry))
                        }

                    })
            }

            BaseFunctionOperateType.MachineGunReverse -> {
            }

            BaseFunctionOperateType.AntiFlicker -> {
                // Each dialog flag is a new observable set to true; the matching value-change
                // method swaps in a false one.
                state = state.copy(showAntiFlicker = mutableStateOf(true))
            }

            BaseFunctionOperateType.VoiceAdjust -> {
                state = state.copy(showEditVoice = mutableStateOf(true))
            }

            BaseFunctionOperateType.PlatformAlignment -> {
                // Calibration starts straight from the click with no confirmation step.
                startPlatformAlignment()
            }

            BaseFunctionOperateType.NightVision -> {
                state = state.copy(showNightVision = mutableStateOf(true))
            }
        }
    }

    /**
     * Shows a loading dialog with a calibrating hint. Success only shows a toast and leaves the
     * cached status and rows unchanged.
     */
    fun startPlatformAlignment() {
        val loadingHint = context.getString(R.string.calibrating)
        showLoading(loadingHint)
        val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
        deviceControlManager.setCameraPtzCalibration(cameraModel!!.ddnsHost, cameraModel!!.uid,
            object : IResultCallback {
                override fun onSuccess() {
                    dismissDialog()
                    showToast(context.getString(R.string.calibration_success))
                }

                override fun onError(p0: Int, p1: String?) {
                    dismissDialog()
                    showToast(p1 ?: context.getString(R.string.calibration_failed_retry))
                }

            })
    }

    /**
     * Closes the dialog before sending the value and shows no loading dialog while the request
     * runs.
     */
    fun onAntiFlickerValueChange(value: Int) {
        state = state.copy(showAntiFlicker = mutableStateOf(false))
        val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
        deviceControlManager.setCameraAntiFlicker(cameraModel!!.ddnsHost, cameraModel!!.uid, value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    // Caches the sent value, for example 50, so the refresh shows the 50 Hz label.
                    baseFunctionStatus!!.antiFlicker = value
                    updateBasicFunctionsStatus()
                }

                override fun onError(p0: Int, p1: String?) {
                    showToast(p1 ?: context.getString(R.string.setting_error_retry))
                }
            })
    }

    fun onNightVisionValueChange(value: Int) {
        // The chosen mode is sent as the raw int; its label is worked out again by the rules in
        // updateBasicFunctionsStatus.
        state = state.copy(showNightVision = mutableStateOf(false))
        val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
        deviceControlManager.setCameraNightVisionMode(
            cameraModel!!.ddnsHost,
            cameraModel!!.uid,
            value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    // Caches the new mode, for example 2, which shows smart on a full-color camera
                    // that is not low-power.
                    baseFunctionStatus!!.nightVisionMode = value
                    updateBasicFunctionsStatus()
                }

                override fun onError(p0: Int, p1: String?) {
                    showToast(p1 ?: context.getString(R.string.setting_error_retry))
                }
            }
        )
    }

    /**
     * Sends the new volume without touching the showEditVoice flag, and shows no loading dialog
     * while the request runs.
     */
    fun onVoiceValueChange(value: Int) {
        val deviceControlManager = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
        deviceControlManager.setCameraVolume(cameraModel!!.ddnsHost, cameraModel!!.uid, value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    // Caching, for example, 35 makes the VoiceAdjust row read "35" after the
                    // refresh.
                    baseFunctionStatus!!.devVolume = value
                    updateBasicFunctionsStatus()
                }

                override fun onError(p0: Int, p1: String?) {
                    dismissDialog()
                    showToast(p1 ?: context.getString(R.string.setting_error_retry))
                }

            })
    }
}
