package com.belvirex.service.device

import java.io.Serializable

/**
 * 排序请求参数
 */
data class GroupSortItem(
    val sort:Int,
    val groupingId:Int):Serializable
