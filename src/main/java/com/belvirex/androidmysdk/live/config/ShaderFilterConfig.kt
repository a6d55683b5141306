package com.belvirex.androidmysdk.live.config

/**
 * 预览滤镜参数
 */
data class ShaderFilterConfig(
    /** 对比度 (默认 1.2) */
    val contrast: Float = 1.2f,
    /** 亮度 (默认 0) */
    val brightness: Float = 0f,
    /** 饱和度 (默认 1.1) */
    val saturation: Float = 1.1f,
    /** 锐化 (Y 通道与邻域平均差异，默认 0) */
    val unsharp: Float = 0f
)
