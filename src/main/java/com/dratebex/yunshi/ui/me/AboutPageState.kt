/*
 * Immutable state holding a list of AboutOperateItem entries, empty by default.
 */
package com.dratebex.yunshi.ui.me

data class AboutPageState (
    val meOperateList : List<AboutOperateItem> = listOf()
)
