/*
 * Shows a device's storage settings screen in Compose and passes taps to DeviceStorageViewModel,
 * which holds the screen's state. onCreate sets the content, starts collecting the view model's
 * back event, then hands the device string from the intent to vm.init. The page draws one row per
 * entry of vm.state.itemList, with each row's indicator chosen by its IndicatorMode. While
 * vm.state.showEditRecordMode is true, it also overlays a bottom sheet offering three recording
 * modes. Raw mode and card-status strings from the items are turned into localized text by
 * displayStorageValue before they are shown.
 */
package com.dratebex.yunshi.ui.device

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.CustomBottomSheet
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class DeviceStorageActivity : BaseActivity<DeviceStorageViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DeviceBaseFunctionPage()
            }
        }
        initEvent()
        // The launching intent must carry a string extra under "device"; the !! throws
        // NullPointerException if it is absent, so the screen cannot start without it.
        vm.init(intent.getStringExtra("device")!!)
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // Every value emitted on onBackEvent closes the activity, and the collector runs for
            // as long as lifecycleScope does.
            vm.onBackEvent.collect { finish() }
        }
    }

    /**
     * Stacks the settings list and, when requested, the record-mode sheet in one Box, so the sheet
     * is drawn above the list.
     */
    @Composable
    fun DeviceBaseFunctionPage() {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
            ) {
                ToolBar(
                    title = stringResource(R.string.storage_settings),
                    onLeftClick = { vm.onBackBtnClick() },
                )
                // The card clips to the same 8dp rounded shape it paints its background with, so
                // the rows' click ripples are cut to the rounded corners too.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // Only the final entry gets last = true. With three items, rows 0 and 1 get a
                    // divider beneath them and row 2 does not.
                    vm.state.itemList.forEachIndexed { idx,item ->
                        SettingsItem(item, idx == vm.state.itemList.size - 1)
                    }
                }
            }

            // Reading showEditRecordMode.value here makes the sheet enter and leave composition as
            // the view model flips that flag.
            if(vm.state.showEditRecordMode.value) run {
                // The current mode text is looked up once, when the sheet enters composition, and
                // remember keeps it across recompositions. first throws NoSuchElementException if
                // itemList has no RecordMode entry, so one must exist whenever the sheet is shown.
                val selected = remember { mutableStateOf(vm.state.itemList.first { it.opType == StorageOperateType.RecordMode }.text) }
                // The sheet is given the same state object that gates this block.
                CustomBottomSheet(state = vm.state.showEditRecordMode) {
                    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                        Box(modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .height(50.dp),contentAlignment = Alignment.CenterStart) {
                            Text(
                                text = stringResource(R.string.record_mode),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f))
                        )
                        // The three rows pass codes 1, 2 and 3 to onRecordModeItemClick in
                        // top-to-bottom order: no recording, event recording, continuous
                        // recording.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable { vm.onRecordModeItemClick(1) },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // A row is tinted with the primary color when the captured selection
                            // equals the raw string that displayStorageValue maps to this row's
                            // resource. Here that is the literal mapped to R.string.no_recording.
                            Text(
                                text = stringResource(R.string.no_recording),
                                color = if(selected.value=="不录像") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable { vm.onRecordModeItemClick(2) },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(R.string.event_recording),
                                color = if(selected.value=="事件录像") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable { vm.onRecordModeItemClick(3) },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(R.string.continuous_recording),
                                color = if(selected.value=="连续录像") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one 58dp row whose click hands the item's own opType to its onItemClick, followed by a
     * divider unless last is true.
     */
    @Composable
    fun SettingsItem (
        item: StorageSettingsOperateItem,
        last:Boolean = false
    ) {
        Column (
            modifier = Modifier,
        ){
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .clickable {
                        item.onItemClick(item.opType)
                    },
            ) {
                Text(
                    text = stringResource(item.textResourceId),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp
                )
                // The weighted spacer takes all leftover width, pushing the indicator group
                // against the end padding.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier.padding(end = 15.dp).fillMaxHeight(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Check draws the toggle image for item.checked, then an arrow. OperateAndTip
                    // draws the translated value, then an arrow. Show draws only the translated
                    // value, and any other mode draws nothing. Because these are separate ifs in
                    // this order, the toggle or value text sits to the left of the arrow.
                    if(item.indicatorMode == IndicatorMode.Check)
                        Image(
                            painter = painterResource(if(item.checked) com.dratebex.yunshi.R.drawable.icon_toggle_on else com.dratebex.yunshi.R.drawable.icon_toggle_off),
                            contentDescription = "",
                            modifier = Modifier.width(50.dp).height(48.dp).align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                    if(item.indicatorMode == IndicatorMode.OperateAndTip)
                        Text(text = displayStorageValue(item.text),
                            modifier = Modifier.padding(end = 10.dp).align(Alignment.CenterVertically), color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
                    if(item.indicatorMode == IndicatorMode.OperateAndTip)
                        Image(
                            painter = painterResource(com.dratebex.yunshi.R.mipmap.icon_arrow_right),
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                    if(item.indicatorMode == IndicatorMode.Check)
                        Image(
                            painter = painterResource(com.dratebex.yunshi.R.mipmap.icon_arrow_right),
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                    if(item.indicatorMode== IndicatorMode.Show)
                        Text(text = displayStorageValue(item.text),
                            modifier = Modifier.align(Alignment.CenterVertically), color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
                }
            }
            if(!last){
                // padding comes before background in this chain, so the divider line is drawn
                // inset 16dp from each side rather than edge to edge.
                Spacer(
                    modifier = Modifier
                        .height(0.5.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .background(color = Color(0x7FC2C9DB))
                )
            }
        }
    }

    @Composable
    private fun displayStorageValue(s: String): String = when (s) {
        "不录像" -> stringResource(R.string.no_recording)
        "事件录像" -> stringResource(R.string.event_recording)
        "连续录像" -> stringResource(R.string.continuous_recording)
        "卡正常" -> stringResource(R.string.storage_card_normal)
        "卡异常" -> stringResource(R.string.storage_card_error)
        "卡已满" -> stringResource(R.string.storage_card_full)
        "卡格式化中" -> stringResource(R.string.storage_card_formatting)
        "无卡" -> stringResource(R.string.no_storage_card)
        else -> s
    }
}
