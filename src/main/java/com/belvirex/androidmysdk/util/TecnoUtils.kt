/*
 * Matches Build.MANUFACTURER case-insensitively against a fixed brand set, returning either the
 * matching entry or whether any entry matched.
 */
package com.belvirex.androidmysdk.util

import android.os.Build

object TecnoUtils {
    val tecnoBrands = setOf("TECNO", "INFINIX", "ITEL", "ORRO", "Spice", "Syinix")


    fun getTecnoSubBrand(): String? {
        return tecnoBrands.find { Build.MANUFACTURER.equals(it, ignoreCase = true) }
    }

    fun isTecnoPhone(): Boolean {
        return tecnoBrands.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }
    }
}
