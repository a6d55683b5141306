/*
 * Renders the motion-time setting card from a MotionModeState: a title row with a trailing arrow,
 * a smaller hint line below it, and, when the PIR time string is present, a faint divider and that
 * time in the primary color. Only state.pirTime is read, so whether that string is empty switches
 * the lower section on or off at recomposition. Nothing here handles clicks, and the arrow is only
 * an icon.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

@Composable
private fun MotionModeStateColumnContent(
    state: DevicePowerMotionViewModel.MotionModeState
) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.app_optocloud_power_motion_time),
                modifier = Modifier.padding(vertical = 4.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 15.sp,
            )
            // Weight 1f takes all leftover row width, which pushes the arrow to the far right edge
            // whatever the title length.
            Spacer(modifier = Modifier.weight(1f))
            // Crop scales the drawable to fill the 20dp box and cuts off any overflow, so a
            // non-square image is not letterboxed.
            Image(
                painter = painterResource(R.mipmap.icon_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
                    ,
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = stringResource(R.string.app_optocloud_power_motion_time_tips),
            modifier = Modifier.padding(top = 5.dp),
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 12.sp,
        )
        // Divider and current PIR time, only shown once a time is set
        if (state.pirTime.isNotEmpty()) {
            // The order of the modifiers matters: the 10dp top padding comes before height and
            // background, so the spacer takes 11dp but only the lower 1dp strip is painted, in
            // onBackground at 20% alpha.
            Spacer(modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    MaterialTheme.colorScheme
                        .onBackground
                        .copy(0.2f)
                )
            )
            // The time string is shown as-is, with no formatting applied here.
            Text(
                text = state.pirTime,
                modifier = Modifier.padding(top = 5.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
            )
        }
    }
}
