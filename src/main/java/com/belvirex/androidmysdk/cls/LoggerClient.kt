/*
 * Sends logs through the Tencent Cloud CLS Android async producer, which is created lazily on the
 * first putLog from the config's endPoint, ak and sk, with missing values passed as empty strings.
 * Each call turns the map into one LogItem and queues it, and the callback writes the items as
 * JSON plus the outcome to LogUtils.
 */
package com.belvirex.androidmysdk.cls

import com.google.gson.Gson
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.sdk.logger.LogUtils
import com.tencentcloudapi.cls.android.producer.AsyncProducerClient
import com.tencentcloudapi.cls.android.producer.AsyncProducerConfig
import com.tencentcloudapi.cls.android.producer.common.LogItem

class LoggerClient(val config: ClsEventLogManager.ClientLogConfig) : ILoggerClient {
    private val client by lazy {
        val producerConfig = AsyncProducerConfig(
            BaseApplication.context,
            config.endPoint ?: "",
            config.ak ?: "",
            config.sk ?: "",
            "",
            NetWorkUtil.getLocalMachineIP(),
        )
        AsyncProducerClient(producerConfig)
    }

    private val gson: Gson by lazy { Gson() }

    override fun putLog(topicId: String, timeStamp: Long, logItems: MutableMap<String, String>?) {
        val item = LogItem(timeStamp)
        if (!logItems.isNullOrEmpty()) {
            for ((key, value) in logItems) {
                item.PushBack(key, value ?: "")
            }
        }
        // Sending is asynchronous, so putLog returns before the result is known, and logItems is
        // serialized again inside the callback.
        client.putLogs(topicId, mutableListOf(item)) { result ->
            LogUtils.v("MYSDK-CLS","log data: ${gson.toJson(logItems)} \n log result: ${result.isSuccessful}${result.errorMessage}")
        }
    }
}
