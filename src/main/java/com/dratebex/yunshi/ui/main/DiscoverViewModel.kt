/*
 * Loads the device warning list in viewModelScope and republishes the result on RxJava subjects:
 * the list on success (empty if data is null), or a bare signal plus a toast on failure. init
 * resolves the repository, then starts the first load.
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

class DiscoverViewModel : BaseViewViewModel() {

    var netRepository: NetRepository? = null
    /**
     * PublishSubject replays nothing, so views must subscribe before init or a reload to see
     * results.
     */
    private val warnListPublish = PublishSubject.create<List<DeviceWarnPo>>()
    private val warnListErrorPublish = PublishSubject.create<Any>()

    fun init() {
        // Must precede any load: while netRepository is null, requestCall yields null without
        // calling the repository.
        netRepository = App.getInstance().netRepository.get()
        loadMessageListFromServer()
    }

    fun loadMessageListFromServer() {
        viewModelScope.launch {
            requestFlow(
                before = {

                },
                requestCall = { this@DiscoverViewModel.netRepository?.requestDeviceWarnList() },
                errorBlock = { code, msg ->
                    warnListErrorPublish.onNext(Any())
                    showToast(msg.toString())
                    KLog.i("消息列表加载失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = {
                    KLog.i("消息列表加载成功")
                    KLog.i("数据= $it")
                    warnListPublish.onNext(it.data ?: listOf())
                },
            )
        }
    }

    /**
     * hide() keeps callers from pushing items into the subject.
     */
    fun onWarnListUpdate(): Observable<List<DeviceWarnPo>> = warnListPublish.hide()

    fun onWarnListError(): Observable<Any> = warnListErrorPublish.hide()
}
