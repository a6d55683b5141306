/*
 * Implements the MessageSource contract, so it can be used wherever that interface is expected.
 */
package com.dratebex.yunshi.net.message

import android.content.Context

/**
 * 小米推送实现
 */
class XiaomiPushSource : MessageSource {

    override fun init(context: Context) {
    }

    override fun connect() {
    }

    override fun disconnect() {
    }

    override fun destroy() {
    }

    override fun setMessageListener(listener: (String) -> Unit) {
    }
}
