package com.dratebex.yunshi.ui.config

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import coil3.compose.AsyncImage
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ScannedDeviceInfoActivity : Hilt_ScannedDeviceInfoActivity<ScannedDeviceInfoViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                ScannedDeviceInfoPage()
            }
        }
        // The back-event collector is started before getDeviceInfo runs, so an event emitted
        // during loading is not missed.
        initEvent()
        initData()
    }

    fun initData() {
        vm.getDeviceInfo()
    }

    private fun initEvent() {
        // This collects for the whole lifecycleScope, until the activity is destroyed, including
        // while it is stopped.
        lifecycleScope.launch {
            vm.onBackEvent
                .collect {
                    // Only a true emission closes the screen. A false emission is ignored.
                    if (it) finish()
                }
        }
    }

    @Composable
    fun ScannedDeviceInfoPage() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            val keyboardController = LocalSoftwareKeyboardController.current
            val context = LocalContext.current
            Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                ToolBar(
                    modifier = Modifier,
                    title = stringResource(id = R.string.device_detail),
                    onBackBtnClick = {
                        vm.onBackBtnClick()
                    }
                )
                // The placeholder drawable shows until imageUrl loads, and also while it is
                // missing.
                AsyncImage(
                    modifier = Modifier
                        .padding(top = 58.dp)
                        .width(90.dp)
                        .height(99.dp),
                    contentDescription = null,
                    model = vm.deviceInfo.imageUrl,
                    placeholder = painterResource(id = R.drawable.icon_device_config_avatar)
                )
                // The label has three cases. When info is complete and enabled, it shows the
                // model. Until infoCompleted is true, it stays blank. When info is complete but
                // disabled, it shows the invalid-model text. The red colour below depends only on
                // enable, so incomplete and disabled info shows a blank line.
                val type = if (vm.deviceInfo.infoCompleted && vm.deviceInfo.enable) {
                    stringResource(
                        id = R.string.device_model_value,
                        vm.deviceInfo.deviceModel
                    )
                } else if (!vm.deviceInfo.infoCompleted) {
                    ""
                } else {
                    stringResource(id = R.string.invalid_device_model)
                }
                Text(
                    modifier = Modifier.padding(top = 10.dp),
                    text = type,
                    color = if (vm.deviceInfo.enable) Color.Black else Color.Red,
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = 16.sp
                    ),
                )
                val info = stringResource(id = R.string.device_id_value, vm.deviceInfo.deviceUid)
                Text(
                    modifier = Modifier.padding(top = 10.dp),
                    text = info,
                    color = Color(0xFF505255),
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = 12.sp
                    ),
                )
                // The weighted spacer makes the Column take all the height the Box allows, which
                // pushes the confirm button to the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                // The padding comes before the size, so the tappable area stays 48dp tall. It is
                // inset 20dp on each side and 48dp from the bottom.
                Button(
                    onClick = {
                        vm.onNextBtnClick()
                    },
                    modifier = Modifier
                        .padding(bottom = 48.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    enabled = vm.deviceInfo.enable,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.sure_and_access),
                        color = Color.White,
                        style = androidx.compose.ui.text.TextStyle(
                            fontSize = 16.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.W500
                        )
                    )
                }
            }
        }
    }
}
