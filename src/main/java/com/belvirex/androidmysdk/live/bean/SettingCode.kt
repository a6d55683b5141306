/*
 * Negative codes for publish failures: a general one, and two for doorbell and calendar.
 */
package com.belvirex.androidmysdk.live.bean

object SettingCode {

    /**
     * 推送失败
     */
    const val PUBLISH_ERROR = -1

    /**
     * 推送失败，门铃和日历的错误码
     */
    const val PUBLISH_ERROR_DOOR_BELL = -101

    /**
     * 推送信息获取失败，门铃和日历的错误码
     */
    const val PUBLISH_ERROR_GET = -102
}
