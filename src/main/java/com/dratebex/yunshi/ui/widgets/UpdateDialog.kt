package com.dratebex.yunshi.ui.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dratebex.yunshi.R

/**
 * UpdateDialog 是一个自定义对话框，用于提示用户有新的版本更新。
 *
 * @constructor 创建一个 UpdateDialog 实例。
 * @param context 应用的上下文。
 */
class UpdateDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var title: String? = null
    private var content: String? = null
    /**
     * The defaults come from string resources at construction. Setters replace them only if called
     * before the first show.
     */
    private var cancelText: String = context.getString(R.string.cancel)
    private var confirmText: String = context.getString(R.string.confirm)
    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    /**
     * 对话框创建时的回调，设置布局和窗口属性。
     *
     * @param savedInstanceState 如果活动正在重新初始化，则为之前保存的实例状态；否则为 null。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update) // 设置对话框布局

        window?.apply {
            setGravity(Gravity.CENTER) // 设置对话框居中
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent) // 设置窗口背景透明
        }

        // 禁止点击对话框外部关闭
        setCancelable(false)

        val tvContent: TextView = findViewById(R.id.tv_content)
        val btnCancel: TextView = findViewById(R.id.btn_cancel)
        val btnConfirm: Button = findViewById(R.id.btn_confirm)

        // A null content shows as an empty text view.
        tvContent.text = content ?: ""

        // An empty cancelText hides the cancel button. Because the dialog cannot be cancelled,
        // confirm is then the only way out.
        if (cancelText.isEmpty()) {
            btnCancel.visibility = View.GONE
        }
        // Texts are read only in onCreate, so changes after the first show are not displayed.
        btnCancel.text = cancelText
        btnConfirm.text = confirmText

        // 设置取消按钮点击事件
        btnCancel.setOnClickListener {
            // Listeners run before dismiss, so the dialog is still showing inside them.
            cancelListener?.invoke()
            this.dismiss()
        }

        // 设置确认按钮点击事件
        btnConfirm.setOnClickListener {
            confirmListener?.invoke()
            this.dismiss()
        }
    }

    /**
     * 设置对话框标题。
     *
     * @param title 对话框标题。
     * @return 当前的 UpdateDialog 实例。
     */
    fun setTitle(title: String): UpdateDialog {
        this.title = title
        return this
    }

    /**
     * 设置对话框内容。
     *
     * @param content 对话框内容。
     * @return 当前的 UpdateDialog 实例。
     */
    fun setContent(content: String): UpdateDialog {
        this.content = content
        return this
    }

    /**
     * 设置取消按钮文本。
     *
     * @param text 取消按钮文本。
     * @return 当前的 UpdateDialog 实例。
     */
    fun setCancelText(text: String): UpdateDialog {
        this.cancelText = text
        return this
    }

    /**
     * 设置确认按钮文本。
     *
     * @param text 确认按钮文本。
     * @return 当前的 UpdateDialog 实例。
     */
    fun setConfirmText(text: String): UpdateDialog {
        this.confirmText = text
        return this
    }

    /**
     * 设置取消按钮点击监听器。
     *
     * @param listener 取消按钮点击监听器。
     * @return 当前的 UpdateDialog 实例。
     */
    fun setOnCancelListener(listener: () -> Unit): UpdateDialog {
        cancelListener = listener
        return this
    }

    /**
     * 设置确认按钮点击监听器。
     *
     * @param listener 确认按钮点击监听器。
     * @return 当前的 UpdateDialog 实例。
     */
    fun setOnConfirmListener(listener: () -> Unit): UpdateDialog {
        confirmListener = listener
        return this
    }
}
