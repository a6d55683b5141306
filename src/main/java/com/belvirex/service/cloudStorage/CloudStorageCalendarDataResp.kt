/*
 * Wraps CalendarData in BaseResponse; Gson fills it from the JSON key "data", leaving null
 * otherwise.
 */
package com.belvirex.service.cloudStorage

import com.google.gson.annotations.SerializedName
import com.belvirex.sdk.http.bean.BaseResponse

data class CloudStorageCalendarDataResp(
    @SerializedName("data")
    var data: CalendarData? = null
) : BaseResponse() {
}
