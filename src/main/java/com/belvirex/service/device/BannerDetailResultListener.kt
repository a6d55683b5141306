/*
 * Callback contract that delivers either a possibly null banner list, or a failure code and
 * message.
 */
package com.belvirex.service.device

interface BannerDetailResultListener {
    fun onSuccess(bannerList : List<BannerBean>?)
    fun onFailure(code: String, message: String)
}
