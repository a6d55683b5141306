/*
 * Shows the basic function settings screen for one device, drawn in Compose, and acts as a thin
 * view over its view model. onCreate sets the content, starts listening for the back event, and
 * only then initializes the view model with the "device" extra. The page reads `getVm().state` on
 * every recomposition: a list of setting rows, plus three boolean flags that each open a bottom
 * sheet (voice, anti-flicker, night vision). Taps in the rows or the sheets are passed to view
 * model methods, some with numeric option codes. Stored item texts that are literal labels are
 * turned into localized strings by displayBaseFunctionValue before they are shown.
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
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.CustomBottomSheet
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class DeviceBaseFunctionActivity : BaseActivity<DeviceBaseFunctionViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent, so the Compose content is laid out under the
        // system bars from its first frame.
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DeviceBaseFunctionPage()
            }
        }
        // The back-event collector is launched before init is called, so any event sent during or
        // after initialization reaches a collector that is already running.
        initEvent()
        // The `!!` makes the "device" string extra mandatory: starting this activity without it
        // throws a NullPointerException here, after the content has already been set.
        getVm().init(intent.getStringExtra("device")!!)
    }

    /**
     * Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed. Only a
     * `true` emission finishes the activity; `false` values are ignored.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            getVm().onBackEvent.collect {
                if (it) finish()
            }
        }
    }

    @Composable
    fun DeviceBaseFunctionPage() {
        // The Box stacks the settings list and any open bottom sheet in the same space, with the
        // sheets declared after the list so they draw above it.
        Box(
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                val title = stringResource(R.string.base_function)
                ToolBar(title = title, onLeftClick = {
                    getVm().onBackBtnClick()
                })
                // Clipping and the background use the same 8dp rounded shape, so the rows' click
                // ripples stay inside the card's rounded corners.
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
                ) {
                    // Each row is told whether it is the last one, so that only the final row
                    // omits its divider. For example, with 4 items only index 3 gets `isLast =
                    // true`. An empty list gives an empty card.
                    getVm().state.itemList.forEachIndexed { index, baseFunctionSettingsOperateItem ->
                        SettingsItem(
                            baseFunctionSettingsOperateItem,
                            index == getVm().state.itemList.size - 1
                        )
                    }
                }
            }
            // The sheet stays in composition while this flag is true, and the same state object is
            // passed to CustomBottomSheet. When the flag turns false and later true again, this
            // block re-enters composition and its remembered value is read again from the item
            // list.
            if (getVm().state.showEditVoice.value) {
                // The initial slider position is the VoiceAdjust item's text parsed as a float.
                // `first` throws if the list has no VoiceAdjust item, and `toFloat` throws if that
                // text is not numeric.
                val value = remember {
                    mutableStateOf(
                        getVm().state.itemList.first { it.opType == BaseFunctionOperateType.VoiceAdjust }.text.toFloat()
                    )
                }
                CustomBottomSheet(getVm().state.showEditVoice) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                    ) {
                        // With no valueRange given, the Material 3 Slider uses 0 to 1. A stored
                        // text of "0.5" therefore starts the thumb at the middle. The slider reads
                        // and writes only the remembered local state.
                        Slider(
                            value = value.value,
                            onValueChange = { value.value = it }
                        )
                    }
                }
            }
            if (getVm().state.showAntiFlicker.value) {
                // The current anti-flicker text is captured once each time the sheet opens. It is
                // compared with "50hz", "60hz" and the literal off label below to decide which
                // option is highlighted.
                val currentValue = remember {
                    mutableStateOf(
                        getVm().state.itemList.first { it.opType == BaseFunctionOperateType.AntiFlicker }.text
                    )
                }
                CustomBottomSheet(getVm().state.showAntiFlicker) {
                    // 内容
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(R.string.anti_flicker),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(
                                    MaterialTheme.colorScheme.onBackground.copy(
                                        alpha = 0.1f
                                    )
                                )
                        )
                        // Each of the three options sends a numeric code to the view model: 50,
                        // 60, or 0 for off. The highlight instead comes from the captured item
                        // text, not from these codes.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    getVm().onAntiFlickerValueChange(50)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // An option is drawn in the primary color only when the captured text
                            // equals its literal label exactly. Any other stored text leaves every
                            // option in the normal color.
                            Text(
                                text = stringResource(R.string.frequency_50_hz),
                                color = if (currentValue.value == "50hz")
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    getVm().onAntiFlickerValueChange(60)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(R.string.frequency_60_hz),
                                color = if (currentValue.value == "60hz")
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    getVm().onAntiFlickerValueChange(0)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // This literal is the same one that displayBaseFunctionValue maps to
                            // `ipc_basic_off`, so the stored off value and this highlight check
                            // must use identical text.
                            Text(
                                text = stringResource(R.string.ipc_basic_off),
                                color = if (currentValue.value == "关闭")
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // All night-vision labels depend on whether the camera model supports full color.
            // `cameraModel!!` throws if the view model has no model by the time this flag becomes
            // true.
            if (getVm().state.showNightVision.value) {
                // The three option labels are chosen once per opening of the sheet. The full-color
                // models get one set of three literals, and the others get a different set. Each
                // literal is a key that displayBaseFunctionValue localizes.
                val value0 = remember {
                    if (CameraModelHelp.isSupportFullColor(getVm().cameraModel!!)) "黑白模式" else "关闭"
                }
                val value1 = remember {
                    if (CameraModelHelp.isSupportFullColor(getVm().cameraModel!!)) "全彩模式" else "打开"
                }
                val value2 = remember {
                    if (CameraModelHelp.isSupportFullColor(getVm().cameraModel!!)) "智能模式" else "自动"
                }
                // The NightVision item's stored text is captured once per opening. Option rows
                // compare it with value0..value2, so it must hold one of those literals for any
                // row to be highlighted.
                val valueCurrent = remember {
                    mutableStateOf(
                        getVm().state.itemList.first { it.opType == BaseFunctionOperateType.NightVision }.text
                    )
                }
                CustomBottomSheet(getVm().state.showNightVision) {
                    // 内容
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .height(50.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The sheet title also switches on full-color support, choosing
                            // between the night-vision and infrared night-vision strings.
                            Text(
                                text = if (CameraModelHelp.isSupportFullColor(getVm().cameraModel!!))
                                    stringResource(R.string.night_vision) else
                                    stringResource(R.string.infrared_night_vision),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(
                                    MaterialTheme.colorScheme.onBackground.copy(
                                        alpha = 0.1f
                                    )
                                )
                        )
                        // The options are listed in the order value2, value1, value0, and each one
                        // sends its own index as the code: value2 sends 2, value1 sends 1, value0
                        // sends 0.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    getVm().onNightVisionValueChange(2)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The label shown is the localized form of the literal, but the
                            // highlight compares the raw literal with the captured item text.
                            Text(
                                text = displayBaseFunctionValue(value2),
                                color = if (valueCurrent.value == value2)
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    getVm().onNightVisionValueChange(1)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = displayBaseFunctionValue(value1),
                                color = if (valueCurrent.value == value1)
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    getVm().onNightVisionValueChange(0)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = displayBaseFunctionValue(value0),
                                color = if (valueCurrent.value == value0)
                                    MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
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
     * Draws one 58dp setting row that hands its own opType back to the item's onItemClick callback
     * when tapped. The right side depends on indicatorMode: Check shows a toggle image,
     * OperateAndTip shows the localized value text and an arrow, and any other mode shows only the
     * title.
     */
    @Composable
    fun SettingsItem(
        item: BaseFunctionSettingsOperateItem,
        isLast: Boolean = false,
    ) {
        Column {
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .clickable {
                        item.onItemClick(item.opType)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(item.textResourceId),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(
                            alignment = Alignment.CenterVertically,
                        ),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp
                )
                // The weighted spacer takes up all the free width, which pushes the indicator
                // group against the row's end padding.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // 根据 indicatorMode 决定右侧显示的内容
                    if (item.indicatorMode == IndicatorMode.Check) {
                        // The toggle image reflects only `item.checked` as stored in the item. The
                        // row holds no local toggle state, so the image changes only when the item
                        // the view model supplies changes.
                        val icon = if (item.checked) {
                            painterResource(R.drawable.icon_toggle_on)
                        } else {
                            painterResource(R.drawable.icon_toggle_off)
                        }
                        Image(
                            painter = icon,
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(48.dp)
                                .align(alignment = Alignment.CenterVertically),
                            contentScale = ContentScale.Crop,
                        )
                    }

                    if (item.indicatorMode == IndicatorMode.OperateAndTip) {
                        Text(
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .align(alignment = Alignment.CenterVertically),
                            text = displayBaseFunctionValue(item.text),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp
                        )
                        Image(
                            painter = painterResource(R.mipmap.icon_arrow_right),
                            contentDescription = "",
                            modifier = Modifier
                                .align(
                                    alignment = Alignment.CenterVertically
                                ),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            // 如果不是最后一项，显示分隔线
            if (!isLast) {
                // The padding comes before the background in the modifier chain, so the 0.5dp line
                // is drawn inset 16dp on each side. The color literal is ARGB with alpha 0x7F,
                // which is about half opaque.
                Spacer(
                    modifier = Modifier
                        .height(0.5.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .background(Color(0x7FC2C9DB))
                )
            }
        }
    }

    @Composable
    private fun displayBaseFunctionValue(text: String): String {
        return when (text) {
            "黑白模式" -> stringResource(R.string.black_and_white_mode)
            "全彩模式" -> stringResource(R.string.full_color_mode)
            "智能模式" -> stringResource(R.string.smart_mode)
            "自动" -> stringResource(R.string.automatic)
            "打开" -> stringResource(R.string.ipc_basic_on)
            "关闭" -> stringResource(R.string.ipc_basic_off)
            else -> text
        }
    }
}
