/*
 * Signalling server endpoints, each a host and port, all using 443.
 */
package com.belvirex.jp2p.bean

enum class RtcServer(val address: String, val port: Int) {
    Master1("rtc-master1.example", 443),
    Master2("rtc-master2.example", 443),
    Master3("rtc-master3.example", 443),
    TestMaster("rtc-test.example", 443),
}
