// Stand-in for WheelPickerCompose (com.commandiron.wheel_picker_compose, not served): an hour wheel
// and a minute wheel (24 h); each snaps to a row, and every snap reports the time shown.
package com.commandiron.wheel_picker_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.commandiron.wheel_picker_compose.core.SelectorProperties
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import java.time.LocalTime

/**
 * Draws an hour wheel (0 to 23) and a minute wheel (0 to 59) over an optional selector band, both
 * starting at startTime; an even rowCount is raised by one, so 4 rows become 5 and one row sits in
 * the middle. Each wheel is padded by rows / 2 blank items, so its first visible index is the
 * value in the middle row. When a scroll stops, the wheel reports that index, skipping the first
 * not-scrolling state seen at start. The picker stores it beside the other wheel's last value and
 * reports both together as a LocalTime.
 */
@Composable
fun WheelTimePicker(
    modifier: Modifier = Modifier,
    startTime: LocalTime = LocalTime.now(),
    rowCount: Int = 3,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSnappedTime: (snappedTime: LocalTime) -> Unit = {},
) {
    val rows = if (rowCount % 2 == 0) rowCount + 1 else rowCount
    val rowHeight = 40.dp
    val shown = remember { intArrayOf(startTime.hour, startTime.minute) }
    val report by rememberUpdatedState(onSnappedTime)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            val band = Modifier.fillMaxWidth().height(rowHeight).background(selectorProperties.color, selectorProperties.shape)
            Box(if (selectorProperties.border != null) band.border(selectorProperties.border, selectorProperties.shape) else band)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Wheel(count = 24, start = startTime.hour, rows = rows, rowHeight = rowHeight) {
                shown[0] = it
                report(LocalTime.of(shown[0], shown[1]))
            }
            Text(":")
            Wheel(count = 60, start = startTime.minute, rows = rows, rowHeight = rowHeight) {
                shown[1] = it
                report(LocalTime.of(shown[0], shown[1]))
            }
        }
    }
}

@Composable
private fun Wheel(count: Int, start: Int, rows: Int, rowHeight: androidx.compose.ui.unit.Dp, onSnapped: (Int) -> Unit) {
    val pad = rows / 2
    val state = rememberLazyListState(initialFirstVisibleItemIndex = start)
    val snapped by rememberUpdatedState(onSnapped)
    LaunchedEffect(state) {
        var first = true
        snapshotFlow { state.isScrollInProgress }.collect { scrolling ->
            if (!scrolling && !first) snapped(state.firstVisibleItemIndex.coerceIn(0, count - 1))
            first = false
        }
    }
    LazyColumn(
        state = state,
        flingBehavior = rememberSnapFlingBehavior(state),
        modifier = Modifier.height(rowHeight * rows).width(64.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(count + 2 * pad) { i ->
            val value = i - pad
            Box(Modifier.height(rowHeight), contentAlignment = Alignment.Center) {
                if (value in 0 until count) {
                    Text(
                        text = "%02d".format(value),
                        color = if (value == state.firstVisibleItemIndex) LocalContentColor.current else Color.Gray,
                    )
                }
            }
        }
    }
}
