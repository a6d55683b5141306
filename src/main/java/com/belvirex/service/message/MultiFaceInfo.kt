/*
 * Holds one face entry's identifiers, file links and name, with every field nullable and
 * defaulting to null.
 */
package com.belvirex.service.message

import java.io.Serializable

data class MultiFaceInfo(
    var unknown: Int? = null,
    var warn_face_id: String? = null,
    var source_type: Int? = null,
    var biz_no: String? = null,
    var source_face_id: String? = null,
    var face_file: String? = null,
    var face_file_url: String? = null,
    var known_face_url: String? = null,
    var face_name: String? = null,
    var rowKey: String? = null,
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore this
     * selection flag.
     */
    var isSelected: Boolean = false
}
