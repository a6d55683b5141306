/*
 * Converts pixel by pixel into an int array, then builds the bitmap from it; each chroma sample
 * covers a 2x2 block of luma pixels.
 */
package unnamed

import android.graphics.Bitmap

import java.nio.ByteBuffer

/**
 * Turns one I420 frame (separate Y, U and V planes, U and V at half width and height) into an
 * ARGB bitmap (BT.601, video range).
 */
class YuvSnapshotHelper {

    fun yuvToBitmap(width: Int, height: Int, y: ByteBuffer, u: ByteBuffer, v: ByteBuffer): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val chromaWidth = (width + 1) / 2
        val chromaHeight = (height + 1) / 2
        if (y.remaining() < width * height || u.remaining() < chromaWidth * chromaHeight ||
            v.remaining() < chromaWidth * chromaHeight
        ) return null
        // Reads use absolute indexes from each buffer's current position, so the buffers'
        // positions stay unchanged.
        val yBase = y.position()
        val uBase = u.position()
        val vBase = v.position()
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val yy = (y.get(yBase + row * width + col).toInt() and 0xFF) - 16
                val chroma = (row / 2) * chromaWidth + col / 2
                val uu = (u.get(uBase + chroma).toInt() and 0xFF) - 128
                val vv = (v.get(vBase + chroma).toInt() and 0xFF) - 128
                // Integer BT.601 with coefficients scaled by 1024 (1192 for 1.164), undone by shr
                // 10: Y 235 with neutral chroma gives c 261048, and 261048 shr 10 is 254; Y at or
                // below 16 gives black.
                val c = 1192 * yy.coerceAtLeast(0)
                val r = ((c + 1634 * vv) shr 10).coerceIn(0, 255)
                val g = ((c - 833 * vv - 400 * uu) shr 10).coerceIn(0, 255)
                val b = ((c + 2066 * uu) shr 10).coerceIn(0, 255)
                pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
