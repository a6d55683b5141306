/*
 * Abstract result callback: a list of certificate data on success, or a string error code on
 * failure.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.certificate.CertificateIdResponse

abstract class GetCertificateCallBack {
    /**
     * 获取成功
     */
    abstract fun onSuccess(certificateIdResponses: List<CertificateIdResponse.CertificateData>)

    /**
     * 获取失败
     */
    abstract fun onFail(errorCode: String)
}
