/*
 * ConstraintLayout constraint block that places an element just below the user explanation text.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Guide2UserExplainStartConstraints(
    private val addShareUserExplain: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(addShareUserExplain.bottom)
        // The 82dp start margin indents the element from the explanation's left edge.
        c.start.linkTo(addShareUserExplain.start, margin = 82.dp)
    }
}
