/*
 * Waits two seconds, then asks the SDK to snap a frame from the current camera into a per-device
 * cover.jpg under app external storage, reporting through the cover callback.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.ZtAppSdk
import java.io.File

internal suspend fun DevicePlayViewModel.takeCoverCapture() {
    Thread.sleep(2000L)
    // cameraModel must be set before this runs, or the !! throws; its uid names the folder.
    val filepath = context.getExternalFilesDir(null)?.path + "/" + cameraModel!!.uid
    val file = File(filepath)
    // The folder is created first so that snap has a place to write the image.
    if (!file.exists()) {
        file.mkdirs()
    }
    val manualSnapFilepath = "$filepath/cover.jpg"

    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).snap(
        isHighQuality,
        manualSnapFilepath,
        DevicePlayViewModelTakeCoverCallback(manualSnapFilepath, this)
    )
}
