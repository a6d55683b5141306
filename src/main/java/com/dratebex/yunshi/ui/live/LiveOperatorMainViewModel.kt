/*
 * Backs a live-stream operator screen where a product is searched for, picked, edited, put on or
 * taken off the live shelf, and tracked for sales, plus an uploaded cover image. Product, shelf
 * and sales state live in private MutableStateFlows exposed read-only, while the session info is
 * Compose state. Every network call runs in viewModelScope through requestFlow, and the success
 * block writes the result back into that state. On creation the saved session is loaded, and if it
 * names a product, that product is restored as selected and on the shelf.
 */
package com.dratebex.yunshi.ui.live

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.bo.AddLiveProductBo
import com.dratebex.yunshi.net.data.po.LiveSessionInfo
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.net.data.po.ProductSpec
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class LiveOperatorMainViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewModel() {

    /**
     * Replaced wholesale by each search; a null payload gives an empty list.
     */
    private val _productList = MutableStateFlow<List<ProductInfo>>(emptyList())
    val productList: StateFlow<List<ProductInfo>> = _productList.asStateFlow()

    private val _selectedProduct = MutableStateFlow<ProductInfo?>(null)
    val selectedProduct: StateFlow<ProductInfo?> = _selectedProduct.asStateFlow()

    private val _isOnShelf = MutableStateFlow(false)
    val isOnShelf: StateFlow<Boolean> = _isOnShelf.asStateFlow()

    private val _salesCount = MutableStateFlow(0)
    val salesCount: StateFlow<Int> = _salesCount.asStateFlow()

    /**
     * Filled from the server on start and updated by a successful cover upload; other methods read
     * its skuId, livePrice and liveStock when restoring.
     */
    var liveSessionInfo by mutableStateOf(LiveSessionInfo())

    init {
        loadLiveSessionInfo()
    }

    fun searchProducts(name: String) {
        viewModelScope.launch {
            requestFlow(requestCall = { repository.getProductList(name) }, errorBlock = { _, message ->
                showToast(message ?: context.getString(R.string.search_product_failed))
            }) {
                _productList.value = it.data?.data ?: emptyList()
            }
        }
    }

    /**
     * The product is shown at once, but the detail request later replaces it with a fully built
     * ProductInfo, so edits made before that response arrives are overwritten.
     */
    fun selectProduct(product: ProductInfo) {
        _selectedProduct.value = product
        // 选取新商品时，重置为未上架状态
        if (_isOnShelf.value) {
            _isOnShelf.value = false 
        }
        fetchProductDetail(product.product_id, false)
    }

    /**
     * Switching spec sets the price to that spec's price, so a price edited earlier is lost.
     */
    fun changeSpec(spec: ProductSpec) {
        _selectedProduct.value = _selectedProduct.value?.copy(
            sku_id = spec.id,
            min_price = spec.price
        )
    }

    fun updateEditPrice(priceStr: String) {
        val current = _selectedProduct.value ?: return
        // Any non-numeric input such as "12a" or an empty field becomes 0.
        _selectedProduct.value = current.copy(min_price = priceStr.toIntOrNull() ?: 0)
    }

    fun updateEditStock(stockStr: String) {
        val current = _selectedProduct.value ?: return
        val skuIdToUpdate = current.sku_id
        
        // Only the spec whose id equals the selected sku_id gets the new stock; if none matches,
        // the specs are left as they were.
        val newSpecs = current.specs.map { spec ->
            if (spec.id == skuIdToUpdate) {
                spec.copy(stock = stockStr.toIntOrNull() ?: 0)
            } else {
                spec
            }
        }
        _selectedProduct.value = current.copy(specs = newSpecs)
    }

    fun putProductOnShelf() {
        val product = _selectedProduct.value ?: return
        // Stock sent is that of the selected spec, or 0 when no spec has the selected sku_id.
        val currentStock = product.specs.find { it.id == product.sku_id }?.stock ?: 0
        
        val bo = AddLiveProductBo(
            livePrice = product.min_price,
            liveStock = currentStock,
            skuId = product.sku_id
        )
        viewModelScope.launch {
            requestFlow(requestCall = { repository.addLiveProduct(bo) }, errorBlock = { _, message ->
                showToast(message ?: context.getString(R.string.list_product_failed))
            }) {
                _isOnShelf.value = true
                _salesCount.value = 0 // 每一次上架时销量清零
                showToast(context.getString(R.string.product_listed_successfully))
            }
        }
    }

    fun pullOffProduct() {
        val product = _selectedProduct.value ?: return
        viewModelScope.launch {
            requestFlow(requestCall = { repository.removeLiveProduct(product.sku_id) }, errorBlock = { _, message ->
                showToast(message ?: context.getString(R.string.unlist_product_failed))
            }) {
                _isOnShelf.value = false
                _salesCount.value = 0 // 下架时清零
                showToast(context.getString(R.string.product_unlisted_successfully))
            }
        }
    }

    fun refreshSalesCount() {
        // Nothing is fetched unless a product is selected and marked on the shelf, so callers must
        // set the shelf flag first.
        if (!_isOnShelf.value || _selectedProduct.value == null) return
        viewModelScope.launch {
            requestFlow(requestCall = { repository.getProductSaleAmount() }, errorBlock = { _, _ -> 
                // 销量更新失败时不提示
            }) {
                // A missing payload shows as 0 sales.
                _salesCount.value = it.data?.soldQuantity ?: 0
            }
        }
    }

    fun uploadCover(file: File) {
        val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/png".toMediaTypeOrNull()))
        // The upload endpoint takes its parameters as a JSON text part next to the image part.
        val paramsJson = """{"bizType":"live_cover","bizParam": ""}"""
        val paramsPart = MultipartBody.Part.createFormData("uploadImageParams", null, paramsJson.toRequestBody("text/plain".toMediaTypeOrNull()))

        viewModelScope.launch {
            requestFlow(requestCall = { repository.uploadImage(paramsPart, filePart) }, errorBlock = { _, message ->
                showToast(message ?: context.getString(R.string.cover_upload_failed))
            }) {
                val url = it.data?.url
                // An empty or missing URL leaves the session unchanged and shows no message at
                // all.
                if (!url.isNullOrEmpty()) {
                    liveSessionInfo = liveSessionInfo.copy(coverImageUrl = url)
                    showToast(context.getString(R.string.cover_uploaded_successfully))
                }
            }
        }
    }

    private fun loadLiveSessionInfo() {
        viewModelScope.launch {
            requestFlow(requestCall = { repository.getLiveSessionInfo() }) {
                val info = it.data
                // A productId of 0 is taken to mean there is no live product to restore.
                if (info != null && info.productId != 0) {
                    liveSessionInfo = info
                    fetchProductDetail(info.productId, isRestoring = true)
                }
            }
        }
    }

    private fun fetchProductDetail(productId: Int, isRestoring: Boolean) {
        viewModelScope.launch {
            requestFlow(requestCall = { repository.getProductDetail(productId) }) {
                val detail = it.data ?: return@requestFlow

                // When restoring, the session's sku wins unless it is 0; e.g. session skuId 0
                // falls back to the detail's min_price_sku_id.
                val finalSkuId = if (isRestoring && liveSessionInfo.skuId != 0) liveSessionInfo.skuId else detail.min_price_sku_id
                val finalLivePrice = if (isRestoring && liveSessionInfo != null) liveSessionInfo!!.livePrice else detail.min_price
                
                // When restoring, the session's live stock is written onto the chosen spec only,
                // so the editor shows the stock that was listed rather than the catalog stock.
                val finalSpecs = if (isRestoring && liveSessionInfo != null) {
                    val liveStock = liveSessionInfo!!.liveStock
                    detail.specs.map { spec ->
                        if (spec.id == finalSkuId) spec.copy(stock = liveStock) else spec
                    }
                } else {
                    detail.specs
                }

                // Built positionally from the detail, with the restored or default sku, price and
                // specs in their slots.
                _selectedProduct.value = ProductInfo(
                    detail.description,
                    detail.discount,
                    detail.main_image,
                    detail.market_price,
                    finalLivePrice.toInt(),
                    detail.name,
                    0,
                    detail.product_id,
                    finalSkuId,
                    0,
                    finalSpecs,
                    detail.sub_title,
                    emptyList()
                )

                // The shelf flag is set before refreshSalesCount because that method returns early
                // while the flag is false.
                if (isRestoring) {
                    _isOnShelf.value = true
                    refreshSalesCount()
                }
            }
        }
    }
}
