/*
 * Puts the top of whatever element it is applied to exactly at ivArrow1's bottom, with no margin.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareContactGuide2ArrowConstraints(
    private val ivArrow1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(ivArrow1.bottom)
    }
}
