/*
 * Enumerates three recording modes, each paired with a fixed integer code of 1, 2 or 3 held in
 * code.
 */
package com.belvirex.androidmysdk.setting.bean.recStream

enum class RecordTypeEnum(val code: Int) {
    /**
     *触发录制：警告触发录制视频模式
     */
    DETECT_VIDEO(1),

    /**
     * 全时录制：常开24小时录制模式
     */
    ALL_DAY_VIDEO(2),

    /**
     *时间段录制：自定义时间段录制模式
     */
    TIME_VIDEO_RECORD(3)
}
