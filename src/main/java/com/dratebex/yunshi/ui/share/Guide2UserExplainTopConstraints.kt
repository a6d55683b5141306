/*
 * ConstraintLayout constraint block that anchors an element near the top-end corner of the user
 * explanation.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Guide2UserExplainTopConstraints(
    private val addShareUserExplain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        // The negative margin lifts the element 9dp above the explanation's top edge.
        c.top.linkTo(addShareUserExplain.top, margin = (-9).dp)
        // The end margin keeps the element 34dp in from the explanation's end.
        c.end.linkTo(addShareUserExplain.end, margin = 34.dp)
    }
}
