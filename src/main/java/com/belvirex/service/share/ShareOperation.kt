package com.belvirex.service.share

/**
 * 分享设备操作类型
 */
enum class ShareOperation(val code: Int) {
    /**
     * Codes run 0 to 3 in declaration order, matching ordinal.
     */
    OWNER_ADD_SHARE(0),     // 设备主人添加分享
    OWNER_MODIFY_SHARE(1),  // 设备主人修改分享
    OWNER_CANCEL_SHARE(2),  // 设备主人取消分享
    SHARER_CANCEL_SHARE(3)  // 设备分享取消分享
}
