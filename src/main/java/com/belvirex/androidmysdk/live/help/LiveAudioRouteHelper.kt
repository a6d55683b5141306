/*
 * Remembers which audio mode the live view is in and, while a headset monitor runs, re-applies
 * that mode's AudioConfigHelp setup whenever a headset connects or disconnects. The apply methods
 * set the config and then record the state. start installs the monitor, whose events call
 * reapplyConfig, and release removes it and resets the state. The camera and channel are read from
 * the providers at each event, not captured at construction.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.sdk.logger.LogUtils
import com.tutk.util.AudioConfigHelp
import com.tutk.util.HeadsetPlugMonitor

/**
 * 直播音频路由辅助类
 * 
 * 记录当前音频状态，并在耳机插拔时重新应用对应的音频配置
 */
class LiveAudioRouteHelper(
    private val cameraProvider: () -> MYCamera?,
    private val channelProvider: () -> Int
) {
    /**
     * 音频状态枚举
     */
    enum class AudioState {
        /** 无音频 */
        NONE,
        /** 单向监听 */
        LISTENING,
        /** 单向对讲（说话） */
        SPEAKING,
        /** 双向对讲 */
        LISTENING_AND_SPEAKING
    }

    companion object {
        private const val TAG = "MYSDK-LiveAudioRouteHelper"
    }

    // 耳机状态监听器
    private var headsetMonitor: HeadsetPlugMonitor? = null

    // 当前的音频状态
    private var currentState: AudioState = AudioState.NONE

    // 记录当前是否为16K采样率的监听状态
    private var listeningSixteenK: Boolean = false


    /**
     * 释放耳机状态监听器
     */
    private fun releaseHeadsetMonitor() {
        // Stops the monitor before releasing it and clears the field, so a second call, or release
        // after it, does nothing.
        headsetMonitor?.let { monitor ->
            monitor.stop()
            monitor.release()
            headsetMonitor = null
            LogUtils.d(TAG, "耳机状态监听已释放")
        }
    }

    // region 音频状态管理

    /**
     * 应用无音频状态
     */
    fun applyNone() {
        // Only records NONE. No AudioConfigHelp call is made and listeningSixteenK keeps its last
        // value, so later headset events re-apply nothing.
        updateState(AudioState.NONE)
    }

    /**
     * 获取当前音频状态
     */
    fun getState(): AudioState = currentState

    /**
     * 更新音频状态
     */
    fun updateState(state: AudioState) {
        // Records the state without applying any config, so a state set here takes effect only at
        // the next headset event.
        currentState = state
        LogUtils.d(TAG, "音频状态已更新: $state")
    }

    /**
     * 应用监听+对讲配置（双向对讲）
     */
    fun applyListeningAndSpeakConfig() {
        AudioConfigHelp.setListenerAndSpeakConfig()
        updateState(AudioState.LISTENING_AND_SPEAKING)
    }

    /**
     * 应用监听配置（单向监听）
     */
    fun applyListeningConfig(sixteenK: Boolean = false) {
        AudioConfigHelp.setListenerConfig(sixteenK)
        // Kept so that a headset change re-applies the same rate: after
        // applyListeningConfig(true), a plug event calls setListenerConfig(true).
        listeningSixteenK = sixteenK
        updateState(AudioState.LISTENING)
    }

    /**
     * 应用对讲配置（单向对讲）
     */
    fun applySpeakConfig() {
        AudioConfigHelp.setSpeakConfig()
        updateState(AudioState.SPEAKING)
    }

    /**
     * 释放所有音频相关资源
     */
    fun release() {
        // 释放耳机状态监听
        releaseHeadsetMonitor()
        
        // 重置状态和标志
        currentState = AudioState.NONE
        // Resets the state directly, without going through updateState or making any
        // AudioConfigHelp call.
        listeningSixteenK = false
    }

    /**
     * 重新应用当前音频配置
     */
    private fun reapplyConfig() {
        // Without a camera nothing is re-applied for any state, including the one-way modes that
        // do not use the camera.
        val camera = cameraProvider() ?: run {
            LogUtils.e(TAG, "camera is null, cannot reapply audio config")
            return
        }
        
        when (currentState) {
            AudioState.LISTENING -> {
                LogUtils.i(TAG, "耳机状态改变，重新设置监听配置")
                AudioConfigHelp.setListenerConfig(listeningSixteenK)
            }

            AudioState.SPEAKING -> {
                // 单向对讲：重新设置配置即可
                LogUtils.i(TAG, "耳机状态改变，重新设置单向对讲配置")
                AudioConfigHelp.setSpeakConfig()
            }

            AudioState.LISTENING_AND_SPEAKING -> {
                LogUtils.i(TAG, "耳机状态改变，重新设置双向对讲配置")
                // 先设置配置
                AudioConfigHelp.setListenerAndSpeakConfig()
                
                // 重新启动音频播放以应用新配置
                val channel = channelProvider()
                LogUtils.i(TAG, "重新启动音频播放以应用新配置，通道=$channel")
                // 先停止，再开始，以应用新的音频配置
                camera.TK_stopSoundToPhone(channel)
                camera.TK_startSoundToPhone(channel, false)
                LogUtils.i(TAG, "音频播放已重新启动")
            }

            AudioState.NONE -> {
                // 无音频状态，无需重新设置
                LogUtils.d(TAG, "当前无音频状态，无需重新设置配置")
            }
        }
    }
    // endregion

    // region 耳机状态监听
    /**
     * 启动耳机状态监听
     */
    fun start() {
        //先释放
        releaseHeadsetMonitor()
        
        // 初始化耳机状态监听器
        headsetMonitor = HeadsetPlugMonitor(
            MYApplication.instance
                ?: throw IllegalStateException("MYApplication has not been initialized. Please call init(application) in your Application class."),
            object : HeadsetPlugMonitor.Listener {
                // Constructing the monitor throws IllegalStateException when
                // MYApplication.instance is null, after any earlier monitor has already been
                // released. Connect and disconnect both trigger the same re-apply, and the device
                // details are only logged.
                override fun onHeadsetConnected(device: HeadsetPlugMonitor.Device) {
                    LogUtils.i(TAG, "耳机已连接: ${device.kind}, name: ${device.name}, id: ${device.id}")
                    reapplyConfig()
                }

                override fun onHeadsetDisconnected(device: HeadsetPlugMonitor.Device) {
                    LogUtils.i(TAG, "耳机已断开: ${device.kind}, name: ${device.name}, id: ${device.id}")
                    reapplyConfig()
                }

                // The snapshot of connected devices is only logged and never re-applies the
                // config.
                override fun onHeadsetSnapshot(connected: List<HeadsetPlugMonitor.Device>) {
                    if (connected.isNotEmpty()) {
                        LogUtils.d(TAG, "当前连接的耳机数量: ${connected.size}")
                    }
                }
            }
        )
        
        // 启动监听
        headsetMonitor?.start()
        LogUtils.v(TAG, "耳机状态监听已启动")
    }
    // endregion
}
