/*
 * Holds what ToyDetailPage shows. The defaults mean an empty name, offline, a "--" battery and no
 * spinner.
 */
package com.dratebex.yunshi.ui.toy

import com.dratebex.yunshi.net.data.bo.ToyMoodDiaryPo

data class ToyDetailUiState(
    val deviceId: String = "",
    val deviceName: String = "",
    val avatarUrl: String = "",
    val online: Boolean = false,
    val battery: String = "--",
    val diary: String = "",
    val diaryEntries: List<ToyMoodDiaryPo> = emptyList(),
    val loading: Boolean = false,
)
