/*
 * ConstraintLayout constraint block that stacks an element directly below the first arrow by
 * linking its top to the arrow's bottom.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Guide2ArrowOneConstraints(
    private val ivArrow1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(ivArrow1.bottom)
    }
}
