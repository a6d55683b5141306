/*
 * Host categories; MQTT tags match the cluster ids DomainManager maps.
 */
package com.belvirex.sdk.http.domain

/**
 * 每种类型域名
 */
enum class HostTag(val tag: String) {
    Main("main"),//主域名
    Ad("ad"),//广告域名
    MQTT0("0"),
    MQTT1("1"),
    MQTT2("2"),
    MQTT3("3")
}
