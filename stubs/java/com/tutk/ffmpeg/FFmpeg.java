/*
 * Stand-in for the TUTK/Kalay SDK's FFmpeg codec wrapper (native), not the real library: encodes
 * the talk audio (16-bit PCM) as G.711 A-law in Java (the codec the stand-in channels announce)
 * and keeps the decoder thread setting.
 */
package com.tutk.ffmpeg;

public class FFmpeg {
    private static volatile int videoThreads = 1;
    private volatile boolean encoding;
    private volatile int bitWidth = 1;

    public static void setVideoConfig(int hwDecode, int lowDelay, int reserved1, int reserved2, int threadCount, int reserved3) {
        videoThreads = Math.max(1, threadCount);
    }

    /** Only G.711 A-law (0x8A) of 8- or 16-bit PCM is encoded here. */
    public boolean startEncodeAudio(int codecId, int sampleRate, int dataBits, int channels) {
        encoding = codecId == 0x8A && sampleRate > 0;
        bitWidth = dataBits;
        return encoding;
    }

    public byte[] EncodeOneAudio(byte[] pcm, int length) {
        if (!encoding || pcm == null) return null;
        int samples = bitWidth == 1 ? length / 2 : length;
        byte[] out = new byte[samples];
        for (int i = 0; i < samples; i++) {
            int sample = bitWidth == 1 ? (short) ((pcm[2 * i] & 0xff) | pcm[2 * i + 1] << 8) : ((pcm[i] & 0xff) - 128) << 8;
            out[i] = linearToALaw(sample);
        }
        return out;
    }

    public void stopEncodeAudio() {
        encoding = false;
    }

    static byte linearToALaw(int sample) {
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) sample = -sample - 1;
        if (sample > 32635) sample = 32635;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (sample >> (exponent == 0 ? 4 : exponent + 3)) & 0x0f;
        int alaw = (exponent << 4) | mantissa;
        return (byte) ((alaw | (sign == 0 ? 0x80 : 0)) ^ 0x55);
    }
}
