/*
 * Copies captured snapshot files into the gallery, then tells the user by toast whether saving
 * worked.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.dratebex.yunshi.util.ImageFileSaveUtils

private class CapturedImageSaver(
    private val activity: QiaoAnDevicePlayActivity,
    private val files: List<String>?
) {
    fun save() {
        // A null or empty list gives false, so the failure toast shows.
        val ok = files.orEmpty().any { ImageFileSaveUtils.saveImageOrVideoFileToGallery(activity, it) }
        activity.showToast(activity.getString(if (ok) R.string.snapshot_saved else R.string.snapshot_failed))
    }
}
