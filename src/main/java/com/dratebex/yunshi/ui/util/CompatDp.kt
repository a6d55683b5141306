/*
 * Converts measurements from a 375 by 812 design into dp and sp that keep the same share of the
 * screen width. The design value is multiplied by real width over design width, then divided by
 * the display density.
 */
package com.dratebex.yunshi.ui.util

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

const val designWidth = 375f
const val designHeight = 812f

val Number.compatDP: Dp
    get() {
        val systemResources = Resources.getSystem()
        val displayMetrics = systemResources.displayMetrics
        // In landscape the width is compared against the design height. For example, in portrait a
        // 1080 px width with density 3 gives scale 2.88, so 10 becomes 28.8 px and then 9.6 dp.
        val scaleX = if (systemResources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayMetrics.widthPixels / designHeight
        } else {
            displayMetrics.widthPixels / designWidth
        }
        val designPixels = toFloat() * scaleX
        return (designPixels / displayMetrics.density).dp
    }

val Number.compatSP: TextUnit
    get() {
        val systemResources = Resources.getSystem()
        val displayMetrics = systemResources.displayMetrics
        val scaleX = if (systemResources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayMetrics.widthPixels / designHeight
        } else {
            displayMetrics.widthPixels / designWidth
        }
        val designPixels = toFloat() * scaleX
        return (designPixels / displayMetrics.scaledDensity).sp
    }
