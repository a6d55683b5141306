/*
 * Wraps an IIntArrayListCallback and passes each success list, and each error code with its
 * message, straight through to the wrapped callback.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IIntArrayListCallback

import java.util.ArrayList

class VideoCallbackForwarder(
    private val listCallback: IIntArrayListCallback
) : IIntArrayListCallback {
    
    override fun onSuccess(value: ArrayList<Int>) {
        listCallback.onSuccess(value)
    }
    
    override fun onError(code: Int, error: String) {
        listCallback.onError(code, error)
    }
}
