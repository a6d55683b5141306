/*
 * Hosts a device's detection-alarm settings screen. The activity puts a Compose page on screen
 * from the view model's state, starts collecting its back events, and then passes the "device"
 * intent extra to vm.init. It also asks the view model to refresh device properties on every
 * resume. Each row tap on the page goes through vm.onItemClick with a QiaoAnDetectionOperateType.
 * A sensitivity bottom sheet is drawn while its MutableState flag in the state is true, and the
 * level picked there goes back to the view model as an Int.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.widgets.CustomBottomSheet
import com.dratebex.yunshi.ui.widgets.ToolBar

/**
 * Hilt entry point whose generated base class is typed with QiaoAnDeviceDetectionViewModel, which
 * is where the vm used below comes from.
 */
@AndroidEntryPoint
class QiaoAnDeviceDetectionActivity :
    Hilt_QiaoAnDeviceDetectionActivity<QiaoAnDeviceDetectionViewModel>() {
    /**
     * Order matters here: the content and the back-event collector are set up before vm.init, so
     * the init call runs with the UI and its listener already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnDeviceDetectionPage(state = vm.state, vm = vm)
            }
        }
        initEvent()
        // A missing "device" extra is not rejected; vm.init receives an empty string instead.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first onCreate, so this refresh follows init on first
        // display and repeats whenever the user returns to this screen.
        vm.refreshDeviceProperties()
    }

    private fun initEvent(){
        // The collector lives in lifecycleScope, so it is cancelled when the activity is destroyed
        // and cannot call finish afterwards.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                // Any emission closes the screen; the emitted value is ignored.
                finish()
            }
        }
    }

}

/**
 * Stateless apart from scroll position: every value comes from state and every tap is forwarded to
 * vm, so the screen's behaviour lives in the view model.
 */
@Composable
fun QiaoAnDeviceDetectionPage(
    state: QiaoAnDeviceDetectionState,
    vm: QiaoAnDeviceDetectionViewModel,
) {
    // Box stacks the sensitivity sheets above the scrolling column instead of placing them in its
    // flow.
    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ToolBar(
                title = stringResource(R.string.detecting_alarm),
                onLeftClick = { vm.onBackBtnClick() },
            )
            QiaoAnSectionTitle(stringResource(R.string.smart_detection_settings))
            QiaoAnSettingCard {
                QiaoAnSettingRow(
                    titleId = R.string.motion_detection_switch,
                    indicatorMode = IndicatorMode.Check,
                    checked = state.motionDetectionEnabled,
                    hideDivider = false,
                    onClick = { vm.onItemClick(QiaoAnDetectionOperateType.MotionDetection) },
                )
                // The sensitivity row exists only while motion detection is on, so switching it
                // off through the row above removes this row on the next recomposition.
                if (state.motionDetectionEnabled) {
                    QiaoAnSettingRow(
                        titleId = R.string.motion_detection_sensitivity,
                        indicatorMode = IndicatorMode.OperateAndTip,
                        value = state.motionSensitivityText,
                        hideDivider = false,
                        onClick = { vm.onItemClick(QiaoAnDetectionOperateType.MotionSensitivity) },
                    )
                }
                QiaoAnSettingRow(
                    titleId = R.string.motion_detection_area,
                    indicatorMode = IndicatorMode.OperateAndTip,
                    value = state.motionAreaText,
                    hideDivider = false,
                    onClick = { vm.onItemClick(QiaoAnDetectionOperateType.MotionArea) },
                )
                // This row closes the card only while sound detection is off. When it is on, the
                // two sound rows below are added and the last of them carries hideDivider = true
                // instead.
                QiaoAnSettingRow(
                    titleId = R.string.sound_detection,
                    indicatorMode = IndicatorMode.Check,
                    checked = state.soundDetectionEnabled,
                    hideDivider = !state.soundDetectionEnabled,
                    onClick = { vm.onItemClick(QiaoAnDetectionOperateType.SoundDetection) },
                )
                // These two rows follow the sound switch the same way, and the last one ends the
                // card.
                if (state.soundDetectionEnabled) {
                    QiaoAnSettingRow(
                        titleId = R.string.sound_alarm_schedule_settings,
                        indicatorMode = IndicatorMode.OperateAndTip,
                        value = state.soundAlarmPeriodText,
                        hideDivider = false,
                        onClick = { vm.onItemClick(QiaoAnDetectionOperateType.SoundAlarmPeriod) },
                    )
                    QiaoAnSettingRow(
                        titleId = R.string.sound_detection_sensitivity,
                        indicatorMode = IndicatorMode.OperateAndTip,
                        value = state.soundSensitivityText,
                        hideDivider = true,
                        onClick = { vm.onItemClick(QiaoAnDetectionOperateType.SoundSensitivity) },
                    )
                }
            }
            QiaoAnSectionTitle(stringResource(R.string.messages_and_alarms))
            QiaoAnSettingCard {
                QiaoAnSettingRow(
                    titleId = R.string.alarm_message_push,
                    indicatorMode = IndicatorMode.Check,
                    checked = state.alarmNotificationEnabled,
                    hideDivider = false,
                    onClick = { vm.onItemClick(QiaoAnDetectionOperateType.AlarmNotification) },
                )
                // Last row of the second card, so its divider is hidden to close the card.
                QiaoAnSettingRow(
                    titleId = R.string.alarm_message_push_period,
                    indicatorMode = IndicatorMode.OperateAndTip,
                    value = state.alarmNotificationPeriodText,
                    hideDivider = true,
                    onClick = { vm.onItemClick(QiaoAnDetectionOperateType.AlarmNotificationPeriod) },
                )
            }
        }
        // The sheet is composed only while this flag is true. The same MutableState object is
        // handed to the sheet, so the page and the sheet read one visibility flag.
        if (state.showMotionSensitivitySheet.value) {
            QiaoAnSensitivitySheet(
                state = state.showMotionSensitivitySheet,
                title = stringResource(R.string.move_detection_sensitivity),
                selectedValue = state.motionSensitivityValue,
                onValueSelect = { vm.onMotionSensitivityChange(it) },
            )
        }
        // Same pattern as the motion sheet, with the sound sensitivity value and handler.
        if (state.showSoundSensitivitySheet.value) {
            QiaoAnSensitivitySheet(
                state = state.showSoundSensitivitySheet,
                title = stringResource(R.string.sound_detection_sensitivity),
                selectedValue = state.soundSensitivityValue,
                onValueSelect = { vm.onSoundSensitivityChange(it) },
            )
        }
    }
}

/** 灵敏度底部弹层（1 低 / 2 中 / 3 高）。 */
@Composable
private fun QiaoAnSensitivitySheet(
    state: MutableState<Boolean>,
    title: String,
    selectedValue: Int,
    onValueSelect: (Int) -> Unit,
) {
    // CustomBottomSheet gets the caller's visibility flag. This composable does not set it itself,
    // so it does not close the sheet after a choice.
    CustomBottomSheet(state = state) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            QiaoAnOptionSheetTitle(title)
            QiaoAnSheetDivider()
            // Selection is an exact match on selectedValue. A value outside 1 to 3, such as 0,
            // leaves none of the three rows marked as selected.
            QiaoAnOptionRow(
                text = stringResource(R.string.low_sensitivity),
                selected = selectedValue == 1,
                onClick = { onValueSelect(1) },
            )
            QiaoAnOptionRow(
                text = stringResource(R.string.medium_sensitivity),
                selected = selectedValue == 2,
                onClick = { onValueSelect(2) },
            )
            // Each row passes its fixed level to onValueSelect. With selectedValue 2, tapping this
            // row sends 3 and the medium row stays marked until the caller supplies a new value.
            QiaoAnOptionRow(
                text = stringResource(R.string.high_sensitivity),
                selected = selectedValue == 3,
                onClick = { onValueSelect(3) },
            )
        }
    }
}
