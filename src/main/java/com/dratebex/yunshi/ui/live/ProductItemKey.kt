/*
 * Turns a per-spec key function into an index-based one; the key comes from items[index].
 */
package com.dratebex.yunshi.ui.live

import com.dratebex.yunshi.net.data.po.ProductSpec

class ProductItemKey(
    private val key: (ProductSpec) -> Any,
    private val items: List<ProductSpec>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
