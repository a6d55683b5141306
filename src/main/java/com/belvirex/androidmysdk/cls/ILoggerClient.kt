/*
 * Sends one timestamped map of string fields to a topic.
 */
package com.belvirex.androidmysdk.cls

interface ILoggerClient {
    fun putLog(topicId: String, timeStamp: Long, logItems: MutableMap<String, String>?)
}
