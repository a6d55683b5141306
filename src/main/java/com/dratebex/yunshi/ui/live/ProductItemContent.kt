/*
 * Renders one product spec as a rounded, clickable chip in a lazy list, looked up by its index in
 * items. The selected product comes from a shared State, so the chip redraws when the selection
 * changes. A click hands the spec to the view model's changeSpec.
 */
package com.dratebex.yunshi.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.net.data.po.ProductSpec
import com.dratebex.yunshi.ui.theme.Color_Main_Text

class ProductItemContent(
    private val items: List<ProductSpec>,
    private val viewModel: LiveOperatorMainViewModel,
    private val selectedProductState: State<ProductInfo?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val product = items[index]
        // Reading value here makes the chip recompose when the selection changes; the !! means the
        // chip may only be shown once a product is selected, or it throws.
        val selectedProduct = selectedProductState.value!!

        // A spec is highlighted when it matches the selected product's SKU
        val isSelected = product.id == selectedProduct.sku_id

        // Clip comes before background so the fill takes the rounded corners, and padding comes
        // last so the whole padded chip is the click area.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(if (isSelected) Color(0xFF4083D6) else Color(0xFFF5F5F5))
                .clickable {
                    viewModel.changeSpec(product)
                }
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(
                product.name,
                color = if (isSelected) Color.White else Color_Main_Text,
                fontSize = 12.sp
            )
        }
    }
}
