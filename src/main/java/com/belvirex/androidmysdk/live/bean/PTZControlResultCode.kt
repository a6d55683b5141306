/*
 * Result codes 501 to 504, one for each of the four PTZ directions.
 */
package com.belvirex.androidmysdk.live.bean

object PTZControlResultCode {
    const val PTZ_CONTROL_LEFT = 501//左
    const val PTZ_CONTROL_RIGHT = 502//右
    const val PTZ_CONTROL_TOP = 503//上
    const val PTZ_CONTROL_BOTTOM = 504//下
}
