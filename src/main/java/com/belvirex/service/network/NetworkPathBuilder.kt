/*
 * Trims the path and ensures it has a single leading slash; for example, " a/b " becomes "/a/b".
 * Blank input throws.
 */
package com.belvirex.service.network

object NetworkPathBuilder {
    @JvmStatic
    fun normalizePath(path: String): String {
        val trimmedPath = path.trim().removePrefix("/")
        require(trimmedPath.isNotEmpty()) { "path must not be empty" }
        return "/$trimmedPath"
    }
}
