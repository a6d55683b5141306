/*
 * Places an element's top 66 dp below setCall's top and its end 85 dp in from setCall's end;
 * ShareContactGuide2Content applies it to spacer1.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareContactGuide2CallConstraints(
    private val setCall: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(setCall.top, 66.dp)
        scope.end.linkTo(setCall.end, 85.dp)
    }
}
