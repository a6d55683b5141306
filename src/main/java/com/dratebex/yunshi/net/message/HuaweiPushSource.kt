/*
 * A MessageSource whose methods all have empty bodies: init, connect, disconnect and destroy do
 * nothing, and the given listener is never stored or called.
 */
package com.dratebex.yunshi.net.message

import android.content.Context

class HuaweiPushSource : MessageSource {
    override fun setMessageListener(listener: (String) -> Unit) {
    }

    override fun connect() {
    }

    override fun disconnect() {
    }

    override fun destroy() {
    }

    override fun init(context: Context) {
    }

}
