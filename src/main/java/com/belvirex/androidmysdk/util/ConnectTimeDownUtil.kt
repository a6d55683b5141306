/*
 * One shared countdown built on CountDownTimer with one-second ticks. The timer is created and
 * cancelled only on the main looper, while the volatile counting flag can be read from any thread.
 */
package com.belvirex.androidmysdk.util

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

/**
 * 连接超时倒计时（全局一个）。onTimeStart 会取消上一次倒计时。
 */
class ConnectTimeDownUtil private constructor() {

    interface TimeListenerCallBack {
        fun onTimeTick(time: Long)
        fun onTimeFinish()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var timer: CountDownTimer? = null
    @Volatile
    private var counting = false

    fun onTimeStart(totalTime: Long, callBack: TimeListenerCallBack?) {
        // Cancels the earlier timer before the new one starts, so only one countdown reports at a
        // time.
        handler.post {
            timer?.cancel()
            counting = true
            timer = object : CountDownTimer(totalTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    callBack?.onTimeTick(millisUntilFinished)
                }

                override fun onFinish() {
                    counting = false
                    callBack?.onTimeFinish()
                }
            }.start()
        }
        // Set before the posted block runs, so timeIsCounting is already true when onTimeStart
        // returns.
        counting = true
    }

    fun onTimeDestroy() {
        // Cleared at once, while the timer itself is cancelled later on the main looper.
        counting = false
        handler.post {
            timer?.cancel()
            timer = null
        }
    }

    fun timeIsCounting(): Boolean = counting

    companion object {
        private val sInstance by lazy { ConnectTimeDownUtil() }

        @JvmStatic
        fun getInstance(): ConnectTimeDownUtil = sInstance
    }
}
