/*
 * Draws a search icon that asks the view model to search products with the current search text
 * when it is tapped.
 */
package com.dratebex.yunshi.ui.live

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class SearchIcon(
    private val viewModel: LiveOperatorMainViewModel,
    private val searchText: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // searchText.value is read inside the click lambda, so each tap searches with the text as
        // it stands at that moment.
        Icon(
            Icons.Default.Search,
            contentDescription = "Search",
            modifier = Modifier.clickable {
                // 重新加载数据
                viewModel.searchProducts(searchText.value)
            }
        )
    }
}
