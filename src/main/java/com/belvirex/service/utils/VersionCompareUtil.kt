/*
 * Decides whether a server version string is newer than the current one by comparing dot-separated
 * integer segments in order.
 */
package com.belvirex.service.utils

object VersionCompareUtil {
    fun needUpdate(currentVersion: String?, netVersion: String?): Boolean {
        // If either version is missing, no update is reported.
        if (currentVersion.isNullOrEmpty() || netVersion.isNullOrEmpty()) {
            return false
        }

        if (currentVersion == netVersion) {
            return false
        }

        val currentParts = currentVersion.split(".")
        val netParts = netVersion.split(".")

        val minLength = minOf(currentParts.size, netParts.size)

        var i = 0
        while (i < minLength) {
            // Non-numeric segments count as 0, so "1.a" equals "1.0".
            val currentPart = currentParts[i].toIntOrNull() ?: 0
            val netPart = netParts[i].toIntOrNull() ?: 0

            when {
                currentPart > netPart -> return false
                currentPart < netPart -> return true
            }
            i++
        }

        // Extra segments decide only when positive: "1.2.1" against "1.2" gives false, the reverse
        // gives true below, and "1.2.0" against "1.2" falls through to false.
        for (j in i until currentParts.size) {
            val part = currentParts[j].toIntOrNull() ?: 0
            if (part > 0) {
                return false
            }
        }

        for (j in i until netParts.size) {
            val part = netParts[j].toIntOrNull() ?: 0
            if (part > 0) {
                return true
            }
        }

        return false
    }
}
