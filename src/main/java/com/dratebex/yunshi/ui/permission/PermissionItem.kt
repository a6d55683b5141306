package com.dratebex.yunshi.ui.permission

/**
 * 实际的各个权限item数据类
 */
data class PermissionItem(
    // 图标id
    val resourceId: Int = 0,
    // 标题
    val titleResId: Int = 0,
    // 描述内容
    val contentResId: Int = 0,
    // 是否被授权
    var granted: Boolean = false,
    // item类型
    val permissionType: PermissionType
)
