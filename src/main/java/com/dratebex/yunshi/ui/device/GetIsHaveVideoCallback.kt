/*
 * Wraps another integer-list callback and passes both success and error results on to it
 * unchanged.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IIntArrayListCallback

class GetIsHaveVideoCallback(private val listCallback: IIntArrayListCallback) :
    IIntArrayListCallback {
    override fun onSuccess(value: ArrayList<Int>) {
        listCallback.onSuccess(value)
    }

    /**
     * The code and message are forwarded exactly as received.
     */
    override fun onError(code: Int, error: String) {
        listCallback.onError(code, error)
    }
}
