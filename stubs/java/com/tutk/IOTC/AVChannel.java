/*
 * Stand-in for the TUTK/Kalay SDK's AVChannel, not the real SDK: one AV channel of a session and
 * the audio format used to talk on it.
 */
package com.tutk.IOTC;

public class AVChannel {
    private final int channel;
    private volatile int avIndex = -1;
    private volatile int avservchannel;

    public volatile int audioSoundToDeviceCodecId = AVFrame.MEDIA_CODEC_AUDIO_G711A;
    public volatile int audioAvFrameDataBits = 1;
    public volatile int audioAvFrameSampleRate = AVFrame.AUDIO_SAMPLE_8K;
    public volatile int audioAvFrameChannelConfig = 0;
    public volatile boolean audioCustomSend;

    public AVChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public int getAVIndex() {
        return avIndex;
    }

    void setAVIndex(int avIndex) {
        this.avIndex = avIndex;
    }

    /** 0 when talking needs its own AV server on a free IOTC channel. */
    public int getAvservchannel() {
        return avservchannel;
    }
}
