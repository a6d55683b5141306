package com.dratebex.yunshi.provider

/**
 * 配网厂商：LEGACY / MY_OPEN_SDK。
 */
enum class ProvisionVendor { LEGACY, MY_OPEN_SDK }
