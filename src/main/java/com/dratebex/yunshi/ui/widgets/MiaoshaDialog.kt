/*
 * Shows a promotional image in a centered, non-cancelable dialog and reports which of two image
 * views the user tapped. Callers configure it through the chained setters, each returning the same
 * instance, and then show it. The image URL is read only in onCreate, which runs on first show, so
 * setAdSplashPo must be called before that. Each tap runs its listener first and then dismisses,
 * so a listener still sees the dialog open.
 */
package com.dratebex.yunshi.ui.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.po.AdSplashPo

/**
 * MiaoshaDialog 是一个自定义对话框，用于显示广告闪屏，并提供取消和确认操作。
 *
 * @constructor 创建一个 MiaoshaDialog 实例。
 * @param context 应用的上下文。
 */
class MiaoshaDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * 确认按钮点击监听器。
     */
    private var confirmListener: ((MiaoshaDialog) -> Unit)? = null

    /**
     * 取消按钮点击监听器。
     */
    private var cancelListener: ((MiaoshaDialog) -> Unit)? = null

    /**
     * 广告闪屏数据对象。
     */
    private var adSplashPo: AdSplashPo? = null

    /**
     * 对话框创建时的回调，设置布局和窗口属性。
     *
     * @param savedInstanceState 如果活动正在重新初始化，则为之前保存的实例状态；否则为 null。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_miaosha) // 设置对话框布局

        window?.apply {
            setGravity(Gravity.CENTER) // 设置对话框居中
            // Full width with content height; with the transparent window background, the layout's
            // own drawing sets the visible shape.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent) // 设置窗口背景透明
        }

        // 禁止点击对话框外部关闭
        setCancelable(false)

        // The image itself is the confirm target, and only the separate close view cancels.
        val botStage: ImageView = findViewById(R.id.iv_miaoshao)
        val cancelBtn: ImageView = findViewById(R.id.iv_close)

        // 加载广告图片
        if (adSplashPo != null) {
            // Skipped when no data was set, so the view keeps whatever the layout gives it.
            Glide.with(context).load(adSplashPo?.adImageUrl).into(botStage)
        }

        // 设置确认按钮点击事件
        botStage.setOnClickListener {
            // Listeners are looked up at tap time, so one set after the dialog is shown still
            // takes effect.
            confirmListener?.invoke(this)
            this.dismiss()
        }

        // 设置取消按钮点击事件
        cancelBtn.setOnClickListener {
            cancelListener?.invoke(this)
            this.dismiss()
        }
    }

    /**
     * 设置广告闪屏数据对象。
     *
     * @param adSplashPo 广告闪屏数据对象。
     * @return 当前的 MiaoshaDialog 实例。
     */
    fun setAdSplashPo(adSplashPo: AdSplashPo?): MiaoshaDialog {
        // Only stored here; setting new data after the dialog has been created does not reload the
        // image.
        this.adSplashPo = adSplashPo
        return this
    }

    /**
     * 设置取消按钮点击监听器。
     *
     * @param listener 要设置的取消按钮点击监听器。
     * @return 当前的 MiaoshaDialog 实例。
     */
    fun setOnCancelListener(listener: (MiaoshaDialog) -> Unit): MiaoshaDialog {
        cancelListener = listener
        return this
    }

    /**
     * 设置确认按钮点击监听器。
     *
     * @param listener 要设置的确认按钮点击监听器。
     * @return 当前的 MiaoshaDialog 实例。
     */
    fun setOnConfirmListener(listener: (MiaoshaDialog) -> Unit): MiaoshaDialog {
        confirmListener = listener
        return this
    }
}
