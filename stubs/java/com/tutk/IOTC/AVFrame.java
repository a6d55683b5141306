/*
 * Stand-in for the TUTK/Kalay SDK's AVFrame, not the real SDK: one media frame with its frame-info
 * header (codec id at 0, flags at 2, camera index at 3, online count at 4, device seconds at 8,
 * timestamp at 12, little-endian).
 */
package com.tutk.IOTC;

public class AVFrame {
    public static final short MEDIA_CODEC_VIDEO_H264 = 0x4E;
    public static final short MEDIA_CODEC_AUDIO_PCM = 0x8C;
    public static final short MEDIA_CODEC_AUDIO_G711A = 0x8A;
    public static final int AUDIO_SAMPLE_8K = 0;
    public static final int AUDIO_SAMPLE_16K = 3;
    public static final int FRAMEINFO_SIZE = 16;

    private static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

    private final long frmNo;
    private final byte frmState;
    private final byte[] frameHead;
    private final byte[] frmData;
    private final int frmSize;

    public AVFrame(long frmNo, byte frmState, byte[] frameHead, byte[] frmData, int frmSize) {
        this.frmNo = frmNo;
        this.frmState = frmState;
        this.frameHead = frameHead;
        this.frmData = frmData;
        this.frmSize = frmSize;
    }

    public long getFrmNo() {
        return frmNo;
    }

    public byte getFrmState() {
        return frmState;
    }

    public byte[] getFrameHead() {
        return frameHead;
    }

    public byte[] getFrameData() {
        return frmData;
    }

    public int getFrmSize() {
        return frmSize;
    }

    public short getCodecId() {
        return frameHead == null || frameHead.length < 2 ? 0 : Packet.byteArrayToShort_Little(frameHead, 0);
    }

    /** Audio: sample-rate code from bit 2 up, data bits at bit 1, channels at bit 0. */
    public int getFlags() {
        return frameHead == null || frameHead.length < 3 ? 0 : frameHead[2] & 0xff;
    }

    public int getTimeStamp() {
        return frameHead == null || frameHead.length < 16 ? 0 : Packet.byteArrayToInt_Little(frameHead, 12);
    }

    /** Hz of a sample-rate code. */
    public static int getAudioSampleRate(int code) {
        return code >= 0 && code < SAMPLE_RATES.length ? SAMPLE_RATES[code] : 8000;
    }

    /** Bytes of PCM that one encoded frame of this codec takes. */
    public static int getAudioEncodeSize(int codecId) {
        switch (codecId) {
            case 0x88: // AAC
                return 2048;
            case 0x89: // G.711 u-law
            case MEDIA_CODEC_AUDIO_G711A:
                return 640;
            default:
                return 320;
        }
    }

    public static byte[] parseFrameInfo(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
        byte[] info = new byte[FRAMEINFO_SIZE];
        System.arraycopy(Packet.shortToByteArray_Little(codecId), 0, info, 0, 2);
        info[2] = flags;
        info[3] = camIndex;
        info[4] = onlineNum;
        System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, info, 12, 4);
        return info;
    }
}
