/*
 * Renders the operator page from the view model's state flows and sends each user action back to
 * the view model. A picked cover image is turned into a file and uploaded, the product dialog's
 * search icon and rows are built by SearchIcon and ProductItemRow with the view model, and the
 * bottom button lists or unlists the selected product. While the product is on the shelf a
 * LaunchedEffect polls the sales count, and the sales row is shown only then.
 */
package com.dratebex.yunshi.ui.live

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.theme.Color_Main_Text
import com.dratebex.yunshi.ui.widgets.ToolBar
import com.dratebex.yunshi.util.UriToFileConverter
import com.dratebex.yunshi.widges.ComponentImage
import kotlinx.coroutines.delay

/** How often the sales of the listed product are read while it is on the shelf. */
private const val SALES_REFRESH_INTERVAL = 10 * 1000L

/**
 * The live operator's page: the live cover (picked from the album and uploaded), the product of
 * the live session (chosen in a search dialog, with its spec, price and stock), putting it on or
 * off the live shelf, and its sales while it is listed.
 */
@Composable
fun LiveOperatorScreen(onFinish: () -> Unit, vm: LiveOperatorMainViewModel) {
    val context = LocalContext.current
    val productList by vm.productList.collectAsState()
    // Kept as a State rather than delegated, because LiveOperatorProductContent receives the State
    // itself and the button reads its .value.
    val selectedProduct = vm.selectedProduct.collectAsState()
    val isOnShelf by vm.isOnShelf.collectAsState()
    val salesCount by vm.salesCount.collectAsState()
    // remember, not rememberSaveable: the dialog flag and search text survive recomposition but
    // are reset when the screen leaves composition.
    val showProductSelectionDialog = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }

    // A cancelled pick gives a null uri, and a uri that cannot be turned into a file gives null
    // too; either way nothing is uploaded.
    val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { UriToFileConverter.uriToFile(context, it) }?.let { vm.uploadCover(it) }
    }

    // Keyed on isOnShelf, so the effect restarts on every change. The first refresh comes 10 s
    // after listing, not at once; unlisting cancels the running loop, and with false the loop
    // never starts.
    LaunchedEffect(isOnShelf) {
        while (isOnShelf) {
            delay(SALES_REFRESH_INTERVAL)
            vm.refreshSalesCount()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        ToolBar(title = stringResource(R.string.operator_home), onLeftClick = onFinish)
        // weight(1f) gives the scrolling part the leftover height, so the button stays pinned at
        // the bottom.
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())) {
            // 直播封面
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // ImageOnly limits the picker to images.
                        coverPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(R.string.live_cover), color = Color_Main_Text, fontSize = 15.sp)
                Spacer(modifier = Modifier.weight(1f))
                val cover = vm.liveSessionInfo.coverImageUrl
                // A null or empty URL shows the upload prompt; otherwise a 60 dp rounded thumbnail
                // of the current cover is shown.
                if (cover.isNullOrEmpty()) {
                    Text(text = stringResource(R.string.upload_live_cover), color = Color.Gray, fontSize = 15.sp)
                } else {
                    ComponentImage(
                        url = cover,
                        contentDescription = stringResource(R.string.change_cover),
                        modifier = Modifier
                            .size(60.dp)
                            .clip(RoundedCornerShape(4.dp))
                    )
                }
            }
            // 直播商品、规格、价格、库存
            with(LiveOperatorProductContent(showProductSelectionDialog, selectedProduct, vm)) {
                invoke()
            }
            // The sales row exists only while listed, matching the polling in the LaunchedEffect.
            if (isOnShelf) {
                Row(modifier = Modifier.padding(16.dp)) {
                    Text(text = stringResource(R.string.real_time_sales_count), color = Color_Main_Text, fontSize = 15.sp)
                    Spacer(modifier = Modifier.weight(1f))
                    Text(text = "$salesCount", color = Color_Main_Text, fontSize = 15.sp)
                }
            }
        }
        // One button toggles the shelf state and stays disabled until a product is selected.
        Button(
            onClick = { if (isOnShelf) vm.pullOffProduct() else vm.putProductOnShelf() },
            enabled = selectedProduct.value != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(44.dp)
        ) {
            Text(text = stringResource(if (isOnShelf) R.string.unlist_product else R.string.list_product))
        }
    }

    // Drawn outside the page Column; dismissing it only clears the flag.
    if (showProductSelectionDialog.value) {
        Dialog(onDismissRequest = { showProductSelectionDialog.value = false }) {
            Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.surface) {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp), contentAlignment = Alignment.Center) {
                        Text(text = stringResource(R.string.select_product), color = Color_Main_Text, fontSize = 18.sp)
                    }
                    OutlinedTextField(
                        value = searchText.value,
                        onValueChange = { searchText.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        singleLine = true,
                        placeholder = { Text(text = stringResource(R.string.search_product_name)) },
                        trailingIcon = { remember(vm) { SearchIcon(vm, searchText) }() },
                    )
                    // Rebuilt only when the product list or view model changes, not on every
                    // recomposition of the dialog.
                    val productRow = remember(productList, vm) {
                        ProductItemRow(productList, vm, showProductSelectionDialog)
                    }
                    LazyColumn(modifier = Modifier
                        .fillMaxWidth()
                        .height(400.dp)) {
                        // One row per product index; each row is drawn by productRow's
                        // ProductItemRow.
                        items(productList.size) { index ->
                            with(productRow) { ProductItemRow(index) }
                        }
                    }
                }
            }
        }
    }
}
