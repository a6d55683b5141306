/*
 * Manages a shared pool of video monitors and gives each added device a run of free monitors,
 * wrapped in a per-device FourCameraPlayer kept in a concurrent map keyed by device id. Most
 * public methods look up that player by deviceId and forward the call; a null device or an unknown
 * id makes the call do nothing, or return false or null. setFourMonitors must run before
 * setOriginDevice, which throws otherwise. Player callbacks for readiness, timeout and sound are
 * passed on to the one registered FourCameraEventListener. destroy pauses and releases every
 * device, destroys the monitors and forgets the listener.
 */
package com.belvirex.androidmysdk.live.impl

import com.belvirex.androidmysdk.live.LiveServices
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.help.FourCameraPlayer
import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface
import com.belvirex.androidmysdk.live.listener.FourCameraEventListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.cameraSize
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

class MYFourCameraService : FourCameraServiceInterface {

    /**
     * The pool filled by setFourMonitors. A monitor counts as free while it has no child views,
     * and the order of this list decides which monitors a new device receives.
     */
    private val monitors : MutableList<MYVideoMonitor> by lazy {
       mutableListOf()
    }
    /**
     * Map<DeviceId,FourCameraPlayer>
     */
    private val fourCameraPlayers : ConcurrentHashMap<String,FourCameraPlayer> by lazy {
        // One player per device id. The presence of a key is how setDeviceMonitor rejects a device
        // that was already added.
        ConcurrentHashMap<String,FourCameraPlayer>()
    }

    /**
     * 当前主设备
     */
    private var originDevice : MYDeviceInfo ? = null

    /**
     * 四目事件监听回调
     */
    private var mFourCameraEventListener : FourCameraEventListener? = null

    /**
     * 获取空闲的窗口下标
     */
    private fun getFreeMonitorIndex(): Int = let {
        // Returns -1 when the pool is empty or every monitor already holds a child view.
        var monitor  = this.monitors.firstOrNull { it.childCount == 0  }
        if(monitor == null) { return -1 }
        monitors.indexOf(monitor)
    }

    /**
     * 获取空闲的窗口数量
     */
    private val freeMonitorSize: Int
        get() = monitors.count{ it.childCount == 0  }

    /**
     * Returns false and changes nothing when the device id already has a player or when fewer
     * monitors are free than the device needs. Otherwise it builds a player over the chosen
     * monitors, wires its callbacks and registers it. Example: with 4 monitors, 3 of them free, a
     * cameraSize of 4 returns false. Nothing here adds views to the chosen monitors, so they still
     * count as free until a child view is attached to them.
     */
    private fun setDeviceMonitor(device: MYDeviceInfo) :Boolean{
        val oldFourCamera = fourCameraPlayers[device.deviceId]
        if(oldFourCamera != null) {
            LogUtils.d(TAG,"device already add")
            return false
        }
        // A needMonitorSize of 0 passes the check below and registers a player with an empty
        // monitor list.
        val needMonitorSize = device.cameraSize
        LogUtils.d(TAG,"need monitor size: $needMonitorSize")
        if(needMonitorSize <= freeMonitorSize) {
            LogUtils.d(TAG,"need monitor size: $needMonitorSize freeMonitorSize $freeMonitorSize")
            val temp = mutableListOf<MYVideoMonitor>()
            val startIndex = getFreeMonitorIndex()
            // Monitors are taken in order from the free monitors, starting at the first free one. The
            // check above only counts free monitors. Example: with 4 monitors, monitor 0 occupied
            // and cameraSize 2, startIndex is 1 and monitors 1 and 2 are used. When cameraSize is
            // 0 the loop adds nothing.
            for(monitor in monitors.filter { it.childCount == 0 }.take(needMonitorSize)) {
                temp.add(monitor)
            }

            val deviceId = device.deviceId

            val fourCameraPlayer = FourCameraPlayer(device,temp)
            // The listener field is read when the callback fires, not when it is wired. A listener
            // set later is still reached, and after destroy the event is dropped.
            fourCameraPlayer.onMonitorSuccess = { myDeviceInfo, myVideoMonitor ->
                LogUtils.d(TAG,"onMonitorSuccess ${myDeviceInfo.deviceId} monitor:${myVideoMonitor.channel}")
                mFourCameraEventListener?.onMonitorReady(myDeviceInfo,myVideoMonitor)
            }

            // The player reports a timeout with a list of monitors, and it is passed on as one
            // onMonitorTimeout per monitor.
            fourCameraPlayer.onTimeOut = { myDeviceInfo, myVideoMonitor ->
                myVideoMonitor.forEach {
                    mFourCameraEventListener?.onMonitorTimeout(myDeviceInfo, it)
                }
            }
            fourCameraPlayer.soundOpen = { myDeviceInfo, open ->
                mFourCameraEventListener?.onSoundEnable(myDeviceInfo, open)
            }
            // From here on the device counts as added, and another add with the same id returns
            // false.
            fourCameraPlayers[deviceId] = fourCameraPlayer
        } else {

            return false
        }
        return true
    }

    /**
     * A null device returns false. This takes the same path as setOriginDevice but leaves
     * originDevice untouched and skips the empty-pool check. With an empty pool, no monitor is
     * free, so any positive cameraSize fails.
     */
    override fun addDevice(myDeviceInfo: MYDeviceInfo?): Boolean {
       return myDeviceInfo?.let {
           setDeviceMonitor(it)
       } ?: false
    }

    /**
     * This method and the filter methods below ignore a null device or an unknown id without
     * reporting it.
     */
    override fun closeFilter(myDeviceInfo: MYDeviceInfo?, avChannel: Int) {
        myDeviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[myDeviceInfo.deviceId]
            fourCameraPlayer?.closeFilter(myDeviceInfo,avChannel)
        }
    }

    override fun closeFullRangeFilter(deviceInfo: MYDeviceInfo?, avChannel: Int) {
        deviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
            fourCameraPlayer?.closeFullRangeFilter(deviceInfo,avChannel)
        }
    }

    /**
     * Players are paused while their monitors still exist. releasePlay reads each player's stored
     * device info before the map is cleared. After this, setFourMonitors is needed again before
     * setOriginDevice.
     */
    override fun destroy() {
        pauseAll()
        originDevice = null
        monitors.forEach {
            it.destroy()
        }
        monitors.clear()
        fourCameraPlayers.forEach { map -> LiveServices.liveService.releasePlay(map.value.myDeviceInfo) }
        fourCameraPlayers.clear()
        mFourCameraEventListener = null
    }

    override fun disableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo?,
        avChannel: Int,
        width: Int,
        height: Int
    ) {
        deviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
            fourCameraPlayer?.disableMonitorSharpenFilter(deviceInfo,avChannel,width,height)
        }
    }

    override fun enableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo?,
        avChannel: Int,
        width: Int,
        height: Int
    ) {
        deviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
            fourCameraPlayer?.enableMonitorSharpenFilter(deviceInfo,avChannel,width,height)
        }
    }


    /**
     * Builds a new list on every call, so changing it does not affect the registered devices. The
     * order follows ConcurrentHashMap iteration, not the order in which devices were added.
     */
    override fun getDeviceList(): MutableList<MYDeviceInfo> {
        val devices = arrayListOf<MYDeviceInfo>()
        fourCameraPlayers.forEach { map -> devices.add(map.value.myDeviceInfo) }
        return devices.toMutableList()
    }

    /**
     * Returns null, not an empty list, for a device with no player.
     */
    override fun getDeviceMonitor(device: MYDeviceInfo): List<MYVideoMonitor>? {
        val fourCameraPlayer = fourCameraPlayers[device.deviceId]
        return fourCameraPlayer?.monitors
    }

    /**
     * Gives the monitor's position within its owning device's monitor list, not its index in the
     * shared pool. Example: a device given pool monitors 1 and 2 yields 1 for pool monitor 2. The
     * return inside forEach leaves the method at the first player that holds the monitor.
     */
    override fun getMonitorChannel(myVideoMonitor: MYVideoMonitor?): Int? {
        if(myVideoMonitor == null) {
            return null
        }
        fourCameraPlayers.forEach { map->
            val index = map.value.monitors.indexOf(myVideoMonitor)
            if(index != -1) {
                return index
            }
        }
        return null
    }

    /**
     * Matches by equality and returns the device info stored in the owning player.
     */
    override fun getMonitorInfo(monitor: MYVideoMonitor?): MYDeviceInfo? {
        if(monitor == null) {
            return null
        }

        fourCameraPlayers.forEach { map->
            val found = map.value.monitors.firstOrNull{ it == monitor  }
            if(found != null) {
                return map.value.myDeviceInfo
            }
        }
        return null
    }

    override fun getVideoDefinition(
        deviceInfo: MYDeviceInfo,
        videoDefinitionListener: MYGetVideoDefinitionListener?
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.getVideoDefinition(videoDefinitionListener)
    }

    override fun intercom(
        deviceInfo: MYDeviceInfo,
        singleIntercom: Boolean,
        enable: Boolean,
        intercomListener: MYIntercomListener?
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.intercom(singleIntercom,enable,intercomListener)
    }

    /**
     * Returns false when the device has no player.
     */
    override fun openDeviceSound(device: MYDeviceInfo, enable: Boolean): Boolean {
        val fourCameraPlayer = fourCameraPlayers[device.deviceId]
        return fourCameraPlayer?.openDeviceSound(enable) ?: false
    }

    override fun openFilter(myDeviceInfo: MYDeviceInfo?, avChannel: Int, filter: String) {
        myDeviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[myDeviceInfo.deviceId]
            fourCameraPlayer?.openFilter(myDeviceInfo,avChannel,filter)
        }
    }

    override fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo?,
        avChannel: Int,
        uContrast: Float,
        uSaturation: Float,
        uSharpen: Float,
        width: Int,
        height: Int
    ) {
        deviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
            fourCameraPlayer?.openFullRangeFilter(deviceInfo,avChannel,uContrast,uSaturation,uSharpen, width, height)
        }
    }

    /**
     * Also called first by destroy.
     */
    override fun pauseAll() {
        fourCameraPlayers.forEach {
            it.value.pausePlay()
        }
    }

    override fun pausePlay(myDeviceInfo: MYDeviceInfo?) {
        myDeviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[myDeviceInfo.deviceId]
            fourCameraPlayer?.pausePlay()
        }
    }

    override fun ptzControl(
        deviceInfo: MYDeviceInfo,
        ptzControlEnum: MYPtzControlEnum,
        supportImageFlip: Boolean,
        multiPtz: Boolean,
        ballPos: Int
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.ptzControl(ptzControlEnum,supportImageFlip,multiPtz,ballPos)
    }

    override fun ptzControlStop(deviceInfo: MYDeviceInfo, multiPtz: Boolean, ballPos: Int) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.ptzControlStop(multiPtz,ballPos)
    }

    /**
     * An unknown id returns early with no callbacks. Otherwise playback stops, and the listener
     * hears onMonitorRemove for each monitor before that monitor's current view is removed. Only
     * then is the player dropped from the map. originDevice is not cleared here.
     */
    override fun removeDevice(myDeviceInfo: MYDeviceInfo?) {
        myDeviceInfo?.let {
            var fourCameraPlayer = fourCameraPlayers[myDeviceInfo.deviceId]?:return

            fourCameraPlayer.stopPlay()

            fourCameraPlayer.monitors.forEach {
                mFourCameraEventListener?.onMonitorRemove(fourCameraPlayer.myDeviceInfo, it)
                it.removeView(it.currentView)
            }
            fourCameraPlayers.remove(myDeviceInfo.deviceId)
        }

    }

    /**
     * Uses a default StartShowOption.
     */
    override fun resumePlay(myDeviceInfo: MYDeviceInfo?) {
        resumePlay(myDeviceInfo, StartShowOption())
    }

    override fun screenRecord(
        deviceInfo: MYDeviceInfo,
        avChannel: Int,
        recordPath: String,
        hasAudio: Boolean,
        screenRecordListener: MYScreenRecordListener?
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.screenRecord(avChannel,recordPath, hasAudio, screenRecordListener)
    }

    override fun screenshotAsync(
        deviceInfo: MYDeviceInfo,
        snapshotData: SnapshotData,
        isLosslessImageQuality: Boolean,
        listener: MYScreenshotListener
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.screenshotAsync(snapshotData,isLosslessImageQuality,listener)
    }

    override fun setFourCameraEventListener(listener: FourCameraEventListener?) {
        mFourCameraEventListener = listener
    }

    /**
     * Replaces the whole pool and throws for a null or empty list. Players that already exist keep
     * the monitor lists they were built with.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setFourMonitors(monitors: List<MYVideoMonitor?>?) {
        if(monitors == null || monitors.isEmpty()) throw IllegalArgumentException("The monitor list should not null or empty")
        this.monitors.clear()
        this.monitors.addAll(monitors as List<MYVideoMonitor>)
    }

    /**
     * A null device is ignored. originDevice is set before the pool check, so it stays set even
     * when the check throws. The result of setDeviceMonitor is discarded, so a duplicate device or
     * too few free monitors goes unreported to the caller.
     */
    override fun setOriginDevice(device: MYDeviceInfo?) {
        if(device == null)  return
        originDevice = device
        if(monitors.isEmpty()) throw IllegalStateException(" You must call setFourMonitors method first before call setOriginDevice method")
        setDeviceMonitor(device)
    }

    override fun setSupportPTZRotationInfo(
        deviceInfo: MYDeviceInfo,
        support: Boolean,
        isFlip: Boolean
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        if(fourCameraPlayer == null) return
        // Position results are reported against the device's first monitor only. They are dropped
        // when the device has no monitors or the position is null.
        fourCameraPlayer.setSupportPTZRotationInfo(support, isFlip, object : MYPtzPositionListener {
            override fun onResult(data: String?, status: Int, position: PtzPosition?) {
                val monitor = fourCameraPlayer.monitors.firstOrNull()
                if(monitor != null && position != null) {
                    mFourCameraEventListener?.onPtzPositionResult(deviceInfo,monitor,position)
                }
            }
        })
    }

    override fun setVideoDefinition(
        deviceInfo: MYDeviceInfo,
        videoDefinition: MYVideoDefinitionEnum,
        videoDefinitionListener: MYSetVideoDefinitionListener?
    ) {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        fourCameraPlayer?.setVideoDefinition(videoDefinition, videoDefinitionListener)
    }

    /**
     * The listener hears onMonitorLoading for every monitor of the device before playback starts.
     * A null option is passed on unchanged.
     */
    override fun startPlay(myDeviceInfo: MYDeviceInfo?, option: MYPlayOption?) {
        myDeviceInfo?.let {
            fourCameraPlayers[myDeviceInfo.deviceId]?.let {
                it.monitors.forEach {monitor->
                    LogUtils.d(TAG,"onMonitorLoading loading")
                    mFourCameraEventListener?.onMonitorLoading(it.myDeviceInfo,monitor)
                }
                it.startPlay(option)
            }
        }
    }

    /**
     * Unlike startPlay for a single device, this passes no option and sends no loading callbacks.
     */
    override fun startPlayAll() {
        fourCameraPlayers.forEach {
            it.value.startPlay()
        }
    }

    override fun stopAll() {
        fourCameraPlayers.forEach {
            it.value.stopPlay()
        }
    }

    override fun stopPlay(myDeviceInfo: MYDeviceInfo?) {
        myDeviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[myDeviceInfo.deviceId]
            fourCameraPlayer?.stopPlay()
        }
    }

    /**
     * Returns false when the device has no player.
     */
    override fun stopScreenRecord(deviceInfo: MYDeviceInfo, avChannel: Int): Boolean {
        val fourCameraPlayer = fourCameraPlayers[deviceInfo.deviceId]
        return fourCameraPlayer?.stopScreenRecord(avChannel) ?: false
    }

    override fun resumePlay(myDeviceInfo: MYDeviceInfo?, option: StartShowOption) {
        myDeviceInfo?.let {
            val fourCameraPlayer = fourCameraPlayers[myDeviceInfo.deviceId]
            fourCameraPlayer?.resumePlay(option)
        }
    }

    companion object {
        /**
         * Tag used for every LogUtils call in this class.
         */
        const val TAG  = "MYSDK-MYFourCameraService"
    }
}
