/*
 * Converts a registration response into the UserInfo value the app stores. The tokens, phone
 * number and user id come from the response itself, and the feature flags, URLs, ad settings and
 * license fields come from its nested userConfig.
 */
package com.dratebex.yunshi.mmkv.model

import com.dratebex.yunshi.net.data.po.RegisterPo
import com.dratebex.yunshi.net.data.po.resolvedToken

fun RegisterPo.toUserInfo(): UserInfo {
    // qiaoAn may be null. Reading it once into a local lets both the QiaoAn user id and token fall
    // back to an empty string through orEmpty, so UserInfo never receives null for these two.
    val qianaoUser = qiaoAn
    return UserInfo(
        camToken = camToken,
        loginToken = loginToken,
        qiaoAnUserId = qianaoUser?.userId.orEmpty(),
        qiaoAnToken = qianaoUser?.resolvedToken.orEmpty(),
        phoneNumber = phone_number,
        disableSdkAd = userConfig.disableSdkAd,
        disableOwnAd = userConfig.disableOwnAd,
        wsUrl = userConfig.wsUrl,
        wsIntervalSeconds = userConfig.wsIntervalSeconds,
        enableMsgPush = userConfig.enableMsgPush,
        enableMall = userConfig.enableMall,
        enableMyCloudStorage = userConfig.enableMyCloudStorage,
        enableMyOrder = userConfig.enableMyOrder,
        mallUrl = userConfig.mallUrl,
        myCloudStorageUrl = userConfig.myCloudStorageUrl,
        orderUrl = userConfig.orderUrl,
        latestVersion = userConfig.latestVersion,
        latestAndroidUrl = userConfig.latestAndroidUrl,
        needForceUpdate = userConfig.needForceUpdate,
        disableSplashAd = userConfig.disableSplashAd,
        disableInterstitialAd = userConfig.disableInterstitialAd,
        disableFeedAd = userConfig.disableFeedAd,
        enableVideoPage = userConfig.enableVideoPage,
        adRewardVideoList = userConfig.adRewardVideoList,
        userId = userId,
        isLiveStreamer = userConfig.isLiveStreamer,
        isLiveOperator = userConfig.isLiveOperator,
        licenseKey = userConfig.licenseKey,
        licenseUrl = userConfig.licenseUrl
    )
}
