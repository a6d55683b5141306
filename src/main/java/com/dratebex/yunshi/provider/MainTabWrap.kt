/*
 * Holds one main tab's fragment name plus its label and icon resource IDs, with icons defaulting
 * to 0.
 */
package com.dratebex.yunshi.provider

data class MainTabWrap(
    val fragmentName: String,
    val tabNameResId: Int,
    val iconResId: Int = 0,
    val darkResId: Int = 0
)
