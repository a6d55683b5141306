package com.belvirex.cloudmedia.internal

import android.os.Handler
import android.os.Looper

/**
 * Runs listener callbacks on the main thread.
 */
internal object MainThread {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
