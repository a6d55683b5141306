package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IIntArrayListCallback
import com.dratebex.yunshi.log.KLog

/**
 * Delegating IIntArrayListCallback that logs each success list before handing it on and forwards
 * every error untouched to the wrapped callback.
 */
class DeviceCloudPlayGetIsHaveVideoCallback(private val iListCallback: IIntArrayListCallback) : IIntArrayListCallback {
    override fun onSuccess(value: java.util.ArrayList<Int>?) {
        KLog.i("getIsHaveVideo onSuccess = $value")
        iListCallback.onSuccess(value)
    }

    override fun onError(code: Int, error: String?) {
        iListCallback.onError(code, error)
    }
}
