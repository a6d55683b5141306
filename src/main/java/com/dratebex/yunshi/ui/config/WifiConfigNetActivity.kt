package com.dratebex.yunshi.ui.config

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WifiConfigNetActivity : Hilt_WifiConfigNetActivity<WifiConfigNetViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        /**
         * activity中传入activity,开始扫描蓝牙
         */
        MyOpenSdkProvider.setActivity(this)
        setContent {
            WifiConfigNetPage()
        }

        // Runs after MyOpenSdkProvider.setActivity, so the provider already holds this activity
        // when the scan starts.
        vm.startBleScan()

        initData()
    }

    @SuppressLint("FlowOperatorInvokedInComposition")
    fun initData() {
        // The collector lives until the activity is destroyed. Only a true value finishes the
        // activity, and false values are ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect { backEvent ->
                if (backEvent) {
                    finish()
                }
            }
        }
    }

    @Preview
    @Composable
    fun WifiConfigNetPage() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Back is routed to the view model instead of calling finish here. Closing happens
                // only when onBackEvent emits true.
                ToolBar(
                    title = stringResource(R.string.connect_device),
                    onBackClick = {
                        vm.onBackBtnClick()
                    }
                )

                Image(
                    painter = painterResource(
                        when {
                            (vm.deviceConfigNetState.step.ordinal <= DeviceConfigNetStep.CONNECT_BLE_TIMEOUT.ordinal) -> {
                                R.drawable.icon_config_step1
                            }

                            (vm.deviceConfigNetState.step.ordinal < DeviceConfigNetStep.CONNECT_WIFI.ordinal) -> {
                                R.drawable.icon_config_step2
                            }

                            else -> {
                                R.drawable.icon_config_step3
                            }
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 39.dp)
                        .width(230.dp)
                        .height(113.dp)
                )
                Text(
                    text = vm.deviceConfigNetState.message,
                    modifier = Modifier.padding(top = 40.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp
                )
                Text(
                    text = stringResource(R.string.config_wait_hint),
                    modifier = Modifier.padding(top = 7.dp),
                    color = Color(0xFF505255),
                    fontSize = 12.sp
                )
                ConstraintLayout(
                    modifier = Modifier.padding(top = 35.dp)
                ) {
                    // Eight references are needed for three icons, two connecting lines and three
                    // labels.
                    val (step1, step2, step3, line1, line2, label1, label2, label3) = createRefs()
                    // Step 1 stays in the normal icon through CONNECT_BLE_TIMEOUT and turns
                    // selected for any later step. Its label below uses the same boundary.
                    Image(
                        painter = painterResource(
                            if ((vm.deviceConfigNetState.step.ordinal <= DeviceConfigNetStep.CONNECT_BLE_TIMEOUT.ordinal)) {
                                R.drawable.icon_config_step1_normal
                            } else {
                                R.drawable.icon_config_step1_selected
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .constrainAs(step1) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                        contentScale = ContentScale.Crop,
                        alpha = 1f
                    )
                    // Step 2 turns selected only after CONFIG_WIFI_TIMEOUT in enum order. This is
                    // a later boundary than the banner's CONNECT_WIFI check.
                    Image(
                        painter = painterResource(
                            if ((vm.deviceConfigNetState.step.ordinal <= DeviceConfigNetStep.CONFIG_WIFI_TIMEOUT.ordinal)) {
                                R.drawable.icon_config_step2_normal
                            } else {
                                R.drawable.icon_config_step2_selected
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .constrainAs(step2) {
                                // Linking both start and end to the parent centres step 2 between
                                // the outer icons.
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        contentScale = ContentScale.Crop,
                        alpha = 1f
                    )

                    Image(
                        painter = painterResource(
                            if ((vm.deviceConfigNetState.step.ordinal < DeviceConfigNetStep.CONNECT_SUCCESS.ordinal)) {
                                R.drawable.icon_config_step3_normal
                            } else {
                                R.drawable.icon_config_step3_normal
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .constrainAs(step3) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            },
                        contentScale = ContentScale.Crop,
                        alpha = 1f
                    )

                    // 线
                    Spacer(
                        modifier = Modifier
                            .width(64.dp)
                            .height(1.dp)
                            .background(Color(0xFFC2C9DB))
                            .constrainAs(line1) {
                                // Top and bottom are linked to step1 so the 1dp line sits
                                // vertically centred in the icon row. The start and end links fill
                                // the gap between the neighbouring icons.
                                top.linkTo(step1.top)
                                bottom.linkTo(step1.bottom)
                                start.linkTo(step1.end)
                                end.linkTo(step2.start)
                            }
                    )

                    Spacer(
                        modifier = Modifier
                            .width(64.dp)
                            .height(1.dp)
                            .background(Color(0xFFC2C9DB))
                            .constrainAs(line2) {
                                // Uses step1 for vertical placement as well, since every icon
                                // shares the same top.
                                top.linkTo(step1.top)
                                bottom.linkTo(step1.bottom)
                                start.linkTo(step2.end)
                                end.linkTo(step3.start)
                            }
                    )

                    // 字
                    Text(
                        text = stringResource(R.string.connect_device),
                        modifier = Modifier.constrainAs(label1) {
                            // The label text colour marks progress. 0xFF8B8C8F is used while the
                            // step is not yet reached, and 0xFF505255 once it is. The three labels
                            // switch at different thresholds: past CONNECT_BLE_TIMEOUT, past
                            // CONFIG_WIFI_TIMEOUT, and from CONNECT_SUCCESS on.
                            start.linkTo(step1.start)
                            end.linkTo(step1.end)
                            top.linkTo(step1.bottom, margin = 8.dp)
                        },
                        color = if ((vm.deviceConfigNetState.step.ordinal <= DeviceConfigNetStep.CONNECT_BLE_TIMEOUT.ordinal)) Color(
                            0xFF8B8C8F
                        ) else Color(0xFF505255),
                        fontSize = 14.sp
                    )
                    Text(
                        text = stringResource(R.string.connect_server),
                        modifier = Modifier.constrainAs(label2) {
                            start.linkTo(step2.start)
                            end.linkTo(step2.end)
                            // All labels hang from step1's bottom edge rather than their own icon.
                            // The three icons share the parent top and the same 24dp size, so the
                            // labels stay on one row.
                            top.linkTo(step1.bottom, margin = 8.dp)
                        },
                        color = if ((vm.deviceConfigNetState.step.ordinal <= DeviceConfigNetStep.CONFIG_WIFI_TIMEOUT.ordinal)) Color(
                            0xFF8B8C8F
                        ) else Color(0xFF505255),
                        fontSize = 14.sp
                    )
                    Text(
                        text = stringResource(R.string.connection_success),
                        modifier = Modifier.constrainAs(label3) {
                            start.linkTo(step3.start)
                            end.linkTo(step3.end)
                            top.linkTo(step1.bottom, margin = 8.dp)
                        },
                        color = if ((vm.deviceConfigNetState.step.ordinal < DeviceConfigNetStep.CONNECT_SUCCESS.ordinal)) Color(
                            0xFF8B8C8F
                        ) else Color(0xFF505255),
                        fontSize = 14.sp
                    )
                }
                // 撑开
                Spacer(modifier = Modifier.weight(1f))

                // 完成按钮
                if ((vm.deviceConfigNetState.step == DeviceConfigNetStep.CONFIG_ERROR)
                    || (vm.deviceConfigNetState.step == DeviceConfigNetStep.BIND_DEVICE_ERROR)
                    || (vm.deviceConfigNetState.step == DeviceConfigNetStep.BIND_DEVICE_SUCCESS)
                ) {
                    // The button exists only in the three end states: CONFIG_ERROR,
                    // BIND_DEVICE_ERROR and BIND_DEVICE_SUCCESS. In every other step the lower
                    // area stays empty.
                    Button(
                        onClick = {
                            vm.onNextBtnClick()
                        },
                        modifier = Modifier
                            .padding(bottom = 48.dp)
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = Color.White,
                        )
                    ) {
                        // Within the button, the else branch can only be BIND_DEVICE_SUCCESS,
                        // because the button is shown for just these three steps.
                        val btnText: String = if (vm.deviceConfigNetState.step == DeviceConfigNetStep.CONFIG_ERROR) {
                            stringResource(R.string.reconnect)
                        } else if (vm.deviceConfigNetState.step == DeviceConfigNetStep.BIND_DEVICE_ERROR) {
                            stringResource(R.string.binding_failed)
                        } else {
                            stringResource(R.string.done)
                        }
                        Text(text = btnText, color = Color.White, fontSize = 14.sp, maxLines = 1)
                    }
                }
            }
        }
    }

    @Preview(showSystemUi = true)
    @Composable
    fun WifiConfigNetPagePreview() {
        WifiConfigNetPage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // The base class handles the result first, then the same arguments are passed unchanged to
        // MyOpenSdkProvider so its own permission requests get their answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 转发给MyOpenSdkProvider
        MyOpenSdkProvider.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
