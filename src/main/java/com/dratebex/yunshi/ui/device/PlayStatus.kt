/*
 * Enumerates playback states, from Offline and IDle through Play to Completed.
 */
package com.dratebex.yunshi.ui.device

enum class PlayStatus {
    Offline,
    IDle,
    Loading,
    Hibernate,
    Play,
    Error,
    Pause,
    Prepared,
    LoadFailed,
    Completed
}
