/*
 * Captures microphone audio on Android, encodes it and streams it to a connected device over an AV
 * channel. The thread waits until the camera session and channel are ready. It then either starts
 * its own AV server on a free session channel or reuses the channel's AV index, and sends control
 * 848. Next it opens an AudioRecord with optional audio effects and starts the FFmpeg encoder. The
 * read loop hands raw frames to media listeners and, unless custom sending is set, passes them
 * through processPcm (gain, encode, dump, send). Registered listeners get retStartChannel once per
 * run, carrying a negative error, -99, or the AV index. After stopThread clears the flag, run
 * releases effects, recorder and server, sends control 849 and closes the dump streams.
 */
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.text.TextUtils;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.utils.FileUtils;
import com.tutk.utils.LogUtils;
import com.tutk.utils.SPUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Once run returns, the instance cannot stream again: the encoder field is cleared and the dump
 * streams are closed, besides a Thread not being restartable.
 */
public class SendAudioThread extends Thread {
    private static final String TAG = "[ThreadSendAudio]";

    /**
     * Volatile so that a stopThread call from another thread is seen by the read loop, which
     * checks the flag once per buffer read.
     */
    private volatile boolean running = true;
    /**
     * Stays -1 until set. It holds either the channel's existing AV index (non-zero avservchannel)
     * or the result of avServStartEx, and sendAudioData and releaseAvServer both use it.
     */
    private int avIndex = -1;
    /**
     * Stays -1 unless this thread obtained its own session channel; releaseAvServer treats a value
     * of zero or more as proof that it owns a server to tear down.
     */
    private int freeChannel = -1;
    private final AVChannel channel;
    private final Camera camera;
    private final boolean resend;
    /**
     * Bytes asked for per read; zero or a negative value falls back to the codec's encode size.
     */
    private final int captureSize;
    private FFmpeg ffmpeg;
    /**
     * Opened at construction and possibly null, which every writer checks. This stream receives
     * the raw PCM before gain, the next one the encoded output, and closeDumpStreams closes both
     * on each of run's exit paths.
     */
    FileOutputStream sendPcmStream = com.tutk.utils.FileUtils.initAudioStream("send.pcm");
    FileOutputStream audioSendStream = com.tutk.utils.FileUtils.initAudioStream("audio.send");

    public SendAudioThread(AVChannel channel, Camera camera, boolean resend, int captureSize) {
        this.channel = channel;
        this.camera = camera;
        this.resend = resend;
        this.captureSize = captureSize;
        this.ffmpeg = new FFmpeg();
    }

    /**
     * Picks mono when audioAvFrameChannelConfig is 0 and stereo otherwise, 16-bit when
     * audioAvFrameDataBits is 1 and 8-bit otherwise, and sizes the buffer to the platform minimum.
     * Recording is already started on return; on any exception a partly built recorder is released
     * and null comes back, which run reports as -99.
     */
    private AudioRecord createAudioRecord(int sampleRate) {
        final int channelConfig =
                (channel.audioAvFrameChannelConfig == 0) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        final int audioFormat =
                (channel.audioAvFrameDataBits == 1) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        AudioRecord audioRecord = null;
        try {
            final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(Camera.audioSource, sampleRate, channelConfig, audioFormat, minBufferSize);

            audioRecord.startRecording();
            LogUtils.i(TAG,
                    "initAudioRecord audioSource = " + Camera.audioSource + " audioSpeakGain = " + Camera.audioSpeakGain);
            return audioRecord;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "initAudioRecord = " + e);
            if (audioRecord != null) {
                audioRecord.release();
            }
        }

        return null;
    }

    @Override
    public void run() {
        LogUtils.i(TAG, "============Thread Start============");
        // Wait until the session and the AV channel are ready
        while (running && (camera.getSessionId() < 0 || channel.getAVIndex() < 0)) {
            try {
                // The lock must be held for wait; the 100 ms timeout makes the loop poll readiness
                // even if nobody notifies the lock.
                synchronized (getCamera(this).getLock()) {
                    getCamera(this).getLock().wait(100L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The session id and the channel AV index are checked again here, and the lower of the two
        // is passed to listeners as the start result when either is negative.
        final int waitResult = Math.min(camera.getSessionId(), channel.getAVIndex());
        if (waitResult < 0) {
            notifyChannelStarted(waitResult);
            closeDumpStreams();
            LogUtils.e(TAG,
                    "============Thread Exit============ By SID = " + camera.getSessionId());
            return;
        }
        // Zero means this thread sets up its own AV server on a free session channel; any other
        // value reuses the AV index the channel already has.
        final int avservchannel = channel.getAvservchannel();
        LogUtils.i(TAG, "avservchannel = " + avservchannel);
        if (avservchannel == 0) {
            freeChannel = IOTCAPIs.IOTC_Session_Get_Free_Channel(camera.getSessionId());
            LogUtils.i(TAG, "[IOTCAPIs.IOTC_Session_Get_Free_Channel]-freeChannel = " + freeChannel);
            if (freeChannel < 0) {
                notifyChannelStarted(freeChannel);
                LogUtils.e(TAG,
                        "============Thread Exit============ By freeChannel = " + freeChannel);
                closeDumpStreams();
                return;
            }
        } else {
            avIndex = channel.getAVIndex();
        }
        // 848: speaker start request
        byte[] byteStream = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(
                avservchannel == 0 ? freeChannel : avIndex, 0);
        // The payload names the free channel in server mode, otherwise the reused AV index. It
        // goes out before avServStartEx, which is given a 30-second timeout below.
        camera.TK_sendIOCtrlToChannel(channel.getChannel(),
                848,
                byteStream);

        if (avservchannel == 0) {
            St_AVServStartInConfig St_AVServStartInConfig = new St_AVServStartInConfig();
            St_AVServStartOutConfig St_AVServStartOutConfig = new St_AVServStartOutConfig();
            St_AVServStartInConfig.iotc_session_id = camera.getSessionId();
            St_AVServStartInConfig.iotc_channel_id = freeChannel;
            St_AVServStartInConfig.timeout_sec = 30;
            St_AVServStartInConfig.server_type = 0;
            if (resend) {
                St_AVServStartInConfig.resend = 1;
            } else {
                St_AVServStartInConfig.resend = 0;
            }
            // The preference key joins the prefix, device UID and channel number, e.g. UID "ABC"
            // on channel 0 gives "sp_security_modeABC0"; 2 is used when absent, and the stored
            // value must be an Integer for the cast.
            St_AVServStartInConfig.security_mode = (Integer) SPUtil.get("sp_security_mode" + camera.getDevUID() + channel.getChannel(), 2);
            // Password and token auth callbacks answer with the camera password; the remaining
            // callbacks return fixed values or do nothing.
            St_AVServStartInConfig.password_auth = new PasswordAuth();
            St_AVServStartInConfig.token_auth = new TokenAuth();
            St_AVServStartInConfig.token_request = new TokenRequest();
            St_AVServStartInConfig.token_delete = new TokenDelete();
            St_AVServStartInConfig.identity_array_request = new IdentityArrayRequest();
            St_AVServStartInConfig.ability_request = new AbilityRequest();
            St_AVServStartInConfig.change_password_request = new ChangePasswordRequest();
            St_AVServStartInConfig.json_request = new JsonRequest();
            // A negative result is a failure; it is reported to listeners and the channel is
            // switched off before returning.
            avIndex = AVAPIs.avServStartEx(St_AVServStartInConfig, St_AVServStartOutConfig);
            LogUtils.i(TAG, "[AVAPIs.avServStartEx] " + avIndex);

            if (avIndex < 0) {
                notifyChannelStarted(avIndex);

                if (freeChannel >= 0) {
                    IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), freeChannel);
                    LogUtils.i(TAG,
                            "[IOTCAPIs.IOTC_Session_Channel_OFF] sid = " + camera.getSessionId() + " freeChannel = " +
                                    freeChannel);
                }

                LogUtils.e(TAG,
                        "============Thread Exit============ By avIndexForSendAudio = " + this.avIndex);
                closeDumpStreams();
                return;
            }
        }
        // The channel stores a sample-rate code; AVFrame converts it to the rate in Hz used for
        // both the recorder and the encoder.
        final int audioSampleRate = AVFrame.getAudioSampleRate(channel.audioAvFrameSampleRate);
        AudioRecord audioRecord2 = createAudioRecord(audioSampleRate);
        if (audioRecord2 == null) {
            // -99 is the start result reported for a local setup failure, here a recorder that
            // couldn't be created or started.
            notifyChannelStarted(-99);
            LogUtils.e(TAG, "============Thread Exit============ By audioRecord == null");
            // Acts only when freeChannel is set, so a reused channel AV index is left running.
            releaseAvServer();
            closeDumpStreams();
            return;
        }

        // The camera holds the active recorder while streaming; every later exit path sets it back
        // to null.
        camera.setAudioRecord(audioRecord2);
        NoiseSuppressor noiseSuppressor = null;
        AcousticEchoCanceler acousticEchoCanceler = null;
        AutomaticGainControl automaticGainControl = null;
        // Each effect is tried in its own try block so one failing doesn't stop the others; each
        // is bound to the recorder's audio session id, and a null result is skipped when
        // releasing.
        if (Camera.audioEffectsEnabled) {
            try {
                if (AcousticEchoCanceler.isAvailable()) {
                    acousticEchoCanceler = AcousticEchoCanceler.create(audioRecord2.getAudioSessionId());
                    if (acousticEchoCanceler != null) {
                        acousticEchoCanceler.setEnabled(true);
                        LogUtils.i(TAG, "AcousticEchoCanceler enabled");
                    } else {
                        LogUtils.e(TAG, "AcousticEchoCanceler is null");
                    }
                } else {
                    LogUtils.e(TAG, "AcousticEchoCanceler is not available");
                }
            } catch (Exception e2) {
                LogUtils.e(TAG, "AcousticEchoCanceler error = " + e2);
            }
            try {
                if (NoiseSuppressor.isAvailable()) {
                    noiseSuppressor = NoiseSuppressor.create(audioRecord2.getAudioSessionId());
                    if (noiseSuppressor != null) {
                        noiseSuppressor.setEnabled(true);
                        LogUtils.i(TAG, "NoiseSuppressor enabled");
                    } else {
                        LogUtils.e(TAG, "NoiseSuppressor is null");
                    }
                } else {
                    LogUtils.e(TAG, "NoiseSuppressor is not available");
                }
            } catch (Exception e3) {
                LogUtils.e(TAG, "NoiseSuppressor error = " + e3);
            }
            try {
                if (AutomaticGainControl.isAvailable()) {
                    automaticGainControl = AutomaticGainControl.create(audioRecord2.getAudioSessionId());
                    if (automaticGainControl != null) {
                        automaticGainControl.setEnabled(true);
                        LogUtils.i(TAG, "AutomaticGainControl enabled");
                    } else {
                        LogUtils.e(TAG, "AutomaticGainControl is null");
                    }
                } else {
                    LogUtils.e(TAG, "AutomaticGainControl is not available");
                }
            } catch (Exception e4) {
                LogUtils.e(TAG, "AutomaticGainControl error = " + e4);
            }
        } else {
            acousticEchoCanceler = null;
        }

        // stopEncodeAudio after the loop uses this local reference, since the field is set to null
        // right after.
        final FFmpeg fFmpeg2 = ffmpeg;
        final AVChannel avChannel = channel;
        // Configured with the device-bound codec id and the same sample rate, bit flag and channel
        // flag as the recorder, so encoder input matches the captured PCM.
        boolean isEncInit = fFmpeg2.startEncodeAudio(avChannel.audioSoundToDeviceCodecId, audioSampleRate,
                avChannel.audioAvFrameDataBits, avChannel.audioAvFrameChannelConfig);
        LogUtils.i(TAG,
                "isEncInit = " + isEncInit + " SpeakCodec = " + channel.audioSoundToDeviceCodecId + " audioSampleRate = " +
                        audioSampleRate);
        if (!isEncInit) {
            notifyChannelStarted(-99);
            LogUtils.e(TAG,
                    "============Thread Exit============ By ffmpeg.startEncodeAudio = false");
            if (noiseSuppressor != null) {
                noiseSuppressor.release();
            }
            if (acousticEchoCanceler != null) {
                acousticEchoCanceler.release();
            }
            if (automaticGainControl != null) {
                automaticGainControl.release();
            }
            audioRecord2.stop();
            audioRecord2.release();
            camera.setAudioRecord(null);
            releaseAvServer();
            closeDumpStreams();
            return;
        }
        // Success: listeners receive the AV index that audio will be sent on.
        notifyChannelStarted(avIndex);
        int inBufferSize;
        // For example, captureSize 640 reads 640 bytes each time, while 0 uses
        // AVFrame.getAudioEncodeSize for the codec.
        if (captureSize > 0) {
            inBufferSize = captureSize;
        } else {
            inBufferSize = AVFrame.getAudioEncodeSize(channel.audioSoundToDeviceCodecId);
        }
        byte[] inBuffer = new byte[inBufferSize];

        LogUtils.i(TAG, "captureSize = " + captureSize + ", inBuffer = " + inBufferSize);
        while (running) {
            // Zero or negative results from read are skipped and the loop keeps reading while
            // running stays true.
            int readSize = audioRecord2.read(inBuffer, 0, inBufferSize);
            if (readSize > 0) {
                final List<InterfaceCtrl.MediaDataListener> mediaDataListeners = camera.getMediaDataListeners();
                if (!mediaDataListeners.isEmpty()) {

                    // The 24-byte info is all zero except the current time in milliseconds,
                    // truncated to its low 32 bits and stored little-endian at offset 12.
                    final byte[] avChannelBytes = new byte[24];
                    final byte[] bytes = Packet.intToByteArray_Little((int) System.currentTimeMillis());

                    System.arraycopy(bytes, 0, avChannelBytes, 12, bytes.length);

                    // Listeners are called before processPcm, so they are handed the samples
                    // before gain is applied to the shared inBuffer, which is reused on the next
                    // read.
                    AVFrame avframe = new AVFrame(0L, (byte) 0, avChannelBytes, inBuffer, readSize);
                    for (InterfaceCtrl.MediaDataListener mediaDataListener : mediaDataListeners) {
                        mediaDataListener.onAudioSendFrame(camera, channel.getChannel(), avframe);
                    }
                }

                // With audioCustomSend set, this thread only captures and notifies listeners;
                // encoding and sending are skipped.
                if (!channel.audioCustomSend) {
                    processPcm(inBuffer, readSize);
                }
            }
        }
        // Teardown order: encoder, audio effects, recorder, AV server, and then the stop request.
        fFmpeg2.stopEncodeAudio();
        ffmpeg = null;
        if (noiseSuppressor != null) {
            try {
                noiseSuppressor.release();
            } catch (Exception e7) {
                LogUtils.e(TAG, "NoiseSuppressor release error = " + e7);
            }
        }
        if (acousticEchoCanceler != null) {
            try {
                acousticEchoCanceler.release();
            } catch (Exception e8) {
                LogUtils.e(TAG, "AcousticEchoCanceler release error = " + e8);
            }
        }
        if (automaticGainControl != null) {
            try {
                automaticGainControl.release();
            } catch (Exception e9) {
                LogUtils.e(TAG, "AutomaticGainControl release error = " + e9);
            }
        }

        audioRecord2.stop();
        audioRecord2.release();
        camera.setAudioRecord(null);
        releaseAvServer();
        // 849: speaker stop request, retried while the device is busy
        byte[] byteStream2 = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avservchannel == 0 ? freeChannel : this.avIndex, 0);
        // The stop request goes through avSendIOCtrl on the channel's AV index, not the server
        // index. It is resent every 100 ms for as long as the result is -20029 or -20021, with no
        // retry limit.
        int avSendIOCtrl = AVAPIs.avSendIOCtrl(channel.getAVIndex(), 849, byteStream2,
                byteStream2.length);
        while (avSendIOCtrl == -20029 || avSendIOCtrl == -20021) {
            try {
                synchronized (getCamera(this).getLock()) {
                    getCamera(this).getLock().wait(100L);
                }
            } catch (Exception e10) {
                e10.printStackTrace();
            }
            avSendIOCtrl = AVAPIs.avSendIOCtrl(channel.getAVIndex(), 849, byteStream2, byteStream2.length);
        }
        if (avSendIOCtrl >= 0) {
            LogUtils.i(TAG,
                    "[AVAPIs.avSendIOCtrl](" + channel.getAVIndex() + ", 0x" +
                    Integer.toHexString(849) + ", " +
                            LogUtils.getHex(byteStream2, byteStream2.length) + ")  return " + avSendIOCtrl);
        } else {
            LogUtils.e(TAG,
                    "[AVAPIs.avSendIOCtrl](" + channel.getAVIndex() + ", 0x" +
                    Integer.toHexString(849) + ", " +
                            LogUtils.getHex(byteStream2, byteStream2.length) + ")  return " + avSendIOCtrl);
        }
        closeDumpStreams();
        LogUtils.i(TAG, "============Thread Exit============");
    }

    /**
     * Only clears the flag; it neither interrupts a pending read nor waits, and run does the
     * teardown once the current read returns.
     */
    public void stopThread() {
        running = false;
    }

    /**
     * Stops the AV server and frees the channel only where this thread opened its own free channel
     * (avservchannel 0); the channel's existing AV index is left alone.
     */
    private void releaseAvServer() {
        if (freeChannel >= 0) {
            // A negative avIndex here means no server was started, so only the channel is turned
            // off and exited.
            if (avIndex >= 0) {
                AVAPIs.avServStop(avIndex);
                LogUtils.i(TAG, "[AVAPIs.avServStop] " + avIndex);
            }
            IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), freeChannel);
            AVAPIs.avServExit(camera.getSessionId(), freeChannel);
            LogUtils.i(TAG,
                    "stopThread [AVAPIs.avServExit] sid = " + camera.getSessionId() + " freeChannel = " + freeChannel);
        }
    }

    /**
     * Setting the fields to null makes processPcm skip dumping afterwards and makes a second call
     * do nothing; close errors are ignored.
     */
    private void closeDumpStreams() {
        try {
            if (sendPcmStream != null) {
                sendPcmStream.close();
            }
            sendPcmStream = null;
        } catch (IOException ignored) {
        }
        try {
            if (audioSendStream != null) {
                audioSendStream.close();
            }
            audioSendStream = null;
        } catch (IOException ignored2) {
        }
    }

    /**
     * Builds a 16-byte frame info from the codec mode, a flags byte and the current millisecond
     * time. For example, dataBits 1, sample-rate code 2 and channelConfig 0 give (1<<1)|(2<<2)|0 =
     * 10.
     */
    private void sendAudioData(int iCodecMode, byte[] data, int encodeBufferSize) {
        final int codecId;
        codecId = (channel.audioAvFrameDataBits << 1) | (channel.audioAvFrameSampleRate << 2);
        final byte[] frameInfo = AVFrame.parseFrameInfo((short) iCodecMode, (byte) (codecId |
                channel.audioAvFrameChannelConfig), (byte) 0, (byte) 0, (int) System.currentTimeMillis()
        );
        final int flag = AVAPIs.avSendAudioData(avIndex, data, encodeBufferSize, frameInfo, 16);
        // On -20006 the server buffer for avIndex is reset with arguments 1 and 30; the frame that
        // got this result is not resent.
        if (flag == -20006) {
            AVAPIs.avServResetBuffer(avIndex, 1, 30);
        }
    }

    /**
     * Static accessor used by the inner auth callbacks and by the lock waits in run.
     */
    public static Camera getCamera(SendAudioThread sendAudioThread) {
        return sendAudioThread.camera;
    }

    /**
     * bitWidth 0 scales each unsigned byte and 1 scales each little-endian short, clamping to
     * range. For example, 200 at gain 1.5 gives 300, clamped to 255, and 30000 gives 45000,
     * clamped to 32767. Gain 1.0 or any other bitWidth leaves the buffer untouched.
     */
    public static void applyGain(byte[] buffer, int length, int bitWidth, float gain) {
        if (gain != 1.0f) {
            if (bitWidth == 0) { // 8位
                for (int i = 0; i < length; i++) {
                    int value = (buffer[i] & 0xFF);
                    value = (int)(value * gain);
                    value = Math.max(0, Math.min(255, value)); // 防止溢出
                    buffer[i] = (byte)value;
                }
            } else if (bitWidth == 1) { // 16位小端
                ByteBuffer bb = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < length; i += 2) {
                    int value = (int)(bb.getShort(i) * gain);
                    value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value)); // 防止溢出
                    bb.putShort(i, (short) value); // 写回同一个buffer
                }
            }
        }
        // 增益为1时不修改buffer
    }

    /**
     * Order matters: the raw dump comes first, then gain, which changes the caller's buffer in
     * place, then encoding. Encoded output is dumped and sent only when it is non-null and
     * non-empty, so an empty encoder result sends nothing.
     */
    public void processPcm(byte[] pcmData, int length) {
        byte[] encodedAudio = null;

        if (pcmData != null) {

            if (sendPcmStream != null) {
                try {
                    sendPcmStream.write(pcmData, 0, length);
                } catch (IOException e) {
                }
            }
            // Applied after the raw dump, so send.pcm keeps the unamplified capture while the
            // encoder sees the amplified samples.
            applyGain(pcmData, length, channel.audioAvFrameDataBits, Camera.audioSpeakGain);
            encodedAudio = ffmpeg.EncodeOneAudio(pcmData, length);

            if (encodedAudio != null && encodedAudio.length != 0) {
                if (audioSendStream != null) {
                    try {
                        audioSendStream.write(encodedAudio, 0, encodedAudio.length);
                    } catch (IOException e2) {
                    }
                }
                sendAudioData(channel.audioSoundToDeviceCodecId, encodedAudio, encodedAudio.length);
            }
        }
    }

    /**
     * The parameter shadows the field and carries whatever start result the caller chose, error or
     * index, to each registered listener.
     */
    private void notifyChannelStarted(int avIndex) {
        final List<InterfaceCtrl.IRegisterIOTCListener> registerIOTCListeners = camera.getRegisterListeners();

        for (InterfaceCtrl.IRegisterIOTCListener tempRegisterIOTCListener : registerIOTCListeners) {
            tempRegisterIOTCListener.retStartChannel(camera, channel.getChannel(), avIndex);
        }
    }

    /**
     * Non-static so it can reach the enclosing thread's camera. It answers with the camera
     * password when the given string is non-empty and with an empty string otherwise, and always
     * returns 0.
     */
    public class PasswordAuth implements AVAPIs.avPasswordAuthFn {
        private PasswordAuth() {
        }

        @Override
        public int password_auth(String str, String[] strArr) {
            if (!TextUtils.isEmpty(str) && strArr != null) {
                strArr[0] = SendAudioThread.getCamera(SendAudioThread.this).getPassword();
            } else if (strArr != null) {
                strArr[0] = "";
            }
            return 0;
        }
    }

    /**
     * Ignores allow_token and answers with the camera password as the token, returning 0.
     */
    public class TokenAuth implements AVAPIs.avTokenAuthFn {
        private TokenAuth() {
        }

        @Override
        public int token_auth(String allow_token, String[] use_token) {
            use_token[0] = SendAudioThread.getCamera(SendAudioThread.this).getPassword();
            return 0;
        }
    }

    /**
     * Always returns 1 without filling the token array.
     */
    public static class TokenRequest implements AVAPIs.avTokenRequestFn {
        private TokenRequest() {
        }

        @Override
        public int token_request(int request_id, String account, String nickname, String[] token) {
            return 1;
        }
    }

    public static class TokenDelete implements AVAPIs.avTokenDeleteFn {
        private TokenDelete() {
        }

        @Override
        public int token_delete(int request_id, String token_list) {
            return 1;
        }
    }

    /**
     * Does nothing; the identity list and counts are left as the caller passed them.
     */
    public static class IdentityArrayRequest implements AVAPIs.avIdentityArrayRequestFn {
        private IdentityArrayRequest() {
        }

        @Override
        public void identity_array_request(int request_id, ArrayList identity_array, int[] counts) {
        }
    }

    public static class AbilityRequest implements AVAPIs.avAbilityRequestFn {
        private AbilityRequest() {
        }

        @Override
        public void ability_request(int request_id, String[] ability) {
        }
    }

    public static class ChangePasswordRequest implements AVAPIs.avChangePasswordRequestFn {
        private ChangePasswordRequest() {
        }

        @Override
        public int change_password_request(int request_id, String account, String format, String old_password, String new_password) {
            return 1;
        }
    }

    /**
     * Returns 0 without writing protocol_info.
     */
    public static class JsonRequest implements AVAPIs.avJsonCtrlRequestFn {
        private JsonRequest() {
        }

        @Override
        public int json_request(int request_id, String protocol_name, String protocol_version, String[] protocol_info) {
            return 0;
        }
    }
}
