/*
 * Forwards each line that the OkHttp logging interceptor produces to KLog at info level.
 */
package com.dratebex.yunshi.net

import com.dratebex.yunshi.log.KLog
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        KLog.i(message)
    }

}
