/*
 * Shows a device upgrade screen in Compose, driven by the activity's view model vm. onCreate sets
 * the content, starts a collector that finishes the activity on each vm.onBackEvent emission, then
 * passes the "device" string extra to vm.init. The page reads vm.state to pick between a no-update
 * card and a new-version card, always shows the current version below it, and adds a bottom
 * upgrade button only when a new version exists. Toolbar back taps and upgrade taps are only
 * forwarded to vm.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class DeviceUpgradeActivity : BaseActivity<DeviceUpgradeViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The content lambda is composed after onCreate returns, so vm.init below runs before the
        // page first reads vm.state.
        setContent {
            YunshiTheme {
                DeviceUpgradePage()
            }
        }
        // lifecycleScope launches on the main dispatcher immediately, so the collector is already
        // running when vm.init is called.
        initEvent()
        // Precondition: the starting intent must carry a "device" string extra; if it is absent,
        // !! throws a NullPointerException inside onCreate.
        val json = intent.getStringExtra("device")!!
        vm.init(json)
    }

    private fun initEvent() {
        // The coroutine belongs to the activity's lifecycle scope and is cancelled when the
        // activity is destroyed, so the collector never outlives the screen.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                // Each emission finishes the activity; the emitted value is ignored.
                finish()
            }
        }
    }

    @Composable
    fun DeviceUpgradePage() {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                ToolBar(
                    title = stringResource(R.string.device_upgrade),
                    onLeftClick = {
                        vm.onBackBtnClick()
                    }
                )
                // Modifier order matters here: padding comes first, so the card sits 16 dp below
                // the toolbar and 20 dp in from each side. It is then clipped and painted with the
                // same 8 dp rounded shape over a fixed 475 dp height.
                Column(modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .height(475.dp)
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(8.dp)
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // With no new version the card shows the empty-state picture and text.
                    // Otherwise it shows the new-version picture, with
                    // vm.state.deviceUpgradeVersion as the format argument of new_version.
                    if (!vm.state.deviceHasNewVersion) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_no_data),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = 81.dp)
                                .width(192.dp)
                                .height(142.dp),
                            contentScale = ContentScale.Crop,
                            alpha = 1.0F
                        )
                        Text(
                            text = stringResource(R.string.no_updates),
                            modifier = Modifier
                                .padding(top = 50.dp),
                            color = colorResource(id = R.color.color_gray_66),
                            fontSize = 14.sp
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.icon_new_device_version),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = 35.dp)
                                .width(112.dp)
                                .height(105.dp),
                            contentScale = ContentScale.Crop,
                            alpha = 1.0F
                        )
                        Text(
                            text = stringResource(R.string.new_version, vm.state.deviceUpgradeVersion),
                            modifier = Modifier
                                .padding(top = 11.dp),
                            color = colorResource(id = R.color.color_gray_66),
                            fontSize = 14.sp
                        )
                    }
                }
                // This text appears in both cases, with vm.state.deviceVersion filling the
                // current_version format argument.
                Text(
                    text = stringResource(R.string.current_version, vm.state.deviceVersion),
                    modifier = Modifier
                        .padding(top = 35.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                if (vm.state.deviceHasNewVersion) {
                    // The weighted spacer takes all the height left in the full-screen column,
                    // pushing the button to the bottom above 34 dp of padding. Without a new
                    // version the column simply ends after the version text.
                    Spacer(Modifier.weight(1f))
                    Row( // 升级按钮
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 34.dp)
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                            .clickable {
                                // The tap is only forwarded; what the upgrade does is decided by
                                // vm.onUpgradeBtnClick.
                                vm.onUpgradeBtnClick()
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The row aligns its children to the top, so this label overrides that to
                        // sit centred in the 48 dp button.
                        Text(
                            text = stringResource(R.string.update),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
    }
}
