/*
 * Shows a screen for picking a Wi-Fi network and typing its password. The activity passes the
 * system WifiManager to initWifi, composes WifiPage from selectWifiState, collects onBackEvent to
 * close itself, and asks for location permission when it is missing. WifiPage stacks a toolbar
 * above EditWifiPage, which reads its values from the hoisted SelectWifiState and sends input back
 * through that state's callbacks: the SSID field, the password field, the no-password checkbox and
 * the Next button. When showSelectWifiPage is true, an overlay listing the scanned networks is
 * drawn on top of the form, and WifiListItemContent draws each of its rows.
 */
package com.dratebex.yunshi.ui.scanwifi

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.permission.checkLocationPermission
import com.dratebex.yunshi.ui.permission.requestLocationPermission
import com.dratebex.yunshi.ui.scanwifi.logic.ScanWifiViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.extend.clickableNoRipple
import com.dratebex.yunshi.ui.config.NextStepLabel
import com.dratebex.yunshi.ui.scanwifi.logic.SelectWifiState
import com.dratebex.yunshi.ui.theme.Color_Main_Unable_Color
import com.dratebex.yunshi.ui.theme.Color_UnAble_Text
import com.dratebex.yunshi.ui.widgets.ToolBar

@AndroidEntryPoint
class ScanWifiActivity : Hilt_ScanWifiActivity<ScanWifiViewModel>() {

    /**
     * The order here matters. initWifi runs before setContent, so the first composition already
     * comes after it. The back-event collector starts before the permission request, so a back
     * event is handled even while the permission dialog is open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        vm.initWifi(applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        setContent {
            val selectWifiState = vm.selectWifiState
            val viewModel = vm
            // remember, keyed on viewModel, builds the bound reference once for each view model
            // instance rather than on every recomposition. WifiPage therefore gets the same
            // onBackClick value each time.
            val onBack = remember(viewModel) { viewModel::onBackBtnClick }
            WifiPage(selectWifiState, onBack)
        }
        initEvent()
        startWifiScan()
    }

    /**
     * The launched coroutine collects for as long as lifecycleScope lives, so it is cancelled with
     * the activity. Each emitted value closes the screen through onBackPressed; the value itself
     * is ignored.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                this@ScanWifiActivity.onBackPressed()
            }
        }
    }

    // Wi-Fi scan results need the location permission.
    private fun startWifiScan() {
        // The request is made only when the check fails. If the permission is already held, the
        // method does nothing more.
        if (!checkLocationPermission(this)) {
            requestLocationPermission(
                this,
                onPermissionGranted = {
                },
                onPermissionDenied = {
                }
            )
        }
    }

    /**
     * This is also reached from the onBackEvent collector, so a back event from the view model and
     * the system back button both go through super.onBackPressed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}

@Preview
@Composable
fun WifiPagePreview() {
    // The preview state has empty text values and no-op callbacks. onBackClick is left at its
    // default, which does nothing.
    val selectWifiState = SelectWifiState(TextFieldValue(), {}, TextFieldValue(), {})

    WifiPage(selectWifiState = selectWifiState)
}

/**
 * The Box fills the screen with the theme background. The Column centres the toolbar and the form
 * horizontally, and the toolbar's left button calls onBackClick.
 */
@Composable
fun WifiPage(selectWifiState: SelectWifiState, onBackClick: () -> Unit = {}) {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ToolBar(title = stringResource(R.string.select_wifi), onLeftClick = { onBackClick() })
            EditWifiPage(selectWifiState = selectWifiState)
        }
    }
}

/**
 * Later children of a Box draw above earlier ones. That is why the selection overlay, added after
 * the form, covers it and takes its touches.
 */
@Composable
fun EditWifiPage(selectWifiState: SelectWifiState) {

    Box(
        Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.icon_router_select),
                contentDescription = "",
                modifier = Modifier
                    .width(235.dp)
                    .height(178.dp), contentScale = ContentScale.Crop, alpha = 1f
            )

            // The SSID field is fully hoisted: it shows selectWifiState.ssid and gives every edit
            // to onSsidChanged. The outer padding sets the margin, the background draws the
            // rounded pill, and the inner 10 dp padding keeps the text off the pill's edge. The
            // rotated arrow calls onShowWifiListClick, the same callback the overlay's exit text
            // uses.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp, top = 20.dp)
                    .background(Color(0xFFEEEEEE), shape = RoundedCornerShape(33.dp))
                    .padding(start = 10.dp),
                value = selectWifiState.ssid,
                onValueChange = selectWifiState.onSsidChanged,
                textStyle = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                ),
                colors = TextFieldDefaults.colors(
                    cursorColor = MaterialTheme.colorScheme.primary,
                    unfocusedContainerColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    focusedTextColor = Color.Transparent,
                    unfocusedTextColor = Color.Transparent,
                ),
                placeholder = { },
                trailingIcon = {
                    Image(
                        painter = painterResource(id = R.mipmap.icon_arrow_right),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(5.dp)
                            .rotate(90f)
                            .clickable {
                                selectWifiState.onShowWifiListClick()
                            })

                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true,
                maxLines = 1,
            )

            // noPassword drives this field in two places. When it is true, the field is disabled
            // and its 0xFFEEEEEE background drops to alpha 0.5. When it is false, the field is
            // enabled at full alpha. The field masks its text with PasswordVisualTransformation
            // unless showPassword is true.
            TextField(
                value = selectWifiState.password,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp, top = 15.dp)
                    .background(
                        Color(0xFFEEEEEE).copy(alpha = if (selectWifiState.noPassword) 0.5f else 1f),
                        shape = RoundedCornerShape(33.dp)
                    )
                    .padding(start = 10.dp),
                enabled = !selectWifiState.noPassword,
                onValueChange = selectWifiState.onPasswordChanged,
                textStyle = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                ),
                colors = TextFieldDefaults.colors(
                    cursorColor = MaterialTheme.colorScheme.primary,
                    unfocusedContainerColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    focusedTextColor = Color.Transparent,
                    unfocusedTextColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
                placeholder = { },
                trailingIcon = {
                    if (selectWifiState.showPassword) {
                        // Tapping the eye icon passes the opposite of the current showPassword
                        // value. When the password is visible, a tap sends false, and the other
                        // icon sends true.
                        Image(
                            painter = painterResource(id = R.mipmap.icon_password_view),
                            contentDescription = "",
                            modifier = Modifier
                                .size(30.dp)
                                .padding(5.dp)
                                .clickable {
                                    selectWifiState.onShowPasswordChange(false)
                                })

                    } else {
                        Image(
                            painter = painterResource(id = R.mipmap.icon_password_hint),
                            contentDescription = "",
                            modifier = Modifier
                                .size(30.dp)
                                .padding(5.dp)
                                .clickable {
                                    selectWifiState.onShowPasswordChange(true)
                                })

                    }
                },
                visualTransformation = if (!selectWifiState.showPassword) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                singleLine = true,
                maxLines = 1,
            )

            Row(
                modifier = Modifier
                    .padding(start = 25.dp, end = 25.dp)
                    .fillMaxWidth()
                    .padding(top = 10.dp), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox shows noPassword and passes the new checked value to
                // onNoPasswordChange. That value in turn enables or disables the password field
                // above.
                Checkbox(
                    checked = selectWifiState.noPassword,
                    onCheckedChange = { selectWifiState.onNoPasswordChange(it) },
                    colors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.colorScheme.primary,
                        uncheckedColor = Color(0xFFEEEEEE)
                    )
                )
                Text(
                    text = stringResource(id = R.string.wifi_has_no_password),
                    fontSize = 14.sp
                )

            }

            // weight(1f) takes the vertical space the Column has left over, which puts the Next
            // button below that gap.
            Spacer(Modifier.weight(1f))

            // The button is enabled only while nextEnable is true. When disabled, it uses the
            // Color_Main_Unable_Color and Color_UnAble_Text theme colours.
            Button(
                onClick = {
                    selectWifiState.onNextBtnClick()
                },
                modifier = Modifier
                    .padding(start = 46.dp, end = 46.dp, bottom = 48.dp)
                    .fillMaxWidth()
                    .height(40.dp), enabled = selectWifiState.nextEnable,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    disabledContainerColor = Color_Main_Unable_Color,
                    disabledContentColor = Color_UnAble_Text
                )
            ) { NextStepLabel() }
        }
        // The overlay is composed only while showSelectWifiPage is true. Once the flag turns
        // false, the overlay, its BackHandler and its touch-blocking layers all leave the
        // composition.
        if (selectWifiState.showSelectWifiPage) {
            ShowSelectWifiPage(selectWifiState = selectWifiState)
        }
    }
}

@Preview
@Composable
fun ShowSelectWifiPagePreview() {
    // Only showSelectWifiPage is set here, so the overlay appears in the preview. All other fields
    // keep their defaults.
    ShowSelectWifiPage(selectWifiState = SelectWifiState(showSelectWifiPage = true))
}

/**
 * A modal network picker: a dimmed full-screen layer holding a centred white card with a title,
 * exit and search actions, and the scrollable list of networks.
 */
@Composable
fun ShowSelectWifiPage(selectWifiState: SelectWifiState) {

    // Swallow back presses while the list is shown
    BackHandler(enabled = true) {

    }
    // The no-op click handlers keep touches from reaching the page underneath
    Box(
        modifier = Modifier
            .background(Color(0x55000000))
            .fillMaxSize()
            .clickableNoRipple {

            }
    ) {
        // Arrangement.Center centres the card vertically inside the full-height column.
        Column(
            modifier = Modifier
                .background(Color(0x11FFFFFF))
                .fillMaxSize()
                .clickableNoRipple {

                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The card leaves a 37 dp margin on each side and wraps its height, so a short list
            // gives a short card.
            Box(
                modifier = Modifier
                    .padding(start = 37.dp, end = 37.dp, top = 0.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White, shape = RoundedCornerShape(15.dp))
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.select_wifi),
                        modifier = Modifier
                            .padding(top = 22.dp),
                        color = Color(0xFF333333),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // The weighted Spacer pushes the search text to the right edge and keeps the
                    // exit text on the left.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.exit),
                            modifier = Modifier
                                .padding(start = 15.dp, end = 0.dp, top = 15.dp, bottom = 15.dp)
                                .clickable {
                                    selectWifiState.onShowWifiListClick()
                                })
                        Spacer(Modifier.weight(1.0f))
                        Text(
                            text = stringResource(R.string.search),
                            modifier = Modifier
                                .padding(start = 0.dp, end = 15.dp, top = 15.dp, bottom = 15.dp)
                                .clickable {
                                    // searchWifi is the only scan action offered in the overlay.
                                    selectWifiState.searchWifi()
                                })
                    }
                    // heightIn keeps the list at least 100 dp tall even with no entries. It grows
                    // with its rows up to 500 dp and scrolls beyond that. A new
                    // WifiListItemContent wrapper is built for each row, around the same state.
                    LazyColumn(
                        modifier = Modifier
                            .heightIn(min = 100.dp, max = 500.dp)
                            .padding(bottom = 10.dp)
                    ) {
                        // The row count is read from wifiList.size on each recomposition. Each row
                        // shows the entry's SSID, and a tap selects it.
                        items(count = selectWifiState.wifiList.size) { index ->
                            with(WifiListItemContent(selectWifiState)) { Content(index) }
                        }
                    }
                }
            }
        }
    }
}
