package com.belvirex.service.message

import java.io.Serializable

/**
 * Query for one page of warn messages: start at index from, return up to pageSize. warnScene is
 * "BM" or "CAMERA". warnType is required for CAMERA, and leaving it empty returns messages of the
 * same kind. isNewApi defaults to true, which selects the new response structure.
 */
data class DeviceWarnMessageParamV4(var deviceUid: String,
                                    var date: String,
                                    var from: Int,                    // 开始下标
                                    var pageSize: Int,                // 每页大小
                                    var warnScene: String,            // 告警场景 “BM” 或 “CAMERA”
                                    var warnType: String? = null,     // 告警场景为 CAMERA（摄像机） 时报为必传，为空是返回同类消息
                                    var bmWarnType: String? = null,   // 告警场景为 BM（人体模型） 时，暂时不用
                                    var keywords: String? = null,
                                    var eid: String? = null,          // 		是		String		企业id
                                    var isIncluded: Int? = null,             // 		否		int		包含陌生人、已授权两类，默认为 0 (0 - 不含陌生人；1 - 含陌生人)
                                    var faceNo: String? = null,          // 		否		string		单独的任务组
                                    var faceNoList: List<String>? = null,   // 		否		string		多个任务组
                                    var correctionFaceNoList: List<String>? = null,// 		否		list		任务id
                                    var isNewApi: Boolean = true) : Serializable//true ,新的返回结构 false以前的返回结构
