/*
 * Four encryption strategy choices: none, GCM and two CTR variants.
 */
package com.belvirex.encrypt.model

/**
 * 加密策略枚举。
 */
enum class Strategy {
    NONE,
    GCM,
    CTR_FULL,
    CTR_HALF
}
