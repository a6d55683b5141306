package com.dratebex.yunshi.ui.config

/**
 * A plain literal, not a string resource, so it does not follow the app locale.
 */
private const val DEFAULT_QIAO_AN_DEVICE_NAME = "我的设备"
