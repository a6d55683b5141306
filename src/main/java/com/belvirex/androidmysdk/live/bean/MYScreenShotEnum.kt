package com.belvirex.androidmysdk.live.bean

/**
 * 是否抓拍成功
 *
 */
enum class MYScreenShotEnum constructor(val code: Int) {
    /**
     * Only 0 means success, and every failure code is negative.
     */
    SUCCESS(0), //抓拍成功
    FAIL_M_1(-1), //-1:路径有问题或为空
    FAIL_M_2(-2), //-2:转图片有问题
    FAIL_M_3(-3), //-3:权限问题
    FAIL_M_4(-4), //-4:文件写入错误
    FAIL_M_5(-5), //-5:文件压缩错误
}
