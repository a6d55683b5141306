/*
 * Stateless object that links an element's top to its parent's top, with no margin.
 */
package com.dratebex.yunshi.ui.share

import androidx.constraintlayout.compose.ConstrainScope

object ShareContactGuide2TopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
