/*
 * Aligns an element's bottom with spacer2's bottom and links both its start and end to spacer2's
 * edges, which centers it horizontally on spacer2.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareContactGuide2Spacer2Constraints(
    private val spacer2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(spacer2.bottom)
        scope.start.linkTo(spacer2.start)
        scope.end.linkTo(spacer2.end)
    }
}
