/*
 * Holds the Wi-Fi selection screen's input values and flags together with the callbacks the screen
 * calls on user input; TextFieldValue keeps cursor and selection alongside text.
 */
package com.dratebex.yunshi.ui.scanwifi.logic

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Every property has a default, so SelectWifiState() gives an empty form whose callbacks do
 * nothing; showSelectWifiPage switches to listing wifiList entries.
 */
data class SelectWifiState(
    var ssid: TextFieldValue = TextFieldValue(""),
    val onSsidChanged: (TextFieldValue) -> Unit = { },
    var password: TextFieldValue = TextFieldValue(""),
    val onPasswordChanged: (TextFieldValue) -> Unit = {},
    var onShowWifiListClick: () -> Unit = {},
    var savePassword: Boolean = false,
    var showPassword: Boolean = false,
    var nextEnable: Boolean = false,
    val onShowPasswordChange: (Boolean) -> Unit = {},
    val onSavePasswordChange: (Boolean) -> Unit = {},
    val onNextBtnClick: () -> Unit = {},
    
    // true = 显示 选择WiFi 页面
    var showSelectWifiPage: Boolean = false,
    var wifiList: List<WifiInfo> = emptyList(),
    var onWifiListItemClick: (WifiInfo) -> Unit = {},
    
    var searchWifi: () -> Unit = {},
    
    var noPassword: Boolean = false,
    var onNoPasswordChange: (Boolean) -> Unit = {}
)
