/*
 * Pairs a nullable date string with an exists flag defaulting false.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class CalendarDateItem(var date : String? = null , var exists: Boolean = false):Serializable
