/*
 * Callback for the outcome of a setting request: success, or failure with a code and message.
 */
package com.belvirex.service.device

abstract interface SortGroupsResultListener {
    /*设置成功*/
    fun onSuccess()

    /*设置失败*/
    fun onFailure(code: String, message: String)
}
