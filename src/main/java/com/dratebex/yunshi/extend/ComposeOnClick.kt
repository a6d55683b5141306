/*
 * Runs the wrapped action only when more than 250 ms have passed since the last accepted click;
 * the companion timestamp is shared by every instance.
 */
package com.dratebex.yunshi.extend

import android.os.SystemClock

/**
 *   @desc   : 点击事件的处理，防止多次点击，2次时间间隔 小于250ms 不触发
 */
class ComposeOnClick(private val onClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > 250) {
            lastClickTime = currentTime
            onClick()
        }
    }

    companion object {
        private var lastClickTime = 0L
    }
}
