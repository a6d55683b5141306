/*
 * Shows a loading dialog on a transparent window, built through BaseDialog's view binding; callers
 * change its message and must dismiss it themselves.
 */
package com.dratebex.yunshi.widges

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import com.dratebex.yunshi.databinding.DialogCommonLoadingBinding

class CommonLoadingDialog(context: Context) : BaseDialog<DialogCommonLoadingBinding>(context) {

    override fun getViewBinding(inflater: LayoutInflater): DialogCommonLoadingBinding {
        return DialogCommonLoadingBinding.inflate(inflater)
    }

    /**
     * With setCancelable(false), neither the back key nor a touch outside closes the dialog.
     */
    override fun initView() {
        // 设置不可取消
        setCancelable(false)
        
        // 设置背景透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 设置加载文本
     */
    fun setLoadingText(text: String) {
        binding.tvLoadingText.text = text
    }
}
