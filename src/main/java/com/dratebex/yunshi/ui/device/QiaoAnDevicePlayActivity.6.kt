package com.dratebex.yunshi.ui.device

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.widgets.RockerView
import com.dratebex.yunshi.widges.BaseDialog
import com.dratebex.yunshi.widges.EditNameDialog
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetResp
import me.jessyan.autosize.internal.CustomAdapt
import me.jingbin.library.view.OnItemChildFilterClickListener
import java.io.File

class QiaoAnDevicePlayActivity : BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(), CustomAdapt {

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private val ptzShakeListener: PtzShakeListener = PtzShakeListener()
    var myDeviceInfo: MYDeviceInfo? = null
    private var playbackStarted = false
    private var qiaoAnPresets: List<QiaoAnPresetItem> = emptyList()
    private var presetEditDialog: EditNameDialog? = null
    var cameraDeviceModel: CameraDeviceModel? = null

    private fun updateLayoutForOrientation() {
        val showSecondaryMonitor = binding.rlMonitorSecondary.visibility == View.VISIBLE
        if (ScreenUtils.isLandscape()){
            binding.llTitleContainer.visibility = View.GONE
            binding.llBottomControlContainer.visibility = View.GONE
            binding.llTitleContainerLandscape.visibility = View.VISIBLE
            binding.rvPanelLandscape.visibility = View.VISIBLE
            // The stored width and height are swapped here so the player fills the rotated screen,
            // which assumes both values were taken in portrait.
            binding.monitorPrimary.layoutParams.width = screenHeight
            binding.monitorPrimary.layoutParams.height = screenWidth
            binding.rlPlayerContainer.layoutParams.width = screenHeight
            binding.rlPlayerContainer.layoutParams.height = screenWidth
            // 如果分屏显示可见，调整分屏监视器的约束参数
            if (showSecondaryMonitor) {
                // Integer division runs first, so the result truncates: a 2340 height gives 2340 /
                // 21 = 111, times 5 = 555 wide, and 555 / (16/9) gives 312 high.
                val secondaryWidth = screenHeight / 21 * 5
                // 更新分屏监视器的约束参数
                val params = RelativeLayout.LayoutParams(
                    secondaryWidth,
                    (secondaryWidth / (16f / 9f)).toInt()
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    topMargin = 100
                    leftMargin = 100
                }
                binding.rlMonitorSecondary.layoutParams = params
                // This raises the secondary view above the primary one so it floats over the
                // full-screen video at its top-start corner.
                binding.rlMonitorSecondary.bringToFront()
            }
            hideSystemUI()
        } else {
            binding.llTitleContainer.visibility = View.VISIBLE
            binding.llBottomControlContainer.visibility = View.VISIBLE
            binding.llTitleContainerLandscape.visibility = View.GONE
            binding.rvPanelLandscape.visibility = View.GONE
            // This keeps a 16:9 frame at full width: 1080 / 16 * 9 = 607.5, truncated to 607.
            val targetHeight = (screenWidth / 16f * 9f).toInt()
            binding.monitorPrimary.layoutParams.width = screenWidth
            binding.monitorPrimary.layoutParams.height = targetHeight
            binding.rlPlayerContainer.layoutParams.width = screenWidth
            // The container doubles in height when split view is on, because the secondary monitor
            // sits directly below the primary one at the same size.
            binding.rlPlayerContainer.layoutParams.height = if (showSecondaryMonitor) targetHeight * 2 else targetHeight
            // 如果分屏显示可见，调整分屏监视器的约束参数
            if (showSecondaryMonitor) {
                // 更新分屏监视器的约束参数
                val params = RelativeLayout.LayoutParams(
                    screenWidth,
                    targetHeight
                ).apply {
                    addRule(RelativeLayout.BELOW, R.id.monitor_primary)
                }
                binding.rlMonitorSecondary.layoutParams = params
            }
            showSystemUI()
        }
    }

    private fun hideSystemUI(){
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // 布局稳定
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or // 布局延伸到导航栏区域
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or // 布局延伸到状态栏区域
                View.SYSTEM_UI_FLAG_FULLSCREEN or // 全屏
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
    }

    private fun showSystemUI(){
        // This clears every flag set by hideSystemUI in one assignment, bringing back both the
        // status bar and the navigation bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    private fun showCollectBottomSheet() {
        // When the device is offline, neither the icon nor the sheet changes.
        if (!checkDeviceOnline()) {
            return
        }
        binding.ivCloud.setImageResource(R.drawable.icon_cloud_selected)
        getBottomOperateCollectSheet().show()
        // Presets are fetched again each time the sheet opens, so the list reflects the device
        // rather than an earlier load.
        loadQiaoAnPresets()
    }

    private fun initBottomOperateCollectSheet() {
        // Two columns fit the six preset slots that loadQiaoAnPresets fills, giving three rows.
        getBottomOperateCollectBinding().recyclerView.layoutManager = GridLayoutManager(this, 2)
        getBottomOperateCollectBinding().recyclerView.adapter = getQiaoAnPresetAdapter()
        getBottomOperateCollectBinding().llCloud.visibility = View.VISIBLE
        getBottomOperateCollectBinding().tvCloudControl.setTextColor(resources.getColor(R.color.color_primary))
        getBottomOperateCollectBinding().llZoom.visibility = View.VISIBLE
        getBottomOperateCollectBinding().rvPanel.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        // The portrait and landscape rockers share one listener, so PTZ commands go through the
        // same path in either orientation.
        getBottomOperateCollectBinding().rvPanel.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, ptzShakeListener)
        binding.rvPanelLandscape.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        binding.rvPanelLandscape.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, ptzShakeListener)
        getBottomOperateCollectBinding().ivZoomEnlarge.setOnClickListener { adjustOpticalZoom(true) }
        getBottomOperateCollectBinding().ivZoomReduce.setOnClickListener { adjustOpticalZoom(false) }
        getBottomOperateCollectBinding().tvCloudControl.setOnClickListener {
            getBottomOperateCollectBinding().llCloud.visibility = View.VISIBLE
            getBottomOperateCollectBinding().recyclerView.visibility = View.GONE
            getBottomOperateCollectBinding().tvCloudControl.setTextColor(resources.getColor(R.color.color_primary))
            getBottomOperateCollectBinding().tvCollect.setTextColor(resources.getColor(R.color.color_operate_normal))
        }
        getBottomOperateCollectBinding().tvCollect.setOnClickListener {
            getBottomOperateCollectBinding().llCloud.visibility = View.GONE
            getBottomOperateCollectBinding().recyclerView.visibility = View.VISIBLE
            getBottomOperateCollectBinding().tvCloudControl.setTextColor(resources.getColor(R.color.color_operate_normal))
            getBottomOperateCollectBinding().tvCollect.setTextColor(resources.getColor(R.color.color_primary))
            loadQiaoAnPresets()
        }
        getBottomOperateCollectBinding().recyclerView.setOnItemChildClickListener(object : OnItemChildFilterClickListener() {
            override fun onSingleClick(view: View?, position: Int) {
                // A click can arrive after setNewData has shrunk the list, so an out-of-range
                // position is ignored.
                val item = getQiaoAnPresetAdapter().data.getOrNull(position) ?: return
                when (view?.id) {
                    R.id.tv_name, R.id.iv_edit -> {
                        // Placeholder slots have no preset on the device, so they cannot be
                        // renamed or deleted; tapping their image opens the add dialog.
                        if (!item.placeholder) showPresetNameDialog(item)
                    }
                    R.id.cb_delete -> {
                        if (!item.placeholder) showDeletePresetDialog(item.coordinateId)
                    }
                    R.id.iv_pic -> {
                        if (item.placeholder) showPresetNameDialog(null)
                        else moveToPreset(item.coordinateId)
                    }
                }
            }
        })
    }

    fun loadQiaoAnPresets() {
        val settingService = getReadySettingService() ?: return
        settingService.getPresetData(object : GetPresetListener {
            override fun getResultData(getPresetResp: GetPresetResp) {
                // The result is handled on the UI thread because it touches views and the adapter.
                runOnUiThread {
                    // On a non-zero status the current list stays as it is and only a toast is
                    // shown.
                    if (getPresetResp.status != 0) {
                        showToast(getString(R.string.get_favorite_locations_failed))
                        return@runOnUiThread
                    }
                    val deviceCoverPath = File(getExternalFilesDir(null), "${deviceUidForCover()}/cover.jpg").absolutePath
                    val presetItems = (getPresetResp.ptz_coordinate?.map { bean ->
                        val savedImagePath = presetImagePath(bean.coordinateID)
                        // 没有预置位截图时使用设备封面
                        val imagePath = if (File(savedImagePath).exists()) savedImagePath else deviceCoverPath
                        QiaoAnPresetItem(
                            coordinateId = bean.coordinateID,
                            name = bean.name.orEmpty(),
                            imagePath = imagePath
                        )
                    } ?: emptyList())
                        .toMutableList()
                    val usedIds = presetItems.map { it.coordinateId }.toSet()
                    // Real presets come first; empty ids from 1 to 6 are then added as
                    // placeholders until six slots exist. For example, device ids 2 and 5 add
                    // placeholders 1, 3, 4 and 6. With six or more presets, no placeholder is
                    // added.
                    for (coordinateId in 1..6) {
                        if (presetItems.size >= 6) {
                            break
                        }
                        if (coordinateId !in usedIds) {
                            presetItems.add(
                                QiaoAnPresetItem(
                                    coordinateId = coordinateId,
                                    name = getString(R.string.add_favorite_location_hint),
                                    placeholder = true
                                )
                            )
                        }
                    }
                    qiaoAnPresets = presetItems
                    // The adapter gets a copy, so its list is never the same object as
                    // qiaoAnPresets.
                    getQiaoAnPresetAdapter().setNewData(ArrayList(qiaoAnPresets))
                }
            }
        })
    }

    private fun deviceUidForCover(): String {
        // A blank model uid falls through to the device id.
        return cameraDeviceModel?.cameraModel?.uid?.takeIf { it.isNotBlank() }
            ?: myDeviceInfo?.deviceId
            ?: ""
    }

    private fun showPresetNameDialog(item: QiaoAnPresetItem?) {
        // The dialog is reused, but its callback is set again on every call, so it always captures
        // the current item and mode.
        if (presetEditDialog == null) {
            presetEditDialog = EditNameDialog(this)
        }
        val isAdd = item == null
        presetEditDialog?.setEditVisible(true)
        presetEditDialog?.setDialogTitle(
            getString(
                if (isAdd) R.string.add_favorite_location
                else R.string.rename_favorite_location
            )
        )
        presetEditDialog?.setDialogInputHint(getString(R.string.enter_favorite_location_name))
        presetEditDialog?.setDialogInputValue(item?.name ?: "")
        presetEditDialog?.setOnButtonClickListener(object : BaseDialog.OnButtonClickListener {
            override fun onConfirmClick() {}

            override fun onCancelClick() {}
        })
        presetEditDialog?.setISingleCallback { _, inputValue ->
            if (TextUtils.isEmpty(inputValue)) {
                showToast(getString(R.string.enter_name))
            } else if (isAdd) {
                addPreset(inputValue)
            } else {
                // item is non-null here because isAdd is false only when an item was passed.
                modifyPreset(item!!.coordinateId, inputValue)
            }
        }
        presetEditDialog?.show()
    }

    private fun addPreset(name: String) {
        // With no ready service, this returns before any progress is started, so no finish call is
        // needed.
        val settingService = getReadySettingService() ?: return
        beginPresetOperation(getString(R.string.adding_favorite_location))
        settingService.addPresetPoint(0, name, object : AddPresetListener {
            override fun getResultData(addPresetResp: AddPresetResp) {
                if (addPresetResp.status == 0) {
                    // The snapshot is saved under the id the device returns, which is the same
                    // path loadQiaoAnPresets checks for this preset.
                    capturePresetImage(addPresetResp.coordinateID)
                } else {
                    finishPresetOperation(false, getString(R.string.favorite_location_add_failed))
                }
            }
        })
    }

    private fun presetImagePath(coordinateId: Int): String {
        val deviceInfo = myDeviceInfo ?: return ""
        return File(ensureDeviceDirectory(deviceInfo), "preset_$coordinateId.jpg").absolutePath
    }

    private fun capturePresetImage(coordinateId: Int) {
        val deviceInfo = myDeviceInfo
        // Without device info or running playback, no frame can be captured. The preset still
        // counts as added and shows the cover image.
        if (deviceInfo == null || !playbackStarted) {
            finishPresetOperation(true, getString(R.string.favorite_location_added))
            loadQiaoAnPresets()
            return
        }
        val imagePath = presetImagePath(coordinateId)
        if (deviceInfo.isRTCDevice) {
            val snapshotData = SnapshotData.create().addSnapshotChannel(0, imagePath)
            getLiveService().screenshotAsync(deviceInfo, snapshotData, false, object : MYScreenshotListener {
                override fun onSnapshotComplete(deviceInfo: MYDeviceInfo, snapshotData: SnapshotData) {
                    // Success is judged by whether the file is on disk, not by the callback alone.
                    val imageSaved = File(imagePath).exists()
                    finishPresetOperation(
                        imageSaved,
                        getString(
                            if (imageSaved) R.string.favorite_location_added
                            else R.string.favorite_location_added_image_failed
                        )
                    )
                    loadQiaoAnPresets()
                }

                override fun onSnapshotFailed(deviceInfo: MYDeviceInfo, code: Int) {
                    finishPresetOperation(false, getString(R.string.favorite_location_added_image_failed))
                    loadQiaoAnPresets()
                }
            })
        } else {
            val result = getLiveService().screenshot(deviceInfo, 0, imagePath, false)
            // Both the SDK result and the file on disk must confirm the snapshot.
            val imageSaved = result == MYScreenShotEnum.SUCCESS && File(imagePath).exists()
            finishPresetOperation(
                imageSaved,
                getString(
                    if (imageSaved) R.string.favorite_location_added
                    else R.string.favorite_location_added_image_failed
                )
            )
            loadQiaoAnPresets()
        }
    }

    private fun modifyPreset(coordinateId: Int, name: String) {
        val settingService = getReadySettingService() ?: return
        beginPresetOperation(getString(R.string.updating_favorite_location))
        settingService.modifyPresetModel(coordinateId, name, 0, object : ModifyPresetListener {
            override fun getResultData(modifyPresetResp: ModifyPresetResp) {
                finishPresetOperation(
                    modifyPresetResp.status == 0,
                    getString(
                        if (modifyPresetResp.status == 0)
                            R.string.favorite_location_name_updated
                        else R.string.favorite_location_update_failed
                    )
                )
                // The list is reloaded only when the rename succeeded, so a failed rename leaves
                // the shown name unchanged.
                if (modifyPresetResp.status == 0) {
                    loadQiaoAnPresets()
                }
            }
        })
    }
}
