/*
 * A confirm/cancel dialog whose title, message, button labels and click callbacks are stored by
 * chained setters and only applied to the views in onCreate. Android runs onCreate once, on the
 * first show, so the setters must be called before show(). Values set after that are kept in the
 * fields but never reach the views. Each button runs its optional callback and then dismisses the
 * dialog.
 */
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
 * The window takes its look from the R.style.CustomDialog theme. The layout's own size and
 * background are then set in onCreate.
 */
class CustomDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var title: String? = null
    private var content: String? = null
    /**
     * Default labels come from string resources, read once when the dialog is constructed. The
     * setters below replace them.
     */
    private var cancelText: String = context.getString(R.string.cancel)
    private var confirmText: String = context.getString(R.string.confirm)
    /**
     * The callbacks receive the dialog itself, so a handler can read or act on it before it
     * closes.
     */
    private var cancelListener: ((CustomDialog) -> Unit)? = null
    private var confirmListener: ((CustomDialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom)

        // MATCH_PARENT width with WRAP_CONTENT height lets the layout fill the screen width. The
        // transparent background drops the theme's window background.
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Back presses and outside touches do not dismiss, so the two buttons are the only way to
        // close.
        setCancelable(false)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val btnCancel = findViewById<Button>(R.id.btn_cancel)
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)

        // 设置标题显示/隐藏
        if (title.isNullOrEmpty()) {
            // A null or empty title is set to GONE rather than shown blank, so it takes no space.
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }

        // A missing message shows as empty text, never the string "null".
        tvContent.text = content ?: ""
        btnCancel.text = cancelText
        btnConfirm.text = confirmText

        // The callback runs before dismiss(), so it sees the dialog still showing.
        btnCancel.setOnClickListener {
            cancelListener?.invoke(this)
            dismiss()
        }

        btnConfirm.setOnClickListener {
            confirmListener?.invoke(this)
            dismiss()
        }
    }

    /**
     * This overload takes a String and only stores it. It does not call Dialog's setTitle, so the
     * window title itself is not set.
     */
    fun setTitle(title: String): CustomDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): CustomDialog {
        this.content = content
        return this
    }

    fun setCancelText(text: String): CustomDialog {
        this.cancelText = text
        return this
    }

    fun setConfirmText(text: String): CustomDialog {
        this.confirmText = text
        return this
    }

    // Declared here too, so that a lambda picks the chaining form below rather than Dialog's.
    override fun setOnCancelListener(listener: android.content.DialogInterface.OnCancelListener?) =
        super.setOnCancelListener(listener)

    fun setOnCancelListener(listener: (CustomDialog) -> Unit): CustomDialog {
        this.cancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (CustomDialog) -> Unit): CustomDialog {
        this.confirmListener = listener
        return this
    }
}
