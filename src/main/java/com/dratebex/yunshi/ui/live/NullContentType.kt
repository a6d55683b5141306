/*
 * A function object that ignores its argument and always returns null.
 */
package com.dratebex.yunshi.ui.live

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
