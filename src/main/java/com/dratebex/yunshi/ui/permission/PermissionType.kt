/*
 * Six constants name permission kinds, and their declaration order sets each ordinal.
 */
package com.dratebex.yunshi.ui.permission

/**
 * @Desc: 权限类型
 */
enum class PermissionType {
    Location,
    Camera,
    Album,
    Mic,

    Notification,

    Bluetooth,
}
