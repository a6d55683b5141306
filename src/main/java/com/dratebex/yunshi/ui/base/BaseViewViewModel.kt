/*
 * Minimal ViewModel base for BaseViewActivity that exposes the Application context, read from
 * ContextProvider on every access. It also offers a toast helper and a back-event flow whose
 * channel is public, so other code can send to it.
 */
package com.dratebex.yunshi.ui.base

import android.app.Application

import androidx.lifecycle.ViewModel

import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.ToastProvider

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

open class BaseViewViewModel() : ViewModel() {
    val _onBackEvent = Channel<Boolean>()
    val onBackEvent = _onBackEvent.receiveAsFlow()
    
    val context : Application
        @JvmName("context") get() = ContextProvider.getContext()

    fun getContext(): Application = context

    fun showToast(msg: String) {
        ToastProvider.showToast(context, msg)
    }
}
