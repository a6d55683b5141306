/*
 * ConstraintLayout constraint block that places an element directly below the second spacer with
 * no margin.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class Guide2SpacerTwoConstraints(
    private val spacer2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(spacer2.bottom)
    }
}
