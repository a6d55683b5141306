/*
 * Callback for reporting user habits, where success carries nothing and failure gives an error
 * code and message.
 */
package com.belvirex.service.device

interface ReportUserHabitsResultListener {
    fun onSuccess()
    fun onFailure(errCode: String, errMsg: String)
}
