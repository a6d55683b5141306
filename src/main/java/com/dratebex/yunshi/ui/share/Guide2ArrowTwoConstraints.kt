/*
 * ConstraintLayout constraint block that lays an element over the second arrow with their top
 * edges aligned.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Guide2ArrowTwoConstraints(
    private val ivArrow2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(ivArrow2.top)
        // Linking both start and end centres the element horizontally on the arrow.
        c.start.linkTo(ivArrow2.start)
        c.end.linkTo(ivArrow2.end)
    }
}
