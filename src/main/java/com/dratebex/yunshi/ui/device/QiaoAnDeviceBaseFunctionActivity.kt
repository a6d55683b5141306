/*
 * Hosts a Compose screen of a device's base function settings, driven by a view model that holds
 * the screen state and receives every change. The activity renders the page from vm.state,
 * finishes itself when the view model emits a back event, and hands the view model the intent's
 * device string. The page lists toggle and value rows whose clicks go to onItemClick with a
 * function type. It also shows bottom sheets or a time picker dialog whenever the matching state
 * flag or target is set. The sheets keep local drafts so their controls respond at once while the
 * view model receives the chosen value.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.widgets.CustomBottomSheet
import com.dratebex.yunshi.ui.widgets.ToolBar
import com.smarttoolfactory.slider.ColorfulIconSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor

@AndroidEntryPoint
class QiaoAnDeviceBaseFunctionActivity :
    Hilt_QiaoAnDeviceBaseFunctionActivity<QiaoAnDeviceBaseFunctionViewModel>() {

    /**
     * Order matters here: content is set first, then the back-event collector is started, and only
     * then is the view model initialised, so the collector is already running when vm.init is
     * called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnDeviceBaseFunctionPage(
                    vm.state,
                    vm
                )
            }
        }
        initEvent()
        // A missing extra becomes an empty string rather than null, so init always receives a
        // non-null value.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    private fun initEvent() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed; every value emitted on onBackEvent finishes the activity, whatever it holds.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun QiaoAnDeviceBaseFunctionPage(
    state: QiaoAnDeviceBaseFunctionState,
    viewModel: QiaoAnDeviceBaseFunctionViewModel
) {
    Box(modifier = Modifier) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)) {
            // The back arrow calls into the view model instead of finishing here; the activity
            // only finishes on an onBackEvent emission.
            ToolBar(title = stringResource(R.string.base_function), onLeftClick = viewModel::onBackBtnClick)
            QiaoAnSettingCard {
                // Check rows take a Boolean and OperateAndTip rows take a text value; each click
                // reports only its function type to onItemClick.
                QiaoAnSettingRow(R.string.screen_flipping, IndicatorMode.Check, state.flipMirrorEnabled) { viewModel.onItemClick(QiaoAnBaseFunctionType.ScreenFlipping) }
                QiaoAnSettingRow(R.string.night_vision, IndicatorMode.Check, state.nightVisionEnabled) { viewModel.onItemClick(QiaoAnBaseFunctionType.NightVision) }
                // The full-colour schedule and light pattern rows exist only while night vision is
                // on; turning it off removes them from the composition.
                if (state.nightVisionEnabled) {
                    QiaoAnSettingRow(R.string.full_color_time, IndicatorMode.OperateAndTip, value = state.lightScheduleText) { viewModel.onItemClick(QiaoAnBaseFunctionType.LightSchedule) }
                    QiaoAnSettingRow(R.string.light_pattern, IndicatorMode.OperateAndTip, value = state.lightPatternText) { viewModel.onItemClick(QiaoAnBaseFunctionType.LightPattern) }
                }
                QiaoAnSettingRow(R.string.alarm_message_push, IndicatorMode.Check, state.alarmMessagePushEnabled) { viewModel.onItemClick(QiaoAnBaseFunctionType.AlarmMessagePush) }
                QiaoAnSettingRow(R.string.alarm_message_push_period, IndicatorMode.OperateAndTip, value = state.alarmMessagePeriodText) { viewModel.onItemClick(QiaoAnBaseFunctionType.AlarmMessagePeriod) }
            }
        }

        // Each sheet's visibility is a MutableState held in the screen state, and that same state
        // object is handed to CustomBottomSheet.
        if (state.showAntiFlickerSheet.value) {
            // The draft is keyed on the stored value: it starts from it and is recreated whenever
            // antiFlickerValue changes, discarding any local pick.
            val antiFlickerDraft = remember(state.antiFlickerValue) { mutableStateOf(state.antiFlickerValue) }
            CustomBottomSheet(state = state.showAntiFlickerSheet) {
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    QiaoAnOptionSheetTitle(stringResource(R.string.anti_flicker))
                    QiaoAnSheetDivider()
                    // 0 is off, 1 is 50Hz and 2 is 60Hz; setting the draft first moves the
                    // selection mark at once, without waiting for antiFlickerValue to change.
                    QiaoAnOptionRow(stringResource(R.string.ipc_basic_off), antiFlickerDraft.value == 0) {
                        antiFlickerDraft.value = 0
                        viewModel.onAntiFlickerValueChange(0)
                    }
                    QiaoAnOptionRow("50Hz", antiFlickerDraft.value == 1) {
                        antiFlickerDraft.value = 1
                        viewModel.onAntiFlickerValueChange(1)
                    }
                    QiaoAnOptionRow("60Hz", antiFlickerDraft.value == 2) {
                        antiFlickerDraft.value = 2
                        viewModel.onAntiFlickerValueChange(2)
                    }
                }
            }
        }

        if (state.showVolumeSheet.value) {
            // Volume is an Int in state but the slider needs a Float, so the draft holds a Float
            // copy that is rebuilt whenever state.volume changes.
            val volumeDraft = remember(state.volume) { mutableStateOf(state.volume.toFloat()) }
            CustomBottomSheet(state = state.showVolumeSheet) {
                Column {
                    Row(modifier = Modifier.padding(top = 10.dp, end = 20.dp)) {
                        Spacer(modifier = Modifier.weight(1f))
                        // The label truncates the draft, so a value of 57.8 shows as 57%.
                        Text("${volumeDraft.value.toInt()}%", color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp)
                    }
                    ColorfulIconSlider(
                        modifier = Modifier.fillMaxWidth().height(100.dp),
                        value = volumeDraft.value,
                        onValueChange = { value, _ -> volumeDraft.value = value },
                        onValueChangeFinished = { viewModel.onVolumeValueChange(volumeDraft.value.toInt()) },
                        thumbSize = 2.dp,
                        valueRange = 1f..100f,
                        colors = MaterialSliderDefaults.materialColors(
                            activeTrackColor = SliderBrushColor(MaterialTheme.colorScheme.primary),
                            inactiveTrackColor = SliderBrushColor(Color.Transparent)
                        )
                    ) {
                        Box(modifier = Modifier.size(24.dp).background(Color.White, CircleShape))
                    }
                }
            }
        }

        if (state.lightPatternSheetVisible.value) {
            CustomBottomSheet(state = state.lightPatternSheetVisible) {
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    QiaoAnOptionSheetTitle(stringResource(R.string.light_pattern))
                    QiaoAnSheetDivider()
                    // Pattern codes 0, 1 and 2 map to normal night vision, scheduled full colour
                    // and intelligent full colour; there is no draft, so the mark follows
                    // state.lightPattern only.
                    listOf(
                        0 to R.string.normal_night_vision,
                        1 to R.string.scheduled_full_color,
                        2 to R.string.intelligent_full_color
                    ).forEach { (value, titleRes) ->
                        QiaoAnOptionRow(stringResource(titleRes), state.lightPattern == value) { viewModel.onLightPatternSelected(value) }
                    }
                }
            }
        }

        // A non-null target opens the time dialog: 0 edits the schedule start, and any other value
        // edits the end.
        state.lightSchedulePickerTarget?.let { target ->
            val initialTime = if (target == 0) state.lightScheduleStart else state.lightScheduleEnd
            val timeState = rememberTimePickerState(
                initialHour = initialTime.substringBefore(":").toIntOrNull() ?: 0,
                initialMinute = initialTime.substringAfter(":").substringBefore(":").toIntOrNull() ?: 0,
                is24Hour = true
            )
            // Tapping outside and Cancel both close the picker without a value; OK sends the
            // picked hour and minute in 24-hour form.
            AlertDialog(
                onDismissRequest = viewModel::closeLightSchedulePicker,
                title = { Text(stringResource(if (target == 0) R.string.full_color_start_time else R.string.full_color_end_time)) },
                text = { TimePicker(state = timeState) },
                confirmButton = { TextButton(onClick = { viewModel.onLightScheduleTimeSelected(timeState.hour, timeState.minute) }) { Text(stringResource(android.R.string.ok)) } },
                dismissButton = { TextButton(onClick = viewModel::closeLightSchedulePicker) { Text(stringResource(android.R.string.cancel)) } }
            )
        }
    }
}
