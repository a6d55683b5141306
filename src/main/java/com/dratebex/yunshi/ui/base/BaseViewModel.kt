/*
 * Holds dialog and loading state for Compose screens as one observable BaseUiDialogState, plus a
 * back event and a toast helper. showDialog and showLoading replace the state with show = true.
 * dismissDialog clears every field and points both callbacks back at itself, so a later tap only
 * closes the dialog.
 */
package com.dratebex.yunshi.ui.base

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.ToastProvider

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

open class BaseViewModel : ViewModel() {
    private val _onBackEvent = Channel<Boolean>()
    /**
     * The channel has no buffer, so trySend in onBackBtnClick delivers only while a collector is
     * waiting; otherwise the event is dropped.
     */
    val onBackEvent = _onBackEvent.receiveAsFlow()

    val context: Context
        /**
         * Has no backing field, so ContextProvider is queried on each access; JvmName keeps this
         * getter from clashing with getContext().
         */
        @JvmName("context") get() = ContextProvider.getLocalizedContext()

    fun getContext(): Context = context
    //加载状态
    var dialogState by mutableStateOf(
        BaseUiDialogState(
            onConfirm = ::onDialogConfirm,
            onCancel = ::onDialogCancel
        )
    )

    fun dismissDialog() {
        dialogState = dialogState.copy(
            show = false,
            showLoading = false,
            title = "",
            content = "",
            confirmBtnText = "",
            cancelBtnText = "",
            onConfirm = ::dismissDialog,
            onCancel = ::dismissDialog,
            loadingText = ""
        )
    }
    //显示等待框
    fun showLoading(loadingText: String = context.resources.getString(R.string.loading)) {
        // A loading dialog gets an empty title, content and button texts, plus no-op callbacks,
        // from showDialog's defaults.
        showDialog(showLoading = true, loadingText = loadingText)
    }

    //运行自定义对话框
    fun showDialog(
        title: String = "",
        content: String = "",
        confirmBtnText: String = "",
        cancelBtnText: String = "",
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {},
        showLoading: Boolean = false,
        loadingText: String = ""
    ) {
        dialogState = dialogState.copy(
            show = true,
            title = title,
            content = content,
            confirmBtnText = confirmBtnText,
            cancelBtnText = cancelBtnText,
            onConfirm = onConfirm,
            onCancel = onCancel,
            showLoading = showLoading,
            loadingText = loadingText
        )
    }

    fun onDialogConfirm() {
        dismissDialog()
    }

    fun onDialogCancel() {
        dismissDialog()
    }

    //处理返回
    fun onBackBtnClick() {
        _onBackEvent.trySend(true)
    }

    fun showToast(msg: String) {
        ToastProvider.showToast(context, msg)
    }

    /**
     * Every change goes through copy, which builds a new instance; assigning it to dialogState
     * lets observers recompose.
     */
    data class BaseUiDialogState(
        var show: Boolean = false,
        val title: String = "",
        val content: String = "",
        val confirmBtnText: String = "",
        val cancelBtnText: String = "",
        val onConfirm: () -> Unit = {},
        val onCancel: () -> Unit = {},
        val showLoading: Boolean = false, // 显示加载动画
        val loadingText: String = "" // 加载文本
    )
}
