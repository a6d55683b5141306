/*
 * Tells the user whether the snapshot was saved to the gallery, picking the success or failure
 * message from the success flag.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

class VideoPhotoSuccessLambda(private val success: Boolean,private val model: DeviceBackPlayViewModel) {
    operator fun invoke() {
        if (success) {
            model.showToast(model.context.getString(R.string.snapshot_saved_to_gallery))
        } else {
            model.showToast(model.context.getString(R.string.snapshot_save_to_gallery_failed))
        }
    }
}
