package com.dratebex.yunshi.widges

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import com.dratebex.yunshi.databinding.DialogSelectCalendarBinding
import com.haibin.calendarview.Calendar

import java.util.Locale

/**
 * Picks a day of the recordings calendar. The host tells it which month it shows and which days of
 * it have recordings (setData), and moves it to other months itself when the arrows or "today" are
 * pressed. Days after the exception day (today, when the host opened it) can't be taken.
 */
class SelectCalendarDialog(context: Context) : BaseDialog<DialogSelectCalendarBinding>(context) {

    private var listener: OnCalendarDialogClickListener? = null
    private var year = 0
    private var month = 0
    private var exceptionDay: Calendar? = null

    override fun getViewBinding(inflater: LayoutInflater): DialogSelectCalendarBinding {
        return DialogSelectCalendarBinding.inflate(inflater)
    }

    override fun initView() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.ivDialogCalendarTitleLeft.setOnClickListener {
            listener?.scrollToPre(year, month, binding.calendarView)
        }
        binding.ivDialogCalendarTitleRight.setOnClickListener {
            listener?.scrollToNext(year, month, binding.calendarView)
        }
        binding.tvDialogCalendarToday.setOnClickListener {
            listener?.scrollToCurrent(binding.calendarView)
        }
        binding.tvDialogCalendarCancel.setOnClickListener { listener?.onCancel() }
        binding.tvDialogCalendarSure.setOnClickListener {
            val selected = binding.calendarView.selectedCalendar
            val limit = exceptionDay
            val date = if (selected == null || (limit != null && dayNumber(selected) > dayNumber(limit))) null
            else String.format(Locale.US, "%04d-%02d-%02d", selected.year, selected.month, selected.day)
            listener?.onSure(date)
        }
    }

    fun setOnCalendarDialogClickListener(listener: OnCalendarDialogClickListener?) {
        this.listener = listener
    }

    fun setExceptionDay(year: Int, month: Int, day: Int) {
        exceptionDay = calendarOf(year, month, day)
    }

    fun autoScrollToDay(year: Int, month: Int, day: Int) {
        showMonth(year, month)
        binding.calendarView.scrollToCalendar(year, month, day)
    }

    /** Shows year/month and marks the days of it that have recordings. */
    fun setData(type: Int, year: Int, month: Int, days: List<Int>) {
        showMonth(year, month)
        val marks = days.map { calendarOf(year, month, it).apply { scheme = type.toString() } }
        binding.calendarView.setSchemeDate(marks.associateBy { it.toString() })
    }

    private fun showMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        binding.tvDialogCalendarTitleDate.text = String.format(Locale.US, "%04d-%02d", year, month)
    }

    private fun dayNumber(c: Calendar) = c.year * 10000 + c.month * 100 + c.day

    private fun calendarOf(year: Int, month: Int, day: Int) = Calendar(year, month, day)
}
