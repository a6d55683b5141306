/*
 * Enumerates storage operations, with Null as a placeholder choice.
 */
package com.dratebex.yunshi.ui.device

enum class StorageOperateType {
    /**
     * Null is an ordinary enum constant, not a Kotlin null.
     */
    Null,
    StorageStatus,
    RecordMode,
    FormatCard
}
