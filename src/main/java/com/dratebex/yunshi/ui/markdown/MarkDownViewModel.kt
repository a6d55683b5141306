/*
 * Loads a bundled text asset chosen by a numeric agreement type and publishes it, with a localized
 * title, through Compose-observed state. Callers must call init with a Context before any content
 * shows; until then the state holds an empty title and content. The back-click callback is bound
 * once at construction and carried along by each copy of the state.
 */
package com.dratebex.yunshi.ui.markdown

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseViewModel
import javax.inject.Inject

class MarkDownViewModel @Inject constructor() : BaseViewModel() {

    var markDownState by mutableStateOf(MarkDownState(::onBackBtnClick))

    fun init(context: Context, contentType: Int) {
        var title = ""
        // The Chinese and English variants share one title string; only the asset file differs.
        when (contentType) {
            PRIVACY_CN -> {
                title = context.getString(R.string.privacy_policy)
            }

            PRIVACY_EN -> {
                title = context.getString(R.string.privacy_policy)
            }

            TERMS_CN -> {
                title = context.getString(R.string.terms_of_use)
            }

            TERMS_EN -> {
                title = context.getString(R.string.terms_of_use)
            }
        }
        var path = ""
        when (contentType) {
            PRIVACY_CN -> {
                path = "privacy_cn.txt"
            }

            PRIVACY_EN -> {
                path = "privacy_en.txt"
            }

            TERMS_CN -> {
                path = "terms_cn.txt"
            }

            TERMS_EN -> {
                path = "terms_en.txt"
            }
        }
        // The read runs on the calling thread, and use closes the reader, and so the stream, even
        // if readText throws.
        val inputStream = context.assets.open(path)
        inputStream.bufferedReader().use {
            val string = it.readText()
            markDownState = markDownState.copy(
                contentType = contentType,
                content = string,
                title = title
            )
        }
    }

    companion object {
        //协议类型
        const val PRIVACY_CN = 1 //隐私政策
        const val PRIVACY_EN = 2 //隐私政策
        const val TERMS_CN = 3 //用户协议
        const val TERMS_EN = 4 //用户协议
    }

    /**
     * contentType defaults to 1, which matches PRIVACY_CN.
     */
    data class MarkDownState(
        var onBackBtnClick: () -> Unit = {},
        val contentType: Int = 1,
        val content: String = "",
        val title: String = "",
    )

}
