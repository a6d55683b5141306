/*
 * Pull-to-refresh header for a list that drives it through BaseRefreshHeader: onMove with drag
 * deltas, releaseAction when the finger lifts and refreshComplete when loading ends. Each call
 * changes the container's layout height, and setState maps that height, compared with the measured
 * natural height, to the arrow or spinner, the arrow rotation and the tip text. smoothScrollTo
 * animates height changes and resets the state once the header collapses to zero.
 */
package com.dratebex.yunshi.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import com.dratebex.yunshi.R
import me.jingbin.library.BaseRefreshHeader

class CustomRefreshHeaderView(context: Context) : LinearLayout(context), BaseRefreshHeader {

    private var mContainer: LinearLayout? = null
    private var mIvArrow: ImageView? = null
    private var mRotateUpAnim: Animation? = null
    private var mRotateDownAnim: Animation? = null
    /**
     * Starts at 0. onMove only moves between 0 and 1, and refreshComplete sets 3.
     */
    private var mState = 0
    /**
     * Natural header height found at construction. Dragging past it arms a refresh, and the header
     * is held at this height while refreshing.
     */
    private var mMeasuredHeight = 0

    private var spinKitView: SpinKitView? = null
    private var tvRefreshTip: TextView? = null

    companion object {
        private const val ROTATE_ANIM_DURATION = 180
    }

    init {
        initView(context)
    }

    /**
     * init view
     */
    private fun initView(context: Context) {
        // The container starts at zero height, so the header stays hidden until onMove or an
        // animation grows it.
        val mLp = LayoutParams(-1, 0)
        mContainer = LayoutInflater.from(context).inflate(R.layout.custom_by_refresh_view, null) as LinearLayout
        addView(mContainer, mLp)
        gravity = Gravity.BOTTOM
        mIvArrow = findViewById(R.id.iv_arrow)
        spinKitView = findViewById(R.id.spin_kit)
        tvRefreshTip = findViewById(R.id.tv_refresh_tip)
        measure(-1, -2)

        mMeasuredHeight = measuredHeight

        // Turns the arrow half a turn about its centre in 180 ms. fillAfter keeps the end angle,
        // and the down animation reverses it.
        mRotateUpAnim = RotateAnimation(
            0.0f, -180.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = ROTATE_ANIM_DURATION.toLong()
        }.apply {
            fillAfter = true
        }
        mRotateDownAnim = RotateAnimation(
            -180.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = ROTATE_ANIM_DURATION.toLong()
        }.apply {
            fillAfter = true
        }

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * update visible height.
     * @param deltaY delta y
     */
    override fun onMove(deltaY: Float) {
        // Height only grows when the header is already showing or the drag is downward. In state 0
        // or 1, crossing the threshold picks the state: with mMeasuredHeight 150, height 140 and
        // deltaY 20 give 160, which switches to state 1.
        if (getVisibleHeight() > 0 || deltaY > 0) {
            setVisibleHeight(getVisibleHeight() + deltaY.toInt())
            if (mState <= 1) {
                setState(if (getVisibleHeight() > mMeasuredHeight) {
                    1
                } else {
                    0
                })
            }
        }
    }

    /**
     * 获取当前的视图高度
     */
    override fun getVisibleHeight(): Int = mContainer!!.layoutParams.height

    /**
     * 设置当前显示的视图高度
     */
    private fun setVisibleHeight(height: Int) {
        var height = height
        // An upward drag larger than the visible height collapses the header to zero instead of a
        // negative height.
        if (height < 0) {
            height = 0
        }
        val lp = mContainer!!.layoutParams as LayoutParams
        lp.height = height
        mContainer!!.layoutParams = lp
    }

    override fun getState(): Int = mState

    override fun setState(state: Int) {
        // Repeated calls with the same state return early, so animations don't restart on every
        // onMove.
        if (state == mState) {
            return
        }
        tvRefreshTip!!.visibility = VISIBLE
        if (state == BaseRefreshHeader.STATE_REFRESHING) {
            mIvArrow!!.visibility = INVISIBLE
            spinKitView!!.visibility = VISIBLE
        } else {
            mIvArrow!!.visibility = VISIBLE
            spinKitView!!.visibility = INVISIBLE
        }
        when (state) {
            BaseRefreshHeader.STATE_NORMAL -> {
                // The arrow rotates back only when leaving release-to-refresh. Coming from
                // refreshing, it is just reset.
                if (mState == BaseRefreshHeader.STATE_RELEASE_TO_REFRESH) {
                    mIvArrow!!.startAnimation(mRotateDownAnim)
                } else if (mState == BaseRefreshHeader.STATE_REFRESHING) {
                    mIvArrow!!.clearAnimation()
                }
                tvRefreshTip!!.setText(R.string.by_header_hint_normal)
            }
            BaseRefreshHeader.STATE_RELEASE_TO_REFRESH -> {
                mIvArrow!!.clearAnimation()
                mIvArrow!!.startAnimation(mRotateUpAnim)
                tvRefreshTip!!.setText(R.string.by_header_hint_release)
            }
            BaseRefreshHeader.STATE_REFRESHING -> {
                mIvArrow!!.clearAnimation()
                smoothScrollTo(mMeasuredHeight)
                tvRefreshTip!!.setText(R.string.by_refreshing)
            }
            // 刷新完成
            3 -> {
                mIvArrow!!.clearAnimation()
                tvRefreshTip!!.setText(R.string.by_header_hint_normal)
            }
        }
        mState = state
    }

    override fun releaseAction(): Boolean {
        var isOnRefresh = false
        val height = getVisibleHeight()
        // A refresh starts only on release beyond the threshold from a state below refreshing.
        // Only then is true returned, so the caller begins loading.
        if (height > mMeasuredHeight && mState < BaseRefreshHeader.STATE_REFRESHING) {
            setState(BaseRefreshHeader.STATE_REFRESHING)
            isOnRefresh = true
        }
        var destHeight = 0
        if (mState == BaseRefreshHeader.STATE_REFRESHING) {
            destHeight = mMeasuredHeight
        }
        smoothScrollTo(destHeight)
        return isOnRefresh
    }

    override fun refreshComplete() {
        // Swaps the spinner back to the arrow with the normal hint while collapsing. When the
        // collapse reaches 0, smoothScrollTo sets the normal state.
        setState(3)
        smoothScrollTo(0)
    }

    /**
     * 刷新头部动画实现
     */
    private fun smoothScrollTo(destHeight: Int) {
        // Animates from the current height to destHeight over 300 ms, passing each value through
        // setVisibleHeight.
        val animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight)
        animator.setDuration(300).start()
        animator.addUpdateListener { animation ->
            setVisibleHeight(animation.animatedValue as Int)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Only a full collapse resets the state. Stopping at the natural height while
                // refreshing leaves the state unchanged.
                if (destHeight == 0) {
                    setState(BaseRefreshHeader.STATE_NORMAL)
                }
            }
        })
        animator.start()
    }
}
