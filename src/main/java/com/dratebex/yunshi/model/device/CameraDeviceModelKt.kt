/*
 * Adds an extension that builds a DeviceModel from a DevicePo by copying seven of its fields; Java
 * callers reach it through the class name set here.
 */
@file:JvmName("CameraDeviceModelKt")

package com.dratebex.yunshi.model.device

import com.dratebex.yunshi.net.data.po.DevicePo

fun DevicePo.toDeviceModel(): DeviceModel {
    // The arguments are positional, so their order must match DeviceModel's constructor
    // parameters.
    return DeviceModel(
        this.device_id,
        this.device_name,
        this.device_type,
        this.has_cloud_storage,
        this.owner_type,
        this.permission,
        this.status
    )
}
