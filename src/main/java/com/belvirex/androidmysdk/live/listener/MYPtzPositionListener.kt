/*
 * Callback with raw data text, a status code and a position; both objects nullable.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.PtzPosition

interface MYPtzPositionListener {
    fun onResult(data: String?, status: Int, position: PtzPosition?)
}
