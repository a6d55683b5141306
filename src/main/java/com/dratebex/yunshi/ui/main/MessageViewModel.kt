/*
 * Loads the device warning list through the network repository inside viewModelScope and sends
 * each result or failure out through its own PublishSubject. init() must run first, because
 * netRepository stays null until init() fetches it. A PublishSubject does not replay earlier
 * items, so a subscriber that attaches after a load has finished misses that result.
 */
package com.dratebex.yunshi.ui.main

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.DeviceWarnPo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch

class MessageViewModel : BaseViewViewModel() {
    private val warnListPublish: PublishSubject<List<DeviceWarnPo>> = PublishSubject.create()
    private val warnListErrorPublish = PublishSubject.create<Any>()

    /**
     * Null until init() runs, and loadMessageListFromServer dereferences it with !!.
     */
    var netRepository:NetRepository? = null

    fun init(){
        netRepository = App.instance.netRepository.get()
        loadMessageListFromServer()
    }

    fun loadMessageListFromServer(){
        viewModelScope.launch {
            // On error it emits a placeholder signal, shows the message as a toast and logs the
            // code. On success a null data field is sent as an empty list.
            requestFlow(
                before = {}, requestCall = { netRepository!!.requestDeviceWarnList() },
                errorBlock = { code, msg ->
                    warnListErrorPublish.onNext(Any())
                    showToast(msg.toString())
                    KLog.i("消息列表加载失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = { data ->
                    KLog.i("消息列表加载成功")
                    KLog.i("数据= $data")
                    warnListPublish.onNext(data.data ?: emptyList())
                }
            )
        }
    }

    fun onWarnListUpdate(): Observable<List<DeviceWarnPo>> {
        // hide() returns a plain Observable, so callers cannot cast it back to the subject and
        // push items into it.
        return warnListPublish.hide()
    }

    fun onWarnListError(): Observable<Any> {
        return warnListErrorPublish.hide()
    }


}
