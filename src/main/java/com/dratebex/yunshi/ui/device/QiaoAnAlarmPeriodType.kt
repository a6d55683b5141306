/*
 * Lists the two alarm schedule kinds, each pairing the string passed through the activity's intent
 * extra with the string resource shown as the screen title.
 */
package com.dratebex.yunshi.ui.device

import androidx.annotation.StringRes
import com.dratebex.yunshi.R

enum class QiaoAnAlarmPeriodType(val value: String, @StringRes val titleRes: Int) {
    Message("message", R.string.message_alarm_schedule_settings),
    Sound("sound", R.string.sound_alarm_schedule_settings);

    companion object {
        // Unknown or missing values fall back to Message
        fun fromValue(value: String?): QiaoAnAlarmPeriodType {
            return values().firstOrNull { it.value == value } ?: Message
        }
    }
}
