/*
 * Gives the video intercom signalling messages the codes 1 to 5.
 */
package com.belvirex.androidmysdk.live.bean

//可视对讲，协议类型
enum class MYVideoCallStateEnum constructor(val code: Int) {
    VIDEOCALLSTART_RESP(1),
    VIDEOCALLSTOP_REQ(2),
    VIDEOCALLSTOP_RESP(3),
    CLOSE_APP_CAMERA_RESP(4),
    VIDEOCALLINFO_RESP(5),
}
