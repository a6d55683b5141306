/*
 * Shows a DatePickerView inside the animated bottom dialog provided by MyAutoBottomPopup. The
 * constructor inflates the layout, forwards picker day clicks and close events to the nullable
 * listener properties, and applies the initial highlight color and date. It then adds the view to
 * the parent's root container, which already exists because the parent's init runs before this
 * one.
 */
package com.belvirex.calendar.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.belvirex.androidmysdk.R
import com.belvirex.calendar.datepicker.DayInfo
import com.belvirex.calendar.datepicker.view.DatePickerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class DatePickerBottomPopup(
    mContext: Context, val date: String, private var layoutSelectHighlightColor: Int? = null
) :
    MyAutoBottomPopup(mContext, R.style.MyBotDialog) {


    val datePicker: DatePickerView
    private val closeImg: ImageView


    var onItemClickListener: CalendarOnItemClickListener<DayInfo>? = null
    var closeClickListener: DatePickerView.CloseClickListener? = null


    init {
        val view = LayoutInflater.from(getContext())
                .inflate(R.layout.popup_date_picker_bottom, null, false)
        datePicker = view.findViewById(R.id.date_picker)
        closeImg = view.findViewById(R.id.close_img)

        // The listener is read at click time, so it can be assigned after construction; while it
        // is null, clicks are dropped.
        datePicker.setOnItemClickListener { view, position, data ->
            onItemClickListener?.onClick(view, position, data)
        }
        datePicker.setLayoutSelectHighlightColor(layoutSelectHighlightColor)
        datePicker.setSelectDay(date)

        datePicker.setOnCloseClickListener {
            closeClickListener?.onClose()
        }

        closeImg.setOnClickListener {
            dismiss()
        }

        setRadius(QMUIDisplayHelper.dp2px(mContext,16))
        setCanceledOnTouchOutside(true)

        addContentView(view)
    }

    /**
     * 设置是否显示关闭按钮
     */
    public fun setClose(isShow: Boolean) {
        // INVISIBLE keeps the button's space in the layout, so hiding it does not shift the
        // picker.
        if (isShow) closeImg.visibility = View.VISIBLE else closeImg.visibility = View.INVISIBLE
    }

    /**
     * 设置选中的日期
     */
    public fun setSelectDay(day: String) {
        datePicker.setSelectDay(day)
    }


    /**
     * 设置选中高亮显示的颜色
     */
    fun setLayoutSelectHighlightColor(colorArgb: Int?) {
        this.layoutSelectHighlightColor = colorArgb
        datePicker.setLayoutSelectHighlightColor(colorArgb)
    }

}
