/*
 * Keeps zoom scale and pan offset as remembered Compose state. The gesture detector updates them,
 * and graphicsLayer applies them as draw-time transforms, so the image keeps its layout size and
 * position. The zoom is lost when the composable leaves the composition.
 */
package com.dratebex.yunshi.widges

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

import coil3.compose.AsyncImage

/** A picture the user can pinch to zoom (1x to 5x) and drag while zoomed. */
@Composable
fun ZoomableComponentImage(
    imageUri: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    AsyncImage(
        model = imageUri,
        contentDescription = null,
        contentScale = contentScale,
        modifier = modifier
            .pointerInput(Unit) {
                // Rotation and centroid are ignored. The Unit key keeps one detector alive, and it
                // reads the delegated state each time, so it always sees the current values.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, 5f)
                    // Back at 1x the offset snaps to zero and the picture re-centres. For example,
                    // at scale 1.5 a pinch of 0.5 gives 0.75, which is raised to 1, so the pan
                    // resets.
                    offset = if (scale == 1f) Offset.Zero else offset + pan
                }
            }
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            },
    )
}
