package com.syrano.libyuv

import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** The encoders turn each camera frame (NV21) upright before encoding: back camera 90°, front 270° + mirror. */
class YuvUtilTest {
    // 4x2 NV21 frame: luma 1..8 row by row, then V,U for the left and the right half
    private val nv21 = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 100, -56 /* 200 */, 101, -55 /* 201 */)

    @Test
    fun rotatesAndRepacksACameraFrame() {
        val i420 = ByteArray(12)
        val rotated = ByteArray(12)
        val out = ByteArray(12)
        // MediaCodecEncoder, back camera: NV21 -> I420 -> 90° clockwise -> NV12 (2 wide, 4 high)
        YuvUtil.yuvNV21ToI420(nv21, 4, 2, i420)
        YuvUtil.yuvRotateI420(i420, 4, 2, rotated, 90)
        YuvUtil.yuvI420ToNV12(rotated, 2, 4, out)
        assertArrayEquals(byteArrayOf(5, 1, 6, 2, 7, 3, 8, 4, -56, 100, -55, 101), out)

        // FFmpegEncoder, front camera: 270° clockwise, mirrored, back to NV21
        val mirrored = ByteArray(12)
        YuvUtil.yuvRotateI420(i420, 4, 2, rotated, 270)
        YuvUtil.yuvMirrorI420(rotated, 2, 4, mirrored)
        YuvUtil.yuvI420ToNV21(mirrored, 2, 4, out)
        assertArrayEquals(byteArrayOf(8, 4, 7, 3, 6, 2, 5, 1, 101, -55, 100, -56), out)
    }
}
