/*
 * Screenshot result callback; the optional string list defaults to null when callers omit it.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum

abstract class MYScreenshotListener {
    abstract fun onResult(result: MYScreenShotEnum, data: List<String>? = null)
}
