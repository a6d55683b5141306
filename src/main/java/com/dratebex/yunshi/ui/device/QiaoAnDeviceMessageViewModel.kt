/*
 * Loads one device's warning messages from MyOpenSdkProvider a page at a time, keyed by a yyyyMMdd
 * date and a numeric cursor. It pushes copies of the accumulated list through an Rx subject.
 * Choosing a device, date or alarm type, or refreshing, first clears the list and cursor and then
 * loads again. loadMore appends the next page unless the previous page ended paging. Marking read
 * and deleting change the local list only after the provider call succeeds.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.belvirex.service.message.WarnMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

class QiaoAnDeviceMessageViewModel : BaseViewViewModel() {

    private val dataList = arrayListOf<WarnMessage>()
    private val noMoreDataPublishSubject = PublishSubject.create<Boolean>()
    private val dataListPublishSubject = PublishSubject.create<List<WarnMessage>>()

    private var deviceUid = ""
    private var date = today()
    private var nextFrom = 0
    private var alarmType = 0
    private var hasMore = true
    /**
     * Each loadData call that reaches the provider increments this, and a response is applied only
     * if no later call has started since.
     */
    private var loadGeneration = 0

    fun init(uid: String) {
        deviceUid = uid
        refreshPaging()
        loadData()
    }

    fun onDateSelected(timestampSeconds: Int) {
        // The seconds are read in the system default zone, so the same timestamp can fall on
        // different days on devices set to different zones.
        date = DateTimeFormatter.ofPattern("yyyyMMdd")
            .format(Instant.ofEpochSecond(timestampSeconds.toLong()).atZone(ZoneId.systemDefault()))
        refreshPaging()
        loadData()
    }

    fun onAlarmTypeSelected(type: Int) {
        alarmType = type
        refreshPaging()
        loadData()
    }

    fun onRefresh() {
        refreshPaging()
        loadData()
    }

    fun loadMore() {
        if (!hasMore) {
            noMoreDataPublishSubject.onNext(true)
        } else {
            loadData()
        }
    }

    fun markRead(message: WarnMessage, onSuccess: (WarnMessage) -> Unit) {
        // Status 1 is the value this class writes after a successful mark, so the message is
        // returned as is and no provider call is made.
        if (message.event_status == 1) {
            onSuccess(message)
            return
        }
        viewModelScope.launch {
            runCatching {
                MyOpenSdkProvider.markQiaoAnWarnMessageRead(deviceUid, message)
            }.onSuccess {
                val updated = message.copy(event_status = 1)
                val index = dataList.indexOf(message)
                // The message may be gone after a refresh, and then only the callback runs.
                if (index >= 0) {
                    dataList[index] = updated
                    emitData()
                }
                onSuccess(updated)
            }.onFailure {
                showToast(it.message ?: context.getString(R.string.mark_as_read_failed))
                // On failure the caller still gets a callback, but with the unchanged message.
                onSuccess(message)
            }
        }
    }

    fun deleteRecord(message: WarnMessage, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                MyOpenSdkProvider.deleteQiaoAnWarnMessage(deviceUid, message)
            }.onSuccess {
                dataList.remove(message)
                emitData()
                showToast(context.getString(R.string.delete_success))
                onSuccess()
            }.onFailure {
                showToast(it.message ?: context.getString(R.string.delete_failed))
                onFailure()
            }
        }
    }

    private fun loadData() {
        // With no uid, an empty list is emitted and the paging state is left as it is.
        if (deviceUid.isBlank()) {
            dataListPublishSubject.onNext(emptyList())
            return
        }
        val request = ++loadGeneration
        viewModelScope.launch {
            runCatching {
                MyOpenSdkProvider.requestQiaoAnWarnMessages(deviceUid, date, nextFrom)
            }.onSuccess { page ->
                // A later request replaces this one, so its result is dropped.
                if (request != loadGeneration) return@launch
                if (page.isEmpty()) {
                    hasMore = false
                    noMoreDataPublishSubject.onNext(true)
                } else {
                    // The next cursor is the last item's page_from. A blank or missing value stops
                    // paging, and a non-numeric one gives 0.
                    nextFrom = page.lastOrNull()?.page_from?.toIntOrNull() ?: 0
                    hasMore = !page.lastOrNull()?.page_from.isNullOrBlank()
                    // Filtering happens after the cursor moves, so a page can add no items while
                    // paging still advances.
                    dataList.addAll(page.filter { matchAlarmType(it) })
                }
                emitData()
            }.onFailure {
                if (request != loadGeneration) return@launch
                showToast(it.message ?: context.getString(R.string.get_alarm_messages_failed))
                // Re-emitting the unchanged list on failure means observers still receive a value.
                emitData()
            }
        }
    }

    private fun refreshPaging() {
        dataList.clear()
        nextFrom = 0
        hasMore = true
    }

    // 1 = person alarms, 2 = motion alarms, anything else matches all
    private fun matchAlarmType(message: WarnMessage): Boolean {
        // A null name becomes empty, which matches only the catch-all branch.
        val name = message.event_type_name.orEmpty()
        return when (alarmType) {
            1 -> name.contains("人") || name.contains("person", ignoreCase = true)
            2 -> name.contains("移动") || name.contains("motion", ignoreCase = true)
            else -> true
        }
    }

    private fun emitData() {
        // A copy is sent, so later changes to dataList never reach earlier emissions.
        dataListPublishSubject.onNext(ArrayList(dataList))
    }

    /**
     * PublishSubject does not replay, so a subscriber misses anything emitted before it
     * subscribed.
     */
    fun onDataListUpdate(): Observable<List<WarnMessage>> = dataListPublishSubject.hide()

    fun onNoMoreData(): Observable<Boolean> = noMoreDataPublishSubject.hide()

    private fun today(): String = DateTimeFormatter.ofPattern("yyyyMMdd")
        .format(Instant.now().atZone(ZoneId.systemDefault()))
}
