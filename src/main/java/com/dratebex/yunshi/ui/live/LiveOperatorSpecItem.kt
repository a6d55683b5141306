package com.dratebex.yunshi.ui.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.net.data.po.ProductSpec

/**
 * One spec chip of the selected product in the specs row (the content ProductItemContent draws for
 * that spec): highlighted when it is the selected SKU, a tap switches to it.
 */
@Composable
internal fun LazyItemScope.LiveOperatorSpecItem(
    spec: ProductSpec,
    viewModel: LiveOperatorMainViewModel,
    selectedProduct: State<ProductInfo?>,
) {
    ProductItemContent(listOf(spec), viewModel, selectedProduct)(this, 0)
}
