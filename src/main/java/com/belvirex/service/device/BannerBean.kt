/*
 * Serializable data holder for one banner: display text, image and link fields, ordering values
 * such as priority and position, and a jump flag.
 */
package com.belvirex.service.device

import java.io.Serializable

data class BannerBean(
    var id: Int?,
    var name: String? = null,
    var content: String?= null,
    var imageLink: String? = null,
    var h5Link: String? = null,
    var jumpLink: String? = null,
    var priority: Int?,
    var closeTimeShow: Int?=null,//关闭时间
    var showLink: String? = null,
    var position: Int? = null,
    var detailName: String? = null,//  参数名称
    var h5Type: Int? = 1,
    var canJump: Boolean? = false, //是否可以跳转
    var deviceId: String? = null
) : Serializable
