/*
 * Fans out call-related events through four hot shared flows, reached via one lazily created
 * shared instance. Each send method launches a coroutine in the instance's own scope that emits
 * into a private mutable flow. Callers collect the read-only views and, with no replay, see only
 * events emitted after they start collecting.
 */
package com.dratebex.yunshi.net.message

import com.dratebex.yunshi.provider.CallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MessageNotifyProvider {

    /**
     * Without an extra buffer, emit suspends until every current collector takes the value; with
     * none collecting, the value is dropped.
     */
    private val _deviceHangUpChannel = MutableSharedFlow<String>()
    val deviceHangUpChannel: SharedFlow<String> = _deviceHangUpChannel.asSharedFlow()

    private val _deviceCallHandlerChannel = MutableSharedFlow<String>()
    val deviceCallHandlerChannel: SharedFlow<String> = _deviceCallHandlerChannel.asSharedFlow()

    private val _inCallChannel = MutableSharedFlow<Boolean>()
    val inCallChannel: SharedFlow<Boolean> = _inCallChannel.asSharedFlow()

    private val _callStateChannel = MutableSharedFlow<CallState>()
    val callStateChannel: SharedFlow<CallState> = _callStateChannel.asSharedFlow()

    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    fun sendDeviceCallHandler(deviceId: String) {
        scope.launch {
            _deviceCallHandlerChannel.emit(deviceId)
        }
    }

    fun sendDeviceHangUp(deviceId: String) {
        scope.launch {
            _deviceHangUpChannel.emit(deviceId)
        }
    }

    fun sendInCall(isInCall: Boolean) {
        // UNDISPATCHED starts emitting on the caller's thread at once, which keeps call order,
        // unlike the device sends.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            _inCallChannel.emit(isInCall)
        }
    }

    fun sendCallState(state: CallState) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            _callStateChannel.emit(state)
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: MessageNotifyProvider get() = getInstance()
        private var sInstance: MessageNotifyProvider? = null

        /**
         * Synchronized so concurrent first calls still create a single instance.
         */
        @Synchronized
        fun getInstance(): MessageNotifyProvider {
            if (sInstance == null) {
                sInstance = MessageNotifyProvider()
            }
            return sInstance!!
        }
    }
}
