/*
 * Result callback for moving the camera to a saved preset: success is only logged with the preset
 * index, and failure shows a localized toast through the view model.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog

class PtzToCollectionCallback(
    private val presetIndex: Int,
    private val model: DevicePlayViewModel
) : IResultCallback {
    override fun onSuccess() {
        KLog.i("ptzToCollection position=${presetIndex}成功")
    }

    override fun onError(code: Int, error: String) {
        model.showToast(model.context.getString(R.string.move_to_favorite_location_failed))
    }
}
