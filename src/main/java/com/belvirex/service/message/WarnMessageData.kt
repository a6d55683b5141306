/*
 * Wraps the warning message list that Gson reads from the warn_msg_list field.
 */
package com.belvirex.service.message

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WarnMessageData(
    @SerializedName("warn_msg_list")
    var warmMessageList: List<WarnMessage>?,
) : Serializable
