/*
 * Starts and stops a live stream through NetRepository and exposes the result as two state flows.
 * startLive stores the returned StartLivePo and its session id. stopLive needs that id, so it does
 * nothing until a start has succeeded, and on success it clears both flows. Failures show a toast,
 * with the server message when there is one.
 */
package com.dratebex.yunshi.ui.live

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.StartLivePo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 直播推流端主页面 ViewModel
 * 负责直播推流开始/结束的网络请求
 */
@HiltViewModel
class LiveStreamerMainViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewViewModel() {

    /**
     * Null until a start succeeds, and null again after a successful stop.
     */
    private val _startLiveState = MutableStateFlow<StartLivePo?>(null)
    val startLiveState: StateFlow<StartLivePo?> = _startLiveState.asStateFlow()

    private val _liveSessionId = MutableStateFlow<String?>(null)
    val liveSessionId: StateFlow<String?> = _liveSessionId.asStateFlow()

    fun startLive() {
        viewModelScope.launch {
            requestFlow(
                requestCall = {
                    repository.startLive()
                },
                errorBlock = { _, msg ->
                    showToast(msg ?: context.getString(R.string.start_live_stream_failed))
                },
                successBlock = { data ->
                    data.data?.let {
                        // A successful response whose data is null leaves both flows unchanged.
                        _startLiveState.value = it
                        _liveSessionId.value = it.liveSessionId
                    }
                }
            )
        }
    }

    fun stopLive() {
        // Read before launching, so the request uses the id that is current when stopLive is
        // called.
        val sessionId = _liveSessionId.value
        // A null or empty id means no request is sent and no toast is shown.
        if (!sessionId.isNullOrEmpty()) {
            viewModelScope.launch {
                requestFlow(
                    requestCall = {
                        repository.stopLive(sessionId)
                    },
                    errorBlock = { _, msg ->
                        showToast(msg ?: context.getString(R.string.end_live_stream_failed))
                    },
                    successBlock = {
                        _startLiveState.value = null
                        _liveSessionId.value = null
                    }
                )
            }
        }
    }

}
