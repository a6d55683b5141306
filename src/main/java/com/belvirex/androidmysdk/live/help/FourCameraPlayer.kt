/*
 * Binds one device's four video monitors to the player delegate that the live service holds for
 * that device, and forwards playback, audio, intercom, PTZ, filter, definition, snapshot and
 * recording calls to that delegate. Each call looks the delegate up again through
 * getPlayerServiceImpl. When no delegate exists for myDeviceInfo the call is skipped, and the
 * methods that return Boolean give false. Construction binds the monitors at once, and startPlay
 * can rebind them when its option asks for it. Readiness for each monitor arrives as a channel
 * number, is posted through GlobalHandler, matched to a monitor and reported via onMonitorSuccess.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.LiveServices
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.iface.PlayerServiceInterface
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.sdk.logger.LogUtils

/**
 * 四分屏播放器
 *
 * 负责渲染指定设备的四路画面，根据 [MYVideoMonitor.getChannel] 映射不同流
 */
class FourCameraPlayer(
    val myDeviceInfo: MYDeviceInfo,
    val monitors: List<MYVideoMonitor>
) {
    companion object {
        const val TAG = "MYSDK-FourCameraPlayer"
    }


    internal var onTimeOut: ((MYDeviceInfo, List<MYVideoMonitor>) -> Unit)? = null

    /**
     * Set by the owner after construction. It is read only inside the block posted from
     * setTextureView, so a readiness report whose block runs while this is still null is dropped.
     */
    internal var onMonitorSuccess: ((MYDeviceInfo, MYVideoMonitor) -> Unit)? = null

    internal var soundOpen: ((MYDeviceInfo, Boolean) -> Unit)? = null



    /**
     * Runs after the three callback properties are set to null. Readiness from this first binding
     * reaches onMonitorSuccess only if the owner assigns it before the posted block runs.
     */
    init {
        setTextureView()
    }


    /**
     * Returns the first monitor whose channel equals the reported id. With monitors on channels 0,
     * 1, 2 and 3, an id of 2 yields the third entry. A duplicated channel resolves to the earliest
     * entry, and an unknown id yields null.
     */
    private fun findMonitorByChannel(streamId: Int): MYVideoMonitor? =
        monitors.firstOrNull { it.channel == streamId }

    private fun getPlayerServiceImpl(): PlayerServiceInterface? {
        // The `as` cast throws ClassCastException if LiveServices.liveService is any other
        // implementation. A null result turns every caller into a no-op.
        return (LiveServices.liveService as LiveServiceImpl).getDelegateService(myDeviceInfo)
    }

    private fun setTextureView() {
        // Hands the whole monitor list to the delegate in one call. The delegate then reports each
        // monitor's readiness by channel through monitorSuccess.
        getPlayerServiceImpl()?.setFourCameraTextureView(monitors, object : MYMonitorListener {
            override fun monitorSuccess(channel: Int) {
                // The lookup and the callback run inside the posted block, not on the thread that
                // called monitorSuccess.
                GlobalHandler.post {
                    LogUtils.d(
                        TAG,
                        "setFourCameraTextureView onMonitor Ready"
                    )
                    val monitorView: MYVideoMonitor? =
                        findMonitorByChannel(channel)
                    // A channel with no matching monitor is still logged as ready but is never
                    // reported to onMonitorSuccess.
                    if (monitorView != null) {
                        LogUtils.d(
                            TAG,
                            "setFourCameraTextureView onMonitor Ready monitorView"
                        )
                        onMonitorSuccess?.invoke(
                            myDeviceInfo,
                            monitorView
                        )
                    }
                }
            }
        })
    }


    fun closeFilter(deviceInfo: MYDeviceInfo, avChannel: Int) {
        // Acts on the delegate for this player's own myDeviceInfo, with avChannel selecting the
        // stream.
        getPlayerServiceImpl()?.closeFilter(avChannel)
    }

    fun closeFullRangeFilter(deviceInfo: MYDeviceInfo, avChannel: Int) {
        getPlayerServiceImpl()?.closeFullRangeFilter(avChannel)
    }

    fun destroy() {
        // Releases playback on the delegate only. The monitors list and the callback properties
        // are left as they are.
        getPlayerServiceImpl()?.releasePlay()
    }

    fun disableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo,
        avChannel: Int,
        width: Int,
        height: Int
    ) {
        getPlayerServiceImpl()?.disableMonitorSharpenFilter(
            avChannel,
            width,
            height
        )
    }

    fun enableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo,
        avChannel: Int,
        width: Int,
        height: Int
    ) {
        getPlayerServiceImpl()?.enableMonitorSharpenFilter(
            avChannel,
            width,
            height
        )
    }

    internal fun getVideoDefinition(
        videoDefinitionListener: MYGetVideoDefinitionListener?
    ) {
        // With a null listener nothing is requested, since there would be nowhere to deliver the
        // result.
        videoDefinitionListener?.let {
            getPlayerServiceImpl()?.getVideoDefinition(videoDefinitionListener)
        }
    }

    internal fun intercom(
        singleIntercom: Boolean,
        enable: Boolean,
        intercomListener: MYIntercomListener?
    ) {
        // Turning intercom off calls stopIntercom and ignores singleIntercom and intercomListener.
        if (enable) {
            getPlayerServiceImpl()?.intercom(
                singleIntercom,
                intercomListener
            )
        } else {
            getPlayerServiceImpl()?.stopIntercom()
        }
    }

    /**
     * Returns the delegate's Boolean for starting or stopping device sound, passing false to both
     * calls. Without a delegate it returns false, so false can mean either a refused change or no
     * delegate.
     */
    internal fun openDeviceSound(enable: Boolean): Boolean {
        if (enable) {
            return getPlayerServiceImpl()?.voiceMonitor(false)
                ?: false
        }
        return getPlayerServiceImpl()?.stopVoiceMonitor(false)
            ?: false
    }


    fun openFilter(deviceInfo: MYDeviceInfo, avChannel: Int, filter: String) {
        getPlayerServiceImpl()?.openFilter(avChannel, filter)
    }

    fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo,
        avChannel: Int,
        uContrast: Float,
        uSaturation: Float,
        uSharpen: Float,
        width: Int,
        height: Int
    ) {
        getPlayerServiceImpl()?.openFullRangeFilter(
            avChannel,
            uContrast,
            uSaturation,
            uSharpen,
            width,
            height
        )
    }

    internal fun pausePlay() {
        getPlayerServiceImpl()?.pausePlay()
    }

    internal fun ptzControl(
        ptzControlEnum: MYPtzControlEnum,
        supportImageFlip: Boolean,
        multiPtz: Boolean,
        ballPos: Int
    ) {
        getPlayerServiceImpl()?.ptzControl(
            ptzControlEnum,
            supportImageFlip,
            multiPtz,
            ballPos
        )
    }

    internal fun ptzControlStop(multiPtz: Boolean, ballPos: Int) {
        getPlayerServiceImpl()?.ptzControlStop(multiPtz, ballPos)
    }

    internal fun resumePlay(option: StartShowOption) {
        getPlayerServiceImpl()?.resumePlay(option)
    }

    internal fun screenRecord(
        avChannel: Int,
        recordPath: String,
        hasAudio: Boolean,
        screenRecordListener: MYScreenRecordListener?
    ) {
        getPlayerServiceImpl()?.screenRecord(
            avChannel,
            recordPath,
            hasAudio,
            screenRecordListener
        )
    }

    internal fun screenshotAsync(
        snapshotData: SnapshotData,
        isLosslessImageQuality: Boolean,
        listener: MYScreenshotListener
    ) {
        getPlayerServiceImpl()?.screenshotAsync(
            snapshotData,
            isLosslessImageQuality,
            listener
        )
    }

    fun setSupportPTZRotationInfo(
        support: Boolean,
        isFlip: Boolean,
        listener: MYPtzPositionListener?
    ) {
        getPlayerServiceImpl()?.setSupportPTZRotationInfo(
            support,
            isFlip,
            listener
        )
    }

    internal fun setVideoDefinition(
        videoDefinition: MYVideoDefinitionEnum,
        videoDefinitionListener: MYSetVideoDefinitionListener?
    ) {
        getPlayerServiceImpl()?.setVideoDefinition(
            videoDefinition,
            videoDefinitionListener
        )
    }

    internal fun startPlay(option: MYPlayOption? = null) {
        // Only an option whose updateTextureView is true rebinds the monitors first. A null option
        // skips the rebind and is still passed on to the delegate as null.
        if (option?.updateTextureView == true) {
            setTextureView()
        }
        // The same ConnectionListener instance is passed on every start.
        getPlayerServiceImpl()?.startPlay(
            option,
            connectionListener
        )
    }

    internal fun stopPlay() {
        getPlayerServiceImpl()?.stopPlay()
    }

    internal fun stopScreenRecord(avChannel: Int): Boolean {
        val playerServiceImpl: PlayerServiceInterface? = getPlayerServiceImpl()
        // Returns false when there is no delegate; otherwise returns whatever the delegate reports
        // for that channel.
        if (playerServiceImpl != null) {
            return playerServiceImpl.stopScreenRecord(avChannel)
        }
        return false
    }




    /**
     * Created on first access, which is the first startPlay, and reused after that. It is given
     * this player.
     */
    private val connectionListener by lazy {
        ConnectionListener(this)
    }

}
