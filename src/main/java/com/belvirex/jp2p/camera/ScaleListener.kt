package com.belvirex.jp2p.camera

import android.view.ScaleGestureDetector

/** 双指缩放：按手势比例放大画面（1 到 [MAX_SCALE] 倍）并通知 onScaleChange */
class ScaleListener(private val touchHelper: TouchHelper) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scale = (touchHelper.getScaleValue() * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
        touchHelper.setElectronicZoom(scale)
        touchHelper.monitor.onScaleChange?.invoke(scale)
        return true
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
