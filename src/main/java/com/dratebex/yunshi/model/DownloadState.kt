/*
 * Names the six states a download can report, starting from IDLE.
 */
package com.dratebex.yunshi.model

enum class DownloadState {
    IDLE,
    PROGRESS,
    PAUSE,
    STOP,
    SUCCESS,
    ERROR
}
