/*
 * Aligns an element's top and start with spacer1's top and start, with no margins;
 * ShareContactGuide2Content applies it to spacer2.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareContactGuide2Spacer1Constraints(
    private val spacer1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(spacer1.top)
        scope.start.linkTo(spacer1.start)
    }
}
