/*
 * Copies a downloaded video file into the gallery under its base name, then hides the progress bar
 * and toasts success or failure.
 */
package com.dratebex.yunshi.ui.device

import android.view.View
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.util.saveVideoToGallery
import java.io.File

suspend fun QiaoAnCloudStorageListActivity.saveDownloadedVideo(file: File) {
    val uri = saveVideoToGallery(this, file.absolutePath, file.nameWithoutExtension)
    binding.progressBar.visibility = View.GONE
    ToastProvider.showToast(
        this,
        getString(if (uri != null) R.string.download_saved_to_gallery else R.string.download_save_to_gallery_failed)
    )
}
