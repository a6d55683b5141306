/*
 * Draws the loading spinner in one of two modes, chosen by setColors. When both colours are given,
 * it shows tinted ring images and rotates them with ObjectAnimators. When either colour is null,
 * it shows an animated GIF loaded through Glide. The animation starts and stops with attach,
 * detach and visibility changes. Colours can come from XML attributes at construction, or later
 * from setColors as LoadingDialog does.
 */
package com.belvirex.sdk.base_ui.loading

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.belvirex.androidmysdk.R

class LoadingViewCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivOuter: ImageView = ImageView(context)
    private val ivInner: ImageView = ImageView(context)
    private val ivGif: ImageView = ImageView(context)

    // 记录当前是否是新版效果
    private var isOptimized = false

    private var outerAnimator: ObjectAnimator? = null
    private var innerAnimator: ObjectAnimator? = null

    /**
     * The three images are stacked centred in the frame in the order GIF, outer ring, inner ring,
     * and all start hidden until setColors picks a mode.
     */
    init {
        val gifParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        ivGif.layoutParams = gifParams
        ivGif.visibility = View.GONE
        addView(ivGif)

        // --- 外圈 (ivOuter) ---
        val outerParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        ivOuter.layoutParams = outerParams
        ivOuter.setImageResource(R.drawable.outer_circle)
        ivOuter.visibility = View.GONE // 默认隐藏
        addView(ivOuter)

        // --- 内圈 (ivInner) ---
        val innerParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        ivInner.layoutParams = innerParams
        ivInner.setImageResource(R.drawable.inner_circle)
        ivInner.visibility = View.GONE // 默认隐藏
        addView(ivInner)

        var mainColor: Int? = null
        var lightColor: Int? = null

        attrs?.let {
            val a = context.obtainStyledAttributes(
                it,
                R.styleable.LoadingViewCircle,
                defStyleAttr,
                0
            )
            // hasValue keeps a missing attribute as null rather than transparent, so a view with
            // no colour attributes starts in GIF mode.
            if (a.hasValue(R.styleable.LoadingViewCircle_mainThemeColor)) {
                mainColor = a.getColor(R.styleable.LoadingViewCircle_mainThemeColor, Color.TRANSPARENT)
            }
            if (a.hasValue(R.styleable.LoadingViewCircle_lightMainThemeColor)) {
                lightColor = a.getColor(R.styleable.LoadingViewCircle_lightMainThemeColor, Color.TRANSPARENT)
            }
            a.recycle()
        }

        setColors(mainColor, lightColor)
    }

    /**
     * 检查当前 Context 是否可以安全地用于 Glide
     */
    private fun isValidContextForGlide(): Boolean {
        // The loop unwraps ContextWrapper layers until it finds an Activity; a context chain with
        // no Activity counts as valid.
        var ctx = context

        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return !(ctx.isDestroyed || ctx.isFinishing)
            }
            ctx = ctx.baseContext
        }
        return true
    }

    fun clear() {
        stopAnimation()
        try {
            // The application context is used here, so clearing the image does not depend on the
            // host Activity still being alive.
            Glide.with(context.applicationContext).clear(ivGif)
        } catch (e: Exception) {
            // 清理失败时直接忽略
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animation only starts while the view itself is VISIBLE, so a view attached while
        // hidden does not spin.
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun setColors(outerColor: Int?, innerColor: Int?) {
        if (outerColor != null && innerColor != null) {
            isOptimized = true
            ivOuter.setColorFilter(outerColor)
            ivInner.setColorFilter(innerColor)
            ivGif.visibility = GONE
            ivOuter.visibility = VISIBLE
            ivInner.visibility = GONE
            // A view that is not yet attached waits for onAttachedToWindow to start the rotation.
            if (windowToken != null && visibility == VISIBLE) {
                startAnimation()
            }
        } else {
            isOptimized = false
            stopAnimation()

            ivOuter.visibility = GONE
            ivInner.visibility = GONE

            // 显示 GIF
            ivGif.visibility = VISIBLE
            // The GIF load is skipped for a finishing or destroyed Activity; ivGif is still made
            // visible, and no image is loaded into it.
            if (isValidContextForGlide()) {
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.loadding)
                    .into(ivGif)
            }
        }
    }

    fun startAnimation() {
        if (!isOptimized) return

        // Attach, visibility changes and setColors can each call this method, and this check keeps
        // them from stacking several animators on the same view.
        if (outerAnimator?.isRunning == true) return

        // Each ring completes a full 0 to 360 degree turn every 2000 ms at constant speed and
        // repeats forever; the inner ring turns the opposite way, from 0 to -360.
        outerAnimator = ObjectAnimator.ofFloat(ivOuter, "rotation", 0f, 360f).apply {
            duration = 2000L // 旋转一圈耗时
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

        innerAnimator = ObjectAnimator.ofFloat(ivInner, "rotation", 0f, -360f).apply {
            duration = 2000L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun stopAnimation() {
        outerAnimator?.cancel()
        innerAnimator?.cancel()

        // The references are cleared so that the isRunning check lets the next start build new
        // animators.
        outerAnimator = null
        innerAnimator = null
    }
}
