/*
 * Callback that delivers the queried user habit list on success, or a code and message on failure.
 */
package com.belvirex.service.device

/**
 * @description 查询用户习惯回调
 */
interface UserHabitsResultListener {
    fun onSuccess(userHabitInfoBeanList: List<UserHabitInfoBean>)
    fun onFailure(code: String, message: String)
}
