/*
 * Two business scenes for encryption: thumbnails and media.
 */
package com.belvirex.encrypt.model

/**
 * 加密业务场景。
 */
enum class Scene {
    THUMBNAIL,
    MEDIA
}
