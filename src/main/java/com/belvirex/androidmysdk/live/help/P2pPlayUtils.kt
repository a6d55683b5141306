/*
 * Drives live video for P2P cameras looked up by device ID in P2pCameraManager. connect and
 * disconnect open or close the device session and add or remove it in CameraSessionManager's
 * connect list. start opens AV channels, resumePlay binds VideoMonitor views to channels and
 * starts the stream, pausePlay stops the stream and unbinds the views, and stop closes the
 * channels. start, resumePlay, pausePlay and stop all take their channel list from
 * resolveAvChannels, using the device type and isLivePlaybackSameChannel, so they act on the same
 * channel set. Each entry point that takes a device ID logs an error and returns if no camera is
 * registered for it.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.bean.TUTKConstant
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.androidmysdk.util.resolveAvChannels
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.VideoMonitor
import com.tutk.ffmpeg.FFmpeg

/**
 * P2P设备播放工具类
 *
 * 根据设备类型判断需要打开哪路视频通道，然后绑定VideoMonitor到指定通道，接着开始播放视频流，
 * 当需要停止播放时需要发送停止命令，同时断开VideoMonitor和设备之间的联系
 */
object P2pPlayUtils {
    /**
     * Tag shared by the logE, logD and logI helpers and the direct LogUtils calls.
     */
    private val TAG: String = LogConstant.getConnectTAGName("P2pPlayUtils")


    /**
     * <p>连接通道</p>
     * @param deviceId      设备ID
     */
    fun connect(deviceId: String) {
        // An unknown ID is logged and ignored rather than thrown, so callers get no signal that
        // nothing happened.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        connect(myCamera)
    }

    /**
     * <p>打开通道</p>
     * @param deviceId      设备ID
     */
    fun start(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        logD("开始连接通道 , deviceType = ${myCamera.deviceType}")
        start(myCamera)
    }

    /**
     * <p>连接通道</p>
     * @param camera      设备实体类
     */
    fun connect(camera: MYCamera) {
        // Local mode logs in as DEVICE_USER with only ID and password; every other path logs in as
        // DEVICE_ADMIN and also passes an auth key and the camera's region.
        if (camera.isLocalMode) {
            LogUtils.d(TAG, "单机模式开始连接设备")
            camera.TK_connect(
                camera.deviceId,
                TUTKConstant.DEVICE_USER,
                camera.getDevicePassword()
            )
        } else {
            LogUtils.d(
                TAG, "开始连接设备" +
                        "，是否低功耗设备 = ${camera.lowPowerDevice} " +
                        ",是否强转 = ${camera.myPlayOption.isForcedTransfer} ,p2p区域=${camera.region}"
            )
            // Low-power devices pass the camera's own mAuthKey, while the others pass the shared
            // TUTKConstant.AUTHKEY; isForcedTransfer only adds a trailing true argument in either
            // branch.
            if (camera.lowPowerDevice) {
                if (camera.myPlayOption.isForcedTransfer) {
                    camera.TK_connect(
                        camera.deviceId,
                        TUTKConstant.DEVICE_ADMIN,
                        camera.getDevicePassword(),
                        camera.mAuthKey,
                        camera.region,
                        true
                    )
                } else {
                    camera.TK_connect(
                        camera.deviceId,
                        TUTKConstant.DEVICE_ADMIN,
                        camera.getDevicePassword(),
                        camera.mAuthKey,
                        camera.region
                    )
                }
            } else {
                if (camera.myPlayOption.isForcedTransfer) {
                    camera.TK_connect(
                        camera.deviceId,
                        TUTKConstant.DEVICE_ADMIN,
                        camera.getDevicePassword(),
                        TUTKConstant.AUTHKEY,
                        camera.region,
                        true
                    )
                } else {
                    camera.TK_connect(
                        camera.deviceId,
                        TUTKConstant.DEVICE_ADMIN,
                        camera.getDevicePassword(),
                        TUTKConstant.AUTHKEY,
                        camera.region
                    )
                }
            }
        }
        //添加到连接列表
        CameraSessionManager.getInstance().addConnectData(camera.deviceId)
    }

    /**
     * <p>断开通道</p>
     * @param deviceId      设备ID
     */
    fun disconnect(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        // The session is closed before the ID is removed from the connect list; the removal passes
        // true.
        myCamera.TK_disconnect()
        //从连接列表移除
        CameraSessionManager.getInstance().removeConnectData(myCamera.deviceId, true)
    }

    /**
     * <p>开启播放通道</p>
     * @param camera
     */
    fun start(camera: MYCamera) {
        // Every resolved channel is opened with TK_start(channel, 0, true); no monitor binding or
        // stream start happens here.
        val list = resolveAvChannels(
            camera.deviceType,
            camera.myPlayOption.isLivePlaybackSameChannel
        )
        for (channel in list) {
            camera.TK_start(channel, 0, true)
        }
    }

    /**
     * 根据[avChannel]（设备通道）给[videoMonitors]（视频渲染控件）绑定设备
     * <p>单目，三目NVR ，三目直播卡使用</p>
     * @param deviceId          设备ID
     * @param avChannel         对应的通道
     * @param videoMonitors     显示画面的控件集合,单目直播是全屏，三目NVR直播就是多画面
     * @param startShowOption   播放一路视频流可配置的参数
     */
    fun resumePlay(
        deviceId: String,
        avChannel: Int? = null,
        videoMonitors: ArrayList<VideoMonitor>,
        startShowOption: StartShowOption
    ) {
        // With avChannel given, only that one channel is bound and started; with null, monitors
        // are bound by index and every resolved channel is started.
        logI("resumePlay avChannel:$avChannel")
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        // An empty list aborts before anything is bound or started, which also lets the
        // single-channel attachCamera index monitor 0 without a check.
        if (videoMonitors.isEmpty()) {
            logE("videoMonitors 为空！")
            return
        }
        if (avChannel != null) {
            attachCamera(deviceId, videoMonitors, avChannel)
            startShow(deviceId, avChannel, startShowOption)
            return
        }
        logD("attachCamera绑定播放器")

        attachCamera(deviceId, videoMonitors)

        val list = resolveAvChannels(
            myCamera.deviceType,
            myCamera.myPlayOption.isLivePlaybackSameChannel
        )

        for (channel in list) {
            startShow(deviceId, channel, startShowOption)
        }
    }

    /**
     * 停止播放并解绑[videoMonitors]（视频渲染控件）
     * @param deviceId          设备ID
     * @param option            停止播放可配置的参数
     * @param videoMonitors     显示画面的控件集合
     */
    fun pausePlay(
        deviceId: String,
        option: StopShowOption,
        videoMonitors: ArrayList<VideoMonitor>,
    ) {
        // The stop command depends on two flags: isSendStopShow false only unbinds the views, and
        // sendStartCommand chooses between the no-argument stop and a per-channel stop.
        logI("pausePlay")
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        if (videoMonitors.isEmpty()) {
            logE("videoMonitors 为空！")
            return
        }

        //是否发送停止播放命令
        if (!option.isSendStopShow) {
            // 这里停止渲染不发送停止播放命令
            logI("不发送stopShow()")
            // The device is sent no stop here; only the views are detached.
            deattachCamera(videoMonitors)
            return
        }

        // The true branch calls the no-argument TK_stopShow(); the false branch stops each
        // resolved channel with TK_stopShow(channel, false, 0).
        if (option.sendStartCommand) {
            myCamera.TK_stopShow()
        } else {
            logI("TK_stopShow 不发送0x2ff")
            val allChannels = resolveAvChannels(
                myCamera.deviceType,
                myCamera.myPlayOption.isLivePlaybackSameChannel
            )
            for (channel in allChannels) {
                myCamera.TK_stopShow(channel, false, 0)
            }
        }
        // Views are unbound only after the stop calls, on both branches that send a stop.
        deattachCamera(videoMonitors)
    }

    /**
     * <p>绑定视频渲染控件,单目，直播全屏，三目NVR直播，多画面</p>
     * @param deviceId          设备ID
     * @param videoMonitors     显示画面的控件集合
     */
    private fun attachCamera(deviceId: String, videoMonitors: ArrayList<VideoMonitor>) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        var videoMonitor: VideoMonitor
        for (i in videoMonitors.indices) {
            videoMonitor = videoMonitors[i]
            // For CAMERA_THIRD the third view mirrors channel 1, so three views map as 0→0, 1→1,
            // 2→1; any other type maps view i to channel i.
            if (MYDeviceTypeEnum.CAMERA_THIRD == myCamera.deviceType
                && i == 2
            ) {
                videoMonitor.TK_attachCamera(myCamera, 1)
            } else {
                videoMonitor.TK_attachCamera(myCamera, i)
                // In this all-views path every door-lock view gets aspect-fill, unlike the
                // single-channel path, which sets it only for channel 0.
                if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                    videoMonitor.scaleType = VideoMonitor.ScaleType.SCALE_ASPECT_FILL
                }
            }
        }
    }

    /**
     * Rebinds views to explicit channels from the map; the camera lookup runs before any view is
     * touched.
     */
    fun attachMonitor(deviceId: String, videoMonitorMap: Map<VideoMonitor, Int>) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        // All views are detached in a first pass, so every detach finishes before any attach in
        // the second pass.
        for ((key, _) in videoMonitorMap) {
            key.TK_deattachCamera()
        }
        for ((key, value) in videoMonitorMap) {
            key.TK_attachCamera(myCamera, value)
        }
    }

    /**
     * <p>解绑视频渲染控件</p>
     * @param videoMonitors
     */
    private fun deattachCamera(videoMonitors: ArrayList<VideoMonitor>) {
        // Unbinds each view from its camera; no stop command is sent here.
        for (videoMonitor in videoMonitors) {
            videoMonitor.TK_deattachCamera()
        }
    }

    /**
     * <p>绑定视频渲染控件</p>
     * @param deviceId
     * @param videoMonitors
     * @param channel
     */
    private fun attachCamera(
        deviceId: String,
        videoMonitors: ArrayList<VideoMonitor>,
        channel: Int
    ) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        // Fake-three-eye devices accept only channels 0 and 1; channel 0 needs one view, and
        // channel 1 needs at least two views and also feeds view 2 when a third exists; other
        // channel numbers bind nothing.
        if (MYDeviceTypeEnum.CAMERA_THIRD == myCamera.deviceType) {
            logD("绑定设备，假三目 channel = $channel")
            if (channel == 0) {
                if (videoMonitors.isEmpty()) {
                    logE("attachCamera 假三目channel0时videoMonitors为空")
                    return
                }
                videoMonitors[0].TK_attachCamera(myCamera, 0)
            } else if (channel == 1) {
                if (videoMonitors.size < 2) {
                    logE("attachCamera 假三目channel1时videoMonitors数量不足: size=${videoMonitors.size}, 多画面需要2个，直播卡回放需要至少3个")
                    return
                }
                videoMonitors[1].TK_attachCamera(myCamera, 1)
                if (videoMonitors.size >= 3) {
                    videoMonitors[2].TK_attachCamera(myCamera, 1)
                }
            }
        } else {
            // Single-lens devices always render into view 0 whatever the channel number is.
            if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
                videoMonitors[0].TK_attachCamera(myCamera, channel)
                return
            }
            // Other types use the channel number as the view index; for example, channel 2 with
            // two views logs an error and binds nothing.
            if (channel >= videoMonitors.size) {
                logE("attachCamera channel越界: channel=$channel, videoMonitors.size=${videoMonitors.size}")
                return
            }

            videoMonitors[channel].TK_attachCamera(myCamera, channel)

            // Only channel 0 of a door lock is switched to aspect-fill.
            if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                if (channel == 0) {
                    videoMonitors[channel].scaleType = VideoMonitor.ScaleType.SCALE_ASPECT_FILL
                }
            }
        }
    }

    /**
     * 设置解码线程数量
     * @param threadCount 解码线程数
     */
    private fun setVideoThread(threadCount: Int) {
        // Only the fifth argument varies and carries the thread count; the others are fixed.
        FFmpeg.setVideoConfig(0, 1, 0, 0, threadCount, 1)
    }

    /**
     * 开启一路视频
     * @param deviceId             设备ID
     * @param avChannel            设备[avChannel]
     * @param option               播放一路视频流可配置的参数
     */
    private fun startShow(deviceId: String, avChannel: Int, option: StartShowOption) {
        // Applies the decoder settings and starts one channel by one of three routes: surface
        // rendering, YUV callback, or the regular start.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        //是否发送开始播放命令
        if (!option.isSendStartShow) {
            // When no start is to be sent, the decoder thread setting is skipped as well.
            LogUtils.i(TAG, "不发送startShow()")
            return
        }
        // The thread count is resolved per camera and applied before each channel start.
        val decodeThreads = LiveConfigProvider.resolve(myCamera).decodeThreads
        logD("解码线程数 = $decodeThreads")
        setVideoThread(decodeThreads)

        val isRunSoft = isRunSoft(myCamera)
        val isStartShowYuv = isStartShowYuv(myCamera)
        // Intensive mode is forced on for Tecno phones even if the play option leaves it off.
        val isIntensiveMode = myCamera.myPlayOption.isIntensiveMode || TecnoUtils.isTecnoPhone()

        logD(
            "是否软解码 = $isRunSoft ,isStartShowYuv = $isStartShowYuv" +
                    "  ,sendStartCommand = ${option.sendStartCommand} ,isIntensiveMode = $isIntensiveMode"
        )
        // Surface rendering takes precedence over YUV and the regular start; for example, a
        // CAMERA_THIRD camera with intensive mode off takes the YUV route.
        if (isIntensiveMode) {
            logD("TK_startShowWithSurface")
            // When returning from background, the extra arguments 5000 and 0 are passed; the other
            // start route does the same.
            if (option.fromBackToFore) {
                myCamera.TK_startShowWithSurface(
                    avChannel,
                    option.sendStartCommand, false, 5000, 0
                )
            } else {
                myCamera.TK_startShowWithSurface(avChannel, option.sendStartCommand, false)
            }
        } else {
            if (isStartShowYuv) {
                myCamera.TK_startShowWithYUV(
                    avChannel,
                    option.sendStartCommand,
                    isRunSoft,
                    false
                )
            } else {
                // The 90-degree rotation for door-lock channel 0 happens only on the regular
                // route, not for surface or YUV starts.
                if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                    if (avChannel == 0) {
                        myCamera.TK_setVideoRotation(0, 90)
                    }
                }
                if (option.fromBackToFore) {
                    myCamera.TK_startShow(
                        avChannel, option.sendStartCommand,
                        isRunSoft, false, 5000, 0
                    )
                } else {
                    myCamera.TK_startShow(
                        avChannel, option.sendStartCommand,
                        isRunSoft, false
                    )
                }
            }
        }
    }


    fun stop(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null")
            return
        }
        logI("stopPlay")
        val list = resolveAvChannels(
            myCamera.deviceType,
            myCamera.myPlayOption.isLivePlaybackSameChannel
        )

        // Closes each resolved channel; views stay bound unless pausePlay or attachMonitor
        // detaches them.
        for (channel in list) {
            myCamera.TK_stop(channel)
        }
    }


    /**
     * 获取一路视频播放是否需要软解码
     */
    fun isRunSoft(myCamera: MYCamera): Boolean {
        // Single-lens cameras always decode in software; the other types use software unless the
        // model is B15, B14 or B1H.
        val deviceType = myCamera.deviceType
        if (deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            return true
        }
        val deviceModel = myCamera.deviceModel
        // For example, a CAMERA_DOUBLE camera of model B15 gets false here and true from
        // isStartShowYuv, so it takes the YUV route with hardware decoding.
        return deviceModel != TUTKConstant.DEVICE_TYPE_JA_B15 && deviceModel != TUTKConstant.DEVICE_TYPE_JA_B14
                && deviceModel != TUTKConstant.DEVICE_TYPE_JA_B1H
    }

    /**
     * 获取一路视频是否需要使用回调YUV数据的方式
     *
     * @return true 是
     */
    fun isStartShowYuv(myCamera: MYCamera): Boolean {
        // True for double-lens cameras of model B15, B14 or B1H and for both three-eye types; all
        // other cases fall back to surface or regular start.
        val deviceType = myCamera.deviceType
        if (deviceType == MYDeviceTypeEnum.CAMERA_DOUBLE) {
            val deviceModel = myCamera.deviceModel
            if (deviceModel == TUTKConstant.DEVICE_TYPE_JA_B15
                || deviceModel == TUTKConstant.DEVICE_TYPE_JA_B14
                || deviceModel == TUTKConstant.DEVICE_TYPE_JA_B1H
            ) {
                return true
            }
        }
        return deviceType == MYDeviceTypeEnum.CAMERA_THIRD || deviceType == MYDeviceTypeEnum.CAMERA_REAL_THIRD
    }

    /**
     * These helpers log at error, debug and info level under this class's tag.
     */
    fun logE(message: String) {
        LogUtils.e(TAG, message)
    }

    fun logD(message: String) {
        LogUtils.d(TAG, message)
    }

    fun logI(message: String) {
        LogUtils.i(TAG, message)
    }
}
