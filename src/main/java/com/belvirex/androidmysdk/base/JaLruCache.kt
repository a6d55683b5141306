/*
 * Wraps a map kept in access order. After each insert it drops the least recently used entry once
 * size exceeds maxSize, and it reports the dropped pair to onEntryRemoved first.
 */
package com.belvirex.androidmysdk.base

/**
 * 按最近使用排序、超出 [maxSize] 时淘汰最久未用项的缓存；淘汰时回调 [onEntryRemoved]。
 */
class JaLruCache(private val maxSize: Int) {

    fun interface OnEntryRemoved {
        fun onRemoved(key: Any, value: Any)
    }

    @JvmField
    var onEntryRemoved: OnEntryRemoved? = null

    @JvmField
    val map: MutableMap<Any, Any> = object : LinkedHashMap<Any, Any>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>): Boolean {
            val evict = size > maxSize
            if (evict) onEntryRemoved?.onRemoved(eldest.key, eldest.value)
            return evict
        }
    }
}
