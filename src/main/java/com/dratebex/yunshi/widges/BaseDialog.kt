package com.dratebex.yunshi.widges

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

/**
 * A dialog that shows one ViewBinding. The binding is inflated on first use, so a subclass may set
 * its texts before the dialog is shown; initView runs once, when it is first shown.
 */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {

    val binding: VB by lazy { getViewBinding(layoutInflater) }

    abstract fun getViewBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    /** The two buttons of a dialog: left is cancel, right is confirm. */
    interface OnButtonClickListener {
        fun onLeftButtonClick()

        fun onRightButtonClick()
    }
}
