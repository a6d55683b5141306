/*
 * Hosts the toy Wi-Fi provisioning screen: it takes a Bluetooth name from the launch intent and
 * stores it as the device id on the shared BleConnectProvider, then asks the view model to start a
 * toy BLE scan. The Compose page renders one ToyWifiConfigUiState and wires the buttons, radio
 * rows and password field back to callbacks carried in that state, so the view model drives every
 * transition. The status card, network list and password field all read the step, provisioning
 * flag, selected device, selected SSID and message from that same state. A true back event from
 * the view model closes the activity.
 */
package com.dratebex.yunshi.ui.toy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.theme.Color_Main_Unable_Color
import com.dratebex.yunshi.ui.theme.Color_UnAble_Text
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ToyWifiConfigActivity : Hilt_ToyWifiConfigActivity<ToyWifiConfigViewModel>() {
    companion object {
        /**
         * Intent key for the Bluetooth name; onCreate reads it back under the same key.
         */
        const val EXTRA_TOY_BLE_NAME = "extra_toy_ble_name"

        /**
         * Launches the screen from any context. A blank bleName is still put in the intent, but
         * onCreate then skips it and leaves the provider's deviceUid untouched.
         */
        fun start(context: Context, bleName: String) {
            context.startActivity(
                Intent(context, ToyWifiConfigActivity::class.java).apply {
                    putExtra(EXTRA_TOY_BLE_NAME, bleName)
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a non-null, non-blank name overwrites the singleton's deviceUid. For example, a
        // missing extra or "  " skips the assignment. The assignment happens before
        // startScanToyBle is called below.
        intent.getStringExtra(EXTRA_TOY_BLE_NAME)?.takeIf { it.isNotBlank() }?.let {
            BleConnectProvider.getInstance().deviceUid = it
        }

        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // Reading the compose-backed ui state recomposes the page on every new ui state, and all button and
                // field actions come from that state.
                ToyWifiConfigPage(vm.uiState)
            }
        }
        // This order puts the back-event collector in place before any scan work is started.
        initEvent()
        vm.startScanToyBle()
    }

    private fun initEvent() {
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Only a true value finishes the activity; false is ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect { if (it) finish() }
        }
    }

    /**
     * Stacks the toolbar, status card, network list, password field, rescan button and start
     * button over a gradient. Nothing here changes state directly: each action goes to vm or to a
     * callback in the state.
     */
    @Composable
    fun ToyWifiConfigPage(state: ToyWifiConfigUiState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFFEAF6FF), Color.White, Color(0xFFF3F0FF)),
                    ),
                ),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ToolBar(
                    title = stringResource(R.string.toy_provision_title),
                    onLeftClick = { vm.onBackBtnClick() },
                    backgroundColor = Color.Transparent,
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ToyStatusCard(state)

                    Spacer(modifier = Modifier.height(18.dp))
                    ToyWifiList(state)
                    Spacer(modifier = Modifier.height(14.dp))
                    // Password entry unlocks only after an SSID is picked, and it stays locked
                    // while provisioning. Each keystroke is passed untrimmed to onPasswordChanged.
                    ToyInputField(
                        password = state.password,
                        label = stringResource(R.string.toy_provision_password_hint),
                        enabled = !state.provisioning && state.selectedSsid.isNotBlank(),
                        isPassword = true,
                        onValueChange = state.onPasswordChanged,
                    )

                    Spacer(modifier = Modifier.height(22.dp))
                    // Rescan stays enabled in every step except while provisioning is running.
                    OutlinedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                        onClick = state.onRescanClick,
                        enabled = !state.provisioning,
                    ) { Text(stringResource(R.string.toy_provision_rescan_bluetooth)) }
                    // The weighted spacer takes whatever vertical room the column has left above
                    // the start button.
                    Spacer(modifier = Modifier.weight(1f))
                    // Start needs a device name, a chosen SSID, a password of at least eight
                    // characters after trimming, and no provisioning in progress. Example: "
                    // abc1234 " trims to 7 characters, so the button stays disabled even though
                    // the raw text has 9.
                    val canStart =
                        !state.selectedDeviceName.isBlank() && !state.selectedSsid.isBlank() && state.password.trim().length >= 8 && !state.provisioning
                    // When canStart is false, the disabled colors from the theme constants replace
                    // the primary container color.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        onClick = state.onStartProvisionClick,
                        enabled = canStart,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            disabledContainerColor = Color_Main_Unable_Color,
                            disabledContentColor = Color_UnAble_Text,
                        ),
                    ) {
                        Text(
                            text = if (state.provisioning) {
                                stringResource(R.string.toy_provision_in_progress)
                            } else {
                                stringResource(R.string.toy_provision_start)
                            },
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun ToyStatusCard(level: ToyWifiConfigUiState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The spinner appears for the three waiting steps and also whenever provisioning is
            // true, whatever the step.
            if (
                level.step == ToyProvisionStep.SCANNING ||
                level.step == ToyProvisionStep.CONNECTING ||
                level.step == ToyProvisionStep.WIFI_LIST_LOADING ||
                level.provisioning
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(14.dp))
            }

            // The else branch covers every step not listed here and falls back to the page title.
            val title = when (level.step) {
                ToyProvisionStep.SCANNING -> stringResource(R.string.toy_provision_scanning)
                ToyProvisionStep.CONNECTING -> stringResource(R.string.toy_provision_connecting)
                ToyProvisionStep.WIFI_LIST_LOADING -> stringResource(R.string.toy_provision_loading_wifi)
                ToyProvisionStep.READY -> stringResource(R.string.toy_provision_select_wifi)
                ToyProvisionStep.SUCCESS -> stringResource(R.string.toy_provision_completed)
                ToyProvisionStep.ERROR -> stringResource(R.string.toy_provision_error)
                else -> stringResource(R.string.toy_provision_title)
            }

            Text(
                text = title,
                color = Color(0xFF20232A),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // The device line is left out while selectedDeviceName is blank.
            if (level.selectedDeviceName.isNotBlank()) {
                Text(
                    text = stringResource(R.string.toy_provision_bluetooth_device, level.selectedDeviceName),
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color(0xFF3F63FF),
                    fontSize = 14.sp,
                )
            }
            // The message is always drawn, even when empty, so its 8 dp top padding is always
            // present under the title.
            Text(
                text = level.message,
                modifier = Modifier.padding(top = 8.dp),
                color = Color(0xFF6A6E75),
                fontSize = 14.sp,
            )
        }
    }

    @Composable
    private fun ToyWifiList(level: ToyWifiConfigUiState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(14.dp),
        ) {
            Text(
                text = stringResource(R.string.toy_provision_detected_wifi),
                color = Color(0xFF20232A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            if (level.availableWifiList.isEmpty()) {
                Text(
                    text = stringResource(R.string.toy_provision_waiting_wifi_list),
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color(0xFF8A8F99),
                    fontSize = 14.sp,
                )
            } else {
                // The fixed 150 dp height keeps a long list scrolling inside the card instead of
                // growing the card.
                LazyColumn(modifier = Modifier
                    .padding(top = 8.dp)
                    .height(150.dp),) {
                    items(level.availableWifiList) { ssid ->
                        val isSelected = ssid.ssid == level.selectedSsid
                        // Every row gets the same background; selection shows only through the
                        // radio button and the darker text color.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = Color_UnAble_Text,
                                    shape = RoundedCornerShape(10.dp),
                                )
                                .padding(horizontal = 12.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = isSelected,
                                onClick = { level.onWifiSelected(ssid) },
                                modifier = Modifier.size(18.dp),
                            )
                            Text(
                                text = ssid.ssid,
                                modifier = Modifier.padding(start = 8.dp),
                                color = if (isSelected) Color(0xFF222222) else Color(0xFF5B5B5F),
                                fontSize = 14.sp,
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun ToyInputField(
        password: String,
        label: String,
        enabled: Boolean,
        isPassword: Boolean = false,
        onValueChange: (String) -> Unit,
    ) {
        TextField(
            value = password,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFEEEEEE), RoundedCornerShape(28.dp))
                .padding(horizontal = 8.dp),
            enabled = enabled,
            singleLine = true,
            placeholder = { Text(label) },
            visualTransformation = if (isPassword) {
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
    }
}
