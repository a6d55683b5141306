/*
 * Holds one device's descriptive fields as a mutable, Serializable value in which all eight
 * properties are nullable. The hand-written equals, hashCode and toString each walk the same
 * properties in declaration order. A property added to the constructor has to be added to all
 * three, or objects that compare equal could hash differently.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * Every property defaults to null, so an instance built with no arguments is valid and simply
 * reports each property as null.
 */
data class BelvirexDeviceInfo(
    /**
     * 设备关系类型
     */
    var relationType: Int? = null,
    var isOnline: String? = null,
    var deviceModel: String? = null,
    var nickName : String ?= null,
    var p2pRegion: String? = null,
    var p2pType: Int? = null,
    var sleepType: String? = null,
    var xqVersion: String? = null
) : Serializable{
    /**
     * Nulls print as the text null, so a missing value and an unset one read the same in logs.
     */
    override fun toString(): String {
        return StringBuilder().append("BelvirexDeviceInfo(relationType=")
                .append(relationType).append(", isOnline=")
                .append(isOnline).append(", deviceModel=")
                .append(deviceModel).append(", nickName=")
                .append(nickName).append(", p2pRegion=")
                .append(p2pRegion).append(", p2pType=")
                .append(p2pType).append(", sleepType=")
                .append(sleepType).append(", xqVersion=")
                .append(xqVersion).append(')').toString()
    }

    /**
     * Two nulls in the same slot count as a match, because == on nullable types is null-safe.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BelvirexDeviceInfo) return false

        if (relationType != other.relationType) return false
        if (isOnline != other.isOnline) return false
        if (deviceModel != other.deviceModel) return false
        if (nickName != other.nickName) return false
        if (p2pRegion != other.p2pRegion) return false
        if (p2pType != other.p2pType) return false
        if (sleepType != other.sleepType) return false
        if (xqVersion != other.xqVersion) return false

        return true
    }

    /**
     * Each step adds one property's hash, with null counting as 0, and multiplies by 31. With only
     * relationType = 1 set, the result is 1·31^7, wrapped into Int range.
     */
    override fun hashCode(): Int {
        val h1 = (relationType?.hashCode() ?: 0) * 31
        val h2 = (h1 + (isOnline?.hashCode() ?: 0)) * 31
        val h3 = (h2 + (deviceModel?.hashCode() ?: 0)) * 31
        val h4 = (h3 + (nickName?.hashCode() ?: 0)) * 31
        val h5 = (h4 + (p2pRegion?.hashCode() ?: 0)) * 31
        val h6 = (h5 + (p2pType?.hashCode() ?: 0)) * 31
        val h7 = (h6 + (sleepType?.hashCode() ?: 0)) * 31
        return h7 + (xqVersion?.hashCode() ?: 0)
    }
}
