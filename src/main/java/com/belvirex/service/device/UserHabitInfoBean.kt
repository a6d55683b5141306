/*
 * Serializable record of one user habit: its name, its value as a string, its level ("0" account,
 * "1" device, as UserHabitCache reads it), and a device id that is used only at device level.
 */
package com.belvirex.service.device

import java.io.Serializable

data class UserHabitInfoBean(
    /*
    intercom_mode对讲模式
    device_list_sort设备列表排序方式*/
    var habit_name: String? = null,

    //device_list_sort:1-自定义 intercom_mode:1-单工 0-双工
    var habit_value: String? = null,

    //device_list_sort:0账号级 intercom_mode:1 设备级
    var habit_level: String? = null,

    ///device_id是device_level以外都为空
    var device_id: String? = null
) : Serializable {
    override fun toString(): String {
        return "UserHabitInfoBean(habit_name=" + habit_name + ", habit_value=" + habit_value + ", habit_level=" + habit_level + ", device_id=" + device_id + ')'
    }
}
