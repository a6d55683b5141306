/*
 * Reports video call state changes with an untyped, nullable value that callers must type-check.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum

interface MYGetVideoCallListener {
    fun getState(state: MYVideoCallStateEnum, value: Any?)
}
