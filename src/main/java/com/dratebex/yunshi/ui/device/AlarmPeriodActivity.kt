/*
 * Hosts a weekly alarm-period grid for one device and keeps it in step with AlarmPeriodViewModel.
 * initData hands the device extra to the view model, then collects its update and back-event
 * flows: updates redraw the grid from vm.schedule, and back events close the screen. Edits made in
 * the grid flow the other way into vm.schedule. Throttled button clicks clear, toggle or save the
 * selection, and saving goes through vm.setSoundAlertsConfig. Click subscriptions and the grid
 * listener are released in onDestroy.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.AppOptocloudActivityAlarmPeriodBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.widgets.CustomDialog
import com.jakewharton.rxbinding2.view.RxView
import com.sightcloud.visioncloud.widget.ScheduleExcelView
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlarmPeriodActivity : BaseViewActivity<AlarmPeriodViewModel, AppOptocloudActivityAlarmPeriodBinding>() {

    /**
     * Holds every click subscription so onDestroy can dispose all of them at once.
     */
    var disposable: CompositeDisposable = CompositeDisposable()

    override fun initData() {
        // The !! throws if the "device" extra is missing, and the view model must be initialised
        // before the collectors and uploadParam use it.
        vm.init(intent.getStringExtra("device")!!)
        lifecycleScope.launch(Dispatchers.Main) {
            vm.updateUIChannel.collect {
                // The emitted value is ignored, and the grid is always redrawn from the view
                // model's current schedule.
                binding.mainSchedule.setSpansData(vm.schedule)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.onBackEvent.collect { onBackPressed() }
        }
        vm.uploadParam()
    }

    override fun setupView() {
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        setupScheduleView()
    }

    private fun setupScheduleView() {
        binding.mainSchedule.setScheduleColor(getColor(R.color.color_period_select))
        binding.mainSchedule.commit()
        binding.mainSchedule.setOnScheduleChangeListener(object : ScheduleExcelView.OnScheduleChangeListener {
            override fun onScheduleChange(schedule: Array<IntArray>) {
                KLog.i("onScheduleChange: ${schedule.contentDeepToString()}")
                // Keeps vm.schedule equal to what the grid shows, so saving sends the user's
                // latest edits.
                vm.schedule = schedule
                // Shows the checked icon only while every cell of the grid is selected.
                binding.cbAlarmPeriodAll.setBackgroundResource(if (binding.mainSchedule.hasSelectAllSchedule()) R.drawable.icon_checked else R.drawable.icon_normal)
            }
        })
        // throttleFirst passes the first tap and drops any further taps within the next 300 ms.
        disposable.add(RxView.clicks(binding.ivBack).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            onBackPressed()
        })
        disposable.add(RxView.clicks(binding.clAlarmPeriodClear).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // The clear dialog is skipped when nothing is selected.
            if (!binding.mainSchedule.hasSchedule()) return@subscribe
            showClearAllSelectDialog()
        })
        // Acts as a toggle: a full grid is cleared, and any other state selects everything.
        disposable.add(RxView.clicks(binding.clAlarmPeriodAll).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (binding.mainSchedule.hasSelectAllSchedule()) {
                binding.mainSchedule.clearAllSelect()
            } else {
                binding.mainSchedule.selectAll()
            }
        })
        disposable.add(RxView.clicks(binding.tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // An empty schedule is not saved straight away; a warning dialog is shown first.
            if (!binding.mainSchedule.hasSchedule()) {
                showNotHaveSchedule()
            } else {
                vm.setSoundAlertsConfig()
            }
        })
    }

    private fun showNotHaveSchedule() {
        CustomDialog(this)
            .setTitle(getString(R.string.tips))
            .setContent(getString(R.string.empty_alarm_schedule_warning))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.confirm))
            .setOnCancelListener {
                it.dismiss()
                // In this dialog the cancel listener is the path that still saves the empty
                // schedule, while the confirm listener only dismisses.
                vm.setSoundAlertsConfig()
            }
            .setOnConfirmListener {
                it.dismiss()
            }.show()
    }

    private fun showClearAllSelectDialog() {
        CustomDialog(this)
            .setTitle(getString(R.string.tips))
            .setContent(getString(R.string.confirm_clear_alarm_schedule))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.confirm))
            .setOnCancelListener {
                it.dismiss()
                // Here, too, the cancel listener performs the clear.
                binding.mainSchedule.clearAllSelect()
            }
            .setOnConfirmListener {
                it.dismiss()
            }.show()
    }

    override fun onDestroy() {
        // clear() disposes the subscriptions and leaves the container usable.
        disposable.clear()
        // Detaches the listener so the grid cannot write into the view model after the activity is
        // gone.
        binding.mainSchedule.setOnScheduleChangeListener(null)
        super.onDestroy()
    }
}
