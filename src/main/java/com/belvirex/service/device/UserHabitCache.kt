/*
 * Process-wide in-memory store of user habit records, with account-level and device-level habits
 * sharing one map. put and putAll build a key from each record and skip records whose name, level
 * or device id yield no key. The getters rebuild that key from the strings the caller passes in.
 * The two boolean helpers read a device-level habit and return true for "1", false for any other
 * value, and null when nothing is cached.
 */
package com.belvirex.service.device

import android.util.ArrayMap

object UserHabitCache {
    const val HABIT_DEVICE_LIST_SORT = "device_list_sort"

    /**当前有效 0 账号级 1 设备级*/
    private const val HABIT_LEVEL_ACCOUNT = "0"
    private const val HABIT_LEVEL_DEVICE = "1"

    /**
     * 视频标记红点,只对该设备的，当前有效1-红点 0-打勾*/
    const val HABIT_VIDEO_MARK_RED = "video_mark_red"

    /**
     * 对讲模式,只对该设备的，当前有效1-单工模式 0-双工模式*/
    const val HABIT_INTERCOM_MODE = "intercom_mode"

    /**
     * Maps a built key to the latest record, and a later put with the same key replaces the
     * earlier record.
     */
    private val cache = ArrayMap<String, UserHabitInfoBean>()

    @JvmStatic
    fun clear() {
        cache.clear()
    }

    // 账号级用习惯名作键，设备级用习惯名加设备id作键（均去除首尾空白）
    private fun cacheKey(habit: UserHabitInfoBean): String? {
        val habit_name = habit.habit_name?.trim() ?: ""
        if (habit_name.isEmpty()) return null
        val habit_level = habit.habit_level
        // Example: name "intercom_mode" with level "1" and device "abc" gives the key
        // "intercom_modeabc", level "0" gives "intercom_mode", and any other level gives no key,
        // so the record is not stored.
        return when (habit_level) {
            HABIT_LEVEL_DEVICE -> {
                val device_id = habit.device_id?.trim() ?: ""
                if (device_id.isEmpty()) null else {
                    habit_name + device_id
                }
            }
            HABIT_LEVEL_ACCOUNT -> {
                habit_name
            }
            else -> {
                null
            }
        }
    }

    @JvmStatic
    fun put(habit: UserHabitInfoBean?) {
        if (habit == null) return
        val value: String = cacheKey(habit) ?: return
        cache.put(value, habit)
    }

    @JvmStatic
    fun putAll(habits: List<UserHabitInfoBean>?) {
        if (habits.isNullOrEmpty()) return
        habits.forEach {
            put(it)
        }
    }

    @JvmStatic
    fun getAccountHabit(habitName: String?): UserHabitInfoBean? {
        if (habitName.isNullOrBlank()) return null
        // The name is not trimmed here, so it only matches a stored name that had no surrounding
        // whitespace.
        return cache[habitName]
    }

    @JvmStatic
    fun getDeviceHabit(habitName: String?, deviceId: String?): UserHabitInfoBean? {
        if (habitName.isNullOrBlank() || deviceId.isNullOrBlank()) return null
        return cache[habitName + deviceId]
    }

    private fun habitValueAsBoolean(habit: UserHabitInfoBean?): Boolean? {
        if (habit == null) return null
        return habit.habit_value == "1"
    }

    @JvmStatic
    fun isTalkSimplex(deviceId: String?): Boolean? {
        return habitValueAsBoolean(getDeviceHabit(HABIT_INTERCOM_MODE, deviceId))
    }

    @JvmStatic
    fun isVideoMarkRed(deviceId: String?): Boolean? {
        return habitValueAsBoolean(getDeviceHabit(HABIT_VIDEO_MARK_RED, deviceId))
    }
}
