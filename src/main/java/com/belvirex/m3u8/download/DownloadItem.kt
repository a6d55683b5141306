/*
 * Serializable pairing of a target file path with its device download task.
 */
package com.belvirex.m3u8.download

import java.io.Serializable

data class DownloadItem(val filePath: String, val task: DownloadTask) : Serializable
