/*
 * Loads device warnings, system messages and notices from NetRepository inside viewModelScope, and
 * pushes each result or failure into RxJava PublishSubjects that the UI reads through read-only
 * Observables. init has to run first: it fetches the repository and then starts all three
 * requests, which run on their own with no ordering between them. A PublishSubject keeps no last
 * value, so observers must subscribe before init runs, or they miss the lists it emits.
 */
package com.dratebex.yunshi.ui.main

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.DeviceWarnPo
import com.dratebex.yunshi.net.data.po.NoticePo
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewViewModel

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.launch

class MessageViewModel2 : BaseViewViewModel() {
    /**
     * Stays null until init assigns it. The loaders call through it with ?., so a load started
     * before init never reaches the repository.
     */
    var netRepository: NetRepository? = null

    //设备预警消息通知
    private val warnListPublish = PublishSubject.create<List<DeviceWarnPo>>()
    /**
     * Emits a bare Any for each failed warning request: only the fact of failure is passed on,
     * since the code and message go to the toast and log.
     */
    private val warnListErrorPublish = PublishSubject.create<Any>()
    //系统消息列表可用性通知
    private val systemMessageListPublish = PublishSubject.create<List<SystemMessagePo>>()
    private val noticeListPublish = PublishSubject.create<List<NoticePo>>()
    private val noticeListErrorPublish = PublishSubject.create<Any>()
    private val systemMessageListErrorPublish = PublishSubject.create<Any>()

    fun init(){
        netRepository=App.instance.netRepository.get()
        loadDeviceListFromServer()
        loadSystemMessageListFromServer()
        loadRecommendList()
    }

    /**
     * On success, a null data field is sent as an empty list, so observers always receive a list.
     * On failure the error subject fires, the message is shown as a toast, and the code and
     * message are logged.
     */
    fun loadDeviceListFromServer(){
        viewModelScope.launch {
            requestFlow({}, requestCall = {
                netRepository?.requestDeviceWarnList()
            }, errorBlock = { code: Int?,  msg: String? ->
                warnListErrorPublish.onNext(Any())
                showToast("$msg",)
                KLog.i("消息列表加载失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }, successBlock = {
                KLog.i("消息列表加载成功")
                KLog.i("数据= $it")
                val data = it.data
                warnListPublish.onNext(data?: emptyList())
            })
        }
    }
    /**
     * Follows the same success and error handling as the warning load, but for notices, using
     * noticeListPublish and noticeListErrorPublish.
     */
    fun loadRecommendList(){
        viewModelScope.launch {
            requestFlow({}, requestCall = {
                netRepository?.getNoticeList()
            }, errorBlock = { code: Int?,  msg: String? ->
                noticeListErrorPublish.onNext(Any())
                showToast("$msg",)
                KLog.i("消息列表加载失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }, successBlock = {
                KLog.i("notice数据为= $it")
                val data = it.data
                noticeListPublish.onNext(data?: emptyList())
            })
        }
    }

    /**
     * Same pattern again for system messages: a null payload becomes an empty list, and failures
     * fire systemMessageListErrorPublish.
     */
    fun loadSystemMessageListFromServer(){
        viewModelScope.launch {
            requestFlow({}, requestCall = {
                netRepository?.requestSystemMessageList()
            }, errorBlock = { code: Int?,  msg: String? ->
                systemMessageListErrorPublish.onNext(Any())
                showToast("$msg",)
                KLog.i("消息列表加载失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }, successBlock = {
                KLog.i("消息列表加载成功")
                KLog.i("数据= $it")
                val data = it.data
                systemMessageListPublish.onNext(data?: emptyList())
            })
        }
    }

    /**
     * hide() wraps the subject, so callers can subscribe but cannot cast it back to a Subject and
     * push values into it.
     */
    fun onWarnListUpdate():Observable<List<DeviceWarnPo>>{
        return warnListPublish.hide()
    }
    fun onNoticeListUpdate():Observable<List<NoticePo>>{
        return noticeListPublish.hide()
    }
    fun onSystemMessageListUpdate():Observable<List<SystemMessagePo>>{
        return systemMessageListPublish.hide()
    }
    fun onWarnListError():Observable<Any>{
        return warnListErrorPublish.hide()
    }
}
