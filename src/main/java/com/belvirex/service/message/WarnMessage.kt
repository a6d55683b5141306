/*
 * Holds one warning event record as a flat, mutable bag of optional fields covering event details,
 * file locations, face-match data and a nested list of face entries. Every constructor parameter
 * has a default, so Kotlin also generates a no-argument constructor.
 */
package com.belvirex.service.message

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover every field, including the face list. Java
 * serialization succeeds only if each element of that list is serializable too.
 */
data class WarnMessage(

    var id: String? = null,
    var device_id: String? = null,
    var eid: String? = null,
    var event_id: String? = null,
    var event_date: String? = null,

    var event_type: Int? = 0,
    var event_file_url: String? = null,
    var event_time: String? = null,
    var event_value: String? = null,
    var page_from: String? = null,
    var bucket_name: String? = null,
    var end_point: String? = null,
    var flag: String? = null,
    var warn_record_type: Int? = 0,
    var aiStatus: String? = null,
    var event_type_name: String? = null,
    var bm_event_type: String? = null,
    var bm_event_type_name: String? = null,
    var message: String? = null,
    var event_accurate: String? = null,
    var event_status: Int? = 0,

    var face_name: String? = null,
    var mark: String? = null,
    var unknown: Int? = 0,
    var correction_flag: Int? = 0,
    var similarface_num: Int? = 0,
    var similar_face: String? = null,
    var rowKey: String? = null,
    var source_face_id: String? = null,
    var warn_face_id: String? = null,
    var face_file_url: String? = null,
    var known_face_url: String? = null,
    var face_file: String? = null,

    var feature: String? = null,
    var vasBuzCode: String? = null,
    var multiFaceInfoList: List<MultiFaceInfo>? = null
    ): Serializable
