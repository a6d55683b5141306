/*
 * Holds app-wide flags and small values in the default MMKV store, one key per property. Each
 * getter reads straight from MMKV and each setter writes straight back, so the object caches
 * nothing and a write is seen by the next read. One shared object is reached through the
 * companion's lazy instance. UserConfig opens the same default store, so key strings must stay
 * distinct across both classes.
 */
package com.dratebex.yunshi.mmkv.config

import com.tencent.mmkv.MMKV

class OtherConfig {

    /**
     * Set in init by opening the default store, so MMKV must already be initialized before
     * instance is first touched.
     */
    var mmkv: MMKV

    init {
        mmkv = MMKV.defaultMMKV()
    }

    var saveWifiPassword: Boolean
        get() {
            return mmkv.decodeBool(KEY_SAVE_WIFI_PASSWORD, false)
        }
        set(save) {
            mmkv.encode(KEY_SAVE_WIFI_PASSWORD, save)
        }

    var savedWifiPassword: String
        get() {
            // With the "" default, a missing key reads as an empty string; the !! throws only if
            // MMKV hands back null.
            return mmkv.decodeString(KEY_SAVED_WIFI_PASSWORD, "")!!
        }
        set(password) {
            mmkv.encode(KEY_SAVED_WIFI_PASSWORD, password)
        }

    /**
     * Unlike the other Boolean flags here, push defaults to true when the key was never written.
     */
    var messagePushEnable: Boolean
        get() {
            return mmkv.decodeBool(KEY_MESSAGE_PUSH_ENABLE, true)
        }
        set(enable) {
            mmkv.encode(KEY_MESSAGE_PUSH_ENABLE, enable)
        }

    var lastAdDate: String
        get() {
            return mmkv.decodeString(KEY_LAST_AD_DATE, "")!!
        }
        set(date) {
            mmkv.encode(KEY_LAST_AD_DATE, date)
        }

    var noTipLatestVersion: String
        get() {
            return mmkv.decodeString(KEY_NO_TIP_LATEST_VERSION, "")!!
        }
        set(version) {
            mmkv.encode(KEY_NO_TIP_LATEST_VERSION, version)
        }

    var enablePushIsShowed: Boolean
        get() {
            return mmkv.decodeBool(KEY_ENABLE_PUSH_IS_SHOWED, false)
        }
        set(isShowed) {
            mmkv.encode(KEY_ENABLE_PUSH_IS_SHOWED, isShowed)
        }

    var forceSkipAd: Boolean
        get() {
            return mmkv.decodeBool(KEY_FORCE_SKIP_AD, false)
        }
        set(forceSkipAd) {
            mmkv.encode(KEY_FORCE_SKIP_AD, forceSkipAd)
        }

    var userAuth: Boolean
        get() {
            return mmkv.decodeBool(KEY_USER_AUTH, false)
        }
        set(userAuth) {
            mmkv.encode(KEY_USER_AUTH, userAuth)
        }

    var advanceMessage: Boolean
        get() {
            return mmkv.decodeBool(KEY_ADVANCE_MESSAGE, false)
        }
        set(advanceMessage) {
            mmkv.encode(KEY_ADVANCE_MESSAGE, advanceMessage)
        }

    // Device ids are stored as a single comma-separated string
    var guidedDeviceId: List<String>
        get() {
            // Splitting a missing or empty value gives a one-element list holding "", not an empty
            // list; a stored "a,b" reads back as [a, b].
            return mmkv.decodeString(KEY_GUIDED_DEVICE_ID, "")!!.split(",")
        }
        set(deviceIdList) {
            // The same comma is the separator, so an id that itself contains a comma comes back as
            // two entries on the next read.
            mmkv.encode(KEY_GUIDED_DEVICE_ID, deviceIdList.joinToString(","))
        }

    /**
     * Reads 0 when never written, and the value is kept as a 64-bit Long.
     */
    var miaoshaTime1Showed: Long
        get() = mmkv.decodeLong(KEY_MIAOSHA_TIME_1_SHOW_TIME, 0)
        set(time) {
            mmkv.encode(KEY_MIAOSHA_TIME_1_SHOW_TIME, time)
        }

    var miaoshaTime2Showed: Long
        get() = mmkv.decodeLong(KEY_MIAOSHA_TIME_2_SHOW_TIME, 0)
        set(time) {
            mmkv.encode(KEY_MIAOSHA_TIME_2_SHOW_TIME, time)
        }

    companion object {
        const val KEY_SAVE_WIFI_PASSWORD = "save_wifi_password"
        const val KEY_SAVED_WIFI_PASSWORD = "saved_wifi_password"
        const val KEY_MESSAGE_PUSH_ENABLE = "key_message_push_enable"
        const val KEY_LAST_AD_DATE = "last_interstitial_date"
        const val KEY_NO_TIP_LATEST_VERSION = "no_tip_latest_version"
        const val KEY_ENABLE_PUSH_IS_SHOWED = "enable_push_is_showed"
        const val KEY_FORCE_SKIP_AD = "force_skip_ad"
        const val KEY_USER_AUTH = "user_auth"
        const val KEY_ADVANCE_MESSAGE = "advance_message"
        const val KEY_GUIDED_DEVICE_ID = "guided_device_id"
        const val KEY_MIAOSHA_TIME_1_SHOW_TIME = "miaosha_time_1_showed"
        const val KEY_MIAOSHA_TIME_2_SHOW_TIME = "miaosha_time_2_showed"

        // Lazily created on first access
        @get:JvmName("instance")
        val instance: OtherConfig by lazy { OtherConfig() }

        /**
         * The JvmName on the instance getter stops it compiling to getInstance(), which would
         * clash with this function; both return the same lazily built object.
         */
        fun getInstance(): OtherConfig {
            return instance
        }
    }
}
