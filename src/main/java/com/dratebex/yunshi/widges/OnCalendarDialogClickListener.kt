package com.dratebex.yunshi.widges

import com.haibin.calendarview.CalendarView

/** What SelectCalendarDialog's buttons ask its host to do. */
interface OnCalendarDialogClickListener {
    fun onCancel()

    /** The picked day as yyyy-MM-dd, or null when no day may be taken. */
    fun onSure(selectDate: String?)

    fun scrollToPre(selectYear: Int, selectMonth: Int, calendarView: CalendarView)

    fun scrollToNext(selectYear: Int, selectMonth: Int, calendarView: CalendarView)

    fun scrollToCurrent(calendarView: CalendarView)
}
