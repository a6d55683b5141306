/*
 * Enumerates the three app theme choices the UI can select: Light, Dark and System.
 */
package com.dratebex.yunshi.ui.logic

enum class AppTheme {
    Light,
    Dark,
    System
}
