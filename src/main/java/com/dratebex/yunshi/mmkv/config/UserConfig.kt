/*
 * Keeps the signed-in user's tokens, feature switches, URLs, update details and license values in
 * the default MMKV store, the same store OtherConfig uses. Every key-backed property goes straight
 * to MMKV on each get and set, so the object keeps no copy of those values. Most switches are Ints
 * rather than Booleans. Each getter supplies its own default for an absent key: 1 for the
 * ad-disable and push flags, 30 for the websocket interval, and 0 for the rest. Callers reach one
 * shared object through the companion's lazy instance.
 */
package com.dratebex.yunshi.mmkv.config

import com.tencent.mmkv.MMKV

class UserConfig {

    /**
     * Set in init by opening the default store, so MMKV must be initialized before instance is
     * first read.
     */
    var mmkv: MMKV

    init {
        mmkv = MMKV.defaultMMKV()
    }

    /**
     * Fixed fallback list. It must stay declared above adRewardVideoList, because property
     * initializers run in declaration order.
     */
    val defaultAdRewardVideoList: List<Int> = arrayListOf(10, 9, 8, 7, 6, 5)

    /**
     * Kept only in memory and never written to MMKV, so every new UserConfig starts again from the
     * default list. It may also be set to null.
     */
    var adRewardVideoList: List<Int>? = defaultAdRewardVideoList

    var userLoginToken: String?
        get() {
            // A never-set key reads back as the "" default, but the nullable String type still
            // makes callers handle null from this getter.
            return mmkv.decodeString(KEY_USER_LOGIN_TOKEN, "")
        }
        set(loginToken) {
            mmkv.encode(KEY_USER_LOGIN_TOKEN, loginToken)
        }

    var userCamToken: String?
        get() {
            return mmkv.decodeString(KEY_USER_CAM_TOKEN, "")
        }
        set(token) {
            mmkv.encode(KEY_USER_CAM_TOKEN, token)
        }

    var userQiaoAnUserId: String?
        get() {
            return mmkv.decodeString(KEY_USER_QIAO_AN_USER_ID, "")
        }
        set(userId) {
            mmkv.encode(KEY_USER_QIAO_AN_USER_ID, userId)
        }

    var userQiaoAnToken: String?
        get() {
            return mmkv.decodeString(KEY_USER_QIAO_AN_TOKEN, "")
        }
        set(token) {
            mmkv.encode(KEY_USER_QIAO_AN_TOKEN, token)
        }

    var userDisableSdkAd: Int
        get() {
            return mmkv.decodeInt(KEY_USER_DISABLE_SDK_AD, 1)
        }
        set(disable) {
            mmkv.encode(KEY_USER_DISABLE_SDK_AD, disable)
        }

    var userWsIntervalSeconds: Int
        get() {
            // Reads 30 when never written.
            return mmkv.decodeInt(KEY_USER_WS_INTERVAL_SECONDS, 30)
        }
        set(userId) {
            mmkv.encode(KEY_USER_WS_INTERVAL_SECONDS, userId)
        }

    var userEnableMsgPush: Int
        get() {
            return mmkv.decodeInt(KEY_USER_ENABLE_MSG_PUSH, 1)
        }
        set(enableMsgPush) {
            mmkv.encode(KEY_USER_ENABLE_MSG_PUSH, enableMsgPush)
        }

    var userWsUrl: String?
        get() {
            return mmkv.decodeString(KEY_USER_WS_URL, "")
        }
        set(url) {
            mmkv.encode(KEY_USER_WS_URL, url)
        }

    var userEnableMall: Int
        get() {
            return mmkv.decodeInt(KEY_USER_ENABLE_MALL, 0)
        }
        set(enableMall) {
            mmkv.encode(KEY_USER_ENABLE_MALL, enableMall)
        }

    var currentLanguage: String
        get() {
            // The elvis also covers a null from MMKV, so this getter always returns a non-null
            // code, which is "zh" when unset.
            return mmkv.decodeString(KEY_CURRENT_LANGUAGE, "zh") ?: "zh"
        }
        set(language) {
            mmkv.encode(KEY_CURRENT_LANGUAGE, language)
        }

    var userPhoneNumber: String?
        get() {
            return mmkv.decodeString(KEY_USER_PHONE_NUMBER, "")
        }
        set(phoneNumber) {
            mmkv.encode(KEY_USER_PHONE_NUMBER, phoneNumber)
        }

    var userDisableOwnAd: Int
        get() {
            return mmkv.decodeInt(KEY_USER_DISABLE_OWN_AD, 1)
        }
        set(disable) {
            mmkv.encode(KEY_USER_DISABLE_OWN_AD, disable)
        }

    /**
     * Like the other URL properties, this reads "" when never set, so an emptiness check covers
     * the unset case.
     */
    var userMallUrl: String?
        get() {
            return mmkv.decodeString(KEY_USER_MALL_URL, "")
        }
        set(url) {
            mmkv.encode(KEY_USER_MALL_URL, url)
        }

    var userEnableMyOrder: Int
        get() {
            return mmkv.decodeInt(KEY_USER_ENABLE_MY_ORDER, 0)
        }
        set(enable) {
            mmkv.encode(KEY_USER_ENABLE_MY_ORDER, enable)
        }

    var userMyOrderUrl: String?
        get() {
            return mmkv.decodeString(KEY_USER_MY_ORDER_URL, "")
        }
        set(url) {
            mmkv.encode(KEY_USER_MY_ORDER_URL, url)
        }

    var userEnableMyCloudStorage: Int
        get() {
            return mmkv.decodeInt(KEY_USER_ENABLE_MY_CLOUD_STORAGE, 0)
        }
        set(enable) {
            mmkv.encode(KEY_USER_ENABLE_MY_CLOUD_STORAGE, enable)
        }

    var userMyCloudStorageUrl: String?
        get() {
            return mmkv.decodeString(KEY_USER_MY_CLOUD_STORAGE_URL, "")
        }
        set(url) {
            mmkv.encode(KEY_USER_MY_CLOUD_STORAGE_URL, url)
        }

    var latestVersion: String?
        get() {
            return mmkv.decodeString(KEY_LATEST_VERSION, "")
        }
        set(version) {
            mmkv.encode(KEY_LATEST_VERSION, version)
        }

    var latestAndroidUrl: String?
        get() {
            return mmkv.decodeString(KEY_LATEST_ANDROID_URL, "")
        }
        set(url) {
            mmkv.encode(KEY_LATEST_ANDROID_URL, url)
        }

    var needForceUpdate: Int
        get() {
            return mmkv.decodeInt(KEY_NEED_FORCE_UPDATE, 0)
        }
        set(needForceUpdate) {
            mmkv.encode(KEY_NEED_FORCE_UPDATE, needForceUpdate)
        }

    /**
     * These three ad properties read and write the KEY_adEnable* keys and default to 1 when the
     * key is absent.
     */
    var disableSplash: Int
        get() {
            return mmkv.decodeInt(KEY_adEnableSplash, 1)
        }
        set(enable) {
            mmkv.encode(KEY_adEnableSplash, enable)
        }

    var disableInterstitial: Int
        get() {
            return mmkv.decodeInt(KEY_adEnableInterstitial, 1)
        }
        set(enable) {
            mmkv.encode(KEY_adEnableInterstitial, enable)
        }

    var disableNative: Int
        get() {
            return mmkv.decodeInt(KEY_adEnableNative, 1)
        }
        set(enable) {
            mmkv.encode(KEY_adEnableNative, enable)
        }

    /**
     * Defaults to 0, unlike the three ad properties above, which default to 1.
     */
    var enableVideoPage: Int
        get() {
            return mmkv.decodeInt(KEY_enableVideoPage, 0)
        }
        set(enable) {
            mmkv.encode(KEY_enableVideoPage, enable)
        }

    /**
     * A stored 0 and a missing key read the same, so an id of 0 cannot be told apart from no id.
     */
    var userId: Int
        get() {
            return mmkv.decodeInt(KEY_USER_ID, 0)
        }
        set(userId) {
            mmkv.encode(KEY_USER_ID, userId)
        }

    var isLiveStreamer: Int
        get() {
            return mmkv.decodeInt(KEY_isLiveStreamer, 0)
        }
        set(isLiveStreamer) {
            mmkv.encode(KEY_isLiveStreamer, isLiveStreamer)
        }

    var isLiveOperator: Int
        get() {
            return mmkv.decodeInt(KEY_isLiveOperator, 0)
        }
        set(isLiveOperator) {
            mmkv.encode(KEY_isLiveOperator, isLiveOperator)
        }

    var licenseKey: String?
        get() {
            return mmkv.decodeString(KEY_LICENSE_KEY, "")
        }
        set(key) {
            mmkv.encode(KEY_LICENSE_KEY, key)
        }

    var licenseUrl: String?
        get() {
            return mmkv.decodeString(KEY_LICENSE_URL, "")
        }
        set(url) {
            mmkv.encode(KEY_LICENSE_URL, url)
        }

    /**
     * These keys live in the same store as OtherConfig's keys. None may repeat a key used there,
     * or the two classes would overwrite each other's values.
     */
    companion object {
        const val KEY_adEnableSplash = "key_ad_enable_splash"
        const val KEY_adEnableInterstitial = "key_ad_enable_interstitial"
        const val KEY_adEnableNative = "key_ad_enable_native"
        const val KEY_enableVideoPage = "key_ad_enable_video"

        const val KEY_USER_LOGIN_TOKEN = "key_user_login_token"
        const val KEY_USER_CAM_TOKEN = "key_user_cam_token"
        const val KEY_USER_QIAO_AN_USER_ID = "key_user_qiao_an_user_id"
        const val KEY_USER_QIAO_AN_TOKEN = "key_user_qiao_an_token"
        const val KEY_USER_DISABLE_SDK_AD = "key_user_disable_sdk_ad"
        const val KEY_USER_WS_INTERVAL_SECONDS = "key_user_ws_interval_seconds"
        const val KEY_USER_WS_URL = "key_user_ws_url"
        const val KEY_USER_ENABLE_MALL = "key_user_enable_mall"
        const val KEY_CURRENT_LANGUAGE = "key_current_language"
        const val KEY_USER_PHONE_NUMBER = "key_user_phone_number"
        const val KEY_USER_DISABLE_OWN_AD = "key_user_disable_own_ad"
        const val KEY_USER_MALL_URL = "key_user_mall_url"
        const val KEY_USER_ENABLE_MY_ORDER = "key_user_enable_my_order"
        const val KEY_USER_MY_ORDER_URL = "key_user_my_order_url"
        const val KEY_USER_ENABLE_MY_CLOUD_STORAGE = "key_user_enable_my_cloud_storage"
        const val KEY_USER_MY_CLOUD_STORAGE_URL = "key_user_my_cloud_storage_url"
        const val KEY_LATEST_VERSION = "key_latest_version"
        const val KEY_LATEST_ANDROID_URL = "key_latest_android_url"
        const val KEY_NEED_FORCE_UPDATE = "key_need_force_update"
        const val KEY_USER_ID = "key_user_id"
        const val KEY_isLiveStreamer = "key_is_live_streamer"
        const val KEY_isLiveOperator = "key_is_live_operator"
        const val KEY_LICENSE_KEY = "key_license_key"
        const val KEY_LICENSE_URL = "key_license_url"
        const val KEY_USER_ENABLE_MSG_PUSH = "key_user_enable_msg_push"

        // Lazily created on first access
        @get:JvmName("instance")
        val instance: UserConfig by lazy { UserConfig() }

        /**
         * The JvmName on the instance getter stops it compiling to getInstance(), which would
         * clash with this function; both return the same lazily built object.
         */
        fun getInstance(): UserConfig {
            return instance
        }
    }
}
