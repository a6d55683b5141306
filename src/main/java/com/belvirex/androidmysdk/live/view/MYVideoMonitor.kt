/*
 * Keeps at most one playback view as its child and swaps it when the device's player type changes.
 * setType adds the view, destroy removes it, and the removeView override keeps currentView in step
 * with the actual child.
 */
package com.belvirex.androidmysdk.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belvirex.jp2p.camera.JaVideoMonitor
import com.tutk.IOTC.VideoMonitor

/**
 * 播放控件：按设备方案放入 TUTK 的 VideoMonitor 或 RTC 的 JaVideoMonitor，占满整个控件。
 */
class MYVideoMonitor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** 四画面等多画面场景下该控件显示的通道 */
    var channel: Int = 0

    /** 当前放入的播放视图，未设置类型时为空 */
    var currentView: View? = null
        /**
         * Changed only by setType and by the removeView override.
         */
        private set

    /**
     * 换成 [type] 对应的播放视图并返回：[TYPE_TUTK] 为 VideoMonitor，[TYPE_RTC] 为 JaVideoMonitor。
     * 已是该类型时直接返回当前视图。
     */
    fun setType(type: Int): View {
        val current = currentView
        // A repeated call with the same type returns the existing view untouched; for example,
        // calling setType(TYPE_RTC) twice returns the same JaVideoMonitor.
        if (current != null && typeOf(current) == type) return current
        if (current != null) removeView(current)
        // Any type other than TYPE_RTC, including an unlisted value such as 1, gets a
        // VideoMonitor.
        val view: View = if (type == TYPE_RTC) JaVideoMonitor(context) else VideoMonitor(context)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        currentView = view
        return view
    }

    /** 移除播放视图，不再显示画面 */
    fun destroy() {
        currentView?.let { removeView(it) }
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        // Clearing here means any removal through this method, not only destroy, leaves
        // currentView null.
        if (view === currentView) currentView = null
    }

    /**
     * Any view that is not a JaVideoMonitor counts as TYPE_TUTK.
     */
    private fun typeOf(view: View): Int = if (view is JaVideoMonitor) TYPE_RTC else TYPE_TUTK

    companion object {
        const val TYPE_TUTK = 0
        const val TYPE_RTC = 2
    }
}
