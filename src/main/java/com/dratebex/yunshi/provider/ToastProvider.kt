package com.dratebex.yunshi.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Toast

import com.dratebex.yunshi.databinding.LayoutToastBinding

/**
 * Short toasts in the app's own look (layout_toast). Callers may be on any thread: the toast is
 * shown from the main thread.
 */
object ToastProvider {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun showToast(context: Context, msg: String?) {
        val appContext = context.applicationContext
        mainHandler.post {
            val binding = LayoutToastBinding.inflate(LayoutInflater.from(appContext))
            binding.tvToastMessage.text = msg
            val toast = Toast(appContext)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = binding.root
            toast.show()
        }
    }
}
