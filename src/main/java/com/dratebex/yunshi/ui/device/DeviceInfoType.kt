/*
 * Names kinds of device information; Null is an ordinary enum constant, not Kotlin's null.
 */
package com.dratebex.yunshi.ui.device

enum class DeviceInfoType {
    Null,
    DeviceName,
    DeviceUid,
    DeviceModel,
    DeviceFirmwareVersion,
}
