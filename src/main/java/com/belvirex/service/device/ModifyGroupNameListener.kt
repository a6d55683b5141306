/*
 * Callback reporting whether a group name change succeeded or failed.
 */
package com.belvirex.service.device

interface ModifyGroupNameListener {
    fun onSuccess()
    fun onFailure(code: String?, message: String?)
}
