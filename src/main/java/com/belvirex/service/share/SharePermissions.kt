package com.belvirex.service.share

/**
 * 分享权限值
 */
enum class SharePermissions(val code: Int) {
    /**
     * Codes run 201 to 205, separate from the ShareOperation codes.
     */
    PLAYBACK_VIDEO(201),        // 回看录像
    VOICE_INTERCOM(202),        // 语音对讲
    PTZ_CONTROL(203),           // 云台控制
    WATCH_CLOUD_STORAGE(204),   // 查看云存储
    ALARM_MSG(205)              // 报警信息
}
