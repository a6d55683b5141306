/*
 * Shows an alarm schedule grid for one device and keeps it in step with the view model, with the
 * schedule kind taken from the start intent. Grid edits go to the view model through the change
 * listener, while updateUIChannel emissions push the view model's schedule back into the grid.
 * After each of these, the select-all icon is recomputed. Confirm saves through the view model,
 * and an onBackEvent emission closes the screen.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context
import android.content.Intent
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
import kotlinx.coroutines.launch

class QiaoAnAlarmPeriodActivity :
    BaseViewActivity<QiaoAnAlarmPeriodViewModel, AppOptocloudActivityAlarmPeriodBinding>() {
    companion object {
        const val EXTRA_PERIOD_TYPE = "extra_period_type"

        /**
         * Passes the kind as its string value, and initData rebuilds it with fromValue.
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
         * activity.
         */
        fun start(context: Context, deviceId: String, type: QiaoAnAlarmPeriodType) {
            val intent = Intent(context, QiaoAnAlarmPeriodActivity::class.java)
            intent.putExtra("device", deviceId)
            intent.putExtra(EXTRA_PERIOD_TYPE, type.value)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val disposable = CompositeDisposable()

    override fun initData() {
        val deviceId = intent.getStringExtra("device").orEmpty()
        // An absent or unrecognised extra yields Message, so the title and the view model's kind
        // always match.
        val periodType = QiaoAnAlarmPeriodType.fromValue(intent.getStringExtra(EXTRA_PERIOD_TYPE))
        binding.tvTitle.setText(getString(periodType.titleRes))
        vm.init(deviceId, periodType)
        lifecycleScope.launch {
            // Each emission replaces the whole grid with the view model's current schedule, so the
            // grid shows whatever the view model last loaded or changed.
            vm.updateUIChannel.collect {
                binding.mainSchedule.setSpansData(vm.getSchedule())
                refreshAllButton()
            }
        }
        lifecycleScope.launch {
            // Closes the screen whenever the view model signals a back event.
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

    override fun setupView() {
        insertControllerCompat.setAppearanceLightStatusBars(true)
        insertControllerCompat.setAppearanceLightNavigationBars(true)
        // The selection colour is set before commit() is called on the grid.
        binding.mainSchedule.setScheduleColor(getColor(R.color.color_period_select))
        binding.mainSchedule.commit()
        binding.mainSchedule.setOnScheduleChangeListener(object :
            ScheduleExcelView.OnScheduleChangeListener {
            // Copies each edit into the view model so saveSchedule stores what the user sees. The
            // icon is refreshed because one cell change can complete or break a full selection.
            override fun onScheduleChange(schedule: Array<IntArray>) {
                KLog.i("QiaoAn onScheduleChange: ${schedule.contentDeepToString()}")
                vm.setSchedule(schedule)
                refreshAllButton()
            }
        })

        disposable.add(RxView.clicks(binding.ivBack)
            .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                finish()
            })
        disposable.add(RxView.clicks(binding.clAlarmPeriodClear)
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Asks for confirmation only when something is selected, so a tap on an empty grid
                // does nothing.
                if (binding.mainSchedule.hasSchedule()) {
                    showClearAllSelectDialog()
                }
            })
        disposable.add(RxView.clicks(binding.clAlarmPeriodAll)
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Works as a toggle: a fully selected grid is cleared without a prompt, and any
                // other state becomes fully selected.
                if (binding.mainSchedule.hasSelectAllSchedule()) {
                    binding.mainSchedule.clearAllSelect()
                } else {
                    binding.mainSchedule.selectAll()
                }
            })
        disposable.add(RxView.clicks(binding.tvConfirm)
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // An empty grid needs an extra confirmation, and the schedule is saved immediately
                // only when at least one cell is set.
                if (!binding.mainSchedule.hasSchedule()) {
                    showNotHaveScheduleDialog()
                } else {
                    vm.saveSchedule()
                }
            })
    }

    fun refreshAllButton() {
        binding.cbAlarmPeriodAll.setBackgroundResource(
            if (binding.mainSchedule.hasSelectAllSchedule())
                R.drawable.icon_checked
            else
                R.drawable.icon_normal
        )
    }

    private fun showNotHaveScheduleDialog() {
        CustomDialog(this)
            .setTitle(getString(R.string.prompt))
            .setContent(getString(R.string.empty_alarm_schedule_warning))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.confirm))
            .setOnCancelListener { it: CustomDialog ->
                it.dismiss()
            }
            .setOnConfirmListener {
                it.dismiss()
                // Saves the empty schedule only after the user accepts the warning.
                vm.saveSchedule()
            }
            .show()
    }

    private fun showClearAllSelectDialog() {
        CustomDialog(this)
            .setTitle(getString(R.string.prompt))
            .setContent(getString(R.string.clear_all_alarm_schedule_confirm))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.confirm))
            .setOnCancelListener { it: CustomDialog ->
                it.dismiss()
            }
            .setOnConfirmListener {
                it.dismiss()
                // The grid is cleared only after the user confirms.
                binding.mainSchedule.clearAllSelect()
            }
            .show()
    }

    override fun onDestroy() {
        // Drops the click subscriptions and detaches the grid listener before teardown, so no
        // further taps or edits reach the view model.
        disposable.clear()
        binding.mainSchedule.setOnScheduleChangeListener(null)
        super.onDestroy()
    }
}
