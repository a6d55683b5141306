/*
 * Draws one row of the network list from an index into selectWifiState.wifiList. The row shows
 * that entry's SSID and reports a tap on it through onWifiListItemClick.
 */
package com.dratebex.yunshi.ui.scanwifi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.ui.scanwifi.logic.SelectWifiState

/**
 * The wrapper holds only the state. The caller passes in the row index, which must be within
 * wifiList.
 */
internal class WifiListItemContent(val selectWifiState: SelectWifiState) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        Column(
            modifier = Modifier.padding(
                start = 15.dp,
                top = 10.dp,
                end = 15.dp,
                bottom = 10.dp
            ).clickable {
                // The entry is looked up by index when the tap happens, not when the row is
                // composed. The whole padded column is clickable.
                selectWifiState.onWifiListItemClick.invoke(selectWifiState.wifiList[index])
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = selectWifiState.wifiList[index].ssid,
                    modifier = Modifier.padding(
                        start = 8.dp,
                    ),
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
