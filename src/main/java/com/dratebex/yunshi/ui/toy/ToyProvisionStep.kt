/*
 * Names the stages of provisioning a toy onto Wi-Fi; ToyWifiConfigUiState starts at IDLE.
 */
package com.dratebex.yunshi.ui.toy

enum class ToyProvisionStep {
    IDLE,
    SCANNING,
    CONNECTING,
    CONNECTED,
    WIFI_LIST_LOADING,
    READY,
    SENT,
    PROVISIONING,
    SUCCESS,
    ERROR
}
