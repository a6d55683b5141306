/*
 * Draws one row that summarises the state's param: a column with the defense-time and repeat-day
 * strings, followed by a right-arrow icon. Content is an extension on ColumnScope, so it can only
 * be called inside a Column, which places the row.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

class DeployDetailContent(private val state: DevicePowerDeployDetailViewModel.DeployDetailState) {

    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the arrow leaves free, so long text
            // wraps instead of pushing the icon off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // If param is null, the format argument becomes an empty string, so the label
                // still shows, just without a value.
                Text(
                    text = stringResource(
                        R.string.defense_time_value,
                        state.param?.pirTime ?: ""
                    ), color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp
                )

                // The 15dp top padding separates this line from the defense-time line, and the
                // onSecondary colour sets it apart visually.
                Text(
                    text = stringResource(R.string.repeat_value, state.param?.pirDay ?: ""),
                    modifier = Modifier.padding(top = 15.dp),
                    color = MaterialTheme.colorScheme.onSecondary,
                    fontSize = 15.sp
                )
            }

            // A 24dp icon at the row's trailing edge, centred vertically against the two-line text
            // column.
            Image(painter = painterResource(R.mipmap.icon_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop,
                alpha = 1F
            )
        }
    }

}
