/*
 * Per-face entry pairing an id with a push value; both default to null.
 */
package com.belvirex.androidmysdk.setting.bean.face

data class PushFace(
    var face_id: Int? = null,
    var face_push_en: Int? = null
)
