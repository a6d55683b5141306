/*
 * Holds one snapshot of the toy Wi-Fi setup screen: step, message, scanned networks, chosen SSID
 * and password, plus callbacks that default to no-ops. Being a data class, it is updated through
 * copy, and its equality compares the lambdas by reference.
 */
package com.dratebex.yunshi.ui.toy

data class ToyWifiConfigUiState(
    val step: ToyProvisionStep = ToyProvisionStep.IDLE,
    val message: String = "",
    val selectedDeviceName: String = "",
    val availableWifiList: List<ToyWifiInfo> = emptyList(),
    val selectedSsid: String = "",
    val password: String = "",
    val provisioning: Boolean = false,
    val finished: Boolean = false,
    val success: Boolean = false,
    val onWifiSelected: (ToyWifiInfo) -> Unit = {},
    val onPasswordChanged: (String) -> Unit = {},
    val onStartProvisionClick: () -> Unit = {},
    val onRescanClick: () -> Unit = {}
)
