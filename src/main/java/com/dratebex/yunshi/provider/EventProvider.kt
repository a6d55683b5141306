/*
 * Works as an app-wide publish/subscribe hub. Each event type has a private MutableSharedFlow that
 * only this class emits into, and a read-only SharedFlow that subscribers collect. A send method
 * launches a coroutine on the shared scope to emit, so the caller returns without suspending.
 * Publishers and subscribers must use the one instance from the companion accessor to reach each
 * other.
 */
package com.dratebex.yunshi.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// EventProvider: 事件提供者
// 基于协程（Coroutine）和Flow实现事件订阅/发布机制
// EventProvider.getInstance().xxx.collect()方法用于订阅事件，相当于EventBus中的@Subscribe注解
class EventProvider {

    // Events are emitted on Dispatchers.Default.
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    // 事件订阅者
    private val _requestRefreshDeviceList = MutableSharedFlow<Any>()
    /**
     * All flows use default settings with no replay and no buffer. An event emitted while nobody
     * is collecting is lost, and a late subscriber gets only later events.
     */
    val requestRefreshDeviceList : SharedFlow<Any> = _requestRefreshDeviceList.asSharedFlow()

    private val _logoutEvent = MutableSharedFlow<String>()
    val logoutEvent : SharedFlow<String> = _logoutEvent.asSharedFlow()

    private val _deviceCoverEvent = MutableSharedFlow<String>()
    val deviceCoverEvent : SharedFlow<String> = _deviceCoverEvent.asSharedFlow()

    private val _deviceRemoveChannel = MutableSharedFlow<String>()
    val deviceRemoveChannel : SharedFlow<String> = _deviceRemoveChannel.asSharedFlow()

    private val _onVideoItemChangeChannel = MutableSharedFlow<Int>()
    val onVideoItemChangeChannel : SharedFlow<Int> = _onVideoItemChangeChannel.asSharedFlow()

    private val _deviceCallFinishChannel = MutableSharedFlow<Any>()
    val deviceCallFinishChannel : SharedFlow<Any> = _deviceCallFinishChannel.asSharedFlow()

    private val _jMessageChannel = MutableSharedFlow<String>()
    val jMessageChannel : SharedFlow<String> = _jMessageChannel.asSharedFlow()

    private val _onAddShareUserChannel = MutableSharedFlow<Any>()
    val onAddShareUserChannel : SharedFlow<Any> = _onAddShareUserChannel.asSharedFlow()

    private val _onLiveCompletedChannel = MutableSharedFlow<Any>()
    val onLiveCompletedChannel : SharedFlow<Any> = _onLiveCompletedChannel.asSharedFlow()

    companion object{
        // Gives Java callers a getter named instance(), which just delegates to getInstance.
        @get:JvmName("instance")
        val instance: EventProvider get() = getInstance()
        private var sInstance: EventProvider? = null
        @Synchronized
        fun getInstance() : EventProvider{
            // Runs under @Synchronized, so concurrent first calls still create only one object.
            if(sInstance == null) sInstance = EventProvider()
            return sInstance!!
        }

    }

    // 发送事件-发布者
    fun sendOnLiveCompletedSignal(){
        // Each send launches its own coroutine on Dispatchers.Default, so two quick sends may
        // reach collectors in either order. Emit then suspends until every current collector has
        // taken the value.
        scope.launch {
            _onLiveCompletedChannel.emit(Any())
        }
    }

    fun sendOnAddShareUserSignal(){
        scope.launch {
            _onAddShareUserChannel.emit(Any())
        }
    }

    fun logoutEvent(message:String){
        scope.launch {
            _logoutEvent.emit(message)
        }
    }

    fun requestRefreshDeviceList(event:Any){
        scope.launch {
            _requestRefreshDeviceList.emit(event)
        }
    }


    fun sendDeviceRemoveSignal(deviceUid:String){
        scope.launch {
            _deviceRemoveChannel.emit(deviceUid)
        }
    }

    fun sendDeviceCoverEvent(uid:String){
        scope.launch {
            _deviceCoverEvent.emit(uid)
        }
    }

    /**
     * For example, sending 3 gives each active collector of onVideoItemChangeChannel the value 3.
     */
    fun sendOnVideoItemChangeSignal(position:Int){
        scope.launch {
            _onVideoItemChangeChannel.emit(position)
        }
    }

    /**
     * Signal-only events emit a fresh Any() with no payload, so collectors react to the arrival
     * rather than to the content.
     */
    fun sendDeviceCallFinishSignal(){
        scope.launch {
            _deviceCallFinishChannel.emit(Any())
        }
    }

    fun sendJMessage(message : String){
        scope.launch {
            _jMessageChannel.emit(message)
        }
    }

}
