/*
 * Shows the power consumption settings screen for one device with Jetpack Compose. The activity
 * reads the device string from its launch intent and hands it to the view model. It then closes
 * itself when the view model emits a true back event, and asks the view model to upload parameters
 * each time it resumes. The page draws a toolbar, a logo, a tip and two clickable cards whose
 * bodies are built from the view model's state. Taps on the toolbar and cards go to the view model
 * rather than being handled here.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

/**
 * The view model comes from BaseActivity as vm; this class only wires screen content, lifecycle
 * callbacks and view model events together.
 */
class DevicePowerConsumptionSettingActivity :
    BaseActivity<DevicePowerConsumptionSettingViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DevicePowerConsumptionSettingContent(this)

            }
        }
        // The launch intent must carry a "device" string extra; without it the !! throws and the
        // screen cannot start.
        vm.init(intent.getStringExtra("device")!!)

        initEvent()
    }

    private fun initEvent() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed; only a true value closes the screen, and false is ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect { back ->
                if (back) finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the upload repeats whenever the user comes
        // back to this screen.
        vm.uploadParam()
    }

    @Composable
    fun DevicePowerConsumptionSettingPage(state: DevicePowerConsumptionSettingViewModel.PowerConsumptionSettingState) {
        val autoScrollStates = remember { ScrollState(0) }
        Box() {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The back arrow does not finish the activity directly; it calls
                // vm.onBackBtnClick, and the screen closes only when onBackEvent, collected in
                // initEvent, delivers true.
                ToolBar(
                    title = stringResource(R.string.power_consumption_settings),
                    onLeftClick = {
                        vm.onBackBtnClick()
                    },
                )
                Column(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 10.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.app_optocloud_img_power_logo),
                        contentDescription = "",
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Inside
                    )

                    Text(
                        stringResource(R.string.app_optocloud_power_consumption_setting_tips),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 10.dp)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth() // Column 本身也填满可用宽度
                    ) {
                        // Modifier order matters here: padding comes first, so the 10dp top gap
                        // lies outside the clipped and clickable area, and clip comes before
                        // clickable so the press ripple keeps the 8dp rounded corners.
                        Card(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    color = MaterialTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clickable {
                                    vm.gotoPowerConsumptionModeSetting()
                                },
                            shape = RoundedCornerShape(8.dp),
                            colors = CardColors(
                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = MaterialTheme.colorScheme.background,
                                disabledContentColor = MaterialTheme.colorScheme.onBackground
                            )
                        ) {
                            // The card body is produced by building PowerConsumptionSettingContent
                            // from the current state and calling its invoke inside that object's
                            // scope.
                            with(PowerConsumptionSettingContent(state)) { invoke() }
                        }
                    }

                    Text(
                        stringResource(R.string.feature_power_configuration),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(top = 15.dp)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth() // Column 本身也填满可用宽度
                    ) {
                        // Same layout and modifier order as the first card; only the click target
                        // and the body differ.
                        Card(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    color = MaterialTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clickable {
                                    vm.gotoDevicePowerMotionSetting()
                                },
                            shape = RoundedCornerShape(8.dp),
                            colors = CardColors(
                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = MaterialTheme.colorScheme.background,
                                disabledContentColor = MaterialTheme.colorScheme.onBackground
                            )
                        ) {
                            DevicePowerMotionCardContent(state)
                        }
                    }
                }

            }

        }

    }

    @Composable
    @Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
    fun DevicePowerConsumptionSettingPagePreview() {
        // Uses a default-constructed state so the layout can render in the preview without view
        // model data; the click lambdas still refer to vm but are not run while the page is only
        // drawn.
        DevicePowerConsumptionSettingPage(DevicePowerConsumptionSettingViewModel.PowerConsumptionSettingState())
    }
}
