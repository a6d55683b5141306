/*
 * Shared constants for the module, since the object is internal: numeric return codes, channel
 * indexes 0 to 3, a recording-time value, a time step, user-role names, device model strings and
 * JSON field keys.
 */
package com.belvirex.androidmysdk.live.bean

/**
 * Tutk代码中一些常量
 */
internal object TUTKConstant {
    const val START_LISTEN_RET = 96
    const val START_CHANNEL_RET = 97
    const val DEVICE_RECEPTION_START_SHOW_TIME = -92
    const val DEVICE_OFF_LINE = -90
    const val CONNECTION_SESSION_CLOSE = -10001

    const val channel0 = 0
    const val channel1 = 1
    const val channel2 = 2
    const val channel3 = 3

    /**
     * Evaluates to 30,000,000 as a Long, because the L suffix widens the final multiplication.
     */
    const val recordingTime = 30 * 1000 * 1000L

    const val ADD_TIME_FIVE = 5000

    /** 超级管理员用户名 */
    const val DEVICE_ADMIN = "admin"
    const val DEVICE_USER = "user"

    const val AUTHKEY = "00000000"

    const val DEVICE_TYPE_JA_W2XG = "JA-W2XG"
    const val DEVICE_TYPE_JA_W6XG = "JA-W6XG"
    const val DEVICE_TYPE_JA_B15 = "JA-B15"
    const val DEVICE_TYPE_JA_B14 = "JA-B14"
    const val DEVICE_TYPE_JA_B1H = "JA-B1H"


    //JSON 字段
    const val ORIGIN_CONNECT = "connect"
    const val ORIGIN_START = "start"
    const val AV_CHANNEL = "avChannel"
    const val DATA = "data"
    const val DEVICE_ID = "uid"
    const val ORIGIN = "origin"
}
