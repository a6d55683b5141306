/*
 * Renders the product part of a live-operator form: a tappable product row, a summary of the
 * chosen product, its spec chips, and editable price and stock fields. Every section reads the
 * selectedProduct State during composition, so the whole block switches between placeholder and
 * filled forms when that state changes between null and a product. Picking a product is not done
 * here: tapping the top row only sets showProductSelectionDialog to true. Edits flow one way, from
 * the text fields into viewModel.updateEditPrice and viewModel.updateEditStock, while the text the
 * fields display keeps being derived from selectedProduct.
 */
package com.dratebex.yunshi.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.ui.theme.Color_Main_Text
import com.dratebex.yunshi.widges.ComponentImage

/**
 * Live产品内容组件
 */
internal class LiveOperatorProductContent(
    private val showProductSelectionDialog: MutableState<Boolean>,
    private val selectedProduct: State<ProductInfo?>,
    private val viewModel: LiveOperatorMainViewModel
) {
    /**
     * Member extension on ColumnScope, so it can only be called where a ColumnScope and a
     * LiveOperatorProductContent instance are both receivers, for example inside a Column within a
     * with(content) block. It lays out four sections separated by three Dividers: product,
     * specification, price and stock.
     */
    @Composable
    fun ColumnScope.invoke() {
        // Stacks the sections top to bottom, start-aligned; this Column adds no padding itself,
        // and each section row pads itself by 16dp.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 直播商品 / 选择状态 / 箭头，点击打开商品选择弹窗
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showProductSelectionDialog.value = true }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Label and the red asterisk after it form the required-field header; the spec,
                // price and stock rows repeat this pair.
                Text(
                    text = stringResource(R.string.live_products),
                    color = Color_Main_Text,
                    fontSize = 15.sp
                )
                // Red asterisk marks the field as required.
                Text(
                    text = "*",
                    color = Color.Red,
                    fontSize = 15.sp
                )
                // Weighted spacer takes all free width, pushing the status text and the arrow to
                // the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // 显示是否已选择商品
                if (selectedProduct.value == null){
                    // Gray prompt while selectedProduct.value is null; it changes to the selected
                    // text on the next recomposition after the state gets a product.
                    Text(
                        text = stringResource(R.string.please_select),
                        color = Color.Gray,
                        fontSize = 15.sp
                    )
                } else {
                    Text(
                        text = stringResource(R.string.selected),
                        color = Color_Main_Text,
                        fontSize = 15.sp
                    )
                }

                // Fixed 8dp gap keeps the arrow apart from the status text.
                Spacer(modifier = Modifier.width(8.dp))
                // Arrow sits inside the clickable row, so tapping it also opens the dialog.
                Text(
                    text = ">",
                    color = Color.Gray,
                    fontSize = 15.sp
                )
            }
            // 产品/主图 / 名字 / 商品ID
            if (selectedProduct.value != null) {
                // Composed only when a product is chosen, so the !! reads of selectedProduct.value
                // below sit inside this null check.
                Row(
                    modifier = Modifier.padding(16.dp, 8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 产品主图
                    ComponentImage(
                        url = selectedProduct.value!!.main_image,
                        contentDescription = "Product",
                        modifier = Modifier
                            .size(60.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color.LightGray)
                    )
                    // 12dp gap between the 60dp image and the text column.
                    Spacer(modifier = Modifier.width(12.dp))
                    // Name above ID, both start-aligned with the image's top edge.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Long names are cut to at most two lines.
                        Text(
                            text = selectedProduct.value!!.name,
                            color = Color_Main_Text,
                            fontSize = 14.sp,
                            maxLines = 2
                        )
                        // product_id is passed as the format argument of the product_id_value
                        // string resource.
                        Text(
                            text = stringResource(R.string.product_id_value, selectedProduct.value!!.product_id),
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }
                }
            }

            // 分割线
            Divider(
                color = Color(0xFFF5F5F5),
                thickness = 1.dp
            )
            // 产品规格
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header row only; the spec list or prompt follows below it after an 8dp spacer.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Section label for the specification list.
                    Text(
                        text = stringResource(R.string.product_specification),
                        color = Color_Main_Text,
                        fontSize = 15.sp
                    )
                    // Required marker for the specification section.
                    Text(
                        text = "*",
                        color = Color.Red,
                        fontSize = 15.sp
                    )
                }
                // Vertical gap between the header and the list or prompt.
                Spacer(modifier = Modifier.height(8.dp))
                // 显示规格列表
                selectedProduct.value?.let { product ->
                    if (product.specs.isNotEmpty()) {
                        // Lazily composed horizontal list, chips 8dp apart, used only when the
                        // chosen product has at least one spec.
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Each spec becomes a LiveOperatorSpecItem, which also receives the
                            // view model and the same selectedProduct State object.
                            items(selectedProduct.value!!.specs) { spec ->
                                LiveOperatorSpecItem(spec, viewModel, selectedProduct)
                            }
                        }
                    } else {
                        // Product chosen but its specs list is empty: the same prompt as when
                        // nothing is chosen. The let block yields Unit in both branches, so the
                        // elvis after it fires only when selectedProduct.value is null.
                        Text(
                            text = stringResource(R.string.please_select_product),
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                } ?: Text(
                    text = stringResource(R.string.please_select_product),
                    color = Color.Gray,
                    fontSize = 14.sp
                )
            }
            // 分割线
            Divider(
                color = Color(0xFFF5F5F5),
                thickness = 1.dp
            )
            // 商品价格
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Price label; the field or placeholder is pushed to the right by the weighted
                // spacer.
                Text(
                    text = stringResource(R.string.product_price),
                    color = Color_Main_Text,
                    fontSize = 15.sp
                )
                // Required marker for the price.
                Text(
                    text = "*",
                    color = Color.Red,
                    fontSize = 15.sp
                )
                // Takes remaining width so the field and unit sit at the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // 已选择商品时可编辑价格，默认显示最低价
                if (selectedProduct.value != null) {
                    // Field text comes from min_price.toString(), so an Int 99 shows 99 and a
                    // Double 99.0 shows 99.0. It is recomputed from selectedProduct on each
                    // composition and typed text is not kept locally, so the shown value changes
                    // only when that state changes.
                    val price = selectedProduct.value!!.min_price
                    // Typed text is passed to viewModel.updateEditPrice as a raw String with no
                    // parsing here; KeyboardType.Number only chooses the soft keyboard layout and
                    // does not restrict the characters that arrive.
                    BasicTextField(
                        value = price.toString(),
                        onValueChange = { newPrice ->
                            // 更新选中商品的价格
                            viewModel.updateEditPrice(newPrice)
                        },
                        modifier = Modifier
                            .width(100.dp)
                            .height(40.dp)
                            .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                            .padding(horizontal = 8.dp),
                        textStyle = androidx.compose.ui.text.TextStyle(
                            color = Color_Main_Text,
                            fontSize = 15.sp
                        ),
                        singleLine = true,
                        keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        decorationBox = @Composable { innerTextField ->
                            Box(
                                contentAlignment = Alignment.CenterEnd,
                                modifier = Modifier.fillMaxSize()
                            ) {
                                // innerTextField is called exactly once; the full-size Box aligned
                                // CenterEnd right-aligns the number and centres it vertically in
                                // the 40dp bordered box.
                                innerTextField()
                            }
                        }
                    )
                } else {
                    // Placeholder shown instead of the field while no product is chosen.
                    Text(
                        text = stringResource(R.string.please_enter),
                        color = Color.Gray,
                        fontSize = 15.sp
                    )
                }

                // Small gap before the unit suffix.
                Spacer(modifier = Modifier.width(4.dp))
                // Currency text when a product is chosen, otherwise a gray ↑; the colour follows
                // the same null check.
                Text(
                    text = if (selectedProduct.value != null) stringResource(R.string.currency_yuan) else "↑",
                    color = if (selectedProduct.value != null) Color_Main_Text else Color.Gray,
                    fontSize = 15.sp
                )
            }
            // 分割线
            Divider(
                color = Color(0xFFF5F5F5),
                thickness = 1.dp
            )

            // 商品库存
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Stock label; its field depends on a matching spec, not just on a chosen product.
                Text(
                    text = stringResource(R.string.product_stock),
                    color = Color_Main_Text,
                    fontSize = 15.sp
                )
                // Required marker for the stock.
                Text(
                    text = "*",
                    color = Color.Red,
                    fontSize = 15.sp
                )
                // Pushes the stock field and unit to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // 当前SKU对应规格的库存
                val stock = selectedProduct.value?.specs?.
                firstOrNull { it.id == selectedProduct.value?.sku_id }?.stock
                // stock is taken from the first spec whose id equals the product's sku_id; for
                // example sku_id 3 with specs of ids 1 and 3 yields spec 3's stock. It is null
                // when no product is chosen or when no spec id matches, and then the run branch
                // below is used.
                stock?.let {
                    // Edits go to viewModel.updateEditStock unparsed; as with price, the shown
                    // text is re-derived from the matching spec's stock on recomposition.
                    BasicTextField(
                        value = it.toString(),
                        onValueChange = { newStock ->
                            viewModel.updateEditStock(newStock)
                        },
                        modifier = Modifier
                            .width(100.dp)
                            .height(40.dp)
                            .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                            .padding(horizontal = 8.dp),
                        textStyle = androidx.compose.ui.text.TextStyle(
                            color = Color_Main_Text,
                            fontSize = 15.sp
                        ),
                        singleLine = true,
                        keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        decorationBox = @Composable { innerTextField ->
                            Box(
                                contentAlignment = Alignment.CenterEnd,
                                modifier = Modifier.fillMaxSize()
                            ) {
                                // Same decoration as the price field: the stock value is
                                // right-aligned and vertically centred.
                                innerTextField()
                            }
                        }
                    )
                } ?: run {
                    // Placeholder for a null stock, which also appears with a product chosen if no
                    // spec id equals sku_id.
                    Text(
                        text = stringResource(R.string.please_enter),
                        color = Color.Gray,
                        fontSize = 15.sp
                    )
                }
                // Small gap before the unit label.
                Spacer(modifier = Modifier.width(4.dp))
                // Unit label depends only on whether a product is chosen, not on stock, so an
                // unmatched sku_id shows product_unit next to the please_enter placeholder.
                Text(
                    text = if (selectedProduct.value != null) stringResource(R.string.product_unit) else "↑",
                    color = if (selectedProduct.value != null) Color_Main_Text else Color.Gray,
                    fontSize = 15.sp
                )

            }
        }
    }
}
