/*
 * Callback that gives a list of UserVasConfigBean, or an error code and message.
 */
package com.belvirex.service.device

interface QueryUserVasConfigListener {
    fun onSuccess(data: List<UserVasConfigBean>)
    fun onFailure(errCode: String, errMsg: String)
}
