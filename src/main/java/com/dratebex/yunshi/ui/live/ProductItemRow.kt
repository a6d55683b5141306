package com.dratebex.yunshi.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.ui.theme.Color_Main_Text
import com.dratebex.yunshi.widges.ComponentImage

// --- Composable for a Product Item Row ---
// Accepts the product list, the viewModel and the dialog visibility state to render one item.
// The item emits the row followed by its divider.
class ProductItemRow(
    private val items: List<ProductInfo>,
    private val viewModel: LiveOperatorMainViewModel,
    private val showProductSelectionDialog: MutableState<Boolean>,
) {
    /**
     * As a member extension on LazyItemScope, this can only be called inside a lazy list item with
     * a ProductItemRow instance in scope.
     */
    @Composable
    fun LazyItemScope.ProductItemRow(
        index: Int,
    ) {
        // Throws if index is outside 0 until items.size, so the caller must take indices from this
        // same list.
        val product = items[index]
        // The click handler is recreated only when the viewModel or product changes
        val onProductClick = remember(viewModel, product) {
            // The dialog state is not a key; every recreated handler captures the one MutableState
            // passed to the constructor.
            SelectProductAction(viewModel, product, showProductSelectionDialog)
        }
        // clickable comes before padding, so the 16dp padding is part of the tap area and the
        // whole row width responds.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onProductClick)
                .padding(16.dp), // Apply padding to the inner content row
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Product Image
            ComponentImage(
                url = product.main_image,
                modifier = Modifier
                    .size(60.dp) // Fixed size for the image box
                    .clip(RoundedCornerShape(4.dp)) // Slightly round image corners
                    .background(Color.LightGray) // Placeholder background while loading/if no image
            )

            Spacer(Modifier.width(12.dp)) // Space between image and text

            // Product Details (Title and Price)
            Column(
                verticalArrangement = Arrangement.Top, // Align texts to the top
            ) {
                // Names longer than two lines are cut off.
                Text(
                    text = product.name, // Product title
                    fontSize = 14.sp,
                    color = Color_Main_Text,
                    maxLines = 2,
                )
                Spacer(Modifier.height(4.dp))
                // min_price is interpolated without formatting, so its string form appears
                // unchanged after the currency sign.
                Text(
                    text = "¥${product.min_price}", // Product price with currency
                    fontSize = 14.sp,
                    color = Color.Red, // Price color
                )
            }
        }
        // Line separator
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp), // Use standard padding
            thickness = 1.dp, // 1dp
            color = Color(0xFFF5F5F5)
        )
    }
}
