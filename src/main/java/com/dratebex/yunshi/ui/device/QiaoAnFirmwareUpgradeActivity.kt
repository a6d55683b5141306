/*
 * Shows the firmware upgrade details for one device and lets the user start the upgrade. The
 * activity draws QiaoAnFirmwareUpgradePage from the view model's state and finishes itself
 * whenever onBackEvent emits. It then passes the "device" intent extra to init. The page only
 * reads state and forwards the toolbar back click and the upgrade click to the view model, while
 * FirmwareLine renders each label and value pair.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.widgets.ToolBar

class QiaoAnFirmwareUpgradeActivity : BaseActivity<QiaoAnFirmwareUpgradeViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnFirmwareUpgradePage(vm.state, vm)
            }
        }
        // The back-event collector is tied to lifecycleScope, so it stops when the activity is
        // destroyed, and it is started before init is called.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
        // A missing "device" extra is passed on as an empty string rather than null.
        vm.init(intent.getStringExtra("device") ?: "")
    }
}

/**
 * Every displayed value is read from state and user actions go straight to model methods, so a
 * change to what is shown belongs in the state, not in this function.
 */
@Composable
fun QiaoAnFirmwareUpgradePage(
    state: QiaoAnFirmwareUpgradeState,
    model: QiaoAnFirmwareUpgradeViewModel,
) {
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF7F8FC))) {
        // The toolbar's left action goes through onBackBtnClick on the view model rather than
        // finishing directly, and the activity closes only when onBackEvent emits.
        ToolBar(title = stringResource(R.string.firmware_upgrade), onLeftClick = model::onBackBtnClick)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(horizontal = 24.dp, vertical = 28.dp),
        ) {
            FirmwareLine(stringResource(R.string.firmware_device_version), state.deviceVersion)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_has_package), state.hasPackageText)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_target_version), state.targetVersion)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_url), state.url)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_md5), state.md5)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_sha256), state.sha256)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_force_flag), state.forceFlag)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_remark), state.remark)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.firmware_mcu_upgrade), state.mcuUpgrade)
            Spacer(Modifier.height(24.dp))
            FirmwareLine(stringResource(R.string.upgrade_progress), state.progressText)
            Spacer(Modifier.height(14.dp))
            // state.progress is read on a 0 to 100 scale and divided down to the 0 to 1 fraction
            // the indicator expects, so a value of 45 draws the bar 45% full.
            LinearProgressIndicator(
                progress = { state.progress / 100f },
                modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(8.dp)),
                color = Color(0xFF2C609B),
                trackColor = Color(0xFFE7EDF6),
            )
            Spacer(Modifier.height(34.dp))
            Text(
                stringResource(R.string.firmware_upgrade_hint),
                color = Color(0xFF9BA1AE),
                fontSize = 14.sp,
            )
        }
        // Takes all the leftover height in the outer column, which pushes the upgrade button to
        // the bottom of the screen.
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 28.dp)
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(Color(0xFF2C609B))
                .clickable(enabled = !state.upgrading) { model.startUpgrade() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.upgrade_now),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }
}

@Composable
private fun FirmwareLine(label: String, value: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            color = Color(0xFF333333),
            fontSize = 18.sp,
        )
        // Blank values, whether empty or whitespace only, are shown as "--" so a missing field
        // still has visible text.
        Text(
            value.ifBlank { "--" },
            color = Color(0xFF333333),
            fontSize = 18.sp,
        )
    }
}
