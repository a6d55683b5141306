/*
 * Immutable record of an owner's numeric id, name and gender as text.
 */
package com.dratebex.yunshi.model.data

data class Owner(val id:Long,val name:String,val gender:String)
