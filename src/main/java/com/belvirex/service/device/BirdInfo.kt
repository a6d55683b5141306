package com.belvirex.service.device

import java.io.Serializable

/**
 * 设备会员信息
 */
data class BirdInfo(

    /**
     * 设备ID
     */
    var device_id : String? = null,

    /**
     * vas_type=-1,代表该设备未绑定过会员码
     * vas_type=1，代表该设备购买会员码未过期
     * vas_type=2,代表该设备购买会员码已过期
     */
    var vas_type : Int? = null,

    /**
     * 是否在支持列表中(Y：支持，N：不支持)
     */
    var bird_support_info : String? = null,

    /**
     * 设备会员是否到期
     * 1：是，0：否，-1：设备未绑定过会员码
     * 如果为1，或者-1，则展示APP上的Bird吉祥物为黑白色；
     * 如果为0，是展示APP上的Bird吉祥物为彩色
     */
    var bird_status : String? = null,

    /**
     * 设备会员是否开启
     */
    var bird_display : String? = null,

    /**
     * 是否展示购买引导界面
     */
    var bird_buy_guide : String? = null,

    /**
     * 会员的类型
     * 返回会员id，1：试用会员/2：免费会员
     */
    var vas_pkg_id : String? = null,

    /**
     * 试用会员 或免费会员 或初级会员 或 高级会员
     */
    var vas_pkg_name : String? = null,

    /**
     * 设备会员购买时间
     */
    var first_provsion_time : String? = null,

    /**
     * 该设备最新的操作时间
     */
    var latest_operation_time : String? = null,

    /**
     * 设备会员的失效时间
     */
    var expire_time : String? = null,

    /**
     * 设备的在线状态(0/1)
     */
    var online_state : String? = null,

    var is_cyclepay : String? = null,

    /**
     * 是否已经免费领取一个月
     */
    var is_claim : String? = null,

    /**
     * 是否是付费vas绑定状态时，购买的观鸟设备
     */
    var bird_watch : String? = "N",

    /**
     * 是否是付费vas绑定状态时，购买的bird的人形包设备
     */
    var bird_detection : String? = "N",


    /**
     * 剩余天数
     */
    var remain_days : Int? = null,


    ) : Serializable
