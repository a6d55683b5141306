/*
 * Routes taps on device-list items to the detail, play, share, cloud-storage and card-playback
 * screens, and fetches the splash ad and the current live stream for the main screen. Each tap
 * handler branches on deviceModel.device_type. Type 100 opens the QiaoAn screens, keyed by
 * device_id. Other types need a non-null cameraModel and are keyed by its uid. The detail and play
 * handlers also stop type 200 with a toast. Network calls run through requestFlow in
 * viewModelScope and push their results into shared flows, and the live result is also kept in
 * currentLiveInfo for onGotoLiveBtnClick.
 */
package com.dratebex.yunshi.ui.main

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.utils.CameraModelHelp
import com.clj.fastble.BleManager
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.AdSplashPo
import com.dratebex.yunshi.net.data.po.LiveInfo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.device.DeviceBackPlayActivity
import com.dratebex.yunshi.ui.device.DeviceCloudPlayActivity
import com.dratebex.yunshi.ui.device.DeviceDetailActivity
import com.dratebex.yunshi.ui.device.DevicePlayActivity
import com.dratebex.yunshi.ui.device.QiaoAnCardPlaybackActivity
import com.dratebex.yunshi.ui.device.QiaoAnCloudPurchaseActivity
import com.dratebex.yunshi.ui.device.QiaoAnCloudStorageListActivity
import com.dratebex.yunshi.ui.device.QiaoAnDeviceDetailActivity
import com.dratebex.yunshi.ui.device.QiaoAnDevicePlayActivity
import com.dratebex.yunshi.ui.scandevice.ScanDeviceActivity
import com.dratebex.yunshi.ui.share.ShareContactActivity
import com.dratebex.yunshi.ui.webview.OriginWebViewActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Hilt injects the NetRepository. context and showToast come from BaseViewViewModel, so every
 * screen launch and toast here goes through the base class's context.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewViewModel() {
    var canBack: (() -> Boolean)? = null

    /**
     * With no replay, an ad emitted while nothing is collecting is lost, so callers
     * that need the result rely on the onSuccess callback of getAdSplash.
     */
    private val _adSplashChannel =
        MutableSharedFlow<AdSplashPo>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Because extraBufferCapacity is 1 with DROP_OLDEST, tryEmit never fails: a second ad that
     * arrives before a collector takes the first simply replaces it.
     */
    val adSplashChannel: SharedFlow<AdSplashPo> = _adSplashChannel.asSharedFlow()

    /**
     * With replay 1, a collector that subscribes late still gets the most recent LiveInfo at once,
     * and each new emission overwrites the replayed value.
     */
    private val _currentLiveChannel =
        MutableSharedFlow<LiveInfo>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val currentLiveChannel: SharedFlow<LiveInfo> = _currentLiveChannel.asSharedFlow()

    /**
     * Holds the last LiveInfo from getCurrentLive so the live button can read title and playUrl
     * synchronously; it stays null until a request returns non-null data.
     */
    var currentLiveInfo: LiveInfo? = null

    /**
     * Opens the device detail screen. Type 200 stops with a toast, type 100 passes device_id with
     * no online check, and any other type passes cameraModel.uid.
     */
    fun onItemClickGoToDeviceDetail(cameraModel: CameraDeviceModel) {
        // 如果是 AI 玩具（device_type == 200），直接提示不能跳转
        if (cameraModel.deviceModel.device_type == 200) {
            showToast(context.getString(R.string.ai_toy_feature_unavailable))
            return
        }
        
        if (cameraModel.deviceModel.device_type == 100) {
            // 乔安设备详情
            val intent = Intent(context, QiaoAnDeviceDetailActivity::class.java)
            intent.putExtra("device", cameraModel.deviceModel.device_id)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context, so every launch in this class adds it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // 其他设备详情
            if (!checkDeviceActionAvailable(cameraModel)) {
                return
            }
            val intent = Intent(context, DeviceDetailActivity::class.java)
            // The non-null assertion holds only because checkDeviceActionAvailable returned true
            // just above. When cameraModel is null, the handler returns silently without a toast.
            intent.putExtra("device", cameraModel.cameraModel!!.uid)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Opens live playback. Type 100 must pass checkQiaoAnDeviceOnline first; other types only need
     * a non-null cameraModel.
     */
    fun onItemClickGoToDevicePlay(cameraModel: CameraDeviceModel) {
        // 如果是 AI 玩具（device_type == 200），直接提示不能跳转
        if (cameraModel.deviceModel.device_type == 200) {
            showToast(context.getString(R.string.ai_toy_feature_unavailable))
            return
        }
        
        // 如果是乔安设备（device_type == 100），跳转到乔安播放页面
        if (cameraModel.deviceModel.device_type == 100) {
            // An offline type-100 device gets a toast from the check and no screen is opened.
            if (!checkQiaoAnDeviceOnline(cameraModel)) {
                return
            }
            val intent = Intent(context, QiaoAnDevicePlayActivity::class.java)
            intent.putExtra("device", cameraModel.deviceModel.device_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        
        // 其他设备
        if (!checkDeviceActionAvailable(cameraModel)) {
            return
        }

        val intent = Intent(context, DevicePlayActivity::class.java)
        intent.putExtra("device", cameraModel.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the share-contact screen with the same extra key "device", but its value differs by
     * branch: device_id for type 100, cameraModel.uid otherwise. There is no type-200 check here.
     */
    fun onItemClickGoToShareActivity(cameraModel: CameraDeviceModel) {
        // 如果是乔安设备（device_type == 100），跳转到分享联系人页面
        if (cameraModel.deviceModel.device_type == 100) {
            // Sharing a type-100 device needs permission exactly "all". Any other value, including
            // null, shows the not-allowed toast. Other types are not checked for permission.
            if (cameraModel.deviceModel.permission != "all") {
                showToast(context.getString(R.string.device_operation_not_allowed))
                return
            }
            val intent = Intent(context, ShareContactActivity::class.java)
            intent.putExtra("device", cameraModel.deviceModel.device_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        
        // 其他设备
        if (!checkDeviceActionAvailable(cameraModel)) {
            return
        }
        val intent = Intent(context, ShareContactActivity::class.java)
        intent.putExtra("device", cameraModel.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun onItemClickGoToCloudPlay(cameraModel: CameraDeviceModel) {
        // 如果是乔安设备（device_type == 100），跳转到乔安云存储列表或购买页面
        if (cameraModel.deviceModel.device_type == 100) {
            // 检查乔安设备是否已开通云存储
            if (cameraModel.cameraModel?.isCloud == 1) {
                // 已开通，跳转到云存储列表
                val intent = Intent(context, QiaoAnCloudStorageListActivity::class.java)
                // isCloud must equal 1; a null cameraModel makes the safe call yield null, so that
                // case goes to the purchase screen instead of the list.
                intent.putExtra("device", cameraModel.deviceModel.device_id)
                intent.putExtra("extra_device_name", cameraModel.deviceModel.device_name)
                // A missing cameraModel or password is sent as an empty string rather than
                // omitted.
                intent.putExtra("extra_device_pwd", cameraModel.cameraModel?.password ?: "")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                // 未开通，跳转到云存储购买页面
                QiaoAnCloudPurchaseActivity.start(context, cameraModel.deviceModel.device_id)
            }
            // The type-100 branch ends here, so none of the cloud checks below apply to it.
            return
        }
        
        // 其他设备
        if (!checkDeviceActionAvailable(cameraModel)) {
            return
        }
        // Checks run in order, support first and then validity, so an unsupported device gets the
        // not-supported toast even if its validity check would also fail.
        if (!CameraModelHelp.isSupportCloudStorage(cameraModel.cameraModel!!)) {
            showToast(context.getString(R.string.cloud_storage_not_supported))
            return
        }
        if (!CameraModelHelp.isWithinTheValidityOfCloudWithStatus(cameraModel.cameraModel!!)) {
            showToast(context.getString(R.string.cloud_storage_not_activated))
            return
        }

        val intent = Intent(context, DeviceCloudPlayActivity::class.java)
        intent.putExtra("device", cameraModel.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens card playback. Type 100 needs the online check; other types first query the device's
     * custom params asynchronously and only open playback if a storage card is reported.
     */
    fun onItemClickGoToBackPlay(cameraModel: CameraDeviceModel) {
        // 如果是乔安设备（device_type == 100），跳转到乔安本地回放页面
        if (cameraModel.deviceModel.device_type == 100) {
            if (!checkQiaoAnDeviceOnline(cameraModel)) {
                return
            }
            val intent = Intent(context, QiaoAnCardPlaybackActivity::class.java)
            intent.putExtra("device", cameraModel.deviceModel.device_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        
        // 其他设备
        if (!checkDeviceActionAvailable(cameraModel)) {
            return
        }
        //判断设备状态，是否存在SD卡
        DeviceProvider.getInstance().requestCustomParams(
            cameraModel.cameraModel!!,
            cameraModel.cameraModel!!.uid, { model ->
                model?.let {
                    // sdCardStatus 1 opens DeviceBackPlayActivity; any other value shows the
                    // no-card toast. A null model in the success callback does nothing at all.
                    if (it.sdCardStatus == 1) {
                        val intent = Intent(context, DeviceBackPlayActivity::class.java)
                        intent.putExtra("device", cameraModel.cameraModel!!.uid)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        showToast(context.getString(R.string.storage_card_not_detected))
                    }
                }
            },
            { code, msg ->
                viewModelScope.launch(Dispatchers.Main) {
                    // The failure toast is posted through viewModelScope on the main dispatcher.
                    // If msg is null, it falls back to the generic parameter-failure string.
                    showToast(msg ?: context.getString(R.string.get_device_parameters_failed))
                }
            })
    }

    /**
     * Returns true for type 100 regardless of cameraModel. For every other type it is the null
     * guard behind the cameraModel!! uses in the handlers.
     */
    private fun checkDeviceActionAvailable(cameraModel: CameraDeviceModel): Boolean {
        // 对于乔安设备，总是允许操作
        if (cameraModel.deviceModel.device_type == 100) {
            return true
        }
        // 其他设备：需要有 CameraModel 才能操作
        return cameraModel.cameraModel != null
    }
    
    /**
     * Treats only ddnsStatus == 1 as online. A null cameraModel or any other status counts as
     * offline and shows the offline toast.
     */
    private fun checkQiaoAnDeviceOnline(cameraModel: CameraDeviceModel): Boolean {
        // 乔安设备：通过 cameraModel 的 ddnsStatus 判断是否在线（1=在线）
        if (cameraModel.cameraModel?.ddnsStatus == 1) {
            return true
        }
        showToast(context.getString(R.string.device_is_offline))
        return false
    }

    /**
     * The scan screen opens only when both permissions are granted and Bluetooth is enabled. A
     * disabled adapter shows a toast through the passed activity, and a denied permission shows
     * one through the base context.
     */
    fun onScanQrCodeBtnClicked(fa: FragmentActivity) {
        PermissionProvider.requestBluetoothAndCameraPermission(fa, {
            //检测蓝牙是否开启
            if (BleManager.getInstance().isBlueEnable) {
                enterScanActivity()
            } else {
                ToastProvider.showToast(fa, fa.getString(R.string.bluetooth_disabled))
            }
        }, {
            showToast(context.getString(R.string.bluetooth_permission_required))
        })
    }

    /**
     *  点击进入直播
     */
    fun onGotoLiveBtnClick(context: Context) {
        // Needs currentLiveInfo set by a successful getCurrentLive; the non-null assertions throw
        // if it is still null.
        OriginWebViewActivity.gotoWebViewActivity(
            context,
            currentLiveInfo!!.title,
            currentLiveInfo!!.playUrl
        )
    }

    /**
     * Fetches the splash ad. Errors are only logged, and a response with null data produces
     * neither an emission nor a callback.
     */
    fun getAdSplash(displayType: Int, onSuccess: (AdSplashPo) -> Unit) {
        viewModelScope.launch {
            requestFlow(
                before = {
                    KLog.i("获取AdSplash开始")
                },
                requestCall = {
                    KLog.i("获取AdSplash执行")
                    repository.getAdSplash()
                },
                errorBlock = { code, msg ->
                    KLog.i("获取AdSplash错误")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = {
                    KLog.i("获取AdSplash结果：$it")
                    if (it.data != null) {
                        // The ad goes both into the flow and to the caller's callback, because the
                        // flow has no replay and the emission can be missed.
                        _adSplashChannel.tryEmit(it.data)
                        onSuccess(it.data)
                    }
                }
            )
        }
    }

    /**
     * Fetches the current live stream. Failures are only logged, and currentLiveInfo keeps its
     * previous value.
     */
    fun getCurrentLive() {
        viewModelScope.launch {
            requestFlow(
                before = {
                    KLog.i("获取直播列表开始")
                },
                requestCall = {
                    KLog.i("获取直播列表执行")
                    repository.getCurrentLive()
                },
                errorBlock = { code, msg ->
                    KLog.i("获取AdSplash错误")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = {
                    KLog.i("获取直播列表结果：$it")
                    if (it.data != null) {
                        // The field is set before emitting, so a collector that reacts to the
                        // emission and then calls onGotoLiveBtnClick sees the new value.
                        currentLiveInfo = it.data
                        _currentLiveChannel.tryEmit(it.data)
                    }
                }
            )
        }
    }

    /**
     * Opens the scan screen with no permission or Bluetooth check of its own;
     * onScanQrCodeBtnClicked does those checks before calling it.
     */
    fun enterScanActivity() {
        val intent = Intent(context, ScanDeviceActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onCleared() {
        super.onCleared()
    }

}
