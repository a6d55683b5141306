/*
 * Ties RxJava subscriptions to an Android lifecycle so they are disposed when the owner is
 * destroyed. addDispose keeps one CompositeDisposable per LifecycleOwner in a concurrent map and,
 * when it creates that entry, registers a single shared observer on the owner. The observer's
 * onDestroy removes the owner's entry, unregisters itself and disposes everything collected for
 * that owner.
 */
package com.belvirex.sdk.http.misc

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.toLogString
import com.belvirex.sdk.logger.LogUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

/**
 * Description: 取消订阅管理器
 *
 */
class DisposeManager {
    internal val model: ConcurrentHashMap<LifecycleOwner, CompositeDisposable> by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        ConcurrentHashMap<LifecycleOwner, CompositeDisposable>()
    }

    private val lifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Removing the entry first means a later addDispose for the same owner finds no
                // container and reaches the DESTROYED check instead of adding to a disposed
                // CompositeDisposable.
                model.remove(owner)?.also { compositeDisposable ->
                    owner.lifecycle.removeObserver(this)
                    if (!compositeDisposable.isDisposed) {
                        compositeDisposable.dispose()
                    }
                }
            }
        }
    }

    /**
     * 添加订阅者，在Activity 将要处于的(@Lifecycle.Event.ON_DESTROY)状态时自动取消订阅
     */
    fun addDispose(lifecycleOwner: LifecycleOwner, disposable: Disposable) {
        try {
            val compositeDisposable = model[lifecycleOwner] ?: run {
                // A destroyed owner will not deliver onDestroy again, so the disposable is
                // disposed at once, and no container or observer is kept for that owner.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    disposable.dispose()
                    return
                }
                // 没有旧的订阅容器，需要创建新的
                CompositeDisposable().apply {
                    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                    model[lifecycleOwner] = this
                }
            }

            compositeDisposable.add(disposable)
        } catch (e: Exception) {
            // Any exception is only logged, which can leave the disposable untracked by this
            // manager and never disposed by it.
            LogUtils.d("DisposeManager", e.toLogString())
        }
    }
}
