package com.dratebex.yunshi.mmkv.config

import com.tencent.mmkv.MMKV

/**
 * Account and server-supplied settings, sharing the process-wide default MMKV store with
 * OtherConfig; the key strings must stay distinct across both.
 */
class UserConfig {

    var mmkv: MMKV

    init {
        // MMKV must already be initialized before the first getInstance() call reaches this.
        mmkv = MMKV.defaultMMKV()
    }

    /**
     * Six entries, from 10 down to 5.
     */
    val defaultAdRewardVideoList: List<Int> = arrayListOf(10, 9, 8, 7, 6, 5)

    /**
     * Held in memory only; every new instance starts from the default list, and it may be set to
     * null.
     */
    var adRewardVideoList: List<Int>? = defaultAdRewardVideoList

    fun getUserLoginToken(): String? {
        // Returns "" when the key was never written.
        return mmkv.decodeString(KEY_USER_LOGIN_TOKEN, "")
    }

    fun setUserLoginToken(loginToken: String): Boolean {
        // The Boolean from encode tells the caller whether the write succeeded; the other Boolean
        // setters pass it on the same way.
        return mmkv.encode(KEY_USER_LOGIN_TOKEN, loginToken)
    }

    fun getUserCamToken(): String? {
        return mmkv.decodeString(KEY_USER_CAM_TOKEN, "")
    }

    fun setUserCamToken(token: String) {
        mmkv.encode(KEY_USER_CAM_TOKEN, token)
    }

    fun getUserQiaoAnUserId(): String? {
        return mmkv.decodeString(KEY_USER_QIAO_AN_USER_ID, "")
    }

    fun setUserQiaoAnUserId(userId: String) {
        mmkv.encode(KEY_USER_QIAO_AN_USER_ID, userId)
    }

    fun getUserQiaoAnToken(): String? {
        return mmkv.decodeString(KEY_USER_QIAO_AN_TOKEN, "")
    }

    fun setUserQiaoAnToken(token: String) {
        mmkv.encode(KEY_USER_QIAO_AN_TOKEN, token)
    }

    fun getUserDisableSdkAd(): Int {
        // Defaults to 1 until a value has been stored, as do the other ad switches below.
        return mmkv.decodeInt(KEY_USER_DISABLE_SDK_AD, 1)
    }

    fun setUserDisableSdkAd(disable: Int) {
        mmkv.encode(KEY_USER_DISABLE_SDK_AD, disable)
    }

    fun getUserWsIntervalSeconds(): Int {
        // Defaults to 30 seconds when nothing has been stored.
        return mmkv.decodeInt(KEY_USER_WS_INTERVAL_SECONDS, 30)
    }

    fun setUserWsIntervalSeconds(userId: Int) {
        // The value written is the interval in seconds, despite the parameter name.
        mmkv.encode(KEY_USER_WS_INTERVAL_SECONDS, userId)
    }

    fun getUserEnableMsgPush(): Int {
        return mmkv.decodeInt(KEY_USER_ENABLE_MSG_PUSH, 1)
    }

    fun setUserEnableMsgPush(enableMsgPush: Int) {
        mmkv.encode(KEY_USER_ENABLE_MSG_PUSH, enableMsgPush)
    }

    fun getUserWsUrl(): String? {
        return mmkv.decodeString(KEY_USER_WS_URL, "")
    }

    fun setUserWsUrl(url: String) {
        mmkv.encode(KEY_USER_WS_URL, url)
    }

    fun getUserEnableMall(): Int {
        return mmkv.decodeInt(KEY_USER_ENABLE_MALL, 0)
    }

    fun setUserEnableMall(enableMall: Int) {
        mmkv.encode(KEY_USER_ENABLE_MALL, enableMall)
    }

    fun getCurrentLanguage(): String {
        // "zh" covers both a missing key and a null result from decodeString.
        return mmkv.decodeString(KEY_CURRENT_LANGUAGE, "zh") ?: "zh"
    }

    fun setCurrentLanguage(language: String): Boolean {
        return mmkv.encode(KEY_CURRENT_LANGUAGE, language)
    }

    fun getUserPhoneNumber(): String? {
        return mmkv.decodeString(KEY_USER_PHONE_NUMBER, "")
    }

    fun setUserPhoneNumber(phoneNumber: String) {
        mmkv.encode(KEY_USER_PHONE_NUMBER, phoneNumber)
    }

    fun getUserDisableOwnAd(): Int {
        return mmkv.decodeInt(KEY_USER_DISABLE_OWN_AD, 1)
    }

    fun setUserDisableOwnAd(disable: Int) {
        mmkv.encode(KEY_USER_DISABLE_OWN_AD, disable)
    }

    fun getUserMallUrl(): String? {
        return mmkv.decodeString(KEY_USER_MALL_URL, "")
    }

    fun setUserMallUrl(url: String) {
        mmkv.encode(KEY_USER_MALL_URL, url)
    }

    fun getUserEnableMyOrder(): Int {
        return mmkv.decodeInt(KEY_USER_ENABLE_MY_ORDER, 0)
    }

    fun setUserEnableMyOrder(enable: Int) {
        mmkv.encode(KEY_USER_ENABLE_MY_ORDER, enable)
    }

    fun getUserMyOrderUrl(): String? {
        return mmkv.decodeString(KEY_USER_MY_ORDER_URL, "")
    }

    fun setUserMyOrderUrl(url: String) {
        mmkv.encode(KEY_USER_MY_ORDER_URL, url)
    }

    fun getUserEnableMyCloudStorage(): Int {
        return mmkv.decodeInt(KEY_USER_ENABLE_MY_CLOUD_STORAGE, 0)
    }

    fun setUserEnableMyCloudStorage(enable: Int) {
        mmkv.encode(KEY_USER_ENABLE_MY_CLOUD_STORAGE, enable)
    }

    fun getUserMyCloudStorageUrl(): String? {
        return mmkv.decodeString(KEY_USER_MY_CLOUD_STORAGE_URL, "")
    }

    fun setUserMyCloudStorageUrl(url: String) {
        mmkv.encode(KEY_USER_MY_CLOUD_STORAGE_URL, url)
    }

    fun getLatestVersion(): String? {
        return mmkv.decodeString(KEY_LATEST_VERSION, "")
    }

    fun setLatestVersion(version: String): Boolean {
        return mmkv.encode(KEY_LATEST_VERSION, version)
    }

    fun getLatestAndroidUrl(): String? {
        return mmkv.decodeString(KEY_LATEST_ANDROID_URL, "")
    }

    fun setLatestAndroidUrl(url: String): Boolean {
        return mmkv.encode(KEY_LATEST_ANDROID_URL, url)
    }

    fun getNeedForceUpdate(): Int {
        return mmkv.decodeInt(KEY_NEED_FORCE_UPDATE, 0)
    }

    fun setNeedForceUpdate(needForceUpdate: Int): Boolean {
        return mmkv.encode(KEY_NEED_FORCE_UPDATE, needForceUpdate)
    }

    fun getDisableSplash(): Int {
        // Reads and writes KEY_adEnableSplash, stored as key_ad_enable_splash; the setter writes
        // to the same key.
        return mmkv.decodeInt(KEY_adEnableSplash, 1)
    }

    fun setDisableSplash(enable: Int): Boolean {
        return mmkv.encode(KEY_adEnableSplash, enable)
    }

    fun getDisableInterstitial(): Int {
        // Shares KEY_adEnableInterstitial with its setter; absent means 1.
        return mmkv.decodeInt(KEY_adEnableInterstitial, 1)
    }

    fun setDisableInterstitial(enable: Int): Boolean {
        return mmkv.encode(KEY_adEnableInterstitial, enable)
    }

    fun getDisableNative(): Int {
        // Shares KEY_adEnableNative with its setter; absent means 1.
        return mmkv.decodeInt(KEY_adEnableNative, 1)
    }

    fun setDisableNative(enable: Int): Boolean {
        return mmkv.encode(KEY_adEnableNative, enable)
    }

    fun getEnableVideoPage(): Int {
        return mmkv.decodeInt(KEY_enableVideoPage, 0)
    }

    fun setEnableVideoPage(enable: Int): Boolean {
        return mmkv.encode(KEY_enableVideoPage, enable)
    }

    fun setUserId(userId: Int): Boolean {
        return mmkv.encode(KEY_USER_ID, userId)
    }

    fun getUserId(): Int {
        // 0 is returned when no user id has been stored.
        return mmkv.decodeInt(KEY_USER_ID, 0)
    }

    fun setIsLiveStreamer(isLiveStreamer: Int): Boolean {
        return mmkv.encode(KEY_isLiveStreamer, isLiveStreamer)
    }

    fun getIsLiveStreamer(): Int {
        return mmkv.decodeInt(KEY_isLiveStreamer, 0)
    }

    fun setIsLiveOperator(isLiveOperator: Int): Boolean {
        return mmkv.encode(KEY_isLiveOperator, isLiveOperator)
    }

    fun getIsLiveOperator(): Int {
        return mmkv.decodeInt(KEY_isLiveOperator, 0)
    }

    fun setLicenseKey(key: String): Boolean {
        return mmkv.encode(KEY_LICENSE_KEY, key)
    }

    fun getLicenseKey(): String? {
        return mmkv.decodeString(KEY_LICENSE_KEY, "")
    }

    fun setLicenseUrl(url: String): Boolean {
        return mmkv.encode(KEY_LICENSE_URL, url)
    }

    fun getLicenseUrl(): String? {
        return mmkv.decodeString(KEY_LICENSE_URL, "")
    }

    companion object {
        /**
         * These strings are the names on disk; renaming one loses the value already stored under
         * it.
         */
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
        private var instance: UserConfig? = null
            get() {
                // Created on the first read, so getInstance() never sees null here.
                if (field == null) {
                    field = UserConfig()
                }
                return field
            }

        fun getInstance(): UserConfig {
            return instance!!
        }
    }
}
