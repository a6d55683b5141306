/*
 * Top-level constants, each a remote image URL string.
 */
package com.dratebex.yunshi.resource

val appLogo = "https://www.vendor.example/img/logo9.jpg"

/**
 * Holds an image URL string, not a collection.
 */
val emptyList = "https://res.assets.example/20241111/91408fe1de2f45adae57ee929d80e492.png"

val defaultDeviceIcon = "https://res.assets.example/rdmCommon/20250213/8c7b344d5606489f8d0511079f5067ee.png"
