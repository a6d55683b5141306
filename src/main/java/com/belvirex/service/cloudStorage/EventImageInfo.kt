/*
 * Serializable data class pairing an event's image_url, bucket_name and end_point with its date,
 * time and flag strings.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

/**
 * Only event_type and backup_flag may be null, defaulting so; all other fields must be supplied
 * non-null.
 */
data class EventImageInfo(var event_id: String,
                          var date: String,
                          var time_slot: String,
                          var time: String,
                          var image_url: String,
                          var bucket_name: String,
                          var end_point: String,
                          var flag: String,
                          var imageType: String,
                          var event_type:Int ?= null,
                          var backup_flag:Int ?= null,
                          var vas_buz_code: String):Serializable
