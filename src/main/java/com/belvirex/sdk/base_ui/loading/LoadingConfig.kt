/*
 * Holds the options for a loading dialog as an immutable data class, with shared preset instances
 * and a static factory for Java callers. A variant is made by copying an instance rather than by
 * changing it.
 */
package com.belvirex.sdk.base_ui.loading

import android.content.DialogInterface
import kotlin.jvm.JvmStatic

/**
 * Loading 弹窗配置对象
 */
data class LoadingConfig(
    val message: CharSequence? = null,
    val cancelable: Boolean = true,
    val cancelOnTouchOutside: Boolean = false,
    val onDismissListener: DialogInterface.OnDismissListener? = null,
    val transparentBackground: Boolean = false
) {
    /**
     * DEFAULT is cancelable with no message. BLOCKING differs only in that cancelable is false.
     * create uses the same defaults as the constructor, and JvmOverloads produces Java overloads
     * that omit trailing arguments.
     */
    companion object {
        /** 默认配置 */
        @JvmField
        val DEFAULT = LoadingConfig()

        /** 阻止用户取消 */
        @JvmField
        val BLOCKING = LoadingConfig(cancelable = false)

        /** Java 友好的静态构建方法 */
        @JvmStatic
        @JvmOverloads
        fun create(
            message: CharSequence? = null,
            cancelable: Boolean = true,
            cancelOnTouchOutside: Boolean = false,
            onDismissListener: DialogInterface.OnDismissListener? = null,
            transparentBackground: Boolean = false
        ) = LoadingConfig(
            message,
            cancelable,
            cancelOnTouchOutside,
            onDismissListener,
            transparentBackground
        )
    }
}
