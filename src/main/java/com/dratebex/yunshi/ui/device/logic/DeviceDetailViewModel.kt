/*
 * Drives the detail screen for one camera, identified by uid. init looks up the camera, builds the
 * capability-dependent settings list and requests detail parameters, then writes everything into
 * the Compose state deviceDetailState; the UI reads that state and its callbacks route clicks back
 * here. Device changes (screen-off delay, sound alert, AI voice, reboot, unbind) go through
 * ZtAppSdk's control manager, and their callbacks dismiss the loading dialog and update both
 * detailStatusModel and the state. Online status is refreshed from a coroutine device-list flow
 * and an Rx stream, and for low-power devices a 3-second loop alternates between wake-up and
 * keep-alive until onCleared clears alive. init must run first, because most methods dereference
 * cameraDeviceModel and its cameraModel with !!.
 */
package com.dratebex.yunshi.ui.device.logic

import android.content.Intent

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.device.DeviceAiHelpActivity
import com.dratebex.yunshi.ui.device.DeviceBaseFunctionActivity
import com.dratebex.yunshi.ui.device.DeviceCallSettingActivity
import com.dratebex.yunshi.ui.device.DeviceInfoActivity
import com.dratebex.yunshi.ui.device.DeviceMoveDetectionActivity
import com.dratebex.yunshi.ui.device.DevicePowerConsumptionSettingActivity
import com.dratebex.yunshi.ui.device.DeviceStorageActivity
import com.dratebex.yunshi.ui.share.ShareContactActivity
import com.dratebex.yunshi.ui.webview.WebViewActivity

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
 * Hilt builds this with the NetRepository. context, showToast, showLoading, showDialog,
 * dismissDialog and onBackBtnClick are inherited from BaseViewModel.
 */
@HiltViewModel
class DeviceDetailViewModel @Inject constructor(val repository: NetRepository) : BaseViewModel() {
    /**
     * Set by init from DeviceProvider and replaced whenever the device-list flow delivers an entry
     * with the same uid. It is null before init or when the lookup failed.
     */
    var cameraDeviceModel: CameraDeviceModel? = null
    /**
     * The detail parameters from requestDetailParams, and null until that request succeeds. The
     * storage item refuses to open while it is null. After a successful SDK write, sound_id,
     * offScreenCd and speechRecognition are copied back into it so the local snapshot matches the
     * device.
     */
    private var detailStatusModel: DetailStatusModel? = null

    //深度睡眠类型，判断保活
    var isOnline: Boolean = false
    /**
     * Set true by a wake-up success or by ddnsStatus 1 in init. It is cleared by a wake-up or
     * keep-alive error, or by ddnsStatus 3 in updateDeviceStatus.
     */
    var isWakeup: Boolean = false
    /**
     * Built in init as a snapshot list, so later removeIf calls in the detail callback reach the
     * UI through the same list instance.
     */
    var settingsItemList: SnapshotStateList<SettingsOperateItem>? = null

    // 标志位，控制任务是否继续执行
    var alive = true

    /**
     * A rendezvous channel exposed as a flow. With receiveAsFlow, each sent value is delivered to
     * only one collector.
     */
    private val _onRemoveDeviceSuccess = Channel<Boolean>()
    val onRemoveDeviceSuccess: Flow<Boolean> = _onRemoveDeviceSuccess.receiveAsFlow()

    /**
     * Holds the Rx subscription to onDeviceListUpdate so onCleared can dispose it.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * The master screen-off options, in seconds, where 0 maps to the "never" label. isSelected is
     * changed in place and copies are published to the state. This property must be declared above
     * deviceDetailState, because that initializer calls updateAutomaticScreenRestList and Kotlin
     * initializes properties in declaration order.
     */
    val automaticScreenRestItemList = listOf(
        AutomaticScreenRestItem(30, R.string.screen_off_30_seconds, { onRestItemClick(it) }, false), AutomaticScreenRestItem(60, R.string.screen_off_1_minute, { onRestItemClick(it) }, false), AutomaticScreenRestItem(120, R.string.screen_off_2_minutes, { onRestItemClick(it) }, false), AutomaticScreenRestItem(180, R.string.screen_off_3_minutes, { onRestItemClick(it) }, false), AutomaticScreenRestItem(240, R.string.screen_off_4_minutes, { onRestItemClick(it) }, false), AutomaticScreenRestItem(300, R.string.screen_off_5_minutes, { onRestItemClick(it) }, false), AutomaticScreenRestItem(0, R.string.never, { onRestItemClick(it) }, false)
    ).toMutableList()

    //默认声音时间
    val defaultSoundAlertTime: Array<IntArray> by lazy {
        // Seven arrays of 24 entries, each set to 1. They are built on first use and sent
        // unchanged with every sound alert choice in onSoundAlertItemClick.
        arrayOf(
            IntArray(24) { 1 },
            IntArray(24) { 1 },
            IntArray(24) { 1 },
            IntArray(24) { 1 },
            IntArray(24) { 1 },
            IntArray(24) { 1 },
            IntArray(24) { 1 })
    }

    //声音提示
    val soundAlertList = listOf(
        SoundAlertItem(0, R.string.warning_voice_off, { onSoundAlertItemClick(it) }, false), SoundAlertItem(1, R.string.warning_voice_siren, { onSoundAlertItemClick(it) }, false), SoundAlertItem(2, R.string.warning_voice_no_climbing, { onSoundAlertItemClick(it) }, false), SoundAlertItem(3, R.string.warning_voice_leave_area, { onSoundAlertItemClick(it) }, false), SoundAlertItem(4, R.string.warning_voice_welcome, { onSoundAlertItemClick(it) }, false), SoundAlertItem(5, R.string.warning_voice_monitored_area, { onSoundAlertItemClick(it) }, false)
        , SoundAlertItem(6, R.string.warning_voice_deep_water, { onSoundAlertItemClick(it) }, false), SoundAlertItem(7, R.string.warning_voice_private_area, { onSoundAlertItemClick(it) }, false), SoundAlertItem(8, R.string.warning_voice_keep_away, { onSoundAlertItemClick(it) }, false), SoundAlertItem(9, R.string.warning_voice_sort_waste, { onSoundAlertItemClick(it) }, false), SoundAlertItem(10, R.string.warning_voice_no_parking, { onSoundAlertItemClick(it) }, false)
    ).toMutableList()

    /**
     * Compose state, so each reassignment triggers recomposition. It is only ever replaced through
     * copy(). The initial callbacks are references to this ViewModel's methods, and autoRestList
     * starts with every option unselected.
     */
    var deviceDetailState: DeviceDetailState by mutableStateOf(
            DeviceDetailState(
                onDeviceInfoClick = ::gotoDeviceInfoActivity,
                onBackBtnClick = ::onBackBtnClick,
                onRemoveDeviceBtnClick = ::onRemoveDeviceBtnClick,
                aiBtnClicked = ::switchCameraAiEnable,
                onAlarmSoundClick = ::onAlarmSoundClick,
                onScreenOffClick = ::onScreenOffClick,
                rebootDeviceBtnClicked = ::onRebootDeviceClick,
                autoRestList = updateAutomaticScreenRestList(),
                aiHelpBtnClicked = ::gotoAIHelpActivity,
                onVipButtonClick = ::onVipButtonClick)
    )


    /**
     * Requires cloudStorageStatusPo to have been filled by loadDeviceCloudState, or the !! throws.
     * vip_flag 1 or 2 opens the member-center page at new_package_h5_url; any other value opens
     * the membership-purchase page at device_infor_h5_url.
     */
    fun onVipButtonClick() {
        if (deviceDetailState.cloudStorageStatusPo!!.vip_flag == 1 || deviceDetailState.cloudStorageStatusPo!!.vip_flag == 2
        ) {
            WebViewActivity.gotoWebViewActivity(
                context,
                context.getString(R.string.member_center),
                deviceDetailState.cloudStorageStatusPo!!.new_package_h5_url
            )
        } else {
            WebViewActivity.gotoWebViewActivity(
                context,
                context.getString(R.string.open_membership),
                deviceDetailState.cloudStorageStatusPo!!.device_infor_h5_url
            )
        }

    }

    /**
     * Set by init. It keys the guide flag, the lookup in updateDeviceStatus and the removal
     * signal.
     */
    var deviceUid: String = ""

    /**
     * Runs in order: lookup, settings list, screen flag, loading dialog, detail request, list
     * listeners, keep-alive. Example: a low-power camera without a screen gets six items (base,
     * power, alarm detection, storage, sharing, sound). A screen camera that is not low-power gets
     * seven (base, alarm detection, storage, sharing, sound, screen-off, call).
     */
    fun init(uid: String) {
        deviceUid = uid

        cameraDeviceModel = DeviceProvider.instance.getCameraDeviceByUid(deviceUid)

        // An unknown uid stops init here with a toast, before any list, listener or loop is set
        // up.
        if (cameraDeviceModel == null) {
            showToast(context.getString(R.string.device_init_failed))
            return
        }

        // showGuide is true while deviceUid is absent from OtherConfig.guidedDeviceId. The same
        // check is repeated at the end of init and in updateGuideState.
        deviceDetailState = deviceDetailState.copy(
            showGuide = OtherConfig.instance.guidedDeviceId.contains(deviceUid).not()
        )

        //构建功能列表
        settingsItemList = mutableStateListOf()
        //基本功能
        settingsItemList?.add(
            SettingsOperateItem(
                textResourceId = R.string.base_function,
                opType = OperateType.BaseFunction,
                onItemClick = {
                    gotoBaseFunctionActivity()
                }
            )
        )
        // init assumes cameraModel is non-null; a null throws at this !!.
        if (CameraModelHelp.isLowPowerConsumption(cameraDeviceModel!!.cameraModel!!)) { //低功耗设备才有低功耗配置
            //低功耗配置
            settingsItemList?.add(
                SettingsOperateItem(
                    textResourceId = R.string.power_consumption_settings,
                    opType = OperateType.PowerConsumptionSettings,
                    onItemClick = {
                        gotoPowerConsumptionSettingsActivity()
                    }
                )
            )
        }

        //检测报警
        settingsItemList?.add(
            SettingsOperateItem(
                textResourceId = R.string.detecting_alarm,
                opType = OperateType.DetectingAlarm,
                onItemClick = {
                    gotoMoveDetectionActivity()
                }
            ))

        //存储设置
        settingsItemList?.add(
            SettingsOperateItem(
                textResourceId = R.string.storage_settings,
                opType = OperateType.StorageSettings,
                onItemClick = {
                    if (cameraDeviceModel!!.cameraModel == null) {
                        // The three guards run in order: no camera model, then no detail
                        // parameters yet (not loaded or failed), then sdCardStatus 0. Each shows
                        // its own toast and leaves the storage screen closed.
                        showToast(context.getString(R.string.device_not_found))
                        // return@SettingsOperateItem exits only this click lambda, not init.
                        return@SettingsOperateItem
                    }

                    if (detailStatusModel == null) {
                        showToast(context.getString(R.string.get_device_parameters_failed))
                        return@SettingsOperateItem
                    }

                    if (detailStatusModel!!.sdCardStatus == 0) {
                        showToast(context.getString(R.string.storage_card_not_detected))
                        return@SettingsOperateItem
                    }

                    gotoStorageCardActivity()
                }
            )
        )

        // 共享联系人
        settingsItemList?.add(
            SettingsOperateItem(
                textResourceId = R.string.sharing_settings,
                opType = OperateType.SharingSettings,
                onItemClick = {
                    gotoShareContactActivity()
                }
            ))

        //声音提示
        settingsItemList?.add(
            SettingsOperateItem(
                textResourceId = R.string.alarm_sound,
                opType = OperateType.AlarmSound,
                onItemClick = {
                    onAlarmSoundClick()
                }
            ))

        //设备带屏时，才有熄屏和呼叫设置
        if (CameraModelHelp.isSmartCameraWithScreen(cameraDeviceModel!!.cameraModel!!)) {
            // Screen-off and call settings exist only for screen cameras. CallSettings can still
            // be removed later if permission is not "all".
            settingsItemList?.add(
                SettingsOperateItem(
                    textResourceId = R.string.screen_off,
                    opType = OperateType.ScreenOff,
                    onItemClick = {
                        onScreenOffClick()
                    }
                )
            )

            //呼叫设置
            settingsItemList?.add(
                SettingsOperateItem(
                    textResourceId = R.string.call_settings,
                    opType = OperateType.CallSettings,
                    onItemClick = {
                        gotoDeviceCallSettingActivity()
                    }
                )
            )
        }

        // squareCamera uses the same screen-camera check as the two items above.
        deviceDetailState = deviceDetailState.copy(
            squareCamera = CameraModelHelp.isSmartCameraWithScreen(cameraDeviceModel!!.cameraModel!!)
        )

        // This dialog is dismissed by whichever requestDetailParams callback fires.
        this.showLoading(context.getString(R.string.loading))

        //设备详情
        val deviceModel = DeviceProvider.instance.getCameraDeviceByUid(uid)

        // This second lookup supplies permission and battery status to the success callback below.
        if (deviceModel == null) {
            return
        }

        if (cameraDeviceModel == null) {
            dismissDialog()
            return
        }

        // The success lambda receives the detail model and fills the whole state in one copy. The
        // failure lambda only dismisses the dialog and shows a toast.
        DeviceProvider.instance.requestDetailParams(
            cameraDeviceModel!!.cameraModel!!,
            cameraDeviceModel!!.cameraModel!!.uid,
            {

                // Stored first so the storage item, the AI flag and the two selection updates
                // below can read it.
                detailStatusModel = it
                //刷新ui
                var imageUrl: String? = null
                // Takes the path of the first image whose name equals the camera's model string.
                // If none matches, defaultImageUrl is used further down.
                for (image in BleConnectProvider.instance.imageList) {
                    if (image.name == cameraDeviceModel!!.cameraModel?.model) {
                        imageUrl = image.path
                        break
                    }
                }

                // Only permission "all" keeps the sharing and call items. Any other value removes
                // both from the list that the state shares.
                cameraDeviceModel?.deviceModel?.let { currentDeviceModel ->
                    if (currentDeviceModel.permission != "all") {
                        settingsItemList?.removeIf { item ->
                            item.opType == OperateType.SharingSettings || item.opType == OperateType.CallSettings
                        }
                    }
                }

                //设备连接方式，1为4g，其余为wifi
                val signalStrength: Int
                val model = cameraDeviceModel?.cameraModel!!
                // cameraType picks which strength field is shown. The same type later chooses the
                // 4G or Wi-Fi icon set in checkSignalLevel.
                if (model.cameraType == 1) {
                    signalStrength = cameraDeviceModel?.cameraModel!!.signalStrength
                } else {
                    signalStrength = cameraDeviceModel?.cameraModel!!.wifiStrength
                }
                // ddnsStatus 1 gives "online", or "hibernate" if devDormancy is 1, and sets both
                // keep-alive flags so the loop starts with keepAlive. Statuses 2 and 3 give
                // "hibernate", and anything else gives "offline". Example: ddnsStatus 1 with
                // devDormancy 1 shows "hibernate" while isOnline is still true.
                val deviceStatus = if (cameraDeviceModel?.cameraModel!!.ddnsStatus == 1) {
                    isOnline = true
                    isWakeup = true
                    if (cameraDeviceModel?.cameraModel!!.devDormancy == 1) "hibernate" else "online"
                } else if (cameraDeviceModel?.cameraModel!!.ddnsStatus == 2) {
                    "hibernate"
                } else if (cameraDeviceModel?.cameraModel!!.ddnsStatus == 3) {
                    "hibernate"
                } else {
                    "offline"
                }

                // isCharging is true when batteryStatus is 0, and aiEnable is true when
                // speechRecognition is 1. The settings list passed here is the same instance the
                // UI observes.
                deviceDetailState = deviceDetailState.copy(
                    deviceUid = cameraDeviceModel?.cameraModel!!.uid,
                    signalStrength = signalStrength,
                    batteryLevel = cameraDeviceModel?.cameraModel!!.batteryLevel ?: "",
                    uid = uid,
                    deviceName = cameraDeviceModel?.deviceModel!!.device_name,
                    lowPowerCap = cameraDeviceModel?.cameraModel!!.deviceCapabilitySet.cap.device.lowPowerCap.isEnable,
                    deviceImageResource = imageUrl ?: BleConnectProvider.instance.defaultImageUrl,
                    aiEnable = detailStatusModel?.speechRecognition == 1,
                    showAIVoice = CameraModelHelp.isSupportAiVoice(cameraDeviceModel!!.cameraModel!!),
                    devicePermission = deviceModel.deviceModel.permission,
                    settingsItemList = settingsItemList,
                    deviceType = cameraDeviceModel?.cameraModel!!.cameraType,
                    signalIcon = checkSignalLevel(signalStrength, cameraDeviceModel?.cameraModel!!.cameraType),
                    status = deviceStatus,
                    isCharging = deviceModel.cameraModel!!.batteryStatus == 0
                )

                // Selects the option equal to offScreenCd. A value not in the list, such as 90,
                // leaves nothing selected.
                updateAutomaticScreenRestStatus(
                    detailStatusModel!!.offScreenCd
                )

                // A missing sound config falls back to id 0, which selects the first ("off")
                // option.
                updateSoundAlertStatus(detailStatusModel!!.soundAlertsConfig?.sound_id ?: 0)

                dismissDialog()
            },
            { code, msg ->
                dismissDialog()
                showToast(context.getString(R.string.get_device_parameters_failed))
            })


        //监听设备列表更新
        viewModelScope.launch {
            // Collects for the lifetime of viewModelScope. Lists without this uid are ignored; a
            // match replaces cameraDeviceModel before the status is recomputed from it.
            DeviceProvider.instance.deviceListChannel.collect { deviceList ->
                val deviceModel = deviceList.firstOrNull { it.cameraModel?.uid == uid }

                if (deviceModel == null) {
                    return@collect
                }
                cameraDeviceModel = deviceModel
                updateDeviceStatus()
            }
        }

        //监听设备列表更新2
        disposable.add(DeviceProvider.instance.onDeviceListUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The Rx path recomputes status from the current cameraDeviceModel on the main thread.
            // Its error and completion handlers do nothing.
            updateDeviceStatus()
        }, {}, {}))

        // The loop starts only for low-power devices whose ddnsStatus is not 0 at init time; it is
        // not started later if the device comes online.
        if (CameraModelHelp.isLowPowerConsumption(cameraDeviceModel!!.cameraModel!!) && cameraDeviceModel?.cameraModel!!.ddnsStatus != 0) { //低功耗设备，并且在线的话才启动保活
            startKeepAlive()
        }

        // Recomputes the guide flag with the same check as at the start of init.
        deviceDetailState = deviceDetailState.copy(
            showGuide = OtherConfig.instance.guidedDeviceId.contains(deviceUid).not()
        )
    }

    /**
     * Loading is dismissed in both branches. On success the response data becomes
     * cloudStorageStatusPo, which onVipButtonClick depends on. On error the server message is
     * shown as a toast and logged.
     */
    fun loadDeviceCloudState() {
        showLoading()
        viewModelScope.launch {
            requestFlow({}, requestCall = {
                fetchCloudStatus()
            }, errorBlock = { code, msg ->
                dismissDialog()
                showToast(msg.toString())
                KLog.i("获取云存储状态失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }, successBlock = {
                dismissDialog()
                KLog.i("获取云存储状态成功")
                KLog.i("data= ${it.data}")
                deviceDetailState = deviceDetailState.copy(
                    cloudStorageStatusPo = it.data
                )
            })
        }
    }

    /**
     * Re-reads the guided-device ids, for when they change after init.
     */
    fun updateGuideState() {
        deviceDetailState = deviceDetailState.copy(
            showGuide = OtherConfig.instance.guidedDeviceId.contains(deviceUid).not()
        )
    }

    /**
     * Each call launches its own loop on viewModelScope, and init calls it once. alive is checked
     * before every pass, and delay also ends when the scope is cancelled in onCleared.
     */
    fun startKeepAlive() {
        viewModelScope.launch {
            var interval = 3000L
            // 循环执行任务
            while (alive) {
                // Example: when keepAlive fails, both flags are cleared, so the next tick, 3000 ms
                // later, takes the wakeup branch.
                if (isOnline && isWakeup) {
                    keepAlive()
                } else {
                    wakeup()
                }

                KLog.i("周期性任务执行中...（间隔 $interval 毫秒）")
                // 延迟指定时间
                delay(interval)
            }
        }
    }

    /**
     * Not online but awake means a wake-up already succeeded, so it only refreshes the device list
     * until ddnsStatus 1 arrives and sets isOnline. Otherwise it sends wakeupBell. Example: flags
     * false/false lead to wakeupBell; success gives false/true; list refreshes follow until the
     * device reports online; after that keepAlive runs each tick.
     */
    fun wakeup() {
        if (!isOnline && isWakeup) {
            DeviceProvider.instance.requestDeviceList()
            return
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel!!).wakeupBell(
            cameraDeviceModel?.cameraModel!!.ddnsHost, cameraDeviceModel?.cameraModel!!.uid, object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("唤醒成功。")
                    isWakeup = true
                }

                override fun onError(code: Int, msg: String?) {
                    KLog.i("唤醒失败: $msg  $code")
                    isWakeup = false
                }
            })
    }

    /**
     * Success changes nothing. An error clears both flags, which drops the loop back to the
     * wake-up path.
     */
    fun keepAlive() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel!!).keepAliveLowDevice(
            cameraDeviceModel?.cameraModel!!.ddnsHost, cameraDeviceModel?.cameraModel!!.uid, object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("保活成功。")
                }

                override fun onError(code: Int, msg: String?) {
                    isWakeup = false
                    isOnline = false
                    KLog.i("保活失败: $msg  $code")
                }
            })
    }

    /**
     * Status comes from cameraDeviceModel, which the list collector keeps current, and battery
     * comes from a fresh uid lookup. Only status and isCharging are updated.
     */
    fun updateDeviceStatus() {
        val deviceModel = DeviceProvider.instance.getCameraDeviceByUid(deviceUid) ?: return

        //更新这里的设备状态
        if (cameraDeviceModel == null) {
            return
        }

        var deviceStatus: String
        // isOnline is reset on every call, so any status other than 1 marks the device not online
        // for the keep-alive loop.
        isOnline = false
        if (cameraDeviceModel!!.cameraModel!!.ddnsStatus == 1) {
            isOnline = true

            deviceStatus = if (cameraDeviceModel!!.cameraModel!!.devDormancy == 1) "hibernate" else "online"

        } else if (cameraDeviceModel!!.cameraModel!!.ddnsStatus == 2) {
            deviceStatus = "hibernate"

        } else if (cameraDeviceModel!!.cameraModel!!.ddnsStatus == 3) {
            deviceStatus = "hibernate"
            // Only status 3 clears isWakeup, which sends the next loop tick to wakeupBell rather
            // than to a list refresh.
            isWakeup = false

        } else {
            deviceStatus = "offline"
        }

        KLog.i("更新设备状态为：$deviceStatus")



        deviceDetailState = deviceDetailState.copy(
            status = deviceStatus, isCharging = deviceModel.cameraModel!!.batteryStatus == 0
        )
    }

    /**
     * Setting alive to false ends the keep-alive loop and disposing releases the Rx listener;
     * super.onCleared follows.
     */
    override fun onCleared() {
        KLog.i("DeviceDetailViewModel onCleared")
        alive = false
        disposable.dispose();
        super.onCleared()
    }

    /**
     * 低功耗设备，获取数据之后，更新不同工模式的信息
     */
    fun getBaseFunctionSettings() {
        // Only low-power devices have the power-consumption item, so other devices return at once.
        if (!CameraModelHelp.isLowPowerConsumption(cameraDeviceModel!!.cameraModel!!)) {
            return
        }


        // On success the current state list is copied item by item and the power item's tip is
        // set: batteryModel 2 gives the low-power text, any other value gives the saving text. The
        // state then holds this new list, separate from the settingsItemList field. Errors are
        // ignored.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).getBasicFunctionsStatus(
            cameraDeviceModel!!.cameraModel!!.uid, object : IBaseicFunctonsStatusCallback {
                override fun onSuccess(basicFunctionsStatusModel: BasicFunctionsStatusModel) {
                    val tempList = mutableStateListOf<SettingsOperateItem>()
                    deviceDetailState.settingsItemList?.map {
                        tempList.add(it.copy()) // 复制原始项
                    }


                    //修改
                    tempList.forEach { item ->
                        if (item.opType == OperateType.PowerConsumptionSettings) {
                            if (basicFunctionsStatusModel.batteryModel == 2) {//低功耗
                                item.tipContent = context.getString(R.string.app_optocloud_power_consumption_mode_low)
                            } else {//节能
                                item.tipContent = context.getString(R.string.app_optocloud_power_consumption_mode_saving)
                            }
                        }
                    }
                    deviceDetailState = deviceDetailState.copy(
                        settingsItemList = tempList
                    )
                }

                override fun onError(code: Int, msg: String?) {
                }
            }
        )
    }

    /**
     * Every goto method passes the camera uid under the "device" extra. FLAG_ACTIVITY_NEW_TASK is
     * what Android requires to start an activity from a non-Activity context.
     */
    fun gotoPowerConsumptionSettingsActivity() {
        val intent = Intent(context, DevicePowerConsumptionSettingActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Marks the single matching option and then publishes fresh copies. Example: 60 selects only
     * the one-minute item.
     */
    fun updateAutomaticScreenRestStatus(second: Int) {
        automaticScreenRestItemList.forEach { item ->
            item.isSelected = item.restSecond == second
        }

        deviceDetailState = deviceDetailState.copy(
            autoRestList = updateAutomaticScreenRestList()
        )
    }

    /**
     * Copies each master item into a new snapshot list, so the state gets a new list instance each
     * time.
     */
    private fun updateAutomaticScreenRestList(): SnapshotStateList<AutomaticScreenRestItem> {
        val tempList = mutableStateListOf<AutomaticScreenRestItem>()
        automaticScreenRestItemList.map {
            tempList.add(it.copy()) // 复制原始项
        }

        return tempList
    }

    /**
     * Same pattern for sound alerts. Example: alertId 3 selects only the leave-area item.
     */
    fun updateSoundAlertStatus(alertId: Int) {
        soundAlertList.forEach { item ->
            item.isSelected = item.alertId == alertId
        }

        deviceDetailState = deviceDetailState.copy(
            soundAlertList = updateSoundAlertList()
        )
    }

    fun gotoShareContactActivity() {
        val intent = Intent(context, ShareContactActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun gotoDeviceInfoActivity() {
        val intent = Intent(context, DeviceInfoActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun gotoDeviceCallSettingActivity() {
        val intent = Intent(context, DeviceCallSettingActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    private fun updateSoundAlertList(): SnapshotStateList<SoundAlertItem> {
        val tempList = mutableStateListOf<SoundAlertItem>()
        soundAlertList.map {
            tempList.add(it.copy()) // 复制原始项
        }

        return tempList
    }

    /**
     * Clicking the option that is already selected does nothing. The chosen id is sent with
     * defaultSoundAlertTime. Only on success are the stored sound_id and the selection updated; a
     * failure leaves the old choice selected.
     */
    fun onSoundAlertItemClick(soundAlertItem: SoundAlertItem) {
        if (soundAlertItem.isSelected) {
            return
        }

        this.showLoading(context.getString(R.string.loading))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).setSoundAlertsConfig(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            soundAlertItem.alertId,
            defaultSoundAlertTime,
            object : IResultCallback {
                override fun onSuccess() {
                    dismissDialog()

                    detailStatusModel?.soundAlertsConfig?.sound_id = soundAlertItem.alertId

                    updateSoundAlertStatus(
                        soundAlertItem.alertId
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    dismissDialog()
                    showToast(context.getString(R.string.setting_failed))
                }
            })
    }

    /**
     * Same flow for screen-off: restSecond is sent as is, where 0 means never. offScreenCd and the
     * selection change only after the SDK reports success.
     */
    fun onRestItemClick(automaticScreenRestItem: AutomaticScreenRestItem) {
        if (automaticScreenRestItem.isSelected) {
            return
        }

        this.showLoading(context.getString(R.string.loading))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).setCameraOffScreenCd(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            automaticScreenRestItem.restSecond,
            object : IResultCallback {
                override fun onSuccess() {
                    dismissDialog()

                    detailStatusModel?.offScreenCd = automaticScreenRestItem.restSecond

                    updateAutomaticScreenRestStatus(
                        automaticScreenRestItem.restSecond
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    dismissDialog()
                    showToast(context.getString(R.string.setting_failed))
                }
            })
    }

    /**
     * Picks the 4G icon set for type 1 and the Wi-Fi set otherwise. signal is used directly as the
     * index, so it must be in 0..4. Example: signal 3 with type 0 gives icon_wifi_3.
     */
    fun checkSignalLevel(signal: Int, deviceType: Int): Int {
        var wifiIconList = listOf(
            R.drawable.icon_wifi_none,
            R.drawable.icon_wifi_1,
            R.drawable.icon_wifi_2,
            R.drawable.icon_wifi_3,
            R.drawable.icon_wifi_4
        )
        var signalIconList = listOf(
            R.drawable.icon_4g_none,
            R.drawable.icon_4g_1,
            R.drawable.icon_4g_2,
            R.drawable.icon_4g_3,
            R.drawable.icon_4g_4
        )
        if (deviceType == 1) {
            return signalIconList[signal]
        } else {
            return wifiIconList[signal]
        }
    }


    private fun onAlarmSoundClick() {
        // Each click wraps true in a new MutableState, so the flag is set again even after the UI
        // has turned the previous holder off.
        deviceDetailState = deviceDetailState.copy(showSoundAlert = mutableStateOf(true))
    }

    fun onScreenOffClick() {
        deviceDetailState = deviceDetailState.copy(showAutomaticScreenRest = mutableStateOf(true))
    }

    /**
     * Confirm calls rebootDevice and cancel only closes the dialog.
     */
    fun onRebootDeviceClick() {
        this.showDialog(
            context.getString(R.string.prompt),
            context.getString(R.string.restart_device_confirm),
            context.getString(R.string.confirm),
            context.getString(R.string.cancel),
            ::rebootDevice,
            ::dismissDialog,
            false
        )
    }

    /**
     * Shows loading, asks the SDK to reboot, and reports the result in a toast. The loading dialog
     * is dismissed in both callbacks.
     */
    fun rebootDevice() {
        this.showLoading(context.getString(R.string.loading))
        ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraDeviceModel!!.cameraModel).rebootDevice(
                cameraDeviceModel!!.cameraModel!!.ddnsHost,
                cameraDeviceModel!!.cameraModel!!.uid,
                object : IResultCallback {
                    override fun onSuccess() {
                        dismissDialog()
                        showToast(context.getString(R.string.restart_success))
                    }

                    override fun onError(code: Int, msg: String?) {
                        dismissDialog()
                        showToast(context.getString(R.string.restart_failed))
                    }
                })
    }

    fun gotoAIHelpActivity() {
        val intent = Intent(context, DeviceAiHelpActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun gotoBaseFunctionActivity() {
        val intent = Intent(context, DeviceBaseFunctionActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun gotoMoveDetectionActivity() {
        val intent = Intent(context, DeviceMoveDetectionActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun gotoStorageCardActivity() {
        val intent = Intent(context, DeviceStorageActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun switchCameraAiEnable() {
        this.showLoading(context.getString(R.string.loading))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).switchCameraAiVoiceEnable(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            !deviceDetailState.aiEnable,
            object : IResultCallback {
                override fun onSuccess() {
                    dismissDialog()

                    detailStatusModel?.speechRecognition = if (deviceDetailState.aiEnable) 0 else 1

                    deviceDetailState = deviceDetailState.copy(
                        aiEnable = !deviceDetailState.aiEnable
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    dismissDialog()
                    showToast(context.getString(R.string.operation_failed))
                }
            }
        )
    }

    /**
     * 删除设备
     */
    fun onRemoveDeviceBtnClick() {
        // Confirm calls removeDevice and cancel only closes the dialog.
        this.showDialog(
            context.getString(R.string.prompt),
            context.getString(R.string.remove_device_confirm),
            context.getString(R.string.confirm),
            context.getString(R.string.cancel),
            ::removeDevice,
            ::dismissDialog,
            false
        )
    }

    /**
     * devicePermission comes from the detail callback, and a value other than "all" takes the
     * shared-device path. The owner path runs the server request first and unbinds through the SDK
     * only if it succeeds, keeping the loading dialog open across both steps.
     */
    internal fun removeDevice() {
        //说明不是主人，是共享的设备，移除当前设备

        if (deviceDetailState.devicePermission != "all") {
            removeSharedDevice()
            return
        }

        showDialog(showLoading = true, loadingText = context.getString(R.string.loading))

        viewModelScope.launch {
            requestFlow({
                KLog.i("移除设备开始")
            }, requestCall = {
                removeDeviceRequest()
            }, errorBlock = { code, msg ->
                showToast(msg.toString())
                dismissDialog()
                KLog.i("移除设备错误")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }, successBlock = {
                KLog.i("移除设备结果：${it}")
                removeDeviceBySdk()
            })
        }

    }


    /**
     * On success it closes the dialog, leaves the screen, refreshes the device list and broadcasts
     * removal of deviceUid. On error it shows the server message, or a generic text when that is
     * null.
     */
    private fun removeSharedDevice() {
        showDialog(showLoading = true, loadingText = context.getString(R.string.loading))
        viewModelScope.launch {
            requestFlow(requestCall = {
                requestSharedDeviceDeletion()
            }, errorBlock = { code, message ->
                dismissDialog()
                showToast(message ?: context.getString(R.string.remove_device_failed))
            }, successBlock = {
                dismissDialog()
                onBackBtnClick()
                DeviceProvider.instance.requestDeviceList()
                EventProvider.instance.sendDeviceRemoveSignal(deviceUid)
            })
        }

    }

    /**
     * Runs after the server removal has succeeded. On SDK success it leaves the screen, refreshes
     * the list and broadcasts the removal at once. On an SDK error it first shows a prompt, whose
     * confirm button runs the same three steps.
     */
    fun removeDeviceBySdk() {
        ZtAppSdk.getInstance().deviceManagerManager.unBindDevice(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("移除设备成功")
                    dismissDialog()
                    onBackBtnClick()
                    DeviceProvider.instance.requestDeviceList()
                    EventProvider.instance.sendDeviceRemoveSignal(deviceUid)
                }

                override fun onError(message: Int, extend: String?) {
                    showDialog(
                        title = context.getString(R.string.prompt),
                        content = context.getString(R.string.remove_cloud_device_failed),
                        confirmBtnText = context.getString(R.string.confirm),
                        onConfirm = {
                            dismissDialog()
                            onBackBtnClick()
                            DeviceProvider.instance.requestDeviceList()
                            EventProvider.instance.sendDeviceRemoveSignal(deviceUid)
                        }
                    )
                }
            })

    }

}
