/*
 * Serializable page name, URL and title, each optional and defaulting to null.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class VasPageResp (
    var page_name: String? = null,
    var page_url: String? = null,
    var title: String? = null
) : Serializable
