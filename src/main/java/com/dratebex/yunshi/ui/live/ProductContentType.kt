/*
 * Turns a per-spec content-type function into an index-based one by looking up items[index], so an
 * index outside items throws.
 */
package com.dratebex.yunshi.ui.live

import com.dratebex.yunshi.net.data.po.ProductSpec

class ProductContentType(
    private val contentType: (ProductSpec) -> Any?,
    private val items: List<ProductSpec>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
