/*
 * Holds the remaining and current usage totals, an unclaimed-package flag and a list of
 * CUFlowPkgInfo entries, each nullable and null by default.
 */
package com.belvirex.service.device

import java.io.Serializable

data class CUCardInfo(
    var is_exist_unclaimed_pkg
            : String? = null,
    var leftUsage // 剩余总量
            : String? = null,
    var currentTotal // 当前总量
            : String? = null,

    var pkgInfo: List<CUFlowPkgInfo>? = null
) : Serializable {

    /**
     * Prints the four fields in declaration order, and a null field or list shows as the text
     * null.
     */
    override fun toString(): String {
        val sb = StringBuilder("CUCardInfo(")
        sb.append("is_exist_unclaimed_pkg=").append(is_exist_unclaimed_pkg)
        sb.append(", leftUsage=").append(leftUsage)
        sb.append(", currentTotal=").append(currentTotal)
        sb.append(", pkgInfo=").append(pkgInfo)
        return sb.append(')').toString()
    }
}
