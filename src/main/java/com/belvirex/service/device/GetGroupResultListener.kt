/*
 * Callback that delivers a GroupData list on success, or a string code and message on failure.
 */
package com.belvirex.service.device

/**
 * @Description 获取分组列表
 */
interface GetGroupResultListener {

    fun onSuccess(groupList: List<GroupData>)

    fun onFailure(code: String, message: String)

}
