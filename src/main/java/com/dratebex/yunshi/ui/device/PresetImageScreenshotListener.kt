/*
 * Uses a screenshot as a preset image by copying the first returned file to the given path. It
 * then finishes the preset operation on the UI thread and reloads presets.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener

import java.io.File

class PresetImageScreenshotListener(
    private val path: String,
    private val activity: QiaoAnDevicePlayActivity
) : MYScreenshotListener() {
    override fun onResult(result: MYScreenShotEnum, files: List<String>?) {
        val file = files.orEmpty().firstOrNull()?.let(::File)
        if (result == MYScreenShotEnum.SUCCESS && file != null && file.exists()) {
            // A copy error is swallowed; the existence check below decides the outcome.
            runCatching { file.copyTo(File(path), overwrite = true) }
        }
        // Success needs both SUCCESS and a file at path.
        val ok = result == MYScreenShotEnum.SUCCESS && File(path).exists()
        activity.runOnUiThread {
            activity.finishPresetOperation(
                success = ok,
                message = activity.getString(
                    if (ok) R.string.favorite_location_added
                    else R.string.favorite_location_added_image_failed
                )
            )
            // Presets reload whether or not the image was saved.
            activity.loadQiaoAnPresets()
        }
    }
}
