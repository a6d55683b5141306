/*
 * Holds the reply's certificate entries as a nullable data list.
 */
package com.belvirex.androidmysdk.live.bean.certificate

/** MQTT 证书列表接口的回复 */
class CertificateIdResponse {
    var data: List<CertificateData>? = null

    class CertificateData
}
