/*
 * Saves and restores the signed-in user by mapping each UserInfo field onto its own property of
 * the shared UserConfig.instance. setUser writes the fields and also pushes the reward-video ad
 * list to AdManager. getUser rebuilds a UserInfo from those same properties, and clearUser resets
 * them to logged-out defaults. getUser asserts the string properties non-null, so it throws
 * NullPointerException if any of them reads as null.
 */
package com.dratebex.yunshi.mmkv.repository

import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.model.UserInfo
import com.dratebex.yunshi.provider.AdManager

object UserRepository {

    /** getUser()/setUser() in property form. */
    var user: UserInfo
        /**
         * Both accessors carry the JVM name user. A property named user would otherwise compile to
         * getUser() and setUser(), which clash with the explicit functions below, so Java callers
         * see user() and user(value) instead.
         */
        @JvmName("user") get() = getUser()
        @JvmName("user") set(value) = setUser(value)

    /**
     * Arguments are positional, so their order must follow the UserInfo constructor's parameter
     * order, not the named order used in toUserInfo. Each !! throws NullPointerException when the
     * stored string is null.
     */
    fun getUser(): UserInfo{
        return UserInfo(
            UserConfig.instance.userCamToken!!,
            UserConfig.instance.userLoginToken!!,
            UserConfig.instance.userQiaoAnUserId!!,
            UserConfig.instance.userQiaoAnToken!!,
            UserConfig.instance.userPhoneNumber!!,
            UserConfig.instance.userDisableSdkAd,
            UserConfig.instance.userDisableOwnAd,
            UserConfig.instance.userEnableMall,
            UserConfig.instance.userEnableMsgPush,
            UserConfig.instance.userEnableMyCloudStorage,
            UserConfig.instance.userEnableMyOrder,
            UserConfig.instance.userMallUrl!!,
            UserConfig.instance.userMyCloudStorageUrl!!,
            UserConfig.instance.userMyOrderUrl!!,
            UserConfig.instance.userWsIntervalSeconds,
            UserConfig.instance.userWsUrl!!,
            UserConfig.instance.latestVersion!!,
            UserConfig.instance.latestAndroidUrl!!,
            UserConfig.instance.needForceUpdate,
            UserConfig.instance.enableVideoPage,
            UserConfig.instance.disableSplash,
            UserConfig.instance.disableInterstitial,
            UserConfig.instance.disableNative,
            UserConfig.instance.adRewardVideoList,
            UserConfig.instance.userId,
            UserConfig.instance.isLiveStreamer,
            UserConfig.instance.isLiveOperator,
            UserConfig.instance.licenseKey,
            UserConfig.instance.licenseUrl,
        )
    }

    /**
     * Nullable URLs and the license fields are written as empty strings instead of null, so
     * getUser's !! reads of those properties do not fail after this call.
     */
    fun setUser(userInfo: UserInfo){
        UserConfig.instance.userCamToken = userInfo.camToken
        UserConfig.instance.userLoginToken = userInfo.loginToken
        UserConfig.instance.userQiaoAnUserId = userInfo.qiaoAnUserId
        UserConfig.instance.userQiaoAnToken = userInfo.qiaoAnToken
        UserConfig.instance.userPhoneNumber = userInfo.phoneNumber
        UserConfig.instance.userDisableSdkAd = userInfo.disableSdkAd
        UserConfig.instance.userDisableOwnAd = userInfo.disableOwnAd
        UserConfig.instance.userWsUrl = userInfo.wsUrl?:""
        UserConfig.instance.userWsIntervalSeconds = userInfo.wsIntervalSeconds
        UserConfig.instance.userEnableMsgPush = userInfo.enableMsgPush
        UserConfig.instance.userEnableMall = userInfo.enableMall
        UserConfig.instance.userMallUrl = userInfo.mallUrl?:""
        UserConfig.instance.userEnableMyOrder = userInfo.enableMyOrder
        UserConfig.instance.userMyOrderUrl = userInfo.orderUrl?:""
        UserConfig.instance.userEnableMyCloudStorage = userInfo.enableMyCloudStorage
        UserConfig.instance.userMyCloudStorageUrl = userInfo.myCloudStorageUrl?:""
        UserConfig.instance.latestVersion = userInfo.latestVersion
        UserConfig.instance.latestAndroidUrl = userInfo.latestAndroidUrl?:""
        UserConfig.instance.needForceUpdate = userInfo.needForceUpdate
        UserConfig.instance.disableSplash = userInfo.disableSplashAd
        UserConfig.instance.disableInterstitial = userInfo.disableInterstitialAd
        UserConfig.instance.disableNative = userInfo.disableFeedAd
        UserConfig.instance.enableVideoPage = userInfo.enableVideoPage
        // The raw list is stored as received, whatever its size; only AdManager's copy gets the
        // three-item minimum below.
        UserConfig.instance.adRewardVideoList = userInfo.adRewardVideoList
        UserConfig.instance.isLiveStreamer = userInfo.isLiveStreamer
        UserConfig.instance.isLiveOperator = userInfo.isLiveOperator
        UserConfig.instance.licenseKey = userInfo.licenseKey ?: ""
        UserConfig.instance.licenseUrl = userInfo.licenseUrl ?: ""
        // 同步激励视频广告列表到 AdManager，不足 3 项时使用默认列表
        AdManager.instance.adRewardVideoList = if ((userInfo.adRewardVideoList?.size ?: 0) > 2) {
            userInfo.adRewardVideoList
        } else {
            // A null list counts as size 0, and a two-item list fails the > 2 test, so both fall
            // back to the default list. A list of three or more items is passed through as is.
            UserConfig.instance.defaultAdRewardVideoList
        }
        UserConfig.instance.userId = userInfo.userId
    }

    /**
     * Resets the stored fields to logged-out values: empty strings for tokens, phone and URLs, and
     * 0 for most flags and the user id. The two ad-disable flags and message push are set to 1,
     * and the websocket interval is set to 30.
     */
    fun clearUser(){
        UserConfig.instance.userCamToken = ""
        UserConfig.instance.userLoginToken = ""
        UserConfig.instance.userQiaoAnUserId = ""
        UserConfig.instance.userQiaoAnToken = ""
        UserConfig.instance.userDisableSdkAd = 1
        UserConfig.instance.userDisableOwnAd = 1
        UserConfig.instance.userEnableMsgPush = 1
        UserConfig.instance.userWsIntervalSeconds = 30
        UserConfig.instance.userWsUrl = ""
        UserConfig.instance.userEnableMall = 0
        UserConfig.instance.userPhoneNumber = ""
        UserConfig.instance.userMallUrl = ""
        UserConfig.instance.userEnableMyOrder = 0
        UserConfig.instance.userMyOrderUrl = ""
        UserConfig.instance.userEnableMyCloudStorage = 0
        UserConfig.instance.userMyCloudStorageUrl = ""
        UserConfig.instance.latestVersion = ""
        UserConfig.instance.latestAndroidUrl = ""
        UserConfig.instance.needForceUpdate = 0
        UserConfig.instance.disableSplash = 0
        UserConfig.instance.disableInterstitial = 0
        UserConfig.instance.disableNative = 0
        UserConfig.instance.enableVideoPage = 0
        UserConfig.instance.userId = 0
        UserConfig.instance.isLiveStreamer = 0
        UserConfig.instance.isLiveOperator = 0
        UserConfig.instance.licenseKey = ""
        UserConfig.instance.licenseUrl = ""
    }

}
