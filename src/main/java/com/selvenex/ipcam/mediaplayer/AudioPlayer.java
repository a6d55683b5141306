/*
 * Plays PCM audio through an AudioTrack in streaming mode, set up once in the constructor from the
 * sample rate, bit width and sound mode. push writes each buffer straight to the track and close
 * releases it; after close, or if setup threw before the track existed, mAudioTrack is null and
 * push does nothing.
 */
package com.selvenex.ipcam.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.selvenex.ipcam.MyLog;

public class AudioPlayer {
    private final static String TAG = "AudioPlayer";
    public int mFomart, mSamplerate, mBitWidth, mSoundMode;
    protected int mChannalID, mSessionID;
    protected AudioTrack mAudioTrack = null;
    public long mAudioFrameNum = 0;
    private int mChannelConfig = 0;
	private int mAudioFormat = 0;
	
    @SuppressWarnings("deprecation")
    public AudioPlayer(int channalID, int streambufID, int fmt, int sample, int bitwidth,
                       int soundmode) {
        mChannalID = channalID;
        mSessionID = streambufID;
        mFomart = fmt;
        mSamplerate = sample;
        mBitWidth = bitwidth;
        mSoundMode = soundmode;
        
		// Sound mode 1 plays mono and any other value plays stereo; any bit width other than 16
		// plays as 8-bit.
		if (mSoundMode == 1) {
			mChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
		} else {
			mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		}
		if (mBitWidth == 16) {
			mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
		} else {
			mAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
		}
		try {
			int audioBufsize = 0;
			// The track buffer is the platform minimum for this rate, channel layout and encoding.
			audioBufsize = AudioTrack.getMinBufferSize(mSamplerate,
					mChannelConfig, mAudioFormat);
			// A session id of -1 means none is given; any other value joins that audio session.
			if (mSessionID == -1) {
				mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						mSamplerate, mChannelConfig, mAudioFormat,
						audioBufsize, AudioTrack.MODE_STREAM);
			} else {
				mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						mSamplerate, mChannelConfig, mAudioFormat,
						audioBufsize, AudioTrack.MODE_STREAM, mSessionID);
			}
			mAudioTrack.play();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
    }

    public static AudioPlayer create(int channalID, int streambufID, int fmt, int sample,
                                     int bitwidth, int soundmode) {
        Log.i(TAG, "audioplayer create channel " + channalID + " sessionid " + streambufID);
        return new AudioPlayer(channalID, streambufID, fmt, sample, bitwidth, soundmode);
    }

    public void close() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        MyLog.i(TAG, "AudioPlayer close");
    }

    /**
     * f and timespame are ignored; in streaming mode this write overload blocks until the whole
     * buffer is queued.
     */
    public void push(int f, byte[] data, long timespame) {
        if (mAudioTrack != null)
            mAudioTrack.write(data, 0, data.length);
    }
}
