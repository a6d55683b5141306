/*
 * Places two activity composables, two thin spacers and three images in a ConstraintLayoutScope
 * owned by the caller. Each child takes its position from one of the small constraint classes, and
 * together they form a chain: setCall to the parent top, spacer1 and ivAddShare to setCall,
 * spacer2 to spacer1, ivArrow1 to spacer2, setCallContent to ivArrow1, and ivProfile to
 * setCallContent. Moving any link shifts everything after it.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.dratebex.yunshi.R

class ShareContactGuide2Content(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val activity: ShareContactActivity
) {
    @Composable
    operator fun invoke() {
        // Read before reset so that the final check compares against the value left by the
        // previous pass.
        val helpersHashCode = scope.helpersHashCode
        // Reset comes before createRefs so that each recomposition hands out references from the
        // start again.
        scope.reset()
        val refs = scope.createRefs()
        val setCall = refs.component1()
        val ivAddShare = refs.component2()
        val spacer1 = refs.component3()
        val spacer2 = refs.component4()
        val ivArrow1 = refs.component5()
        val setCallContent = refs.component6()
        val ivProfile = refs.component7()
        with(scope) {
            // Only its top is constrained, and every other child hangs off it, either directly or
            // through the chain.
            activity.SetCall(
                Modifier.constrainAs(
                    setCall,
                    ShareContactGuide2TopToParent
                )
            )
            // Horizontal line whose top sits 66 dp below setCall's top and whose end is 85 dp in
            // from setCall's end.
            Spacer(
                Modifier
                    .width(18.dp)
                    .height(1.dp)
                    .background(Color(0xFFE1F0FF))
                    .constrainAs(
                        spacer1,
                        remember(setCall) {
                            // Keyed on the reference, so the constraint object is reused while
                            // setCall stays the same instance.
                            ShareContactGuide2CallConstraints(setCall)
                        }
                    )
            )
            // Vertical line that shares spacer1's top and start, so the two lines meet at
            // spacer1's top-start corner.
            Spacer(
                Modifier
                    .width(1.dp)
                    .height(90.dp)
                    .background(Color(0xFFE1F0FF))
                    .constrainAs(
                        spacer2,
                        remember(spacer1) {
                            ShareContactGuide2Spacer1Constraints(spacer1)
                        }
                    )
            )
            // Shares spacer2's bottom and is centered on its 1 dp width because both its start and
            // its end are linked.
            Image(
                painter = painterResource(id = R.drawable.icon_share_arrow_up),
                contentDescription = "",
                modifier = Modifier
                    .width(11.dp)
                    .height(5.dp)
                    .constrainAs(
                        ivArrow1,
                        remember(spacer2) {
                            ShareContactGuide2Spacer2Constraints(spacer2)
                        }
                    ),

                contentScale = ContentScale.Crop
            )
            // Its top follows ivArrow1's bottom.
            activity.SetCallContent(
                Modifier.constrainAs(
                    setCallContent,
                    remember(ivArrow1) {
                        ShareContactGuide2ArrowConstraints(ivArrow1)
                    }
                )
            )
            // The negative margin lifts its top 9 dp above setCallContent's top, and its start is
            // 34 dp in.
            Image(
                painter = painterResource(id = R.drawable.icon_call_profile),
                contentDescription = "",
                modifier = Modifier
                    .width(52.dp)
                    .height(49.dp)
                    .constrainAs(
                        ivProfile,
                        remember(setCallContent) {
                            ShareContactGuide2CallContentConstraints(setCallContent)
                        }
                    ),

                contentScale = ContentScale.Crop
            )
            // Ends 17 dp in from setCall's end, against 85 dp for spacer1, so it sits 68 dp
            // farther toward the end and 4 dp lower (70 against 66).
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.icon_click_add_share)
                        .build()
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(42.dp)
                    .height(62.dp)
                    .constrainAs(
                        ivAddShare,
                        remember(setCall) {
                            ShareContactGuide2CallIconConstraints(setCall)
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }
        // Helpers added or removed during composition require a new measure pass
        if (helpersHashCode != scope.helpersHashCode) {
            onHelpersChanged()
        }
    }
}
