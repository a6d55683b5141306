/*
 * Renders a Compose settings screen for a device's motion sensing and low-power options, and sends
 * every user action to `vm` rather than changing state itself. `onCreate` sets the content, passes
 * the "device" intent extra to `vm.init` and starts listening on `vm.onBackEvent`. After that,
 * every `onResume` calls `vm.uploadParam`. The page reads `pir`, `pairDistance` and
 * `showEditDistance` from the state it is given. It shows a toggle card, a distance card only
 * while `pir` is 1, a link card for low power deploy, and a bottom sheet with three distance
 * choices using the codes 5, 3 and 1.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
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
 * Activity that hosts the motion page. It relies on the `vm` it gets from `BaseActivity` for all
 * state and actions, so the composable below is a member function that closes over `vm` instead of
 * receiving callbacks.
 */
class DevicePowerMotionActivity : BaseActivity<DevicePowerMotionViewModel>() {

    /**
     * Order matters here. `setContent` only schedules composition, so `vm.init` and the back-event
     * collector are in place before the user can interact with the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            YunshiTheme {
                // Passes `vm.state` once. Later changes reach the UI only through the observable
                // fields inside it, such as `showEditDistance.value`.
                DevicePowerMotionPage(vm.state)
            }
        }

        // The launching intent must carry a non-null "device" string extra. If it does not, `!!`
        // throws a NullPointerException and the activity crashes in `onCreate`.
        val device = intent.getStringExtra("device")!!
        vm.init(device)

        initEvent()
    }

    /**
     * Ties closing the screen to `vm` instead of the toolbar. The toolbar's back click only calls
     * `vm.onBackBtnClick`, and the activity finishes only when `onBackEvent` later emits true.
     */
    private fun initEvent() {
        // Collects in `lifecycleScope`, so the collection is cancelled when the activity is
        // destroyed. A false emission is ignored and the screen stays open.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                if (it) finish()
            }
        }
    }

    /**
     * Runs on the first resume right after `onCreate` and again on every return to this screen,
     * for example after coming back from the low power deploy page. So `vm.uploadParam` is called
     * once per resume, not once per visit.
     */
    override fun onResume() {
        super.onResume()
        vm.uploadParam()
    }

    /**
     * Builds the page from the given `state` for the main cards but reads `vm.state` directly for
     * the distance sheet. This means the Preview's fresh `MotionModeState` drives only the cards.
     */
    @Composable
    fun DevicePowerMotionPage(state: DevicePowerMotionViewModel.MotionModeState) {
        val scrollState = remember { ScrollState(0) }

        val title = stringResource(R.string.app_optocloud_power_motion)
        val cardShape: Shape = RoundedCornerShape(8.dp)

        // The `Box` stacks its children in declaration order. The bottom sheet, declared after the
        // main `Column`, is therefore drawn on top of the cards when it is shown.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The left button does not call `finish` directly. See `initEvent` for how the
                // screen actually closes.
                ToolBar(
                    title = title,
                    onLeftClick = { vm.onBackBtnClick() }
                )
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Bold heading text above the cards. It uses a fixed black color rather than a
                    // theme color.
                    Text(
                        modifier = Modifier.padding(top = 10.dp),
                        text = stringResource(R.string.app_optocloud_power_motion_tips),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // --- 低功耗设置卡片 ---
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // pir on/off
                        Card(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(cardShape)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(MaterialTheme.colorScheme.surface, cardShape)
                                .clickable {
                                    // Passes the current `pir` value to `vm.switchPir`, which is
                                    // responsible for working out and applying the new value.
                                    // Tapping anywhere on the card is the only way to toggle it.
                                    vm.switchPir(state.pir)
                                },
                            shape = cardShape,
                            colors = CardColors(
                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = MaterialTheme.colorScheme.background,
                                disabledContentColor = MaterialTheme.colorScheme.onBackground
                            )
                        ) {
                            // Same row layout as the other cards: the label takes the remaining
                            // width and anything after it is pushed to the right edge.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = stringResource(R.string.app_optocloud_power_motion),
                                    fontSize = 16.sp
                                )
                                // With `onCheckedChange = null` the `Switch` does not handle input
                                // and only reflects `pir == 1`. Any other value, such as 0, shows
                                // it as off.
                                Switch(checked = state.pir == 1, onCheckedChange = null)
                            }
                        }
                    }

                    // The distance card exists only while `pir` equals 1. Turning motion sensing
                    // off removes the card, though the sheet below is gated separately by
                    // `showEditDistance`.
                    if (state.pir == 1) {
                        // pir distance
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // opens the distance bottom sheet
                            Card(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .clip(cardShape)
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .background(MaterialTheme.colorScheme.surface, cardShape)
                                    .clickable {
                                        // Asks `vm` to open the distance sheet. The sheet appears
                                        // once `vm.state.showEditDistance.value` becomes true.
                                        vm.showDevicePirDialog()
                                    },
                                shape = cardShape,
                                colors = CardColors(
                                    containerColor = MaterialTheme.colorScheme.onPrimary,
                                    contentColor = MaterialTheme.colorScheme.onBackground,
                                    disabledContainerColor = MaterialTheme.colorScheme.background,
                                    disabledContentColor = MaterialTheme.colorScheme.onBackground
                                )
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        modifier = Modifier.weight(1f),
                                        text = stringResource(R.string.app_optocloud_power_motion_distance),
                                        fontSize = 16.sp
                                    )
                                    // Maps the stored distance code to its label: 5 is far, 3 is
                                    // medium and 1 is near. Any other value, for example 0 or 2,
                                    // shows an empty string.
                                    Text(
                                        text = when (state.pairDistance) {
                                            5 -> stringResource(R.string.pir_distance_far)
                                            3 -> stringResource(R.string.pir_distance_medium)
                                            1 -> stringResource(R.string.pir_distance_near)
                                            else -> ""
                                        },
                                        fontSize = 16.sp
                                    )
                                }
                            }
                        }
                    }

                    // low power deploy
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // opens the low power deploy page
                        Card(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(cardShape)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(MaterialTheme.colorScheme.surface, cardShape)
                                .clickable {
                                    // Navigation to the low power deploy page is left to `vm`.
                                    // When that page returns, `onResume` runs `vm.uploadParam`
                                    // again.
                                    vm.gotoLowPowerDeployActivity()
                                },
                            shape = cardShape,
                            colors = CardColors(
                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = MaterialTheme.colorScheme.background,
                                disabledContentColor = MaterialTheme.colorScheme.onBackground
                            )
                        ) {
                            // Label-only row with no value on the right side.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = stringResource(R.string.low_power_deploy),
                                    fontSize = 16.sp
                                )
                            }
                        }
                    }
                }
            }

            // panel distance
            if (vm.state.showEditDistance.value) {
                // Takes a snapshot of `pairDistance` when the sheet enters composition. Because
                // `remember` sits inside the `if`, it is discarded when the sheet hides and
                // re-read the next time it opens. Tapping an option does not write to this copy,
                // so the highlight shows the value from when the sheet opened.
                val pairDistance = remember { mutableStateOf(vm.state.pairDistance) }
                // The sheet receives the same `showEditDistance` state that decides whether this
                // block is composed at all.
                CustomBottomSheet(vm.state.showEditDistance) {
                    // Content of the sheet: a title row, a thin divider, then one 50dp row per
                    // distance choice, ordered far, medium, near.
                    Column(
                        modifier = Modifier.padding(horizontal = 20.dp),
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
                                text = stringResource(R.string.app_optocloud_power_motion_distance),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        // One-pixel-high divider in `onBackground` at 10% alpha, separating the
                        // title from the choices.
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
                        // Each option sends its code to `vm.devicePir`. The codes 5, 3 and 1 must
                        // match the ones mapped to labels in the distance card above.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.devicePir(5)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The far option is highlighted in the primary color only when the
                            // snapshot equals 5. Otherwise it uses `onBackground`.
                            Text(
                                text = stringResource(R.string.pir_distance_far),
                                color = if (pairDistance.value == 5) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        // Medium option, which sends code 3.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.devicePir(3)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The medium option is highlighted when the snapshot equals 3.
                            Text(
                                text = stringResource(R.string.pir_distance_medium),
                                color = if (pairDistance.value == 3) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                        // Near option, which sends code 1.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    vm.devicePir(1)
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The near option is highlighted when the snapshot equals 1. If the
                            // stored code is something else, none of the three options is
                            // highlighted.
                            Text(
                                text = stringResource(R.string.pir_distance_near),
                                color = if (pairDistance.value == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Design-time preview that feeds a default `MotionModeState`. The sheet part still reads
     * `vm.state`, so it depends on `vm` being available in the preview.
     */
    @Preview
    @Composable
    fun Preview() {
        // Shows whatever the default state holds for `pir` and `pairDistance`. For example, if
        // `pir` defaults to anything other than 1, the distance card is not rendered.
        DevicePowerMotionPage(DevicePowerMotionViewModel.MotionModeState())
    }
}
