package com.belvirex.androidmysdk.cls

/**
 * Selects which config and base parameters ClsLogger uses for a log.
 */
enum class Type {
    TYPE_MONITOR, TYPE_BURNED
}
