package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * 用户配置
 */
@Serializable
data class UserConfig(
    /**
     * 是否禁用 own ad，0 启用，1 禁用
     */
    val disableOwnAd: Int,
    /**
     * 是否禁用 sdk ad，0 启用，1 禁用
     */
    val disableSdkAd: Int,
    /**
     * 是否启用 mall menu，0 禁用，1 启用
     */
    val enableMall: Int,
    /**
     * 是否启用消息推送，0 禁用，1 启用
     */
    val enableMsgPush: Int,
    /**
     * 是否启用 my cloud storage menu，0 禁用，1 启用
     */
    val enableMyCloudStorage: Int,
    /**
     * 是否启用 my order menu，0 禁用，1 启用
     */
    val enableMyOrder: Int,
    /**
     * mall url
     */
    val mallUrl: String?,
    /**
     * my cloud storage url
     */
    val myCloudStorageUrl: String?,
    /**
     * order url
     */
    val orderUrl: String?,
    /**
     * ws 间隔时间（秒）
     */
    val wsIntervalSeconds: Int,
    /**
     * ws url
     */
    val wsUrl: String?,
    /**
     * 最新版本号
     */
    val latestVersion: String,
    /**
     * 最新的安卓安装包下载路径
     */
    val latestAndroidUrl: String?,
    /**
     * 是否强制升级，0 不强制，1 强制
     */
    val needForceUpdate: Int,

    /**
     * 是否启用视频定制界面 0 禁用，1 启用
     */
    val enableVideoPage: Int,

    /**
     * 是否禁用开屏广告 0 启用，1 禁用
     */
    val disableSplashAd: Int,

    /**
     * 是否禁用插屏广告 0 启用，1 禁用
     */
    val disableInterstitialAd: Int,

    /**
     * 是否禁用信息流广告 0 启用，1 禁用
     */
    val disableFeedAd :Int,

    /**
     * 广告激励视频列表配置
     */
    val adRewardVideoList: List<Int>?,

    /**
     * 是否是直播推流员 0 否，1 是
     */
    val isLiveStreamer: Int,

    /**
     * 是否是直播服务员 0 否，1 是
     */
    val isLiveOperator: Int,
    /**
     * license key
     */
    val licenseKey: String,
    /**
     * license url
     */
    val licenseUrl: String
)
