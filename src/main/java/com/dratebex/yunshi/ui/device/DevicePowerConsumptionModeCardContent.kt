/*
 * Draws the two battery-mode cards of the power consumption mode page from a ConsumptionModeState,
 * and both cards use one private layout. A card is marked selected when state.batteryModel equals
 * its own number, so at most one card shows the check. Any other batteryModel value leaves both
 * cards unchecked.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

/**
 * Card of battery model 1, the saving mode: its name, a check while it is the current mode, and
 * its tips.
 */
@Composable
internal fun modeCardContent1(state: DevicePowerConsumptionModeViewModel.ConsumptionModeState) {
    ModeCardContent(
        stringResource(R.string.app_optocloud_power_consumption_mode_saving),
        stringResource(R.string.app_optocloud_power_consumption_mode_saving_tips),
        state.batteryModel == 1
    )
}

/**
 * Card of battery model 2, the low mode; its tips name the high and the low threshold.
 */
@Composable
internal fun modeCardContent2(state: DevicePowerConsumptionModeViewModel.ConsumptionModeState) {
    // The two thresholds fill the tips' format arguments with a percent sign appended, so
    // highThreshold 80 and lowThreshold 20 become "80%" and "20%".
    ModeCardContent(
        stringResource(R.string.app_optocloud_power_consumption_mode_low),
        stringResource(
            R.string.app_optocloud_power_consumption_mode_low_tips,
            "${state.highThreshold}%",
            "${state.lowThreshold}%"
        ),
        state.batteryModel == 2
    )
}

/**
 * Title and check icon share a row above the tips, and selected only switches the icon between
 * icon_checked and icon_normal.
 */
@Composable
private fun ModeCardContent(title: String, tips: String, selected: Boolean) {
    Column(modifier = Modifier.padding(10.dp)) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = title, color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp)
            // The weighted spacer takes the row's free width and pushes the icon to the right
            // edge, however long the title is.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(if (selected) R.drawable.icon_checked else R.drawable.icon_normal),
                contentDescription = "",
                modifier = Modifier.size(20.dp)
            )
        }
        // The tips have no line limit, so a long text wraps under the row instead of being cut.
        Text(
            text = tips,
            modifier = Modifier.padding(top = 5.dp),
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 12.sp
        )
    }
}
