/*
 * Serializable paging state where nextStartRowKey starts null, pageSize defaults to 10, and both
 * can be null.
 */
package com.belvirex.service.device

import java.io.Serializable

data class PageInfo(
        var nextStartRowKey: String? = null,
        var pageSize: Int? = 10
): Serializable{
    override fun toString(): String {
        return "PageInfo(nextStartRowKey=$nextStartRowKey, pageSize=$pageSize)"
    }

}
