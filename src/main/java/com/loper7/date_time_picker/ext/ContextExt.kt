/*
 * Converts between dp and px using the display density.
 */
package com.loper7.date_time_picker.ext

import android.content.Context

/**
 * dp 转换为 px
 */
fun Context.dip2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds half up for positive values: 5dp at density 1.5 gives
    // 7.5, then 8.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * px 转换为 dp
 */
fun Context.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}
