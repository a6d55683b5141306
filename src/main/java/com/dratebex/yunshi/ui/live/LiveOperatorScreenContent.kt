/*
 * Shows a product picker for a live operator: a header with a cancel link, a search field and a
 * scrolling list of products. One boolean state, passed in as a MutableState, controls whether the
 * picker is shown. Cancelling sets it false, and so does choosing an eligible product. Search text
 * stays inside the composable and goes to model.searchProducts only on a search action, while the
 * rows show whatever productList the caller passes. Choosing a row first writes the product id to
 * model.currentProduct and then closes the picker.
 */
package com.dratebex.yunshi.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.ui.theme.Color_Main_Text

@Composable
private fun LiveOperatorScreen(
    model: LiveOperatorMainViewModel,
    productList: List<ProductInfo>,
    showProductSelectionDialogState: MutableState<Boolean>
) {
    // Delegating to the passed MutableState means every write here changes the caller's state, so
    // closing the picker takes effect outside this composable too.
    var showProductSelectionDialog by showProductSelectionDialogState

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // 选择商品
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The title and the cancel text share one Box without a Row: the title stays centred
            // through contentAlignment while the cancel text is pinned to the start edge by align.
            Text(
                text = stringResource(id = R.string.select_product),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color_Main_Text
            )
            Text(
                text = stringResource(id = R.string.cancel),
                fontSize = 14.sp,
                color = Color.Gray,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable { showProductSelectionDialog = false }
            )
        }

        // remember keeps the typed query across recompositions; it starts empty again whenever
        // LiveOperatorScreen leaves and re-enters composition.
        var searchText by remember { mutableStateOf("") }

        // Passes the current searchText to the view model exactly as typed; the only emptiness
        // check in this screen is in the trailing icon's click handler.
        fun runSearchIfValid() {
            model.searchProducts(searchText)
        }

        fun handleSearchAction() {
            // This runs from the keyboard's search key and passes the text on without checking it,
            // so an empty query still reaches searchProducts from the keyboard.
            runSearchIfValid()
        }

        OutlinedTextField(
            value = searchText,
            onValueChange = { searchText = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            singleLine = true,
            placeholder = { Text(text = "搜索商品") },
            leadingIcon = null,
            trailingIcon = {
                IconButton(onClick = {
                    if (searchText.isNotEmpty()) {
                        // Only reached when the query is not empty, so tapping the icon with "" in
                        // the field does nothing.
                        runSearchIfValid()
                    }
                }) {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "搜索商品"
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = { handleSearchAction() }
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // weight(1f) gives the list whatever height the header, search field and spacer leave, so
        // long lists scroll inside that space.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each product gets one row followed by a divider, and the last row gets one too.
            items(
                        items = productList
                    ) { product ->
                ProductItemView(
                    product = product,
                    onProductClick = {
                        showProductSelectionDialog = false
                    },
                    onProductObjectId = { productObjectId ->
                        model.currentProduct = productObjectId
                    }

                )
                // The divider is inset 16.dp on each side so it lines up with the padded search
                // field above.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = Color.LightGray
                )
            }
        }

    }
}

/**
 * 商品项视图
 */
@Composable
private fun ProductItemView(
    product: ProductInfo,
    onProductClick: () -> Unit,
    onProductObjectId: (String) -> Unit
) {
    Row(modifier = Modifier
        .background(color = Color.White, shape = RoundedCornerShape(10.dp))
        .padding(top = 3.dp, bottom = 3.dp, start = 10.dp)) {
        ComImageList(
            width = 76.dp,
            list = buildList {
                // The cover image goes first and is skipped when empty, followed by any extra
                // images; for example, an empty cover with imgUrl [a, b] gives [a, b].
                if (!product.coverImgUrl.isEmpty()) add(product.coverImgUrl)
                if (!product.imgUrl.isEmpty()) addAll(product.imgUrl)
            },
            corner = 6.dp,
            paddingValues = PaddingValues(end = 8.dp)
        )
        Column(verticalArrangement = Arrangement.Center, modifier = Modifier.padding(vertical = 6.dp)) {
            Row {
                Column {
                    Text(
                        text = product.productName,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.Black,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The price is shown through a string template, so it appears as the value's
                    // plain toString with no currency formatting.
                    Text(
                        text = "${product.spikePrice}",
                        fontSize = 12.sp,
                        color = Color_Main_Text
                    )
                    Text(
                        text = product.shopName,
                        fontSize = 10.sp,
                        color = Color_Main_Text
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // A product with empty withActivityText cannot be chosen: the click returns early,
                // no id is stored and the picker stays open. Otherwise the id is written before
                // the close callback, so model.currentProduct is already set when the shared state
                // turns false.
                ComButton(
                    text = stringResource(id = R.string.spike),
                    enabled = true,
                    onClick = {
                        if (product.withActivityText.isEmpty()) return@ComButton
                        onProductObjectId(product.productId)
                        onProductClick()
                    }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The activity text spans the full width on one line with an ellipsis; when it is
            // empty, this row shows nothing here and the button above takes no action.
            Text(
                text = product.withActivityText,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = Color_Main_Text,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}
