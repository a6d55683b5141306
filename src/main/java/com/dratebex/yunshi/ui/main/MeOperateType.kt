/*
 * Kinds of Me-page entry, carried in each MeOperateItem's type field.
 */
package com.dratebex.yunshi.ui.main

enum class MeOperateType {
    Null,
    Order,
    CloudStorage,
    SystemSettings,
    Feedback,
    SystemPermission,
    HelpCenter,
    AboutUs,
    LiveStreamer,
    LiveOperator
}
