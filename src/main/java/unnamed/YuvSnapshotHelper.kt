package unnamed

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * I420 画面转 ARGB 位图（BT.601 全范围），用于本地截图。
 */
class YuvSnapshotHelper {
    fun yuvToBitmap(width: Int, height: Int, y: ByteBuffer, u: ByteBuffer, v: ByteBuffer): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val cw = (width + 1) / 2
        if (y.remaining() < width * height || u.remaining() < cw * ((height + 1) / 2) || v.remaining() < cw * ((height + 1) / 2)) return null
        val y0 = y.position()
        val u0 = u.position()
        val v0 = v.position()
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val yy = (y.get(y0 + row * width + col).toInt() and 0xff)
                val ci = (row / 2) * cw + col / 2
                val uu = (u.get(u0 + ci).toInt() and 0xff) - 128
                val vv = (v.get(v0 + ci).toInt() and 0xff) - 128
                val r = (yy + 1.402f * vv).toInt().coerceIn(0, 255)
                val g = (yy - 0.344136f * uu - 0.714136f * vv).toInt().coerceIn(0, 255)
                val b = (yy + 1.772f * uu).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
