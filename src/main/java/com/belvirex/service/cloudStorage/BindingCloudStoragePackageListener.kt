/*
 * Reports a binding result: bare success, or failure with code and message.
 */
package com.belvirex.service.cloudStorage

interface BindingCloudStoragePackageListener {
    fun onSuccess()
    fun onFailure(code: String, message: String)
}
