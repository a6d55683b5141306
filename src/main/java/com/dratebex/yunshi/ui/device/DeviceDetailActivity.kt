/*
 * Hosts the device configuration screen. The activity renders DeviceDetailPage from
 * vm.deviceDetailState, starts the view model with the device string taken from the launching
 * intent, and reloads settings, guide and cloud status on each resume. The page composables read
 * that state object for visibility flags and option lists, and they hand clicks back through
 * callbacks held in the state or in its items. Two view model flows end the screen: a removal sets
 * RESULT_OK and finishes, and a back event goes through the back dispatcher. Helper composables
 * draw the settings rows and the bottom-sheet options, and parseWifiStrength turns a signal level
 * into a label.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.device.logic.AutomaticScreenRestItem
import com.dratebex.yunshi.ui.device.logic.DeviceDetailState
import com.dratebex.yunshi.ui.device.logic.DeviceDetailViewModel
import com.dratebex.yunshi.ui.device.logic.OperateType
import com.dratebex.yunshi.ui.device.logic.SettingsOperateItem
import com.dratebex.yunshi.ui.device.logic.SoundAlertItem
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.CustomBottomSheet
import com.dratebex.yunshi.ui.widgets.ToolBar
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt injects this activity. vm is not declared here; it comes from the generic base class, typed
 * as DeviceDetailViewModel.
 */
@AndroidEntryPoint
class DeviceDetailActivity :
    Hilt_DeviceDetailActivity<DeviceDetailViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the status and navigation bars.
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // state and list both come from the same deviceDetailState; list is passed
                // separately as settingsItems.
                val state = vm.deviceDetailState
                val list = vm.deviceDetailState.settingsItemList

                // remember keyed on vm keeps a single bound reference across recompositions, so
                // DeviceDetailPage gets the same onAiVoiceClick until the view model instance
                // changes.
                val onSettingItemClick = remember(vm) {
                    vm::switchCameraAiEnable
                }

                // Null when the view model has no camera device model or that model has no camera
                // model; the page accepts null.
                val cameraInfo=vm.cameraDeviceModel?.cameraModel
                DeviceDetailPage(state, list, onSettingItemClick, cameraInfo, vm)
            }
        }
        // The launching intent must carry a string extra under KEY_DEVICE; without it
        // getStringExtra returns null and the !! throws in onCreate.
        vm.init(intent.getStringExtra(KEY_DEVICE)!!)
        initEvent()
    }

    private fun initEvent() {
        // Each flow gets its own coroutine because collect suspends while it keeps collecting, so
        // a second collect in the same launch would never start. Both coroutines end when the
        // lifecycle scope is cancelled on destroy.
        lifecycleScope.launch {
            vm.onRemoveDeviceSuccess.collect {
                setResult(RESULT_OK)
                finish()
            }
        }

        lifecycleScope.launch {
            // Going through the dispatcher runs any enabled back callbacks before the default
            // finish.
            vm.onBackEvent.collect {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Runs right after the first start and again each time the screen returns to the foreground.
     * Base function settings, the sharing guide flag and cloud storage state are therefore
     * reloaded after the user comes back from another screen.
     */
    override fun onResume() {
        super.onResume()
        vm.getBaseFunctionSettings()
        vm.updateGuideState()
        vm.loadDeviceCloudState()
    }

    /**
     * KEY_DEVICE names the extra read in onCreate; KEY_SHARE_USER is a second intent extra key.
     */
    companion object {
        const val KEY_DEVICE = "device"
        const val KEY_SHARE_USER = "share_user"
    }
}

/**
 * Builds its own view model over a fresh NetRepository and a state with only the back and remove
 * callbacks set, so the preview needs no injection.
 */
@Preview
@Composable
fun DeviceDetailPreview(){
    DeviceDetailPage(state = DeviceDetailState(onBackBtnClick = {}, onRemoveDeviceBtnClick = {}), vm = DeviceDetailViewModel(NetRepository()))
}

/**
 * Lays out a Box holding a toolbar above a scrolling column. The column contains the device card,
 * the settings rows, an optional AI voice block and two action buttons. Up to two bottom sheets
 * come after the column, so they draw on top of it. If settingsItems is null, no rows are drawn;
 * onAiVoiceClick defaults to a no-op.
 */
@Composable
fun DeviceDetailPage(
    state: DeviceDetailState,
    settingsItems: List<SettingsOperateItem>? = emptyList(),
    onAiVoiceClick: () -> Unit = {},
    cameraModel: GetDeviceListRes.CameraModel? = null,
    vm: DeviceDetailViewModel
){
    // remember keeps the scroll offset across recompositions; a fresh composition opens at the
    // top.
    val scrollState = remember { ScrollState(0) }
    Box(
        Modifier
    ) {
        Column(
            Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the column below the toolbar scrolls; the toolbar stays fixed.
            ToolBar(title = stringResource(R.string.device_config), onLeftClick = { state.onBackBtnClick() })
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The whole 182dp card is clickable and calls state.onDeviceInfoClick. CardColors
                // takes the container, content, disabled container and disabled content colors, in
                // that order.
                Card(
                    modifier = Modifier
                        .clipToBounds()
                        .clip(RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 12.dp)
                        .height(182.dp)
                        .clickable { state.onDeviceInfoClick() },
                    shape = RoundedCornerShape(8.dp),
                    colors = CardColors(
                        MaterialTheme.colorScheme.onPrimary,
                        MaterialTheme.colorScheme.onBackground,
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.colorScheme.onBackground
                    ),
                ) {
                    // cameraModel may be null here.
                    DeviceDetailCardContent(state, cameraModel, vm)
                }
                Column(
                    Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(color = MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // isLast is true only for the final index, which drops that row's divider.
                    // With three items, indexes 0 and 1 draw a divider and index 2 does not. An
                    // empty list leaves the rounded block with no rows.
                    settingsItems?.forEachIndexed { index, item ->
                        SettingsItem(item, index == settingsItems.size - 1, vm)
                    }
                }
                // The block appears only while state.showAIVoice is true; its toggle icon follows
                // state.aiEnable.
                if (state.showAIVoice) {
                    Column(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .padding(top = 16.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .wrapContentHeight()
                            .background(
                                color = MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(vertical = 5.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ai_voice),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .align(Alignment.CenterVertically)
                            )
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                            // The 70dp by 48dp image is padded 10dp on each side before clickable,
                            // so the touch area is 70 minus 2 × 10 = 50dp wide.
                            Image(
                                painterResource(if (state.aiEnable) R.drawable.icon_toggle_on else R.drawable.icon_toggle_off),
                                "",
                                Modifier
                                    .padding(end = 15.dp)
                                    .width(70.dp)
                                    .height(48.dp)
                                    .align(Alignment.CenterVertically)
                                    .padding(horizontal = 10.dp)
                                    .clickable {
                                        // From the activity this is vm.switchCameraAiEnable; the
                                        // icon changes only once state.aiEnable changes.
                                        onAiVoiceClick()
                                    },
                                contentScale = ContentScale.Crop
                            )
                        }
                        Text(

                            text = stringResource(R.string.ai_voice_tutorial),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 12.sp,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .padding(bottom = 10.dp)
                                .clickable {
                                    state.aiHelpBtnClicked()
                                }
                        )
                    }
                }

                // Both buttons take onClick directly from function properties on state, so the
                // reboot and remove actions are defined outside this composable.
                Button(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    onClick = state.rebootDeviceBtnClicked,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(Color.Red, Color.White),
                ) {
                    Text(text = stringResource(R.string.reboot_device))
                }
                // The 48dp bottom padding keeps the last button clear of the screen edge when the
                // column is scrolled to the end.
                Button(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(bottom = 48.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    onClick = state.onRemoveDeviceBtnClick,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        MaterialTheme.colorScheme.primary,
                        Color.White
                    ),
                ) {
                    Text(text = stringResource(R.string.remove_device))
                }

            }
        }
        // Each sheet is composed only while its flag is true. The same holder is handed to
        // CustomBottomSheet, so the sheet and the flag share one value, and the sheet leaves
        // composition once the value turns false.
        if (state.showAutomaticScreenRest.value) {
            CustomBottomSheet(
                state = state.showAutomaticScreenRest
            ) {
                Column(
                    Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .height(50.dp),
                        contentAlignment = Alignment.CenterStart

                    ) {
                        Text(
                            stringResource(R.string.auto_screen_off),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        )
                    }
                    Spacer(
                        Modifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f))
                    )
                    LazyColumn(
                        modifier = Modifier
                    ) {
                        // Rows are built lazily by index from state.autoRestList; each row's click
                        // goes through that item's own onItemClick.
                        items(state.autoRestList.size) { index ->
                            AutomaticScreenRestItem(state.autoRestList[index])
                        }
                    }
                }
            }
        }
        if (state.showSoundAlert.value) {
            CustomBottomSheet(
                state = state.showSoundAlert
            ) {
                Column(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .height(50.dp),
                        contentAlignment = Alignment.CenterStart

                    ) {
                        Text(
                            stringResource(R.string.alarm_sound),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        )
                    }
                    Spacer(
                        Modifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f))
                    )

                    // Same layout as the screen rest sheet, but reading state.soundAlertList and
                    // followed by a 20dp spacer.
                    LazyColumn(
                        modifier = Modifier
                    ) {
                        items(state.soundAlertList.size) { index ->
                            SoundAlertItem(state.soundAlertList[index])
                        }
                    }
                    Spacer(Modifier.height(20.dp).fillMaxWidth())
                }
            }
        }
    }
}

/**
 * Draws one sound alert option. A tap passes the item itself to its onItemClick. A selected item
 * is drawn in the primary color and the others in onBackground.
 */
@Composable
fun SoundAlertItem(
    item: SoundAlertItem
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable {
                item.onItemClick(item)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        val color =
            if (item.isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        Text(stringResource(item.textResourceId), color = color, fontSize = 16.sp, textAlign = TextAlign.Center)
    }
}

/**
 * The same row as SoundAlertItem, built for an automatic screen rest option.
 */
@Composable
fun AutomaticScreenRestItem(
    item: AutomaticScreenRestItem
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable {
                item.onItemClick(item)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        val color =
            if (item.isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        Text(stringResource(item.textResourceId), color = color, fontSize = 16.sp, textAlign = TextAlign.Center)
    }
}

/**
 * Preview of a BaseFunction row that is not last, so its divider is drawn.
 */
@Preview
@Composable
fun SettingsItemPreview() {
    SettingsItem(
        SettingsOperateItem(R.string.base_function, OperateType.BaseFunction, {}), false, vm = DeviceDetailViewModel(
            NetRepository()
        ),
    )
}

/**
 * Draws one settings row: a label, an optional share guide icon, a tip text and an arrow, followed
 * by a divider unless isLast is set. A tap passes the row's opType to onItemClick, so one handler
 * can tell the rows apart.
 */
@Composable
fun SettingsItem(
    settingsOperateItem: SettingsOperateItem,
    isLast: Boolean = false,
    vm: DeviceDetailViewModel
) {

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, Alignment.Start) {
        Row(
            modifier = Modifier
                .height(58.dp)
                .fillMaxWidth()
                .clickable {
                    settingsOperateItem.onItemClick(settingsOperateItem.opType)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(settingsOperateItem.textResourceId),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
            )
            // The guide icon shows only on the SharingSettings row, and only while showGuide is
            // true; onResume refreshes that flag through updateGuideState.
            if (settingsOperateItem.opType == OperateType.SharingSettings &&
                vm.deviceDetailState.showGuide
            ) {
                // The drawable is loaded through Coil's async painter instead of painterResource.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.icon_device_share_guide)
                        .build()
                )
                Image(
                    painter,
                    "",
                    Modifier
                        .padding(start = 1.dp)
                        .padding(bottom = 14.dp)
                        .size(12.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop
                )
            }
            // The weighted spacer pushes tipContent and the arrow to the end of the row.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Text(
                text = settingsOperateItem.tipContent,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            Image(
                painterResource(R.mipmap.icon_arrow_right),
                "",
                Modifier
                    .padding(start = 5.dp, end = 15.dp)
                    .size(12.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop
            )
        }
        if (!isLast) {
            // Padding comes before background, so the 0.5dp divider is inset by 16dp on both
            // sides.
            Spacer(
                Modifier
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(color = Color(0x7FC2C9DB))
            )
        }
    }
}

/**
 * Maps signal levels 0 to 4 to one-character labels. Any other value, such as a negative number or
 * a level above 4, gives "-".
 */
fun parseWifiStrength(strength: Int): String {
    return when (strength) {
        0 -> "无"
        1 -> "低"
        2 -> "中"
        3 -> "高"
        4 -> "优"
        else -> "-"
    }
}
