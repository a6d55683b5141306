/*
 * Shows a device's alarm messages in a refreshable, paged list that the user can filter by alarm
 * type and by day. initData hands the device id to the view model, and setupView wires the list,
 * two bottom sheets and the click handlers. Every list the view model emits replaces the adapter's
 * data. The year, month and day fields are shared by calendar paging, the date confirmation and
 * the midnight timestamp sent to the view model. Every Rx subscription goes into one
 * CompositeDisposable, which is released in onDestroy.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.haibin.calendarview.CalendarView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityDeviceMessageBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetMessageDateBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetMessageTypeBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.data.po.DeviceWarnDetailPo
import com.dratebex.yunshi.ui.widgets.CustomDialog
import com.dratebex.yunshi.ui.widgets.CustomRefreshHeaderView
import com.jakewharton.rxbinding2.view.RxView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceMessageActivity : Hilt_DeviceMessageActivity<DeviceMessageViewModel, ActivityDeviceMessageBinding>() {

    /**
     * Collects each click and view-model subscription made in setupView and the dialog setup, so
     * one dispose call in onDestroy ends them all.
     */
    var disposable = CompositeDisposable()

    var adapter = DeviceMessageDetailAdapter()
    /**
     * Calendar state. month is 1-based, so the 0-based Calendar.MONTH is shifted by one. year and
     * month follow the month shown as the user pages, but day changes only when a date is
     * confirmed.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Inflated on first access, which is initMessageTypeDialog during setupView. The sheet below
     * is built only when it is first shown or dismissed.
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
        // Throws if the activity was started without a "device" string extra.
        val deviceId = intent.getStringExtra("device")!!
        vm.init(deviceId)
    }

    override fun setupView() {
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        initAdapter()
        initMessageTypeDialog()
        initMessageDateDialog()

        // throttleFirst drops further taps within 300 ms of the first, so a double tap does not go
        // back twice.
        disposable.add(RxView.clicks(binding.ivBack)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                onBackPressed()
            })
        disposable.add(
            vm.onDataListUpdate()
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Each emission is the whole list, so both loading indicators are cleared, the
                    // empty view is toggled, and the adapter data is replaced rather than appended
                    // to.
                    binding.recyclerView.isRefreshing = false
                    binding.recyclerView.loadMoreComplete()
                    binding.recyclerView.setEmptyViewEnabled(it.isEmpty())
                    adapter.setNewData(it)
                })
        // Only ends the load-more spinner. There is no observeOn, so it runs on whichever thread
        // the view model's stream emits on.
        disposable.add(vm.onNoMoreData().subscribe {
            binding.recyclerView.loadMoreComplete()

        })
        disposable.add(RxView.clicks(binding.ivSelectType)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                showSelectTypeDialog()
            })
        disposable.add(RxView.clicks(binding.ivSelectDate)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                showMessageDateDialog()
            })
    }

    /**
     * 编写时间选择dialog
     */
    fun initMessageDateDialog() {
        // Title is year and month joined by a dash, with no zero padding, for example month 3
        // shows as "-3".
        bottomMessageDateBinding.tvDialogCalendarTitleDate.text = "$year-$month"
        bottomMessageDateBinding.calendarView.scrollToCalendar(year, month, day)
        bottomMessageDateBinding.calendarView.updateCurrentDate()
        // Keeps year and month in step with swipes as well as arrow taps, so the arrows always
        // page from the month on screen.
        bottomMessageDateBinding.calendarView.setOnMonthChangeListener { year, month ->
            this@DeviceMessageActivity.year = year
            this@DeviceMessageActivity.month = month
            bottomMessageDateBinding.tvDialogCalendarTitleDate.text = "$year-$month"
        }
        disposable.add(RxView.clicks(bottomMessageDateBinding.tvConfirm)
            .subscribe {
                // Blocks only days after today within the current month and year;
                // selectedCalendar.month is compared as 1-based. If today is the 10th, picking the
                // 15th shows the toast and leaves the sheet open, while any day of an earlier
                // month passes. Later months cannot be reached because scrollToNextMonth refuses
                // to page past the current month.
                if (bottomMessageDateBinding.calendarView.selectedCalendar.year == Calendar.getInstance().get(
                        Calendar.YEAR
                    ) &&
                    bottomMessageDateBinding.calendarView.selectedCalendar.month == Calendar.getInstance().get(
                        Calendar.MONTH
                    ) + 1 &&
                    bottomMessageDateBinding.calendarView.selectedCalendar.day > Calendar.getInstance().get(
                        Calendar.DAY_OF_MONTH
                    )
                ) {
                    showToast(getString(R.string.cannot_select_future_date))
                    return@subscribe
                }
                year = bottomMessageDateBinding.calendarView.selectedCalendar.year
                month = bottomMessageDateBinding.calendarView.selectedCalendar.month
                day = bottomMessageDateBinding.calendarView.selectedCalendar.day
                onDateSelect()
            })
        disposable.add(
            RxView.clicks(bottomMessageDateBinding.ivDialogCalendarTitleLeft)
                .subscribe {
                    scrollToPreMonth(year, month, bottomMessageDateBinding.calendarView)
                })

        disposable.add(
            RxView.clicks(bottomMessageDateBinding.ivDialogCalendarTitleRight)
                .subscribe {
                    scrollToNextMonth(year, month, bottomMessageDateBinding.calendarView)
                })
    }

    /**
     * Steps the stored month back by one, wrapping January of year Y to December of Y-1, then
     * pages the calendar view back to match.
     */
    private fun scrollToPreMonth(
        selectYear: Int,
        selectMonth: Int,
        calendarView: CalendarView,
    ) {
        year = selectYear
        month = selectMonth
        if (selectMonth == 1) {
            year = selectYear - 1
            month = 12
        } else {
            month = selectMonth - 1
        }
        calendarView.scrollToPre()
    }

    private fun scrollToNextMonth(
        selectYear: Int,
        selectMonth: Int,
        calendarView: CalendarView,
    ) {
        KLog.i("scrollToNextMonth: selectYear=${selectYear}selectMonth=${selectMonth}year=${year}month=${month}")
        // Paging forward is refused while the current month is shown, so the calendar never
        // displays a future month.
        if (selectYear == Calendar.getInstance().get(Calendar.YEAR) &&
            selectMonth == Calendar.getInstance().get(Calendar.MONTH) + 1
        ) {
            showToast(getString(R.string.cannot_switch_to_future_month))
            return
        }
        // December of year Y wraps to January of Y+1. Every other month simply advances within the
        // same year.
        if (selectMonth == 12) {
            year = selectYear + 1
            month = 1
        } else {
            year = selectYear
            month = selectMonth + 1
        }
        calendarView.scrollToNext()
    }

    fun onDateSelect() {
        bottomMessageDateSheet.dismiss()
        // Sends the chosen day's local midnight as whole epoch seconds: the milliseconds are
        // divided by 1000 and narrowed to Int.
        vm.onDateSelected((getMidnightTimestamp(year, month, day) / 1000).toInt())
    }

    /**
     * Uses the device's default time zone, so the same date gives different instants in different
     * zones. LocalDate.of throws for an invalid day.
     */
    fun getMidnightTimestamp(year: Int, month: Int, day: Int): Long {
        return LocalDate.of(year, month, day).atStartOfDay()
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    fun showMessageDateDialog() {
        bottomMessageDateSheet.show()
    }

    /**
     * Each row sends its own type code to the view model (0 for llAll, 1 for llPerson, 2 for
     * llMove) and then closes the sheet.
     */
    fun initMessageTypeDialog() {
        disposable.add(RxView.clicks(bottomMessageTypeBinding.llAll)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.onAlarmTypeSelected(0)
                bottomMessageTypeSheet.dismiss()
            })

        disposable.add(RxView.clicks(bottomMessageTypeBinding.llPerson)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.onAlarmTypeSelected(1)
                bottomMessageTypeSheet.dismiss()
            })

        disposable.add(RxView.clicks(bottomMessageTypeBinding.llMove)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.onAlarmTypeSelected(2)
                bottomMessageTypeSheet.dismiss()
            })
    }

    fun showSelectTypeDialog() {
        bottomMessageTypeSheet.show()
    }


    /**
     * Pull-to-refresh and load-more only ask the view model for data. The results come back
     * through onDataListUpdate, which resets both indicators.
     */
    fun initAdapter() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setOnRefreshListener {
            vm.onRefresh()
        }
        binding.recyclerView.setOnItemLongClickListener { _, position: Int ->
            showRemoveDialog(position)
            true
        }

        binding.recyclerView.setRefreshHeaderView(CustomRefreshHeaderView(this@DeviceMessageActivity))
        binding.recyclerView.setLoadMoreEnabled(true)
        binding.recyclerView.setEmptyView(R.layout.layout_message_list_empty)
        binding.recyclerView.setOnLoadMoreListener {
            vm.loadMore()
        }
        binding.recyclerView.setOnItemClickListener { _, position: Int ->
            val deviceWarnDetailPo = adapter.getItemData(position)
            // Marks the row read only in the adapter's copy and redraws just that row before
            // opening the detail screen. No view-model call is made here.
            deviceWarnDetailPo.has_read = 1
            adapter.data[position] = deviceWarnDetailPo
            adapter.refreshNotifyItemChanged(position)
            val data = adapter.data[position]
            gotoMessageDetailActivity(data)
        }
    }

    /**
     * Deletion runs only from the confirm button; cancel just closes the dialog.
     */
    fun showRemoveDialog(position: Int) {
        CustomDialog(this@DeviceMessageActivity)
            .setTitle(getString(R.string.tips))
            .setContent(getString(R.string.confirm_delete))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.delete))
            .setOnCancelListener {
                it.dismiss()
            }.setOnConfirmListener {
                it.dismiss()
                doRemove(position)
            }.show()
    }

    fun doRemove(position: Int) {
        // position is the one captured when the item was long-pressed. The item is removed from
        // the adapter only in the success callback, at its index in the list at that time.
        val data = adapter.data[position]
        // The success callback is posted to the main thread through lifecycleScope, so it does not
        // run once the activity is destroyed. indexOf matches by equality, so if a refresh has
        // already dropped the item, nothing is removed.
        vm.deleteRecord(data, {
            lifecycleScope.launch(Dispatchers.Main) {
                val index = adapter.data.indexOf(data)
                if (index >= 0) adapter.removeData(index)
            }
        }, {
            lifecycleScope.launch(Dispatchers.Main) {

            }
        })
    }

    private fun gotoMessageDetailActivity(data: DeviceWarnDetailPo) {
        // The detail screen gets only the title, send time and content, under the shared key
        // constants.
        val intent = Intent(this@DeviceMessageActivity, DeviceMessageDetailActivity::class.java)
        intent.putExtra(MESSAGE_DETAIL_TITLE, data.title)
        intent.putExtra(MESSAGE_DETAIL_TIME, data.send_time)
        intent.putExtra(MESSAGE_DETAIL_CONTENT, data.content)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Disposes every subscription before super.onDestroy, so no handler touches views after
        // teardown.
        disposable.dispose()
        super.onDestroy()
    }
}
