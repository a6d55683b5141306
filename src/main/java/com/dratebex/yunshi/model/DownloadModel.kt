/*
 * Immutable snapshot of one download's state, progress value and optional message texts.
 */
package com.dratebex.yunshi.model

data class DownloadModel(
    val downloadState: DownloadState,
    val downloadProgress: Int,
    val message: String? = null,
    val toastMessage: String? = null
)
