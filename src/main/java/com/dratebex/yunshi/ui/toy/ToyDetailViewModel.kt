/*
 * Builds the toy detail screen state by merging caller-supplied device fields with server data.
 * load first publishes a loading state from its arguments, then fetches basic info and mood
 * diaries concurrently. It then writes one merged state through setState, which Compose reads via
 * getState. Server values replace caller values only when present and valid.
 */
package com.dratebex.yunshi.ui.toy

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.bo.ToyMoodDiaryPo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * <b>情绪小玩偶详情页 ViewModel</b><br/>
 * <b>Description:</b> 聚合设备基础信息与「心情晴雨表」日记；无可用的晴雨表正文时取首条日记正文展示<br/>
 */
@HiltViewModel
class ToyDetailViewModel @Inject constructor(
    private val repository: NetRepository,
) : BaseViewModel() {

    private val stateHolder = mutableStateOf(ToyDetailUiState())
    private fun setState(value: ToyDetailUiState) {
        stateHolder.value = value
    }

    fun getState(): ToyDetailUiState = stateHolder.value

    fun load(deviceId: String, name: String, online: Boolean, battery: String) {
        setState(
            ToyDetailUiState(
                deviceId = deviceId,
                deviceName = name,
                online = online,
                battery = battery,
                loading = true,
            )
        )
        viewModelScope.launch {
            // Both requests run in parallel, and runCatching turns any failure into null, so one
            // failed call still lets the other's result be applied.
            val boD = async { runCatching { repository.getToyDeviceBasicInfo(deviceId) }.getOrNull() }
            val dyD = async { runCatching { repository.getToyLatestMoodDiary(deviceId) }.getOrNull() }
            val boRes = boD.await()
            val bo = boRes?.data
            val dyRes = dyD.await()
            val siren: List<ToyMoodDiaryPo> = dyRes?.data ?: emptyList()
            // cur is read after both awaits, so the copy below builds on whatever state is current
            // at that moment.
            val cur = getState()
            val name = bo?.device_name?.takeIf { it.isNotBlank() } ?: cur.deviceName
            // Only online_status 1 counts as online; the caller's flag is kept when basic info is
            // missing.
            val online = if (bo != null) bo.online_status == 1 else cur.online
            // A negative percent is treated as unknown: -1 keeps the caller's battery string,
            // while 80 becomes "80".
            val power = if (bo != null && bo.power_percent >= 0) {
                bo.power_percent.toString()
            } else {
                cur.battery
            }
            val calendarBody = siren.firstOrNull { it.diary_title == "心情晴雨表" }?.diary_content
                ?.takeIf { it.isNotBlank() }
            val fallbackBody = siren.firstOrNull()?.diary_content?.takeIf { it.isNotBlank() }
            // For example, with entries [other title "x", "心情晴雨表" but blank], the calendar body is
            // null, so "x" is shown.
            val display = when {
                calendarBody != null -> calendarBody
                fallbackBody != null -> fallbackBody
                else -> getContext().getString(R.string.toy_diary_empty_hint)
            }
            // loading is cleared even when both calls failed; diaryEntries keeps the full list,
            // empty on failure.
            setState(
                cur.copy(
                    deviceName = name,
                    online = online,
                    battery = power,
                    diary = display,
                    diaryEntries = siren,
                    loading = false,
                )
            )
        }
    }
}
