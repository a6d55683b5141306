/*
 * Shows a DatePickerView in a full-width PopupWindow that drops down below an anchor and slides
 * its content into place. The constructor inflates the layout, makes a tap on the outside area
 * dismiss the popup, forwards day clicks to onItemClickListener, and applies the initial highlight
 * color and date before setting the window options.
 */
package com.belvirex.calendar.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.belvirex.androidmysdk.R
import com.belvirex.calendar.datepicker.DayInfo
import com.belvirex.calendar.datepicker.view.DatePickerView

class DatePickerPopup(
    val context: Context, val date: String,private var layoutSelectHighlightColor: Int? = null
) : PopupWindow(context) {


    private val vTouchOutside: View
    private val linContent: View
    val datePicker: DatePickerView


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_date_picker, null, false)
        vTouchOutside = view.findViewById(R.id.v_touch_outside)
        linContent = view.findViewById(R.id.lin_content)
        datePicker = view.findViewById<DatePickerView>(R.id.date_picker)
        vTouchOutside.setOnClickListener{
            dismiss()
        }
        // onItemClickListener is declared below this init block, so its null initializer runs
        // afterwards; this works only because the lambda reads the property at click time.
        datePicker.setOnItemClickListener { view, position, data ->
            onItemClickListener?.onClick(view, position, data)
        }
        datePicker.setLayoutSelectHighlightColor(layoutSelectHighlightColor)
        datePicker.setSelectDay(date)


        // The transparent background lets the layout's own outside area show through instead of a
        // default popup frame.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = 0
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = view
    }

    /**
     * 设置选中的日期
     */
    public fun setSelectDay(day: String) {
        datePicker.setSelectDay(day)
    }

    var onItemClickListener: CalendarOnItemClickListener<DayInfo>? = null

    /**
     * 设置选中高亮显示的颜色
     */
    fun setLayoutSelectHighlightColor(colorArgb: Int?) {
        this.layoutSelectHighlightColor = colorArgb
        datePicker.setLayoutSelectHighlightColor(colorArgb)
    }


    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED specs gives the content's natural height. If it measures 600
        // px, translationY starts at -600 and reaches 0 after 200 ms, so the content slides down
        // from above.
        linContent.measure(widthSpec, heightSpec)
        val height = -linContent.measuredHeight.toFloat()

        var mAnimator: ObjectAnimator = ObjectAnimator.ofFloat(linContent, "translationY",height,0f);
        mAnimator.duration = 200;
        mAnimator.start();
    }


}
