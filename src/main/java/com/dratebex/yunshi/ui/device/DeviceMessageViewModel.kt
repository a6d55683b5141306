/*
 * Pages alarm records for one device uid, filtered by a time window and an alarm type, and pushes
 * the growing list to observers. Each filter change or refresh clears the cached list and resets
 * the page counter, then calls loadData, which advances the page, requests it, appends the results
 * and emits a copy. loadMore compares the counter with the last reported page total and signals
 * end of data instead of loading. init must run first, since both requests dereference deviceUid
 * with !!.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.DeviceWarnDetailPo
import com.dratebex.yunshi.net.data.po.DeviceWarnListPo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class DeviceMessageViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewViewModel() {

    private var deviceUid: String? = null

    private var startTime = 0
    private var endTime = 0
    private var pageIndex = 0
    private var alarmType = 1
    /**
     * Stays -1 until a response arrives, and a response without data sets -1 again, so a loadMore
     * in that state reports no more data, because pageIndex is at least 0.
     */
    private var totalPages = -1

    var noMoreDataPublishSubject: PublishSubject<Boolean> = PublishSubject.create()
    var dataListPublishSubject: PublishSubject<List<DeviceWarnDetailPo>> = PublishSubject.create()


    private val dataList: ArrayList<DeviceWarnDetailPo> = arrayListOf()


    fun init(uid: String) {
        this.deviceUid = uid
        dataList.clear()
        startTime = 0
        endTime = 0
        pageIndex = 0
        alarmType = 0
        totalPages = -1
        loadData()
    }


    fun onDateSelected(date: Int) {
        startTime = date
        // Ends the window 86400 after the selected start, which is one day if the value is in
        // seconds.
        endTime = date + 24 * 3600
        dataList.clear()
        pageIndex = 0
        totalPages = -1
        loadData()
    }


    fun onAlarmTypeSelected(type: Int) {
        alarmType = type
        dataList.clear()
        pageIndex = 0
        totalPages = -1
        loadData()
    }


    fun loadMore() {
        // With totalPages 3, page 3 having been requested leaves pageIndex at 3, so the next call
        // only signals the end.
        if (pageIndex >= totalPages) {
            noMoreDataPublishSubject.onNext(true)
            return
        }
        loadData()
    }


    fun onRefresh() {
        dataList.clear()
        pageIndex = 0
        loadData()
    }


    fun loadData() {
        // Advanced before the request starts, so a failed request still moves to the next page.
        pageIndex++
        viewModelScope.launch {
            requestFlow({}, requestCall = {
                repository.requestDeviceWarnDetailList(
                    deviceUid!!, startTime, endTime, pageIndex, alarmType
                )
            }, errorBlock = { code, msg ->
                showToast("$msg")
                KLog.i("发送验证码失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }) {
                val totalPage: Int = it.data?.total_page ?: -1
                totalPages = totalPage
                val newData = it.data?.data ?: arrayListOf()
                dataList.addAll(newData)
                // Emits a copy, so observers never hold the list that later pages append to.
                val arrayList = arrayListOf<DeviceWarnDetailPo>()
                arrayList.addAll(dataList)
                dataListPublishSubject.onNext(arrayList)
            }
        }
    }
    
    
    fun deleteRecord(record: DeviceWarnDetailPo, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            requestFlow({}, requestCall = {
                repository.deleteDevicePicture(deviceUid!!, record.message_id.toString())
            }, errorBlock = { code, msg ->
                showToast("$msg")
                KLog.i("删除失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
                onFailure()
            }){
                val string = context.getString(R.string.delete_success)
                showToast(string)
                // The record is not removed from dataList here; the caller reacts through
                // onSuccess.
                onSuccess()
            }
        }
        
    }


    fun onDataListUpdate(): Observable<List<DeviceWarnDetailPo>> {
        // hide exposes only the Observable side, so callers cannot push values into the subject.
        return dataListPublishSubject.hide()
    }


    fun onNoMoreData(): Observable<Boolean> {
        return noMoreDataPublishSubject.hide()
    }
}
