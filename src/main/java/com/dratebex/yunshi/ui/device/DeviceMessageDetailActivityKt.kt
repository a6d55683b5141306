/*
 * Three top-level string values hold the title, time and content key names; Java reaches them as
 * getters on the class named here.
 */
@file:JvmName("DeviceMessageDetailActivityKt")

package com.dratebex.yunshi.ui.device

val MESSAGE_DETAIL_TITLE = "title"
val MESSAGE_DETAIL_TIME = "time"
val MESSAGE_DETAIL_CONTENT = "content"
