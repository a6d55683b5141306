/*
 * Builds GLSL ES fragment shader source that samples separate Y, U and V textures and outputs
 * clamped RGB. It applies contrast to Y around 0.5 and saturation to the centred chroma, then
 * converts to RGB with BT.709 coefficients. The parameters are written into the source as fixed
 * decimal literals, not uniforms, so every change of settings needs a newly compiled shader. When
 * sharpening is positive, a second variant first adds an edge term computed from four neighbouring
 * Y samples.
 */
package com.belvirex.androidmysdk.live.config

import java.util.Locale

/**
 * YUV (BT.709) 转 RGB 的片段着色器，支持对比度、饱和度及可选的 Y 通道锐化。
 */
object YuvShaderFilter {

    /** 统一十进制格式，避免科学计数法或本地化小数点导致 shader 解析失败 */
    private fun formatShaderFloat(value: Float): String = "%.8f".format(Locale.US, value)

    /**
     * 获取片段着色器。uSharpen <= 0 时不做锐化；
     * 否则按纹理尺寸 texWidth/texHeight 计算相邻像素偏移进行锐化。
     */
    fun getFullRangeAndSharpen(
        uContrast: Float,
        uSaturation: Float,
        uSharpen: Float = 0f,
        texWidth: Int = 1920,
        texHeight: Int = 1080
    ): String {
        // Formatting with Locale.US and %.8f gives a dot decimal and no exponent, e.g. 1.2f
        // becomes "1.20000005".
        val c = formatShaderFloat(uContrast)
        val s = formatShaderFloat(uSaturation)
        // A zero or negative sharpen value takes the cheaper path, which reads a single Y sample;
        // texWidth and texHeight are then unused.
        if (uSharpen <= 0f) {
            // Contrast example: y 0.7 with contrast 1.2 becomes 0.2 * 1.2 + 0.5 = 0.74. Chroma is
            // centred by subtracting 0.5 before it is scaled by saturation.
            return """
        precision mediump float;
        varying vec2 vTexCoord;
        uniform sampler2D yTexture;
        uniform sampler2D uTexture;
        uniform sampler2D vTexture;
        void main() {
            float y = texture2D(yTexture, vTexCoord).r;
            float u = texture2D(uTexture, vTexCoord).r - 0.5;
            float v = texture2D(vTexture, vTexCoord).r - 0.5;
            y = (y - 0.5) * $c + 0.5;
            u = u * $s;
            v = v * $s;
            vec3 rgb = vec3(
                y + 1.5748 * v,
                y - 0.1873 * u - 0.4681 * v,
                y + 1.8556 * u
            );
            gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), 1.0);
        }
    """
        }
        // One texel step in texture coordinates, e.g. width 1920 gives 0.00052083.
        // coerceAtLeast(1) keeps a zero or negative size from dividing by zero.
        val dx = formatShaderFloat(1f / texWidth.coerceAtLeast(1))
        val dy = formatShaderFloat(1f / texHeight.coerceAtLeast(1))
        // With center 0.6, neighbour mean 0.5 and factor 0.5, edge is 0.1 and y becomes 0.65.
        val sharpen = formatShaderFloat(uSharpen)
        // Sharpening runs before contrast, so contrast also scales the boosted edge. y is not
        // clamped in between; only the final rgb is clamped. Neighbour samples at the texture
        // border depend on the sampler's wrap mode.
        return """
        precision mediump float;
        varying vec2 vTexCoord;
        uniform sampler2D yTexture;
        uniform sampler2D uTexture;
        uniform sampler2D vTexture;
        void main() {
            float y_center;
            float y_top;
            float y_bottom;
            float y_left;
            float y_right;
            float edge;
            float y;
            float u;
            float v;
            vec3 rgb;

            y_center = texture2D(yTexture, vTexCoord).r;
            u = texture2D(uTexture, vTexCoord).r - 0.5;
            v = texture2D(vTexture, vTexCoord).r - 0.5;
            y_top = texture2D(yTexture, vTexCoord + vec2(0.0, $dy)).r;
            y_bottom = texture2D(yTexture, vTexCoord - vec2(0.0, $dy)).r;
            y_left = texture2D(yTexture, vTexCoord - vec2($dx, 0.0)).r;
            y_right = texture2D(yTexture, vTexCoord + vec2($dx, 0.0)).r;
            edge = y_center - (y_top + y_bottom + y_left + y_right) / 4.0;
            y = y_center + $sharpen * edge;
            y = (y - 0.5) * $c + 0.5;
            u = u * $s;
            v = v * $s;
            rgb = vec3(
                y + 1.5748 * v,
                y - 0.1873 * u - 0.4681 * v,
                y + 1.8556 * u
            );
            gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), 1.0);
        }
    """
    }
}
