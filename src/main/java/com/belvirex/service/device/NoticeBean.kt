/*
 * Holds one notice as six nullable strings, all null by default, and is Serializable so the whole
 * notice can be passed as one object.
 */
package com.belvirex.service.device

import java.io.Serializable

data class NoticeBean(
        var notice_id:String? = null,            //通知ID
        var notice_name:String? = null,          //通知名称
        var notice_type:String? = null,          //通知类型
        var notice_title:String? = null,         //通知标题
        var notice_content:String? = null,       //通知内容
        var left_time:String? = null             //剩余时间
): Serializable{
    /**
     * Prints all six fields by name, and a missing value shows as null.
     */
    override fun toString(): String {
        return "NoticeBean(notice_id=$notice_id, notice_name=$notice_name, notice_type=$notice_type, notice_title=$notice_title, notice_content=$notice_content, left_time=$left_time)"
    }

}
