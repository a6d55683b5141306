/*
 * Shows a device's detection-alarm settings as a Compose screen and passes every user choice on to
 * a view model. The activity reads a device id from its intent, gives it to vm.init, and finishes
 * whenever the view model emits on onBackEvent. The page draws two card lists from vm.state
 * (itemList and soundAndLightItem) through SettingsItem. It also draws four bottom sheets, each
 * shown while its own flag in vm.state is true, whose rows call a view-model setter with a fixed
 * integer. Each item's current value is held as fixed literal text, which
 * displayMoveDetectionValue turns into a localized label and which the sheets compare against to
 * highlight the selected row.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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

/**
 * Every value the page shows and every action it triggers goes through vm. vm is not declared
 * here, so it comes from BaseActivity, typed as DeviceMoveDetectionViewModel.
 */
class DeviceMoveDetectionActivity : BaseActivity<DeviceMoveDetectionViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars. It is called before setContent so the
        // window is set up before the Compose tree is attached.
        enableEdgeToEdge()
        // Wrapping the tree in YunshiTheme is what makes every MaterialTheme.colorScheme lookup
        // below resolve to that theme's colours.
        setContent {
            YunshiTheme {
                DeviceBaseFunctionPage()
            }
        }
        // lifecycleScope launches on the main dispatcher immediately, so the back-event collector
        // is already running before vm.init is called on the next lines.
        initEvent()
        // The "device" extra is required. If the launching intent leaves it out, the !! throws
        // NullPointerException inside onCreate, so every caller must put it.
        val deviceUUID = intent.getStringExtra("device")!!
        // This runs on every onCreate, so a recreated activity, for example after a configuration
        // change, calls init again with the same extra from the same intent.
        vm.init(deviceUUID)
    }

    /**
     * onResume runs after the first onCreate and again each time the user comes back to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        // Because it sits in onResume, this call repeats on every return to the page, not just
        // once at start-up.
        vm.uploadSoundAlertsConfigModel()
    }

    /**
     * Collects vm.onBackEvent in lifecycleScope, which is cancelled when the activity is
     * destroyed, so the collector never outlives it. Any emitted value, whatever it holds,
     * finishes the activity. The toolbar's back button reaches this point only indirectly, through
     * vm.onBackBtnClick.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

    /**
     * Builds the whole screen. A Box stacks the main column under up to four bottom sheets. The
     * sheets are later children of the Box, so they are drawn on top of the lists whenever their
     * flags are true.
     */
    @Composable
    fun DeviceBaseFunctionPage() {
        Box {
            // The column fills the screen with the theme background, and both cards size
            // themselves to their content through wrapContentHeight.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The back arrow does not call finish directly. It tells the view model, and the
                // activity closes only when the view model emits on onBackEvent.
                ToolBar(
                    title = stringResource(id = R.string.detecting_alarm),
                    onLeftClick = {
                        vm.onBackBtnClick()
                    }
                )
                // This is the header for the first card, which holds the itemList entries.
                Text(
                    text = stringResource(id = R.string.motion_alarm),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
                // clip and background use the same 8.dp rounded shape. Because of the clip, the
                // children's click ripples stay inside the rounded corners.
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // Every entry in itemList gets a SettingsItem. index != 0 draws a divider
                    // above every row except the first: with three items, dividers appear above
                    // the second and third only.
                    vm.state.itemList.forEachIndexed { index, item ->
                        SettingsItem(item, index != 0)
                    }
                }
                // This is the header for the second card, which holds the soundAndLightItem
                // entries.
                Text(
                    text = stringResource(id = R.string.sound_and_light_alarm_section),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
                // Same card styling as the first card: 10.dp top gap, 20.dp side inset and an 8.dp
                // rounded surface.
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // Same divider rule as the first card, applied by index within
                    // soundAndLightItem.
                    vm.state.soundAndLightItem.forEachIndexed { index, item ->
                        SettingsItem(item, index != 0)
                    }
                }
            }
            // This sheet is composed only while showMoveDetectionSensitive is true. The same flag
            // object is then handed to CustomBottomSheet.
            if (vm.state.showMoveDetectionSensitive.value) {
                // remember has no keys, so the item's text is read once, when this block enters
                // composition, and is kept while the sheet stays composed. When the flag turns
                // false the block leaves composition, and the next opening reads the text again.
                val moveDetectionModeText =
                    remember {
                        // Precondition: itemList must contain an item whose opType is
                        // MoveDetectionSensitivity. Otherwise firstOrNull returns null and the !!
                        // throws as soon as the sheet opens.
                        mutableStateOf(
                            vm.state.itemList.firstOrNull { it.opType == MoveDetectionOperateType.MoveDetectionSensitivity }!!.text
                        )
                    }
                // The content lambda fills the sheet with a title row, a divider and three option
                // rows.
                CustomBottomSheet(state = vm.state.showMoveDetectionSensitive) {
                    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.move_detection_sensitivity),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        // The divider is a 1.dp line in onBackground at 10% alpha, separating the
                        // title from the options.
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.onBackground.copy(0.1f))
                        )
                        // Each option row passes a fixed integer to onMoveDetectionValueChange:
                        // the low row passes 1, the medium row 3 and the high row 5.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onMoveDetectionValueChange(
                                        1
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // This row turns primary only when the remembered text equals the
                            // literal that displayMoveDetectionValue maps to low_sensitivity. Text
                            // matching none of the three literals leaves all three rows in
                            // onBackground.
                            Text(
                                text = stringResource(id = R.string.low_sensitivity),
                                color = if (moveDetectionModeText.value != "低灵敏度") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onMoveDetectionValueChange(
                                        3
                                    )
                                },
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            // The Text wraps its own width, so TextAlign.Center changes nothing
                            // for single-line text. The Box's CenterStart alignment keeps the row
                            // start-aligned.
                            Text(
                                text = stringResource(id = R.string.medium_sensitivity),
                                color = if (moveDetectionModeText.value != "中灵敏度") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onMoveDetectionValueChange(
                                        5
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.high_sensitivity),
                                color = if (moveDetectionModeText.value != "高灵敏度") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // The person-detection sheet works like the motion sheet. It reads the
            // PersonDetectionSensitivity item and calls onPersonDetectionSensitiveChange, and its
            // local keeps the name moveDetectionModeText.
            if (vm.state.showPersonDetectionSensitive.value) {
                val moveDetectionModeText =
                    remember {
                        // Precondition: an item with opType PersonDetectionSensitivity must be in
                        // itemList, not in soundAndLightItem, or the !! throws when this sheet
                        // opens.
                        mutableStateOf(
                            vm.state.itemList.firstOrNull { it.opType == MoveDetectionOperateType.PersonDetectionSensitivity }!!.text
                        )
                    }
                // The sheet receives showPersonDetectionSensitive, the same flag that gates this
                // block.
                CustomBottomSheet(state = vm.state.showPersonDetectionSensitive) {
                    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.person_detection_sensitivity),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.onBackground.copy(0.1f))
                        )
                        // Same values as the motion sheet: 1 for low, 3 for medium and 5 for high,
                        // here sent to onPersonDetectionSensitiveChange.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onPersonDetectionSensitiveChange(
                                        1
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Example: if the item's text is the literal mapped to
                            // medium_sensitivity, only the second option row is drawn in primary.
                            Text(
                                text = stringResource(id = R.string.low_sensitivity),
                                color = if (moveDetectionModeText.value != "低灵敏度") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onPersonDetectionSensitiveChange(
                                        3
                                    )
                                },
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            Text(
                                text = stringResource(id = R.string.medium_sensitivity),
                                color = if (moveDetectionModeText.value != "中灵敏度") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onPersonDetectionSensitiveChange(
                                        5
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.high_sensitivity),
                                color = if (moveDetectionModeText.value != "高灵敏度") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // The alarm-interval sheet also reads its current value from itemList, using the
            // AlarmInterval opType.
            if (vm.state.showAlarmInterval.value) {
                val alarmIntervalText =
                    remember {
                        // Precondition: itemList must hold an AlarmInterval item, otherwise the !!
                        // throws when the sheet is opened.
                        mutableStateOf(vm.state.itemList.firstOrNull { it.opType == MoveDetectionOperateType.AlarmInterval }!!.text)
                    }
                // The sheet receives showAlarmInterval, the same flag that gates this block.
                CustomBottomSheet(state = vm.state.showAlarmInterval) {
                    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.alarm_interval),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.onBackground.copy(0.1f))
                        )
                        // The three rows pass 1, 3 and 5 to onAlarmIntervalValueChange, under the
                        // one_minute, three_minutes and five_minutes labels.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onAlarmIntervalValueChange(
                                        1
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The highlight compares against the same literals that
                            // displayMoveDetectionValue maps to these three labels. An interval
                            // text outside those three highlights no row.
                            Text(
                                text = stringResource(id = R.string.one_minute),
                                color = if (alarmIntervalText.value != "一分钟") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onAlarmIntervalValueChange(
                                        3
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.three_minutes),
                                color = if (alarmIntervalText.value != "三分钟") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onAlarmIntervalValueChange(
                                        5
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.five_minutes),
                                color = if (alarmIntervalText.value != "五分钟") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // The sound-and-light mode sheet reads soundAndLightItem instead of itemList, because
            // that list holds the SoundAndLightAlarmMode entry.
            if (vm.state.showSoundAndLightMode.value) {
                val soundAndLightTimeText = remember {
                    // Precondition: soundAndLightItem must contain a SoundAndLightAlarmMode item,
                    // or the !! throws when this sheet opens.
                    mutableStateOf(vm.state.soundAndLightItem.firstOrNull {
                        it.opType == MoveDetectionOperateType.SoundAndLightAlarmMode
                    }!!.text)
                }
                // The sheet receives showSoundAndLightMode, the same flag that gates this block.
                CustomBottomSheet(state = vm.state.showSoundAndLightMode) {
                    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(id = R.string.sound_and_light_alarm_mode),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.onBackground.copy(0.1f))
                        )
                        // Values here start at 0: sound_and_light passes 0, light_only passes 1
                        // and sound_only passes 2. This differs from the 1/3/5 pattern of the
                        // other three sheets.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onSoundAndLightValueChange(
                                        0
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The literal compared here is the one displayMoveDetectionValue maps
                            // to sound_and_light, so value 0 and its highlight belong to the same
                            // label.
                            Text(
                                text = stringResource(id = R.string.sound_and_light),
                                color = if (soundAndLightTimeText.value != "声光告警") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onSoundAndLightValueChange(
                                        1
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The light_only row, which passes 1, compares with the literal mapped
                            // to light_only. The highlight follows the label, not the number.
                            Text(
                                text = stringResource(id = R.string.light_only),
                                color = if (soundAndLightTimeText.value != "灯光告警") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.onSoundAndLightValueChange(
                                        2
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The sound_only row, which passes 2, is highlighted only for the
                            // literal mapped to sound_only.
                            Text(
                                text = stringResource(id = R.string.sound_only),
                                color = if (soundAndLightTimeText.value != "声音告警") MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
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
     * Draws one settings row: an optional divider, a label taken from textResourceId, and a
     * right-hand indicator chosen by indicatorMode. showDivider defaults to false, so a caller
     * that leaves it out gets no divider.
     */
    @Composable
    fun SettingsItem(
        item: MoveDetectionSettingsOperateItem,
        showDivider: Boolean = false
    ) {
        // A hidden item returns before anything is drawn, including its own divider.
        if (!item.show) return
        if (showDivider) {
            // padding comes before background, so the 0.5.dp line is inset 16.dp on each side. The
            // 0x7F alpha byte makes the colour about half transparent.
            Spacer(
                modifier = Modifier
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0x7FC2C9DB))
            )
        }
        Column {
            // The whole 58.dp row is the tap target.
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .clickable {
                        // The callback gets the item's own opType, so one handler shared by
                        // several items can tell which row was tapped.
                        item.onItemClick.invoke(item.opType)
                    },
                verticalAlignment = Alignment.Top
            ) {
                // The label comes from a resource id, while the value shown on the right comes
                // from item.text through displayMoveDetectionValue.
                Text(
                    text = stringResource(id = item.textResourceId),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(alignment = Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp
                )
                // The weighted spacer takes up the free width and pushes the indicator group to
                // the end edge.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    Modifier
                        .padding(end = 15.dp)
                        .fillMaxHeight(), Arrangement.Center, Alignment.Top
                ) {
                    // Check mode only reads item.checked to choose the on or off toggle image.
                    // Tapping does not flip it here, so the image changes only when a later item
                    // arrives with a different checked value.
                    if (item.indicatorMode == IndicatorMode.Check) {
                        Image(
                            painter = painterResource(id = if (item.checked) R.drawable.icon_toggle_on else R.drawable.icon_toggle_off),
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(48.dp)
                                .align(alignment = Alignment.CenterVertically),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // OperateAndTip mode shows the current value followed by an arrow. Any
                    // indicatorMode other than Check or OperateAndTip draws nothing on the right.
                    if (item.indicatorMode == IndicatorMode.OperateAndTip) {
                        // Example: item.text equal to the literal that maps to three_minutes shows
                        // the localized three_minutes string. Text that is not in the table is
                        // shown unchanged.
                        Text(
                            text = displayMoveDetectionValue(item.text),
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .align(alignment = Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                        )
                        // The arrow is a mipmap resource, while the toggle images above are
                        // drawables.
                        Image(
                            painter = painterResource(id = R.mipmap.icon_arrow_right),
                            contentDescription = "",
                            modifier = Modifier
                                .align(alignment = Alignment.CenterVertically),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun displayMoveDetectionValue(s: String): String {
        // These literals must match the ones the bottom sheets compare against and the ones stored
        // in item text. The entries mapping to all_day and custom_period have no matching sheet in
        // this class.
        return when (s) {
            "全天" -> stringResource(R.string.all_day)
            "一分钟" -> stringResource(R.string.one_minute)
            "三分钟" -> stringResource(R.string.three_minutes)
            "五分钟" -> stringResource(R.string.five_minutes)
            "中灵敏度" -> stringResource(R.string.medium_sensitivity)
            "低灵敏度" -> stringResource(R.string.low_sensitivity)
            "声光告警" -> stringResource(R.string.sound_and_light)
            "声音告警" -> stringResource(R.string.sound_only)
            "灯光告警" -> stringResource(R.string.light_only)
            "高灵敏度" -> stringResource(R.string.high_sensitivity)
            "自定义时段" -> stringResource(R.string.custom_period)
            else -> s
        }
    }
}
