/*
 * Shows a device's details as a scrolling card of label and value rows, drawn from the view
 * model's state. On creation the activity sets up the Compose content, starts listening for the
 * view model's back event, and then passes the "device" intent extra to the view model, or an
 * empty string when the extra is missing. Each row takes its label from a string resource and its
 * value from the item's text. Rows marked clickable open the firmware upgrade screen for the view
 * model's device id.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class QiaoAnDeviceInfoActivity : BaseActivity<QiaoAnDeviceInfoViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnDeviceInfoPage(vm.state)
            }
        }
        // initEvent only launches the collector and returns at once, so vm.init runs straight
        // after it without waiting on the flow.
        initEvent()
        vm.init(intent.getStringExtra("device") ?: "")
    }

    private fun initEvent() {
        // The collector runs in lifecycleScope and is cancelled when the activity is destroyed;
        // until then every back event closes the screen.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

    @Composable
    fun QiaoAnDeviceInfoPage(state: QiaoAnDeviceInfoState) {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(
                    title = stringResource(R.string.device_info),
                    onLeftClick = vm::onBackBtnClick
                )
                // Clip and background share the same 8dp shape, so row ripples stay inside the
                // rounded corners; verticalScroll lets long lists scroll within the card.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RoundedCornerShape(8.dp)
                        )
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With three items lastIndex is 2, so dividers follow rows 0 and 1 only; an
                    // empty list draws no rows and no dividers.
                    state.itemList.forEachIndexed { index, item ->
                        QiaoAnDeviceInfoItemRow(item, index == state.itemList.lastIndex)
                    }
                }
            }
        }
    }

    @Composable
    private fun QiaoAnDeviceInfoItemRow(item: QiaoAnDeviceInfoItem, isLast: Boolean) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = item.clickable) {
                    startActivity(
                        Intent(this, QiaoAnFirmwareUpgradeActivity::class.java)
                            .putExtra("device", vm.deviceUid)
                    )
                }
                .padding(horizontal = 16.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(item.textResourceId),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp
            )
            // The weighted spacer takes all free width, pushing the value and any arrow to the
            // row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = item.text.ifBlank { "--" },
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp
            )
            // The arrow appears only on rows that navigate, matching the clickable flag above.
            if (item.clickable) {
                Image(
                    painter = painterResource(R.mipmap.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
        if (!isLast) {
            // Padding comes before fillMaxWidth and background, so the 0.5dp line is inset 16dp on
            // each side and drawn in the outline colour at 20% alpha.
            Spacer(
                modifier = Modifier
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
                    )
            )
        }
    }
}
