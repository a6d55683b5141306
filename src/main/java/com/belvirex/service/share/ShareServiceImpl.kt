package com.belvirex.service.share

import androidx.lifecycle.LifecycleOwner
import com.belvirex.service.utils.HttpUtils
import com.belvirex.service.utils.request

/**
 * Shares of a device with another user: the owner adds, changes or cancels a share, the user it
 * was shared with may cancel it too. Permissions go as the JSON array of SharePermissions codes.
 */
class ShareServiceImpl : IShareService {

    override fun deviceShare(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        shareUser: String,
        sharePermissions: String?,
        shareOperation: ShareOperation,
        listener: DeviceShareListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["share_user"] = shareUser
        params["share_permission"] = sharePermissions ?: ""
        params["operation_type"] = shareOperation.code
        lifecycleOwner.request({ requestShare(lifecycleOwner, params) }, listener::onFailure) {
            listener.onSuccess()
        }
    }
}
