package com.belvirex.androidmysdk.live.bean

class MYPlayOption {
    var scene: String? = null
    var isDistributionNetwork = false
    var isForcedTransfer = false//是否强制转发
    var updateTextureView = false//是否更新纹理
    /**
     * The value is in milliseconds, so 30 * 1000 is 30 seconds.
     */
    var totalTimeOut: Long = 30 * 1000//单个通道默认总超时时长
    var isLivePlaybackSameChannel = true//相同通道播放模式 直播回放互斥
    var supportNewTimeZone = true//是否支持新时区
    var isIntensiveMode = false//是否是密集型设备
    var isSupportFastChannel = false//检测设备是否支持快速通道
    /**
     * Unlike the other flags this one is nullable, so readers must handle null.
     */
    var hidePrivacy: Boolean? = false//是否隐藏隐私
}
