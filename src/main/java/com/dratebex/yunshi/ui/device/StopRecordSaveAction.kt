/*
 * After a recording stops, copies the file at the view model's manual record path into the gallery
 * and tells the user whether that worked. The copy runs in the caller's coroutine context, and the
 * toast is launched on the main dispatcher in the view model's scope.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.util.saveVideoToGallery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 视频录制停止之后需要保存在正确的位置
 */
class StopRecordSaveAction(private val model: DevicePlayViewModel) {

    suspend fun save() {
        val contentUri = saveVideoToGallery(model.context, model.manualVideoRecordPath)
        model.viewModelScope.launch(Dispatchers.Main) {
            // A null content URI is treated as a failed gallery save.
            if (contentUri != null) {
                ToastProvider.showToast(
                    ContextProvider.context,
                    model.context.getString(R.string.record_saved_to_gallery)
                )
            } else {
                // 界面显示视频保存到图库失败
                ToastProvider.showToast(
                    ContextProvider.context,
                    model.context.getString(R.string.record_save_to_gallery_failed)
                )
            }
        }
    }
}
