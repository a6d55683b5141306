/*
 * Places an element's top 70 dp below setCall's top and its end 17 dp in from setCall's end;
 * ShareContactGuide2Content applies it to ivAddShare.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareContactGuide2CallIconConstraints(
    private val setCall: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(setCall.top, 70.dp)
        scope.end.linkTo(setCall.end, 17.dp)
    }
}
