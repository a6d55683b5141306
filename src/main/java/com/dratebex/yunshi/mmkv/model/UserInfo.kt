/*
 * Holds one user's session tokens and a set of server-supplied settings in a single value object.
 * The five token and phone fields are vars and can be changed in place, while every other field is
 * fixed at construction. Most Int fields default to 0 or 1.
 */
package com.dratebex.yunshi.mmkv.model

/**
 * As a data class, equality and copy() cover every parameter. adRewardVideoList has no default, so
 * each construction must pass it, even if only as null.
 */
data class UserInfo(
    var camToken: String = "",  // 摄像头用户Token
    var loginToken: String = "",  // 云视用户Token
    var qiaoAnUserId: String = "",  // 巧安用户id
    var qiaoAnToken: String = "",  // 巧安Token
    var phoneNumber: String = "",  // 手机号码
    val disableSdkAd:Int=1,  // 关闭SDK广告
    val disableOwnAd:Int=1,  // 关闭自己的广告
    val enableMall:Int=0,  // 是否启用商城
    val enableMsgPush:Int=1,  // 是否启用消息推送
    val enableMyCloudStorage:Int=0,  // 是否显示我的云存
    val enableMyOrder:Int=0,  // 是否显示我的订单
    val mallUrl:String?="",  // 商城地址
    val myCloudStorageUrl:String?="",  // 我的云存链接
    val orderUrl:String?="",  // 订单链接
    val wsIntervalSeconds:Int=30,  // Websocket心跳间隔时间
    val wsUrl:String?="",  // Websocket链接
    val latestVersion: String = "",  // 服务器最新版本号
    val latestAndroidUrl: String? = "",  // 服务器最新版本下载地址
    val needForceUpdate:Int=0,  // 是否强制更新
    val enableVideoPage:Int=0,  // 是否启用监控视频页面
    val disableSplashAd:Int=0,
    val disableInterstitialAd:Int=0,
    val disableFeedAd:Int=0,
    val adRewardVideoList:List<Int>?,
    val userId:Int=0,
    val isLiveStreamer:Int=0,
    val isLiveOperator:Int=0,
    val licenseKey:String?="",
    val licenseUrl:String?="",
)
