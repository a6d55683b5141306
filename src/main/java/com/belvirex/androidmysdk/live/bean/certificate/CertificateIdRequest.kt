/*
 * Mutable request holder with a cluster id that defaults to 0 and a nullable certificate hash.
 */
package com.belvirex.androidmysdk.live.bean.certificate

class CertificateIdRequest {
    //机房id
    var clusterId = 0
    //设备唯一id
    var certificateHash: String?=null
}
