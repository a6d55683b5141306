/*
 * Tracks listeners per command number. Each command holds a list of weak references plus one
 * strong reference that pins the newest listener for 30 seconds; after that only the weak
 * reference remains, so the listener can be garbage collected. addWeakListener replaces whatever
 * the command held, getValidListeners returns the listeners still alive, and the clear methods
 * cancel pending timeouts on the main-thread handler.
 */
package com.belvirex.androidmysdk.setting.base

import android.os.Handler
import android.os.Looper
import com.belvirex.sdk.logger.LogUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 弱引用监听器管理器
 * 用于管理监听器的弱引用，避免内存泄漏
 */
object WeakListenerManager {
    private const val TAG = "MYSDK-WeakListenerManager"
    
    // 弱引用监听器表：cmd -> 弱引用监听器列表
    private val weakListeners = ConcurrentHashMap<Int, CopyOnWriteArrayList<WeakReference<Any>>>()

    // 当前强引用缓存：cmd -> 强引用监听器（用于确保回调接口实例能被持久持有）
    private val strongRefCache = ConcurrentHashMap<Int, Any>()

    
    // 超时定时器表：cmd -> 超时Runnable（用于自动清除强引用）
    private val timeoutRunnables = ConcurrentHashMap<Int, Runnable>()
    /**
     * Bound to the main looper, so timeout runnables always run on the main thread, whichever
     * thread registered the listener.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    // 默认超时时间（毫秒）
    private const val DEFAULT_TIMEOUT_MS = 30000L // 30秒
    
    /**
     * 添加弱引用监听器，并在限定时长内保留强引用
     */
    fun addWeakListener(cmd: Int, listener: Any) {

        // Clearing first leaves at most one listener per command after this call. It also cancels
        // the old timeout, so that timeout cannot remove the new strong reference early.
        clearListeners(cmd)
        // 添加弱引用
        val weakRef = WeakReference(listener)
        weakListeners.getOrPut(cmd) { CopyOnWriteArrayList() }.add(weakRef)

        // 保存强引用并设置超时清除
        strongRefCache[cmd] = listener
        // After 30000 ms this drops only the strong reference. The weak entry stays, so
        // getValidListeners still returns the listener until it is collected.
        val timeoutRunnable = Runnable {
            // 超时自动清除强引用，释放资源
            LogUtils.w(TAG, "监听器超时，清除强引用: cmd=$cmd")
            strongRefCache.remove(cmd)
            timeoutRunnables.remove(cmd)
        }
        timeoutRunnables[cmd] = timeoutRunnable
        handler.postDelayed(timeoutRunnable, DEFAULT_TIMEOUT_MS) // 设置30秒超时
        
        LogUtils.d(TAG, "添加弱引用监听器: cmd=$cmd, listener=${listener.javaClass.simpleName}, 已保存强引用（30秒超时）")
    }
    
    /**
     * 获取有效的监听器列表
     */
    fun getValidListeners(cmd: Int): List<Any> {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so adds or removes on other threads
        // cannot throw here.
        val listeners = weakListeners[cmd] ?: return emptyList()
        val validListeners = mutableListOf<Any>()
        val deadReferences = mutableListOf<WeakReference<Any>>()
        
        // 遍历所有弱引用，检查哪些还有效
        for (weakRef in listeners) {
            val listener = weakRef.get()
            if (listener != null) {
                validListeners.add(listener)
            } else {
                deadReferences.add(weakRef)
            }
        }
        
        // 清理已失效的弱引用
        if (deadReferences.isNotEmpty()) {
            // Dead references are pruned here as a side effect, so later calls scan shorter lists.
            listeners.removeAll(deadReferences)
            LogUtils.d(TAG, "清理失效监听器: ${deadReferences.size}个")
        }
        
        return validListeners
    }

    
    /**
     * 清除所有监听器、强引用和定时器
     */
    fun clearAllListeners() {
        // 先取消所有定时器，避免泄漏
        timeoutRunnables.values.forEach { handler.removeCallbacks(it) }
        timeoutRunnables.clear()
        weakListeners.clear()
        strongRefCache.clear()

        LogUtils.d(TAG, "清理所有弱引用监听器、强引用缓存和超时定时器")
    }
    
    /**
     * 清除指定命令的所有监听器（包括强引用和定时器）
     */
    fun clearListeners(cmd: Int) {
        // 清除强引用和定时器，避免资源泄漏
        timeoutRunnables.remove(cmd)?.let { handler.removeCallbacks(it) }
        strongRefCache.remove(cmd)

        // 移除弱引用
        weakListeners.remove(cmd)
    }
    
    /**
     * 移除特定的监听器
     */
    fun removeListener(cmd: Int, listener: Any) {
        val listeners = weakListeners[cmd] ?: return
        // Matches by equals against live referents. The strong reference and its timeout are left
        // in place, so the listener stays held until the timeout fires or clearListeners runs.
        listeners.removeIf { it.get() == listener }
        LogUtils.d(TAG, "移除监听器: cmd=$cmd, listener=${listener.javaClass.simpleName}")
    }
    
    /**
     * 获取所有有效监听器的数量
     */
    fun getValidListenerCount(): Int {
        var count = 0
        for ((_, listeners) in weakListeners) {
            // Counts live referents only, without pruning dead ones.
            count += listeners.count { it.get() != null }
        }
        return count
    }
}
