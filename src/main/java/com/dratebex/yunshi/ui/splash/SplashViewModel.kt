/*
 * Decides the splash screen's startup path using the stored login token, and reports each step to
 * the screen as one-shot channel events. If there is no token, init emits gotoLoginEvent.
 * Otherwise it refreshes the token and then, whether the refresh succeeds or fails, emits
 * initAppChannel. initApp runs App initialisation and reports success or failure through
 * refreshTokenEvent, which gotoMainDelay also fires after a fixed wait.
 */
package com.dratebex.yunshi.ui.splash

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.model.toUserInfo
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.CommonResult
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewModel() {

    /**
     * Each channel has the default rendezvous capacity and is exposed with receiveAsFlow, so each
     * value goes to a single collector once and is never replayed to a later one.
     */
    private val _refreshTokenEvent = Channel<Boolean>()
    val refreshTokenEvent = _refreshTokenEvent.receiveAsFlow()

    private val _initAppChannel = Channel<Boolean>()
    val initAppChannel = _initAppChannel.receiveAsFlow()

    private val _gotoLoginEvent = Channel<Boolean>()
    val gotoLoginEvent = _gotoLoginEvent.receiveAsFlow()

    fun init() {
        val loginToken = UserRepository.user.loginToken

        // An empty token means no saved session, so the refresh request is skipped.
        if (loginToken.isEmpty()) {
            _gotoLoginEvent.trySend(true)
        }
        else {
            refreshToken()
        }
    }

    /**
     * 刷新 token
     */
    fun refreshToken() {
        // Both the error and success callbacks end in sendInitAppRequest, so startup continues
        // even when the refresh fails.
        viewModelScope.launch {
            requestFlow(
                requestCall = { repository.refreshToken() },
                before = { },
                errorBlock = { code, msg ->
                    KLog.i("刷新 token 失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")

                    sendInitAppRequest()
                },
                successBlock = { apiResponse ->
                    val po = apiResponse.data
                    po?.let {
                        // Null data leaves the stored user unchanged, but initialisation is still
                        // requested.
                        UserRepository.user = po.toUserInfo()
                    }

                    KLog.i("刷新 token 成功: ${UserRepository.user}")

                    sendInitAppRequest()
                }
            )
        }
    }

    fun sendInitAppRequest() {
        viewModelScope.launch {
            // send suspends until a collector takes the value, whereas trySend elsewhere returns
            // at once and does not deliver if no collector is waiting.
            _initAppChannel.send(true)
        }
    }

    /**
     * 初始化 App
     */
    fun initApp() {
        // App.instance.initApp runs on the Default dispatcher, off the main thread, and its
        // outcome is sent as true or false.
        viewModelScope.launch(Dispatchers.Default) {
            App.instance.initApp(
                onSuccess = {
                    _refreshTokenEvent.trySend(true)
                },

                onFail = {
                    _refreshTokenEvent.trySend(false)
                }
            )
        }
    }

    fun gotoMainDelay() {
        viewModelScope.launch {
            delay(AUTO_GO_MAIN_DELAY)
            _refreshTokenEvent.trySend(true)
        }
    }

    companion object {
        /**
         * 20 * 1000L = 20,000 ms, so gotoMainDelay waits 20 seconds before emitting true.
         */
        const val AUTO_GO_MAIN_DELAY = 20 * 1000L
    }
}
