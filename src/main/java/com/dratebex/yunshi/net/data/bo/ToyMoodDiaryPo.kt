/*
 * Serializable diary entry for a device; all four string fields default to empty when absent.
 */
package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

@Serializable
data class ToyMoodDiaryPo(
    val device_id: String = "",
    val diary_title: String = "",
    val diary_content: String = "",
    val created_at: String = ""
)
