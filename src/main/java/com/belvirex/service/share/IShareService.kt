/*
 * Share contract taking an optional lifecycle owner, a device, a target user, optional permissions
 * and an operation, with the result reported through the listener.
 */
package com.belvirex.service.share

import androidx.lifecycle.LifecycleOwner

interface IShareService {
    fun deviceShare(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        shareUser: String,
        sharePermissions: String?,
        shareOperation: ShareOperation,
        listener: DeviceShareListener
    )
}
