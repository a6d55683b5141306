package com.dratebex.yunshi.util

/**
 * 应用相关的工具对象。
 */
object AppUtils {

    /**
     * 获取应用的版本号。
     *
     * @return 应用的版本号字符串。
     */
    val appVersionName: String get() = "3.2.0"
}
