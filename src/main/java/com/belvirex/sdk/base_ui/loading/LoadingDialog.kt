/*
 * Shows and hides one full-screen loading dialog per Activity, with an optional message, a spinner
 * and theme colours set once through init. Every show and dismiss runs on the main thread while
 * holding the entries lock; a call from another thread is posted to the main looper, so it takes
 * effect later. show either updates the dialog already visible for that host or releases the old
 * entry and builds a new one through Entry.create. The dialog's own dismiss listener removes its
 * entry from the map. For a host that is a LifecycleOwner, a destroy observer calls dismiss so the
 * dialog does not outlive its Activity.
 */
package com.belvirex.sdk.base_ui.loading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.R

import java.util.WeakHashMap

object LoadingDialog {

    /**
     * Fraction of dimming behind the dialog window, from 0 (none) to 1 (opaque); at 0.45 the
     * content behind stays partly visible.
     */
    const val DEFAULT_DIM_AMOUNT: Float = 0.45f
    /**
     * Stays null until init runs; while either colour is null, the spinner falls back to its GIF
     * mode.
     */
    private var mainThemeColor: Int? = null
    private var lightMainThemeColor: Int? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * There is at most one entry per Activity, and the weak keys mean the map alone does not keep
     * a finished Activity reachable.
     */
    private val entries = WeakHashMap<Activity, Entry>()
    /**
     * Used only to remember which hosts already have an observer, so repeated show calls do not
     * register a second one.
     */
    private val destroyObservers = WeakHashMap<Activity, DefaultLifecycleObserver>()

    @JvmStatic
    fun init(mainThemeColor: Int, lightMainThemeColor: Int) {
        this.mainThemeColor = mainThemeColor
        this.lightMainThemeColor = lightMainThemeColor

    }

    @JvmStatic
    fun show(host: Activity, message: String?) {
        // A call that passes only a message gets the default LoadingConfig values for every other
        // setting.
        show(host, LoadingConfig(message = message))
    }

    @JvmStatic
    fun show(host: Activity, config: LoadingConfig) {
        runOnMain {
            if (!host.isAlive()) return@runOnMain
            ensureDestroyObserver(host)
            val existing = entries[host]
            // If a dialog is already visible, it is reconfigured in place rather than rebuilt, so
            // repeated show calls with new text do not flash.
            if (existing != null && existing.dialog.isShowing) {
                if (!host.isAlive()) {
                    entries.remove(host)?.release()
                    return@runOnMain
                }
                existing.apply(config)
                return@runOnMain
            }
            // Any stale entry whose dialog is not showing is released before its replacement is
            // stored; its dismiss listener then finds no match in the map and leaves it alone.
            entries.remove(host)?.release()
            if (!host.isAlive()) return@runOnMain
            val entry = Entry.create(host, config) ?: return@runOnMain
            entries[host] = entry
            try {
                if (host.isAlive()) {
                    entry.dialog.show()
                    // The window attributes are applied again after show(), so the window is left
                    // with these values once it is on screen.
                    applyStableWindowAttrs(entry.dialog)
                }
            } catch (e: Exception) {
                // If show() throws, the entry is dropped, so isShowing reports false and the next
                // show builds a fresh dialog.
                entries.remove(host)?.release()
            }
        }
    }

    @JvmStatic
    fun dismiss(host: Activity) {
        runOnMain {
            val entry = entries.remove(host) ?: return@runOnMain
            entry.release()
        }
    }

    @JvmStatic
    fun isShowing(host: Activity): Boolean = synchronized(entries) { entries[host]?.dialog?.isShowing == true }

    private fun Activity.isAlive(): Boolean =
        !isFinishing && !isDestroyed

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the block runs at once, still under the same lock the dismiss
            // listener takes.
            synchronized(entries) { block() }
        } else {
            mainHandler.post { synchronized(entries) { block() } }
        }
    }

    private fun ensureDestroyObserver(host: Activity) {
        if (destroyObservers.containsKey(host)) return
        // A plain Activity that is not a LifecycleOwner gets no automatic cleanup on destroy, so
        // its caller has to call dismiss.
        val lifecycleOwner = host as? LifecycleOwner ?: return
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The observer removes itself, so each Activity is observed at most once. If the
                // host is not a LifecycleOwner, no observer is recorded.
                owner.lifecycle.removeObserver(this)
                destroyObservers.remove(host)
                // onDestroy is delivered on the main thread, so this dismiss runs inline rather
                // than being posted.
                dismiss(host)
            }
        }
        destroyObservers[host] = observer
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Makes the window transparent and full-screen with the content centred, and turns off window
     * animations so it appears without a transition.
     */
    private fun applyStableWindowAttrs(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(DEFAULT_DIM_AMOUNT)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(0)
    }

    /**
     * Called just before dismiss: with animations off, the decor view hidden and the dim at 0,
     * nothing visibly fades out.
     */
    private fun prepareDismissWithoutFlicker(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setWindowAnimations(0)
        window.decorView.visibility = View.GONE
        window.setDimAmount(0f)
    }

    /**
     * For an empty message, such as null or "", the text view is hidden rather than left blank.
     * Otherwise it is shown with the text.
     */
    private fun bindMessage(textView: TextView?, message: CharSequence?) {
        if (textView == null) return
        if (TextUtils.isEmpty(message)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = message
        }
    }

    private fun bindTransparentBackground(contentRl: RelativeLayout?, transparent: Boolean) {
        if (contentRl == null) return
        if (transparent) {
            contentRl.setBackgroundColor(Color.TRANSPARENT)
        } else {
            contentRl.setBackgroundResource(R.drawable.dialog_back)
        }
    }

    /**
     * Holds a dialog together with the inflated views that apply updates. Any of the views may be
     * null if the layout lacks that id.
     */
    class Entry(
        val dialog: Dialog,
        private val dialogContentRl: RelativeLayout?,
        private val loadingViewOptimized: LoadingViewCircle?,
        private val messageView: TextView?,
        var config: LoadingConfig
    ) {
        fun apply(config: LoadingConfig) {
            // The config is stored first, because the dismiss listener reads entry.config and so
            // calls the listener from the most recent config.
            this.config = config
            bindMessage(messageView, config.message)
            bindTransparentBackground(dialogContentRl, config.transparentBackground)
            loadingViewOptimized?.setColors(mainThemeColor, lightMainThemeColor)

            // When init has supplied a colour and the background is not transparent, dialog_gray
            // replaces the dialog_back that bindTransparentBackground just set.
            mainThemeColor?.let {
                messageView?.setTextColor(it)
                if (!config.transparentBackground) {
                    dialogContentRl?.setBackgroundResource(R.drawable.dialog_gray)
                }
            }
            dialog.setCancelable(config.cancelable)
            dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
        }
        /**
         * When allowWhenHostDestroyed is false, the dismiss is skipped if the host is null,
         * finishing or destroyed. Any exception thrown by dismiss is ignored.
         */
        private fun dismissDialogIfShowing(allowWhenHostDestroyed: Boolean, host: Activity?) {
            if (!dialog.isShowing) return
            if (!allowWhenHostDestroyed && (host == null || !host.isAlive())) return
            try {
                prepareDismissWithoutFlicker(dialog)
                dialog.dismiss()
            } catch (_: Exception) {
            }
        }

        fun dismiss(host: Activity) {
            loadingViewOptimized?.clear()
            dismissDialogIfShowing(false, host)
        }

        /**
         * release dismisses even when the host is already gone, which is why show and the destroy
         * path use release rather than dismiss(host).
         */
        fun release() {
            loadingViewOptimized?.clear()
            dismissDialogIfShowing(true, null)
        }

        companion object {
            fun create(host: Activity, config: LoadingConfig): Entry? {
                // A dead host yields null, and show then returns without storing anything.
                if (!host.isAlive()) return null

                val view = LayoutInflater.from(host).inflate(R.layout.show_loading_dialog, null)
                val dialogContentRl = view.findViewById<RelativeLayout>(R.id.dialog_content)
                val messageView = view.findViewById<TextView>(R.id.tv_dialog_notice)
                bindMessage(messageView, config.message)
                bindTransparentBackground(dialogContentRl, config.transparentBackground)

                val loadingViewOptimized = view.findViewById<LoadingViewCircle>(R.id.loading_view_optimized)
                loadingViewOptimized.setColors(mainThemeColor, lightMainThemeColor)
                loadingViewOptimized.visibility = View.VISIBLE

                mainThemeColor?.let {
                    messageView.setTextColor(it)
                    if (!config.transparentBackground) {
                        dialogContentRl?.setBackgroundResource(R.drawable.dialog_gray)
                    }
                }

                // The var is captured by the dismiss listener before it is assigned. The listener
                // only fires on dismiss, which comes after the assignment below.
                var entry: Entry? = null
                val dialog = Dialog(host, R.style.LoadingDialog).apply {
                    setContentView(view)
                    applyStableWindowAttrs(this)
                    setCancelable(config.cancelable)
                    setCanceledOnTouchOutside(config.cancelOnTouchOutside)
                    setOnDismissListener {
                        entry?.config?.onDismissListener?.onDismiss(it)
                        synchronized(entries) {
                            // The entry is removed only if the map still points at this entry, so
                            // dismissing an old dialog cannot evict a newer one shown for the same
                            // host.
                            if (entries[host] === entry) {
                                entries.remove(host)
                            }
                        }
                    }
                }
                entry = Entry(dialog, dialogContentRl, loadingViewOptimized, messageView, config)
                return entry
            }
        }
    }
}
