package com.belvirex.jp2p.camera

import android.view.GestureDetector
import android.view.MotionEvent

/** 画面双击：交给 JaVideoMonitor.onDoubleClick */
class GestureListener(private val touchHelper: TouchHelper) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        touchHelper.monitor.onDoubleClick?.invoke(touchHelper.monitor)
        return true
    }
}
