/*
 * Records a stream to a file by gating and timestamping packets before they reach a JNIRecorder.
 * Nothing is recorded until the first video key frame or parameter-set packet arrives; that packet
 * starts the recording and fires RECORDING_STARTED once with the save path, and audio that comes
 * before it is dropped. Video times are either the caller's timestamp or milliseconds since that
 * first frame; audio times are either the caller's timestamp or a running count of played
 * milliseconds. After close, push returns at once.
 */
package com.selvenex.ipcam.mediaplayer;

import android.util.Log;

import com.selvenex.ipcam.MyLog;

import java.util.Arrays;

public class Recorder {
	private final static String TAG="Recorder";
	public static final int RECORDING_STARTED = 1;

	protected int mCodec, mWidth, mHeight, mSampleRate, mSoundMode;
	protected boolean mForceTimeStamp;
	public String mRecorderPath;
	public abstract static class eventCallback {
		public void onEvent(int event, String url) {}
	}

	protected JNIRecorder mRecorder = null;
	protected eventCallback mEventCallback = null;
	protected boolean mGetVideoIFrame = false;
	protected long mRecordAudioTimeStamp = 0;
	protected long mRecordVideoTimeStamp = 0;

	/**
	 * create recorder, and store it in mRecorder var.
	 */
	public Recorder(int codec, int width, int height, int samplerate,
                    int soundmode, boolean forceTimeStamp, String savepath) {
		mCodec = codec;
		mWidth = width;
		mHeight = height;
		mSampleRate = samplerate;
		mSoundMode = soundmode;
		mForceTimeStamp = forceTimeStamp;
		mRecorderPath = savepath;
		// The audio format passed down is fixed at 3, so the encoder inside is set up for AAC
		// rather than G.711.
		mRecorder = new JNIRecorder(mCodec, 3, mWidth, mHeight, mSampleRate, mSoundMode,
				mRecorderPath);
	}

	public static Recorder create(int codectype, int width, int height, int samplerate,
                                  int soundmode, String savepath, boolean forcetimestamp, eventCallback callback) {
		// A null or empty save path yields null instead of a recorder; the callback is attached
		// only after construction.
		if (savepath != null && savepath.length() != 0) {
			Recorder recorder = new Recorder(codectype, width, height, samplerate, soundmode, forcetimestamp, savepath);
			Log.i(TAG, "recorder create codec " + codectype + " " + width + "x"
					+ height + ", savepath " + savepath);
			recorder.mEventCallback = callback;
			return recorder;
		}
		return null;
	}

	public void close() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		MyLog.i(TAG, "Recorder close");
	}
	
	public void push(int type, int encoder_id, byte[] data, long timespame, boolean sound_status) {
        if (mRecorder == null) {
            return;
        }
        /**
         * if is video stream and get the I frame
         */
        if (type == 0) {
            long DiffTime;
            long timeNow = System.currentTimeMillis();
            if (!mGetVideoIFrame) {
                if (encoder_id == 0) { // h264
                    boolean isKeyFrame = (isKeyFrameH264(data) == 1) || (isKeyFrameH264(data) == 2);
                    if (!isKeyFrame) {
                        return;
                    }
                } else { // h265
                    boolean isKeyframe = (isKeyFrameH265(data) == 1) || (isKeyFrameH265(data) == 2);
                    if (!isKeyframe) {
                        return;
                    }
                }
                mGetVideoIFrame = true;
                mRecordVideoTimeStamp = timeNow;
                if (mEventCallback != null) {
                    mEventCallback.onEvent(RECORDING_STARTED, mRecorderPath);
                }
            }
            if (mForceTimeStamp) {
            	DiffTime = timespame;
            }
            else {
            	// Without forced timestamps, video time is wall-clock milliseconds since the first
            	// key frame, so that frame gets time 0.
            	DiffTime = timeNow - mRecordVideoTimeStamp;
            }
            mRecorder.push(type, encoder_id, data, DiffTime);
        } else {
            if (mGetVideoIFrame) {
                long DiffTime;
                /**
                 * if audio mute, send the data to the recording.
                 * add the data of zero
                 */
                if (!sound_status) {
                    // mute_frame is the same array as data, so zeroing it also silences the
                    // caller's buffer.
                    byte[] mute_frame = data;
                    Arrays.fill(mute_frame, (byte) 0);
                    data = mute_frame;
                }
                if(mForceTimeStamp) {
                	DiffTime = timespame;
                }
                else {
                	// The audio clock starts at 0 with the first audio packet after the key frame
                	// and moves only by computed durations, not by wall time.
                	DiffTime = mRecordAudioTimeStamp;
                }
                // After the push the audio clock moves on. For AAC input, which is PCM at 2 bytes
                // per sample, 320 bytes at 8000 Hz adds 320*1000/16000 = 20 ms. Each G.711 packet
                // adds 1024*1000/rate, which is 128 ms at 8000 Hz. Integer division drops
                // fractions.
                mRecorder.push(type, encoder_id, data, DiffTime);
                /**any audio datum length /（sample_rate *  2 ） * 1000 is the play time*/
                if (encoder_id == 1) // aac coding
                    mRecordAudioTimeStamp += (data.length * 1000) / (mSampleRate * 2);
                else // g711
                    mRecordAudioTimeStamp += (1024 * 1000) / mSampleRate;
            }
        }
	}
	
	/**
	 * Only four-byte start codes 00 00 00 01 are found, so a NAL after a three-byte start code is
	 * not seen. Returns 1 at the first IDR slice (type 5); otherwise returns 2 if an SPS or PPS
	 * (type 7 or 8) was seen, and 0 if not. For example, header bytes 0x67, 0x68, 0x65 give 2, 2,
	 * then 1.
	 */
	public int isKeyFrameH264(byte[] data) {
        int ret = 0;
        int cur_pos = 0;
        int len = data.length;
        byte[] I_NAL_start_flag = {0x00, 0x00, 0x00, 0x01};
        while (len >= 4) {
            cur_pos = ByteArrayUtils.indexOf(data, I_NAL_start_flag, cur_pos);
            if (cur_pos == -1)
                return ret;
            len = data.length - (cur_pos + 4);
            int nal_type = data[cur_pos + 4] & 0x1F;
            if (nal_type == 0x05) // I
            {
                ret = 1;
                break;
            } else {
                if ((nal_type == 0x07) || (nal_type == 0x08)) { // SPS PPS
                    ret = 2;
                }
            }
            // Steps past the start code just found so the next search finds the following one.
            cur_pos += 4;
        }
        return ret;
    }
	
	/**
	 * Uses the same scan for H.265, where the type is bits 1 to 6 of the first header byte: 0x26
	 * gives 19, which lies in 16 to 21, so 1; 0x40 gives 32, so 2 unless a later slice returns 1.
	 */
	public int isKeyFrameH265(byte[] data) {
		int ret = 0;
		int cur_pos = 0;
		int len = data.length;
		byte[] I_NAL_start_flag = {0x00, 0x00, 0x00, 0x01};
		while (len >= 4) {
			cur_pos = ByteArrayUtils.indexOf(data, I_NAL_start_flag, cur_pos);
			if (cur_pos == -1)
				return ret;
			len = data.length - (cur_pos + 4);
			int nal_type = (data[cur_pos + 4] & 0x7E) >> 1;
			if ((nal_type >= 0x10) && (nal_type <= 0x15)) // I
			{
				ret = 1;
				break;
			} else {
				if ((nal_type == 0x20) || (nal_type == 0x21) || (nal_type == 0x22)
						|| (nal_type == 0x27)) { // VPS SPS PPS
					ret = 2;
				}
			}
			cur_pos += 4;
		}
		return ret;
	}
}
