/*
 * Fetches the system message list from NetRepository and pushes each outcome to the screen through
 * two PublishSubjects. init must run first, because it sets netRepository and starts the first
 * load. Refreshes call loadMessageListFromServer again, and each call launches its own coroutine
 * in viewModelScope.
 */
package com.dratebex.yunshi.ui.main

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch

class SystemMessageViewModel: BaseViewViewModel() {

    var netRepository: NetRepository? = null

    fun init(){
        netRepository = App.instance.netRepository.get()
        loadMessageListFromServer()
    }

    fun loadMessageListFromServer() {
        viewModelScope.launch {
            requestFlow(
                before = {},
                requestCall = { netRepository?.requestSystemMessageList() },
                errorBlock = { code, msg ->
                    systemMessageListErrorPublish.onNext(Any())
                    showToast(msg.toString())
                    KLog.i("消息列表加载失败")
                    KLog.i("code= ${code}")
                    KLog.i("msg= ${msg}")
                },
                successBlock = {
                    KLog.i("消息列表加载成功")
                    KLog.i("数据= ${it}")
                    systemMessageListPublish.onNext(it.data ?: emptyList())
                }
            )
        }
    }


    private val systemMessageListPublish: PublishSubject<List<SystemMessagePo>> =
        PublishSubject.create()

    /**
     * hide() exposes the subject only as an Observable, so callers cannot push values into it, and
     * only values emitted after subscribing are delivered.
     */
    fun onSystemMessageListUpdate(): Observable<List<SystemMessagePo>> = systemMessageListPublish.hide()


    private val systemMessageListErrorPublish: PublishSubject<Any> =
        PublishSubject.create()

    fun onSystemMessageListError(): Observable<Any> = systemMessageListErrorPublish.hide()

}
