package com.dratebex.yunshi.net

object NetUrl {

    /**
     * Ends with a slash, which Retrofit requires of a base URL so that relative paths resolve.
     */
    const val backend_url = "https://cameraapi.vendor.example/"
    const val helpUrl = "https://camshtml.vendor.example/help.html"
    const val privacyUrl = "https://camshtml.vendor.example/privacy.html"
    const val collectPersonalUrl = "https://camshtml.vendor.example/collectPersonalInformation.html"
    const val thridPartyUrl = "https://camshtml.vendor.example/thirdPartyInformationSharing.html"
    const val agreementUrl = "https://camshtml.vendor.example/agreement.html"

}
