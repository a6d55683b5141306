package com.syrano.libyuv;

/**
 * YUV 4:2:0 frame conversions for the encoders (the libyuv calls they use), in plain Java.
 * I420: Y plane, then U plane, then V plane (each chroma plane a quarter of Y).
 * NV21: Y plane, then V and U interleaved (VUVU...). NV12: Y plane, then U and V interleaved (UVUV...).
 * Every method writes into the given output array, which must hold width * height * 3 / 2 bytes.
 */
public class YuvUtil {

    /** NV21 to I420: the interleaved VU plane is split into the U and V planes. */
    public static void yuvNV21ToI420(byte[] src, int width, int height, byte[] dst) {
        int ySize = width * height;
        int chroma = chromaSize(width, height);
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            dst[ySize + i] = src[ySize + 2 * i + 1];          // U
            dst[ySize + chroma + i] = src[ySize + 2 * i];     // V
        }
    }

    /** I420 to NV12: U and V are interleaved, U first. */
    public static void yuvI420ToNV12(byte[] src, int width, int height, byte[] dst) {
        int ySize = width * height;
        int chroma = chromaSize(width, height);
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            dst[ySize + 2 * i] = src[ySize + i];
            dst[ySize + 2 * i + 1] = src[ySize + chroma + i];
        }
    }

    /** I420 to NV21: V and U are interleaved, V first. */
    public static void yuvI420ToNV21(byte[] src, int width, int height, byte[] dst) {
        int ySize = width * height;
        int chroma = chromaSize(width, height);
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            dst[ySize + 2 * i] = src[ySize + chroma + i];
            dst[ySize + 2 * i + 1] = src[ySize + i];
        }
    }

    /** NV21 to NV12 in place: each VU pair of the chroma plane is swapped to UV. */
    public static void convertNV21ToNV12(byte[] data, int width, int height) {
        int ySize = width * height;
        int end = ySize + 2 * chromaSize(width, height);
        for (int i = ySize; i + 1 < end; i += 2) {
            byte v = data[i];
            data[i] = data[i + 1];
            data[i + 1] = v;
        }
    }

    /**
     * Rotates an I420 frame clockwise by 90, 180 or 270 degrees (0 copies it). After 90 or 270 the
     * frame is height wide and width high.
     */
    public static void yuvRotateI420(byte[] src, int width, int height, byte[] dst, int degree) {
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        int ySize = width * height;
        int chroma = cw * ch;
        rotatePlane(src, 0, width, height, dst, 0, degree);
        rotatePlane(src, ySize, cw, ch, dst, ySize, degree);
        rotatePlane(src, ySize + chroma, cw, ch, dst, ySize + chroma, degree);
    }

    /** Mirrors an I420 frame left to right. */
    public static void yuvMirrorI420(byte[] src, int width, int height, byte[] dst) {
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        int ySize = width * height;
        int chroma = cw * ch;
        mirrorPlane(src, 0, width, height, dst, 0);
        mirrorPlane(src, ySize, cw, ch, dst, ySize);
        mirrorPlane(src, ySize + chroma, cw, ch, dst, ySize + chroma);
    }

    /**
     * Scales an I420 frame from width x height to dstWidth x dstHeight. mode is libyuv's filter
     * mode: 0 takes the nearest pixel, any other value interpolates bilinearly.
     */
    public static void yuvScaleI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight,
                                    int mode) {
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        int dcw = (dstWidth + 1) / 2;
        int dch = (dstHeight + 1) / 2;
        int ySize = width * height;
        int dySize = dstWidth * dstHeight;
        scalePlane(src, 0, width, height, dst, 0, dstWidth, dstHeight, mode);
        scalePlane(src, ySize, cw, ch, dst, dySize, dcw, dch, mode);
        scalePlane(src, ySize + cw * ch, cw, ch, dst, dySize + dcw * dch, dcw, dch, mode);
    }

    private static int chromaSize(int width, int height) {
        return ((width + 1) / 2) * ((height + 1) / 2);
    }

    private static void rotatePlane(byte[] src, int so, int w, int h, byte[] dst, int d, int degree) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte p = src[so + y * w + x];
                switch (degree) {
                    case 90:
                        dst[d + x * h + (h - 1 - y)] = p;
                        break;
                    case 180:
                        dst[d + (h - 1 - y) * w + (w - 1 - x)] = p;
                        break;
                    case 270:
                        dst[d + (w - 1 - x) * h + y] = p;
                        break;
                    default:
                        dst[d + y * w + x] = p;
                        break;
                }
            }
        }
    }

    private static void mirrorPlane(byte[] src, int so, int w, int h, byte[] dst, int d) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[d + y * w + (w - 1 - x)] = src[so + y * w + x];
            }
        }
    }

    private static void scalePlane(byte[] src, int so, int w, int h, byte[] dst, int d, int dw, int dh, int mode) {
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                int value;
                if (mode == 0) {
                    value = src[so + (y * h / dh) * w + (x * w / dw)] & 0xFF;
                } else {
                    // sample at the destination pixel's centre, mapped into the source
                    float fx = Math.max(0f, (x + 0.5f) * w / dw - 0.5f);
                    float fy = Math.max(0f, (y + 0.5f) * h / dh - 0.5f);
                    int x0 = Math.min((int) fx, w - 1);
                    int y0 = Math.min((int) fy, h - 1);
                    int x1 = Math.min(x0 + 1, w - 1);
                    int y1 = Math.min(y0 + 1, h - 1);
                    float ax = fx - x0;
                    float ay = fy - y0;
                    float top = (src[so + y0 * w + x0] & 0xFF) * (1 - ax) + (src[so + y0 * w + x1] & 0xFF) * ax;
                    float bottom = (src[so + y1 * w + x0] & 0xFF) * (1 - ax) + (src[so + y1 * w + x1] & 0xFF) * ax;
                    value = Math.round(top * (1 - ay) + bottom * ay);
                }
                dst[d + y * dw + x] = (byte) value;
            }
        }
    }
}
