/*
 * Shows the alarm messages of one device in a refreshable, pageable list, and lets the user filter
 * them by alarm type or by day through two bottom sheets. The view model is set up with the device
 * extra and pushes each new list through onDataListUpdate, which this activity only renders. Taps
 * are turned into calls on the view model: refresh, load more, mark read, delete, type selection
 * and date selection. The fields year, month and day are shared by the calendar sheet's title, its
 * arrow buttons and the confirm handler. Every subscription goes into one CompositeDisposable,
 * which is released in onDestroy.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.haibin.calendarview.CalendarView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityDeviceMessageBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetMessageDateBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetMessageTypeBinding
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.widgets.CustomDialog
import com.dratebex.yunshi.ui.widgets.CustomRefreshHeaderView
import com.jakewharton.rxbinding2.view.RxView
import com.belvirex.service.message.WarnMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.concurrent.TimeUnit

class QiaoAnDeviceMessageActivity : BaseViewActivity<QiaoAnDeviceMessageViewModel, ActivityDeviceMessageBinding>() {
    /**
     * Every click stream and view-model stream is added here, so that onDestroy can stop them all
     * with one call.
     */
    private val disposable = CompositeDisposable()
    private val adapter = QiaoAnDeviceMessageAdapter()
    /**
     * These start at today's date; month is 1–12 because Calendar.MONTH counts from zero.
     * Afterwards they follow the month the calendar is showing and the last confirmed day.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var day = Calendar.getInstance().get(Calendar.DATE)
    /**
     * The sheets and their layouts are created on first use, which happens while setupView wires
     * their buttons.
     */
    private val bottomMessageTypeBinding by lazy {
        LayoutBottomSheetMessageTypeBinding.inflate(layoutInflater)
    }
    private val bottomMessageTypeSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            setContentView(bottomMessageTypeBinding.root)
        }
    }
    private val bottomMessageDateBinding by lazy {
        LayoutBottomSheetMessageDateBinding.inflate(layoutInflater)
    }
    private val bottomMessageDateSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            setContentView(bottomMessageDateBinding.root)
        }
    }

    override fun initData() {
        // A missing extra is passed on as an empty string, never as null.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    override fun setupView() {
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true

        binding.tvTitle.text = getString(R.string.alarm_messages)
        initAdapter()
        initMessageTypeDialog()
        initMessageDateDialog()

        // throttleFirst keeps the first click in each 300 ms window and drops the rest, so a
        // double tap cannot act twice.
        disposable.add(RxView.clicks(binding.ivBack).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            onBackPressed()
        })
        disposable.add(RxView.clicks(binding.ivSelectType).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            bottomMessageTypeSheet.show()
        })
        disposable.add(RxView.clicks(binding.ivSelectDate).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            bottomMessageDateSheet.show()
        })
        // Each new list ends both the refresh and the load-more spinner, and shows the empty view
        // only when the list has no items. It is observed on the main thread because it touches
        // views.
        disposable.add(vm.onDataListUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.recyclerView.setRefreshing(false)
            binding.recyclerView.loadMoreComplete()
            binding.recyclerView.setEmptyViewEnabled(it.isEmpty())
            adapter.setNewData(it)
        })
        // When there is no more data, only the load-more spinner is stopped and the list is left
        // as it is.
        disposable.add(vm.onNoMoreData().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.recyclerView.loadMoreComplete()
        })
    }

    private fun initAdapter() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setRefreshHeaderView(CustomRefreshHeaderView(this))
        binding.recyclerView.setEmptyView(R.layout.layout_message_list_empty)
        binding.recyclerView.setLoadMoreEnabled(true)

        binding.recyclerView.setOnRefreshListener { vm.onRefresh() }
        binding.recyclerView.setOnLoadMoreListener { vm.loadMore() }

        binding.recyclerView.setOnItemLongClickListener { _, position ->
            showRemoveDialog(position)
            // Returning true marks the long press as handled.
            return@setOnItemLongClickListener true
        }
        binding.recyclerView.setOnItemClickListener { _, position ->
            adapter.getItemData(position).apply {
                // The detail screen opens only from the callback that markRead invokes, using the
                // message that callback passes in.
                vm.markRead(this) { gotoMessageDetailActivity(it) }
            }
        }
    }

    private fun initMessageTypeDialog() {
        disposable.add(RxView.clicks(bottomMessageTypeBinding.llAll).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // The rows map to fixed codes: all is 0, person is 1 and move is 2. Each choice also
            // closes the sheet.
            vm.onAlarmTypeSelected(0)
            bottomMessageTypeSheet.dismiss()
        })
        disposable.add(RxView.clicks(bottomMessageTypeBinding.llPerson).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            vm.onAlarmTypeSelected(1)
            bottomMessageTypeSheet.dismiss()
        })
        disposable.add(RxView.clicks(bottomMessageTypeBinding.llMove).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            vm.onAlarmTypeSelected(2)
            bottomMessageTypeSheet.dismiss()
        })
    }

    private fun initMessageDateDialog() {
        // The title and the calendar open on today's month and day.
        bottomMessageDateBinding.tvDialogCalendarTitleDate.text = "$year-$month"
        bottomMessageDateBinding.calendarView.scrollToCalendar(year, month, day)
        bottomMessageDateBinding.calendarView.updateCurrentDate()

        // Swiping the calendar updates the fields as well, so the arrow buttons always step from
        // the month that is shown.
        bottomMessageDateBinding.calendarView.setOnMonthChangeListener { year, month ->
            this.year = year
            this.month = month
            bottomMessageDateBinding.tvDialogCalendarTitleDate.text = "$year-$month"
        }
        disposable.add(RxView.clicks(bottomMessageDateBinding.tvConfirm).subscribe {
            val selectedCalendar = bottomMessageDateBinding.calendarView.selectedCalendar
            // A day is rejected only when it is later than today and falls in the current year and
            // month. For example, if today is the 10th, picking the 15th of this month shows a
            // toast and leaves the sheet open.
            if (selectedCalendar.year == Calendar.getInstance().get(Calendar.YEAR)
                && selectedCalendar.month == Calendar.getInstance().get(Calendar.MONTH) + 1
                && selectedCalendar.day > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            ) {
                showToast(getString(R.string.cannot_select_future_date))
            } else {
                year = selectedCalendar.year
                month = selectedCalendar.month
                day = selectedCalendar.day
                bottomMessageDateSheet.dismiss()
                // Local midnight in milliseconds is divided by 1000 to give epoch seconds, which
                // are passed on as an Int.
                vm.onDateSelected((getMidnightTimestamp(year, month, day) / 1000).toInt())
            }
        })
        disposable.add(RxView.clicks(bottomMessageDateBinding.ivDialogCalendarTitleLeft).subscribe {
            scrollToPreMonth(year, month, bottomMessageDateBinding.calendarView)
        })
        disposable.add(RxView.clicks(bottomMessageDateBinding.ivDialogCalendarTitleRight).subscribe {
            scrollToNextMonth(year, month, bottomMessageDateBinding.calendarView)
        })
    }

    /**
     * The fields are updated before the view scrolls. January wraps to December of the previous
     * year, and there is no lower limit.
     */
    private fun scrollToPreMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        year = selectYear
        month = selectMonth
        if (selectMonth == 1) {
            year--
            month = 12
        } else {
            month--
        }
        calendarView.scrollToPre()
    }

    /**
     * Moving forward from the current month is refused with a toast. December wraps to January of
     * the next year.
     */
    private fun scrollToNextMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        if (selectYear == Calendar.getInstance().get(Calendar.YEAR)
            && selectMonth == Calendar.getInstance().get(Calendar.MONTH) + 1
        ) {
            showToast(getString(R.string.cannot_switch_to_future_month))
        } else {
            if (selectMonth == 12) {
                year = selectYear + 1
                month = 1
            } else {
                year = selectYear
                month = selectMonth + 1
            }
            calendarView.scrollToNext()
        }
    }

    /**
     * This is the start of the day in the device's time zone. In a UTC+8 zone, the result is eight
     * hours earlier than UTC midnight of the same date.
     */
    private fun getMidnightTimestamp(year: Int, month: Int, day: Int): Long {
        return LocalDate.of(year, month, day)
            .atStartOfDay()
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    private fun showRemoveDialog(position: Int) {
        CustomDialog(this)
            .setTitle(getString(R.string.prompt))
            .setContent(getString(R.string.confirm_delete))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.delete))
            .setOnCancelListener { it: CustomDialog ->
                it.dismiss()
            }
            .setOnConfirmListener {
                it.dismiss()
                // The item is looked up at the moment of confirmation, using the position captured
                // by the long press. Both result callbacks are empty, so nothing more happens here
                // after the delete request.
                adapter.getItemData(position).apply {
                    vm.deleteRecord(this, {}, {})
                }
            }.show()
    }

    private fun gotoMessageDetailActivity(message: WarnMessage) {
        // 跳转到详情页面
        val intent = Intent(this, DeviceMessageDetailActivity::class.java).apply {
            // 传递标题
            putExtra(MESSAGE_DETAIL_TITLE, message.event_type_name?.takeIf { it.isNotBlank() } ?: getString(R.string.alarm_messages))
            // 传递时间
            putExtra(MESSAGE_DETAIL_TIME, message.event_date ?: "")
            // 传递图片URL
            putExtra(MESSAGE_DETAIL_CONTENT, message.event_file_url ?: "")
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // Everything is disposed before super.onDestroy, so no click or list update reaches views
        // that are being torn down.
        disposable.dispose()
        super.onDestroy()
    }
}
