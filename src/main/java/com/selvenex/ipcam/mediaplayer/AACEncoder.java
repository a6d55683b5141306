/*
 * Encodes raw PCM audio to AAC, or to G.711 A-law when format is 1, through an Android MediaCodec
 * and hands each encoded packet to a callback the caller supplies. start must run before push,
 * because push returns at once while mEncoder is null, and release stops and frees the codec and
 * sets it back to null. Each push queues one input buffer, then drains every output packet that is
 * ready, so one call can yield zero or several callbacks, and a packet can come from earlier
 * input. Each AAC packet gets a 7-byte ADTS header built from the sample rate and channel count
 * given to the constructor.
 */
package com.selvenex.ipcam.mediaplayer;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Wraps a MediaCodec encoder fed with raw PCM. Each AAC output packet gets a 7-byte ADTS header
 * in front before it reaches the callback; G.711 packets pass as they are.
 */
public class AACEncoder {
	private final static String TAG="AACEncoder";
	/**
	 * Callers override onData, since the base version does nothing; each packet arrives in a fresh
	 * array with its timestamp in milliseconds.
	 */
	public abstract static class aacDataCallback {
		public void onData(byte[] data, long timestamp) {}
	}

	private MediaCodec mEncoder;
	private MediaCodec.BufferInfo mBufferInfo;
	private int mChannel;
	private int mSampleRate;
	/**
	 * A value of 1 selects G.711 A-law, and any other value selects AAC-LC with ADTS headers.
	 */
	private int mFormat;
	public AACEncoder(int format, int soundmode, int samplerate) {
		mFormat = format;
		mChannel = soundmode;
		mSampleRate = samplerate;
	}

	public void start() throws IOException {
		int channel;
		// Only 1 or 2 channels are accepted; any other value throws before a codec is created.
		if (mChannel == 1) {
			channel = AudioFormat.CHANNEL_IN_MONO;
		} else if (mChannel == 2) {
			channel = AudioFormat.CHANNEL_IN_STEREO;
		} else {
			throw new IllegalArgumentException("Invalid channel count. Must be 1 or 2");
		}
		mBufferInfo = new MediaCodec.BufferInfo();
		String mine_type = null;
		if (mFormat == 1) {
			mine_type = MediaFormat.MIMETYPE_AUDIO_G711_ALAW;
		} else {
			mine_type = MediaFormat.MIMETYPE_AUDIO_AAC;
		}
		// The channel count given to this call is replaced by KEY_CHANNEL_COUNT below, so the
		// format ends up with mChannel.
		MediaFormat format = MediaFormat.createAudioFormat(mine_type, mSampleRate, channel);
		if (mFormat != 1) {
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		}
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, mSampleRate);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, mChannel);
		// The bit rate is twice the sample rate in bits per second, e.g. 16000 at 8000 Hz.
		format.setInteger(MediaFormat.KEY_BIT_RATE,2 * mSampleRate);
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
		mEncoder = MediaCodec.createEncoderByType(mine_type);
		mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mEncoder.start();
	}

	/**
	 * packetLen is the whole frame length including the 7 header bytes, split as a 13-bit field
	 * over bytes 3 to 5. For a 200-byte payload packetLen is 207, so byte 4 is 207 >> 3 = 25 and
	 * byte 5 is (7 << 5) + 0x1f = 0xFF.
	 */
	private void addADTStoPacket(byte[] packet, int packetLen, int samplerate, int channel) {
		int profile = 2; // AAC LC
		int freqIdx = getFreqIdx(samplerate); // 3:48000Hz,4:44100Hz;
		packet[0] = (byte) 0xFF;		// Sync Word
		packet[1] = (byte) 0xF9;		 // MPEG-2 Layer
		// Packs profile minus one, the frequency index and the top bit of the channel count; for
		// AAC-LC at 44100 Hz mono this gives 0x40 + (4 << 2) + 0 = 0x50.
		packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (channel >> 2));
		packet[3] = (byte) (((channel & 3) << 6) + (packetLen >> 11));
		packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
		packet[5] = (byte) (((packetLen & 7) << 5) + 0x1f);
		packet[6] = (byte) 0xFC;
	}

	public void push(byte[] data, long timestamp, aacDataCallback callback) {
		if (mEncoder == null || data.length == 0) return;

		ByteBuffer[] inputBuffers = mEncoder.getInputBuffers();
		// Waits with no timeout for a free input buffer, so push can block while the codec is
		// busy.
		int inputBufferIndex = mEncoder.dequeueInputBuffer(-1);
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.put(data);
			// Timestamps come in as milliseconds and are scaled to microseconds here; the output
			// side divides by 1000 again.
			mEncoder.queueInputBuffer(inputBufferIndex, 0, data.length, timestamp * 1000, 0);
		}
		ByteBuffer[] outputBuffers = mEncoder.getOutputBuffers();
		while (true) {
			// Drains output until a dequeue times out after 1000 microseconds, so every packet
			// that is ready now reaches the callback during this call.
			int outputBufferIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 1000);
			if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				break;
			} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				// Indices refer to the current buffer array, so the array is fetched again when
				// the codec reports that it changed.
				outputBuffers = mEncoder.getOutputBuffers();
			} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				Log.d(TAG, "encoder output format changed: " + mEncoder.getOutputFormat());
			} else if (outputBufferIndex < 0) {
				Log.w(TAG,"unexpected result from encoder.dequeueOutputBuffer: " +
						outputBufferIndex);
			} else {
				ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
				if (outputBuffer == null) {
					throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex +
							" was null");
				}
				if (mBufferInfo.size >= 0) {
					outputBuffer.position(mBufferInfo.offset);
					outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
					// Codec-config packets are skipped but still released below; with no callback,
					// packets are only released.
					if (callback != null && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
						int packetLen = outputBuffer.remaining();
						int ADTS_LENGTH = mFormat == 1 ? 0 : 7; // ADTS Header length (bytes), none for G.711
						byte[] out = new byte[packetLen + ADTS_LENGTH];
						if (mFormat != 1) addADTStoPacket(out, packetLen + ADTS_LENGTH, mSampleRate, mChannel);
						outputBuffer.get(out, ADTS_LENGTH, packetLen);
						callback.onData(out, mBufferInfo.presentationTimeUs / 1000);
					}
					// Each dequeued buffer is handed back so the codec can reuse it for later
					// output.
					mEncoder.releaseOutputBuffer(outputBufferIndex, false);
				}
			}
		}
	}

	/**
	 * A second call does nothing, because mEncoder is null after the first, and push also returns
	 * early from then on.
	 */
	public void release() {
		if (mEncoder != null) {
			mEncoder.stop();
			mEncoder.release();
			mEncoder = null;
			Log.i(TAG, "Release AACEncoder");
		}
	}

	/**
	 * Maps the rate to the ADTS sampling-frequency index, e.g. 44100 to 4 and 16000 to 8; any rate
	 * not listed, including 8000, yields 11.
	 */
	private int getFreqIdx(int samplerate) {
		int freqIdx = 0;
		switch (samplerate){
			case 96000:
				freqIdx = 0;
				break;
			case 88200:
				freqIdx = 1;
				break;
			case 64000:
				freqIdx = 2;
				break;
			case 48000:
				freqIdx = 3;
				break;
			case 44100:
				freqIdx = 4;
				break;
			case 32000:
				freqIdx = 5;
				break;
			case 24000:
				freqIdx = 6;
				break;
			case 22050:
				freqIdx = 7;
				break;
			case 16000:
				freqIdx = 8;
				break;
			case 12000:
				freqIdx = 9;
				break;
			case 11025:
				freqIdx = 10;
				break;
			case 7350:
				freqIdx = 12;
				break;
			default:
				freqIdx = 11;
				break;
		}
		return freqIdx;
	}
}
