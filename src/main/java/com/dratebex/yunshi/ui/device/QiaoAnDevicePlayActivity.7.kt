package com.dratebex.yunshi.ui.device

import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.widges.BaseDialog
import com.dratebex.yunshi.widges.CommonLoadingDialog
import com.dratebex.yunshi.widges.EditNameDialog
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetResp
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import me.jessyan.autosize.internal.CustomAdapt
import kotlin.math.max

class QiaoAnDevicePlayActivity : BaseViewActivity<QiaoAnDevicePlayViewModel,
        ActivityQiaoAnDevicePlayBinding>(), CustomAdapt {

    /**
     * Runs on the main looper. Both the preset timeout and the more-settings timeout are posted
     * here and removed here.
     */
    private val ptzHandler = Handler(Looper.getMainLooper())
    private var presetLoadingDialog: CommonLoadingDialog? = null
    private var presetTimeout: Runnable? = null
    private var presetEditDialog: EditNameDialog? = null

    private var myDeviceInfo: MYDeviceInfo? = null
    private var currentOpticalZoom = 0

    private class DeletePresetDialogButtonListener : BaseDialog.OnButtonClickListener

    private inner class DeletePresetResultListener : DeletePresetListener {
        override fun getResultData(resp: DeletePresetResp) {
            finishPresetOperation(
                resp.status == 0,
                getString(
                    if (resp.status == 0) R.string.favorite_location_deleted
                    else R.string.delete_favorite_location_failed
                )
            )
        }
    }

    private inner class OpticalZoomSetListener(private val targetZoom: Int) :
        MYIntegerResultListener {
        override fun onSuccess(integer: Int) {
            // The cache changes only after the device accepts the new zoom, so a failed set keeps
            // the old fallback value.
            currentOpticalZoom = targetZoom
        }
    }

    private var settingService: MYSettingInterface? = null
    private var settingServiceReady = false

    private var nightVisionMode: Int? = null
    private var motionDetectEnabled = false
    private var voiceDetectEnabled = false
    private var autoTrackEnabled = false
    private var currentMonitorVolume = 0
    private var currentMicVolume = 0

    private var moreSettingDialog: CommonLoadingDialog? = null
    private var moreSettingTimeout: Runnable? = null
    private var moreSettingRequestId = 0

    private fun showDeletePresetDialog(position: Int) {
        if (presetEditDialog == null) {
            presetEditDialog = EditNameDialog(this)
        }
        // The name dialog is reused as a plain confirmation by hiding its edit field.
        presetEditDialog?.setEditVisible(false)
        presetEditDialog?.setDialogTitle(getString(R.string.delete_favorite_location_confirm))
        presetEditDialog?.setOnButtonClickListener(DeletePresetDialogButtonListener())
        // The confirm action does nothing while the setting service is not ready.
        presetEditDialog?.iSingleCallback = { _, _ ->
            val settingService = readySettingService
            if (settingService != null) {
                beginPresetOperation(getString(R.string.deleting_favorite_location))
                settingService.deletePresetModel(
                    listOf(PtzCoordinateBean(position)),
                    DeletePresetResultListener()
                )
            }
        }
        presetEditDialog?.show()
    }

    private fun moveToPreset(position: Int) {
        val settingService = readySettingService ?: return
        beginPresetOperation(getString(R.string.moving_to_favorite_location))
        settingService.movePresetModel(position, 0, object : MovePresetListener {
            override fun getResultData(movePresetResp: MovePresetResp) {
                finishPresetOperation(
                    movePresetResp.status == 0,
                    getString(
                        if (movePresetResp.status == 0) R.string.moved_to_favorite_location
                        else R.string.move_to_favorite_location_failed
                    )
                )
            }
        })
    }

    private fun beginPresetOperation(message: String) {
        // The previous timeout and dialog are dropped first, so an older timeout cannot dismiss
        // the dialog opened here.
        presetTimeout?.let(ptzHandler::removeCallbacks)
        presetLoadingDialog?.dismiss()
        presetLoadingDialog = CommonLoadingDialog(this).apply {
            setLoadingText(message)
            show()
        }
        // If no result arrives within 15 s, the dialog closes and a retry hint is shown.
        // finishPresetOperation cancels this.
        presetTimeout = Runnable {
            presetLoadingDialog?.dismiss()
            presetLoadingDialog = null
            showToast(getString(R.string.operation_timeout_retry))
        }.also { ptzHandler.postDelayed(it, 15000) }
    }

    private fun finishPresetOperation(success: Boolean, message: String) {
        // Results come from SDK listeners. Work is moved onto the main thread because the timeout
        // is removed from the main-looper handler and the dialog is changed here.
        runOnUiThread {
            presetTimeout?.let(ptzHandler::removeCallbacks)
            presetTimeout = null
            presetLoadingDialog?.dismiss()
            presetLoadingDialog = null
            showToast(message)
        }
    }

    private fun adjustOpticalZoom(increase: Boolean) {
        if (!checkPlaybackOperateAvailable()) {
            return
        }
        val device = myDeviceInfo ?: return
        liveService.getOpticalZoom(device, object : MYIntegerResultListener {
            override fun onSuccess(integer: Int) {
                // A reported zoom of 0 or less falls back to the last zoom this screen set.
                // Example: the device reports 0, the cached value is 3, and a decrease sends 2.
                // Decreasing never goes below 1.
                val base = integer.takeIf { it > 0 } ?: currentOpticalZoom
                val target = if (increase) base + 1 else max(base - 1, 1)
                liveService.setOpticalZoom(
                    device,
                    target,
                    OpticalZoomSetListener(target)
                )
            }
        })
    }

    private fun initVolumeControls() {
        bottomOperateBinding.seekMonitorVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                bottomOperateBinding.tvMonitorVolume.text = getString(R.string.volume_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            // Volume goes to the device only when the thumb is released, not while dragging.
            // Monitor and mic volumes are always sent together, and the mic value is the cached
            // one.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setDeviceVolume(
                    seekBar?.progress ?: return,
                    currentMicVolume
                )
            }
        })
        bottomOperateBinding.seekMicVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                bottomOperateBinding.tvMicVolume.text = getString(R.string.volume_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setDeviceVolume(
                    currentMonitorVolume,
                    seekBar?.progress ?: return
                )
            }
        })
    }

    private fun initBottomOperateSheet() {
        initVolumeControls()
        bottomOperateBinding.tvMoreDone.setOnClickListener { bottomOperateSheet.dismiss() }
        bottomOperateBinding.opNightMode.setOnClickListener { setNextLightPattern() }
        bottomOperateBinding.opMotionDetect.setOnClickListener {
            toggleDetection(DetectionTypeEnum.MOVE)
        }
        bottomOperateBinding.opVoiceDetect.setOnClickListener { toggleVoiceDetection() }
        bottomOperateBinding.opAutoTrack.setOnClickListener { toggleAutoTrack() }
    }

    private fun syncMoreOperateState() {
        bottomOperateBinding.tvNightModeStatus.text = nightVisionModeText(nightVisionMode)
        bottomOperateBinding.tvMotionDetectStatus.text = moreStatus(motionDetectEnabled)
        bottomOperateBinding.tvVoiceDetectStatus.text = moreStatus(voiceDetectEnabled)
        bottomOperateBinding.tvAutoTrackStatus.text = moreStatus(autoTrackEnabled)
        bottomOperateBinding.tvMonitorVolume.text =
            getString(R.string.volume_percent, currentMonitorVolume)
        bottomOperateBinding.tvMicVolume.text = getString(R.string.volume_percent, currentMicVolume)
        bottomOperateBinding.seekMonitorVolume.progress = currentMonitorVolume
        bottomOperateBinding.seekMicVolume.progress = currentMicVolume
        // Null (not loaded yet) and 3 both show as off. The text colour below uses the same rule.
        bottomOperateBinding.opNightMode.setBackgroundResource(
            if (nightVisionMode == null || nightVisionMode == 3) {
                R.drawable.bg_qiaoan_more_card
            } else {
                R.drawable.bg_qiaoan_more_card_enabled
            }
        )
        bottomOperateBinding.opMotionDetect.setBackgroundResource(
            if (motionDetectEnabled) {
                R.drawable.bg_qiaoan_more_card_enabled
            } else {
                R.drawable.bg_qiaoan_more_card
            }
        )
        bottomOperateBinding.opVoiceDetect.setBackgroundResource(
            if (voiceDetectEnabled) {
                R.drawable.bg_qiaoan_more_card_enabled
            } else {
                R.drawable.bg_qiaoan_more_card
            }
        )
        bottomOperateBinding.opAutoTrack.setBackgroundResource(
            if (autoTrackEnabled) {
                R.drawable.bg_qiaoan_more_card_enabled
            } else {
                R.drawable.bg_qiaoan_more_card
            }
        )
        updateMoreCardText(
            nightVisionMode != null && nightVisionMode != 3,
            bottomOperateBinding.tvNightModeTitle,
            bottomOperateBinding.tvNightModeStatus
        )
        updateMoreCardText(
            motionDetectEnabled,
            bottomOperateBinding.tvMotionDetectTitle,
            bottomOperateBinding.tvMotionDetectStatus
        )
        updateMoreCardText(
            voiceDetectEnabled,
            bottomOperateBinding.tvVoiceDetectTitle,
            bottomOperateBinding.tvVoiceDetectStatus
        )
        updateMoreCardText(
            autoTrackEnabled,
            bottomOperateBinding.tvAutoTrackTitle,
            bottomOperateBinding.tvAutoTrackStatus
        )
    }

    private fun updateMoreCardText(
        enabled: Boolean,
        titleView: TextView,
        statusView: TextView
    ) {
        val color = getColor(
            if (enabled) R.color.color_primary else R.color.color_gray_33
        )
        titleView.setTextColor(color)
        statusView.setTextColor(color)
    }

    private fun moreStatus(enabled: Boolean): String {
        return getString(if (enabled) R.string.enabled else R.string.disabled)
    }

    private fun nightVisionModeText(mode: Int?): String {
        // 3 and any unknown value fall through to the closed text.
        return when (mode) {
            0 -> getString(R.string.normal_night_vision)
            1 -> getString(R.string.scheduled_full_color)
            2 -> getString(R.string.intelligent_full_color)
            else -> getString(R.string.night_vision_closed)
        }
    }

    private fun setNextLightPattern() {
        if (!checkDeviceOnline()) {
            return
        }
        val settingService = readySettingService ?: return
        // A mode outside 0..2, or none yet, counts as 0, so the next mode is 1. Modes cycle
        // 0→1→2→0; from 3 (closed) or null the result is 1, so this cycle never sends 3.
        val modeToSet = ((nightVisionMode?.takeIf { it in 0..2 } ?: 0) + 1) % 3
        val requestId = beginMoreOperation()
        settingService.setLightPattern(modeToSet, object : SetLightPatternListener {
            override fun getResultData(detectionResp: CommonPublicMqttRespBean) {
                // The state change and the view refresh both happen on the main thread, where the
                // sheet reads nightVisionMode.
                runOnUiThread {
                    nightVisionMode = modeToSet
                    finishMoreOperation(requestId)
                    showToast(getString(R.string.night_vision_updated, nightVisionModeText(modeToSet)))
                }
            }
        })
    }

    private fun beginMoreOperation(): Int {
        // Every more-settings request gets a new id. Its timeout and its result both compare
        // against this counter.
        moreSettingRequestId++
        val requestId = moreSettingRequestId
        // Only one more-settings timeout is pending at a time. The older one is removed before
        // this request posts its own.
        moreSettingTimeout?.let(ptzHandler::removeCallbacks)
        moreSettingDialog?.dismiss()
        moreSettingDialog = CommonLoadingDialog(this).apply {
            setLoadingText(getString(R.string.setting_in_progress))
            show()
        }
        // A timeout only applies to the latest request; newer requests make it stale.
        moreSettingTimeout = Runnable {
            if (requestId != moreSettingRequestId) {
                return@Runnable
            }
            moreSettingDialog?.dismiss()
            moreSettingDialog = null
            showToast(getString(R.string.setting_timeout_network_retry))
        }.also { ptzHandler.postDelayed(it, 15000) }
        return requestId
    }

    /**
     * A result for a superseded request is ignored, so it cannot close the dialog or cancel the
     * timeout that belong to the newer request.
     */
    private fun finishMoreOperation(requestId: Int) {
        if (requestId != moreSettingRequestId) {
            return
        }
        moreSettingTimeout?.let(ptzHandler::removeCallbacks)
        moreSettingTimeout = null
        moreSettingDialog?.dismiss()
        moreSettingDialog = null
        syncMoreOperateState()
    }

    private fun showMoreOperateBottomSheet() {
        if (!checkDeviceOnline()) {
            return
        }
        // The sheet opens only when the service is connected, because every action in it needs
        // readySettingService.
        if (!settingServiceReady || settingService == null) {
            showToast(getString(R.string.setting_service_connecting))
            return
        }
        // Cached state is shown at once, and the refresh and volume load update it when they
        // return.
        syncMoreOperateState()
        refreshMoreOperateState()
        loadDeviceVolume()
        binding.ivMore.setImageResource(R.drawable.icon_more_selected)
        bottomOperateSheet.show()
    }

}
