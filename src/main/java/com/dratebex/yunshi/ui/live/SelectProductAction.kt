/*
 * Click handler that selects the given product through the view model and then closes the product
 * selection dialog by setting its flag to false.
 */
package com.dratebex.yunshi.ui.live

import androidx.compose.runtime.MutableState
import com.dratebex.yunshi.net.data.po.ProductInfo

internal class SelectProductAction(
    private val viewModel: LiveOperatorMainViewModel,
    private val product: ProductInfo,
    private val showProductSelectionDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.selectProduct(product)
        showProductSelectionDialog.value = false
    }
}
