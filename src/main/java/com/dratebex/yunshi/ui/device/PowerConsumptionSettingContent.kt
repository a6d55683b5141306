/*
 * Renders a device's power consumption mode summary as Compose UI from the state passed in at
 * construction. The composable is an invoke operator with a ColumnScope receiver, so it is called
 * from inside an existing column. It draws a padded column holding a row and a tip line. The row
 * has the mode label on the left and, once the state is initialized, the current mode name and a
 * right arrow on the right. Both the mode name and the tip pick one of two variants from
 * batteryModel: 2 selects the low mode, and any other value selects the saving mode.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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

class PowerConsumptionSettingContent(
    private val state: DevicePowerConsumptionSettingViewModel.PowerConsumptionSettingState
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(10.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.app_optocloud_power_consumption_mode),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 13.sp
                )
                // The weight takes the row's leftover width, which pushes the mode name and arrow
                // to the right edge.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                // Until inited is true, only the label is drawn, so no mode or threshold value
                // from the state appears.
                if (state.inited) {
                    Text(
                        text = if (state.batteryModel == 2) stringResource(id = R.string.app_optocloud_power_consumption_mode_low)
                        else stringResource(id = R.string.app_optocloud_power_consumption_mode_saving),
                        color = Color(0xFF3D7EED),
                        fontSize = 14.sp
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.icon_arrow_right),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(20.dp)
                            .align(
                                Alignment.CenterVertically
                            ),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            if (state.inited) {
                // For mode 2 the thresholds are passed to the resource as percent strings, so
                // highThreshold 80 and lowThreshold 20 become "80%" and "20%". The saving tip
                // takes no arguments.
                Text(
                    text = if (state.batteryModel == 2) stringResource(
                        id = R.string.app_optocloud_power_consumption_mode_low_tips, "${state.highThreshold}%", "${state.lowThreshold}%"
                    ) else stringResource(id = R.string.app_optocloud_power_consumption_mode_saving_tips),
                    modifier = Modifier.padding(top = 5.dp),
                    color = MaterialTheme.colorScheme.onSecondary,
                    fontSize = 12.sp
                )
            }
        }

    }

}
