/*
 * Bottom sheet dialog built on QMUIBaseDialog. Its init inflates a shell layout, keeps the inner
 * container that addContentView fills, and sets the shell as the dialog content. onCreate pins the
 * window to the bottom of the screen at full width. show slides the container up from screen
 * height over 300 ms, and dismiss slides it down by its own height over 200 ms before really
 * closing. Subclasses add their content from their own init, which runs after this class's init
 * has set mRootView.
 */
package com.belvirex.calendar.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.belvirex.androidmysdk.R
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog

open class MyAutoBottomPopup(mContext: Context, styleRes: Int = R.style.MyBotDialog) :
    QMUIBaseDialog(mContext, styleRes) {


    private val mRootView: QMUILinearLayout
    fun addContentView(view: View, layoutParams: QMUIPriorityLinearLayout.LayoutParams) {
        mRootView.addView(view, layoutParams)
    }
    override fun dismiss() {
        val height = mRootView.measuredHeight
        val mAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            mRootView,
            "translationY",
            0f,
            height.toFloat()
        )
        mAnimator.duration = 200
        mAnimator.start()
        // The real dismissal runs only when the slide-out ends, so the dialog stays on screen
        // while it moves; taps on the shell's outside area also come through here.
        mAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@MyAutoBottomPopup.dismiss()
            }
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attributes are changed after the window exists and are then written back so they
        // take effect.
        val w = window!!.attributes
        w.width = ViewGroup.LayoutParams.MATCH_PARENT
        w.height = ViewGroup.LayoutParams.WRAP_CONTENT
        w.gravity = Gravity.BOTTOM
        window!!.attributes = w
        ViewCompat.requestApplyInsets(mRootView)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val width: Int = mRootView.measuredWidth
            val height: Int = mRootView.measuredHeight
        }
    }

    fun setRadius(radius: Int){
        mRootView.setRadius(radius, 3)
    }


    init {
        val dialogView = layoutInflater.inflate(R.layout.dialog_my_bottom_sheet, null) as ViewGroup
        mRootView = dialogView.findViewById(R.id.bottom_sheet)
        val touchOutside = dialogView.findViewById<View>(R.id.touch_outside)
        touchOutside.setOnClickListener { dismiss() }
        setContentView(dialogView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun show() {
        super.show()
        val mAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            mRootView,
            "translationY",
            QMUIDisplayHelper.getScreenHeight(context).toFloat(), 0f
        )
        mAnimator.duration = 300
        mAnimator.start()
    }

    fun addContentView(view: View){
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so added content fills the width and wraps
        // its height.
        val params: QMUIPriorityLinearLayout.LayoutParams = QMUIPriorityLinearLayout.LayoutParams(-1,-2)
        params.setPriority(1)

        mRootView.addView(view,params)
    }

}
