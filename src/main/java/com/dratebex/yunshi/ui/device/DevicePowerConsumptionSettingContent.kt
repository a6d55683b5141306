/*
 * Renders the power consumption settings page and its PIR card. The page function hands the
 * activity's view-model state to the activity's own page composable. The PIR card shows its on/off
 * label only after state.inited is set, so nothing is shown for pirEnable until the state is
 * marked read.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

/**
 * The power consumption settings page with the view model's current state.
 */
@Composable
internal fun DevicePowerConsumptionSettingContent(activity: DevicePowerConsumptionSettingActivity) {
    // vm.state is read during composition and passed as the page's single input.
    activity.DevicePowerConsumptionSettingPage(activity.vm.state)
}

/**
 * The PIR card of the power consumption settings page: its title, whether PIR is on once the state
 * is read, and the tips.
 */
@Composable
internal fun DevicePowerMotionCardContent(state: DevicePowerConsumptionSettingViewModel.PowerConsumptionSettingState) {
    Column(
        modifier = Modifier.padding(10.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.app_optocloud_power_motion),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 13.sp
            )
            // The spacer takes the free width, so the label and the arrow sit at the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // While inited is false the label is left out entirely, and the arrow follows the
            // spacer directly.
            if (state.inited) {
                // Only pirEnable 1 reads as open; 0 or any other value reads as close.
                Text(
                    text = stringResource(id = if (state.pirEnable == 1) R.string.open else R.string.close),
                    color = Color(0xFF3D7EED),
                    fontSize = 14.sp
                )
            }
            // The 5 dp start padding keeps a gap between the arrow and the label when the label is
            // shown, and Crop fills the 20 dp square.
            Image(
                painter = painterResource(id = R.mipmap.icon_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop
            )
        }
        // The tips sit 5 dp under the row in the secondary text color and wrap freely.
        Text(
            text = stringResource(id = R.string.app_optocloud_power_motion_tips),
            modifier = Modifier.padding(top = 5.dp),
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 12.sp
        )
    }
}
