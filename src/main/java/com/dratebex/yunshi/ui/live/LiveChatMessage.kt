/*
 * Holds one chat line's sender name and text, rendered by LiveChatAdapter.
 */
package com.dratebex.yunshi.ui.live

data class LiveChatMessage(
    val username: String,
    val message: String
)
