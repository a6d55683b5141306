/*
 * Callback for adding a group, where success may deliver null data.
 */
package com.belvirex.service.device

/**
 * 添加群组
 */
interface AddGroupResultListener {
    fun onSuccess(data : AddGroupData?)
    fun onFailure(code: String, message: String)
}
