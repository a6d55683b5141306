/*
 * Handles a failed recording search: it clears the loading flag, sends PlayStatus.Error, shows the
 * code in a toast and logs the error.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import kotlinx.coroutines.launch

class VideoSearchOnErrorLambda(private val code: Int,private val model: DeviceBackPlayViewModel,private val error: String){
    operator fun invoke() {
        // 错误码 -4 和 -3 不做处理
        if (code != -4 && code != -3) {
            model.isLoadingFile = false
            // The send runs in a coroutine launched in viewModelScope, so invoke can stay a plain,
            // non-suspending function.
            model.viewModelScope.launch {
                model._notifyPlayStatusUpdate.send(PlayStatus.Error)
            }
            model.showToast(model.context.getString(R.string.record_query_failed_with_code, code))
            KLog.i("查询录像失败 code = $code, error = $error")
        }
    }
}
