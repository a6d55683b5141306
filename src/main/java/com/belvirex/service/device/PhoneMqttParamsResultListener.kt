/*
 * Callback that gives the user's MQTT info bean or an error code and message.
 */
package com.belvirex.service.device

interface PhoneMqttParamsResultListener {
    fun onSuccess(data: UserMqttInfoBean)
    fun onFailure(errCode: String, errMsg: String)
}
