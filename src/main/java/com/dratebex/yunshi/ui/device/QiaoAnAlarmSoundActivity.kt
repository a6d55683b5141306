/*
 * Shows a device's alarm sound settings: the sound choice, the volume and the schedule, each as a
 * row whose text comes from the view model's state. onCreate sets the Compose content from
 * vm.state, starts collecting back events that close the activity, hands the activity to the view
 * model as its lifecycle owner, and then calls init with the "device" intent extra. Tapping the
 * sound or volume row calls the view model, and the matching bottom sheet appears whenever its
 * MutableState flag in the state is true. The volume sheet keeps its own slider value and sends it
 * to the view model only when a drag ends or preview is tapped.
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
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
class QiaoAnAlarmSoundActivity : Hilt_QiaoAnAlarmSoundActivity<QiaoAnAlarmSoundViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnAlarmSoundPage(vm.state, vm)
            }
        }
        initEvent()
        vm.setLifecycleOwner(this)
        // A missing "device" extra becomes an empty string, so init always receives a non-null
        // value.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    private fun initEvent() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                // Every back event finishes the activity, and the value it carries is ignored.
                finish()
            }
        }
    }
}

@Composable
private fun QiaoAnAlarmSoundPage(
    state: QiaoAnAlarmSoundState,
    vm: QiaoAnAlarmSoundViewModel,
) {
    // The Box stacks the bottom sheets over the settings column, and because they are declared
    // after the column they draw on top of it.
    Box {
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        ToolBar(title = stringResource(R.string.warning_voice), onLeftClick = vm::onBackBtnClick)

        QiaoAnSettingCard {
            QiaoAnSettingRow(
                titleId = R.string.warning_sound,
                indicatorMode = IndicatorMode.OperateAndTip,
                value = state.warningVoiceText,
                hideDivider = true,
                onClick = vm::showWarningVoiceSheet,
            )
            QiaoAnSettingRow(
                titleId = R.string.warning_sound_volume,
                indicatorMode = IndicatorMode.OperateAndTip,
                value = state.warningVoiceVolumeText,
                hideDivider = true,
                onClick = vm::showWarningVolumeSheet,
            )
            // Unlike the two rows above, this row opens another page rather than a sheet, and it
            // keeps its divider.
            QiaoAnSettingRow(
                titleId = R.string.warning_sound_schedule,
                indicatorMode = IndicatorMode.OperateAndTip,
                value = state.warningVoicePeriodText,
                onClick = vm::openWarningVoicePeriodPage,
                hideDivider = false,
            )
        }
    }

    // ---- 声音选择底部抽屉 ----
    if (state.showWarningVoiceSheet.value) {
        // The sheet gets the same flag that gates it here, so once that flag turns false this
        // block leaves the composition.
        CustomBottomSheet(state = state.showWarningVoiceSheet) {
            Column(Modifier.padding(horizontal = 20.dp)) {
                QiaoAnOptionSheetTitle(stringResource(R.string.warning_sound))
                QiaoAnSheetDivider()
                // An option is marked selected when its voiceId equals warningVoiceCode, so with
                // the default code -1 none is marked unless some option has id -1.
                state.warningVoiceOptions.forEach { item ->
                    QiaoAnOptionRow(
                        text = item.label,
                        selected = item.voiceId == state.warningVoiceCode,
                        onClick = { vm.selectWarningVoice(item) },
                    )
                }
            }
        }
    }

    // ---- 音量调节抽屉（1-100） ----
    if (state.showWarningVolumeSheet.value) {
        // Keying remember on warningVoiceVolume resets the local value whenever the stored volume
        // changes, for example from 30 to 70 the slider moves to 70.0. While the user drags, only
        // this local value changes.
        val sliderValue = remember(state.warningVoiceVolume) {
            mutableStateOf(state.warningVoiceVolume.toFloat())
        }
        CustomBottomSheet(state = state.showWarningVolumeSheet) {
            Column {
                Row(modifier = Modifier.padding(top = 10.dp, end = 20.dp)) {
                    Spacer(modifier = Modifier.weight(1f))
                    // The label truncates the slider value, so 42.7 shows as 42%.
                    Text(
                        text = "${sliderValue.value.toInt()}%",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                    )
                }

                // The valueRange of 1 to 100 means 0 cannot be picked. onValueChange only updates
                // local state, and the view model gets the truncated Int once dragging finishes.
                ColorfulIconSlider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp),
                    value = sliderValue.value,
                    onValueChange = { pos, _ -> sliderValue.value = pos },
                    valueRange = 1f..100f,
                    onValueChangeFinished = {
                        vm.updateWarningVoiceVolume(sliderValue.value.toInt())
                    },
                    thickness = 2.dp,
                    colors = MaterialSliderDefaults.materialColors(
                        activeTrackColor = SliderBrushColor(color = MaterialTheme.colorScheme.primary),
                        inactiveTrackColor = SliderBrushColor(color = Color.Transparent),
                    ),
                ) {
                    // Slider thumb
                    Box(
                        Modifier
                            .size(24.dp)
                            .background(Color.White, CircleShape)
                    )
                }

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Preview sends the current slider value, which may differ from the
                            // volume the view model last stored.
                            vm.previewWarningVoiceVolume(sliderValue.value.toInt())
                        }
                        .padding(bottom = 24.dp),
                    text = stringResource(R.string.preview_warning_sound),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp,
                )
            }
        }
    }
    }
}
