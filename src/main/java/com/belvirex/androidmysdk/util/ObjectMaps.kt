/*
 * Converts any object into a mutable LinkedHashMap by way of a Gson JSON tree, so nested objects
 * become nested maps.
 */
package com.belvirex.androidmysdk.util

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken

/**
 * LONG_OR_DOUBLE makes whole numbers come back as Long rather than Double.
 */
private val mapGson by lazy { GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create() }

/** 对象按其 JSON 字段转成可修改的 Map */
fun Any.toMap(): MutableMap<String, Any?> =
    mapGson.fromJson(mapGson.toJsonTree(this), object : TypeToken<LinkedHashMap<String, Any?>>() {}.type)
        ?: LinkedHashMap()

/**
 * Gives Java callers a plain static objectToMap.
 */
@JvmName("objectToMap")
fun toMap(obj: Any): MutableMap<String, Any?> = obj.toMap()
