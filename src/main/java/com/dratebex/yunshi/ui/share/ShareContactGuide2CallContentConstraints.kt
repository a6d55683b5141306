/*
 * Places an element's top 9 dp above setCallContent's top, through the negative margin, and its
 * start 34 dp in from setCallContent's start.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareContactGuide2CallContentConstraints(
    private val setCallContent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(setCallContent.top, (-9).dp)
        scope.start.linkTo(setCallContent.start, 34.dp)
    }
}
