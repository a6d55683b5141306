/*
 * Shows the toast for a finished snapshot, choosing the saved-to-gallery message or the
 * save-failed message from the success flag.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

/**
 * 操作画面截图的通知显示
 * success是否保存成功
 */
class VideoCaptureSuccessAction(private val success: Boolean, private val model: DevicePlayViewModel) {

    fun show() {
        if (success) {
            model.showToast(model.context.getString(R.string.snapshot_saved_to_gallery))
        } else {
            // 界面显示图像保存到图库失败
            model.showToast(model.context.getString(R.string.snapshot_save_to_gallery_failed))
        }
    }
}
