/*
 * Feeds an H.264 or H.265 stream, one Annex-B access unit per push, into a MediaCodec decoder that
 * is created lazily on the first key frame. When the TextureView's texture is available, the
 * decoder renders to a Surface wrapped around it, and applyRect crops the picture through the view
 * transform. Otherwise drain copies each decoded YUV frame out, hands it to the callback and keeps
 * the latest one for snapShot. A decode failure or a view change releases the decoder, and the
 * next key frame rebuilds it. The synchronized methods share the decoder, size, color format and
 * last frame, and countFrame keeps per-second frame and bit rates.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Decodes one H.264 (codec 0) or H.265 (codec 1) stream of Annex-B access units with MediaCodec.
 * The picture goes to the view's surface when the view is an available TextureView, showing only
 * the rect part of the picture; otherwise the decoder writes into buffers, and each decoded frame
 * goes to the yuv callback and is kept for snapshots. Frames before the first key frame are dropped.
 */
public class VideoPlayer {
	private final static String TAG = "VideoPlayer";

	/**
	 * The default onData does nothing. In buffer mode it receives the whole decoded buffer, laid
	 * out in the decoder's output color format.
	 */
	public static class yuvDataCallback {
		public void onData(final int width, final int height, final byte[] y_plane) {
		}
	}

	public static class snapCompleteCallback {
		/**
		 * status 0: the picture was saved to strSavePath; any other value: it was not.
		 */
		public void onSnap(int status, String strSavePath) {
		}
	}

	/**
	 * Set from the SPS, from the decoder's output format, or from the 1920x1080 fallback; updated
	 * during push.
	 */
	public int mWidth, mHeight;
	/**
	 * Filled by countFrame about once a second. mBitrate is in kbit/s, and mFramerate is always
	 * set equal to mRealframerate.
	 */
	public int mBitrate, mFramerate, mRealframerate;

	private final int mCodec;
	private View mView;
	private RectF mRect;
	private final yuvDataCallback mYuvCallback;
	private MediaCodec mDecoder;
	private Surface mSurface;
	private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
	/**
	 * Assumed planar until the decoder reports its output color format; yuvToBitmap reads it to
	 * choose the chroma layout.
	 */
	private int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
	/**
	 * Copy of the newest decoded frame in buffer mode; it stays null in surface mode.
	 */
	private byte[] mLastFrame;
	/**
	 * Start time, frame count and byte count of the current one-second rate window.
	 */
	private long mWindowStart;
	private int mWindowFrames;
	private long mWindowBytes;

	public VideoPlayer(int codec, View view, RectF rect, yuvDataCallback callback) {
		mCodec = codec;
		mView = view;
		mRect = rect;
		mYuvCallback = callback;
	}

	public int getCodec() {
		return mCodec;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	/**
	 * Shows the picture in another view or another part of it; the decoder is set up again on the
	 * next key frame.
	 */
	public synchronized void updateView(View view, RectF rect) {
		mView = view;
		mRect = rect;
		// With the decoder released, push waits for the next key frame and rebuilds it. The output
		// surface is bound only when the decoder is configured.
		releaseDecoder();
	}

	/**
	 * Decodes one access unit; timestamp in milliseconds.
	 */
	public synchronized void push(byte[] frame, long timestamp) {
		// Every unit is counted toward the rates, including units dropped while waiting for a key
		// frame.
		countFrame(frame.length);
		if (mDecoder == null) {
			// With no decoder, non-key units are dropped, because decoding can only begin at a key
			// frame.
			if (!isKeyFrame(frame)) {
				return;
			}
			try {
				startDecoder(frame);
			} catch (Exception e) {
				MyLog.e(TAG, "decoder start failed " + e);
				releaseDecoder();
				return;
			}
		}
		try {
			// Waits up to 10 ms (10000 µs) for an input buffer. If none frees up, this unit is
			// skipped, but waiting output is still drained.
			int in = mDecoder.dequeueInputBuffer(10000);
			if (in >= 0) {
				ByteBuffer buffer = mDecoder.getInputBuffer(in);
				buffer.clear();
				buffer.put(frame);
				// The presentation time is given in microseconds, converted from the millisecond
				// timestamp.
				mDecoder.queueInputBuffer(in, 0, frame.length, timestamp * 1000, 0);
			}
			drain();
		} catch (Exception e) {
			MyLog.e(TAG, "decode failed " + e);
			// Any decoder error drops the decoder, and decoding resumes at the next key frame.
			releaseDecoder();
		}
	}

	/**
	 * Saves the picture on screen (or the last decoded frame) as JPEG. Returns 0 when the snapshot
	 * was started and -1 when there is no picture yet; the result goes to the callback.
	 */
	public int snapShot(final String strSavePath, final snapCompleteCallback callback) {
		final View view = mView;
		// In surface mode no buffer copy exists, so the picture is read from the TextureView on
		// its UI thread.
		if (view instanceof TextureView && ((TextureView) view).isAvailable()) {
			view.post(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = ((TextureView) view).getBitmap();
					callback.onSnap(save(bitmap, strSavePath), strSavePath);
				}
			});
			return 0;
		}
		final byte[] frame;
		final int width, height, colorFormat;
		// The frame and its format are read together under the lock, so a concurrent push cannot
		// pair one frame with another's size. The slow conversion then runs on its own thread.
		synchronized (this) {
			frame = mLastFrame;
			width = mWidth;
			height = mHeight;
			colorFormat = mColorFormat;
		}
		// Returns -1 before any buffer-mode frame has been decoded or while the size is unknown;
		// the callback is not called in that case.
		if (frame == null || width <= 0 || height <= 0) {
			return -1;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.onSnap(save(yuvToBitmap(frame, width, height, colorFormat), strSavePath), strSavePath);
			}
		}, "snapshot").start();
		return 0;
	}

	public synchronized void close() {
		releaseDecoder();
		MyLog.i(TAG, "VideoPlayer close");
	}

	private void startDecoder(byte[] keyFrame) throws Exception {
		String mime = mCodec == 0 ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_VIDEO_HEVC;
		// Only H.264 reads its size from the SPS. For H.265, or when the SPS cannot be parsed, the
		// last size is kept, or 1920x1080 is used the first time.
		int[] size = mCodec == 0 ? spsSize(keyFrame) : null;
		if (size != null) {
			mWidth = size[0];
			mHeight = size[1];
		} else if (mWidth == 0) {
			mWidth = 1920;
			mHeight = 1080;
		}
		MediaFormat format = MediaFormat.createVideoFormat(mime, mWidth, mHeight);
		// Input buffers hold up to 512 KiB. A larger unit throws in buffer.put, and the catch in
		// push then releases the decoder.
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 512 * 1024);
		mSurface = null;
		// Surface mode is chosen only if the texture is already available when the key frame
		// arrives. Otherwise the decoder writes to buffers until it is rebuilt.
		if (mView instanceof TextureView && ((TextureView) mView).isAvailable()) {
			SurfaceTexture texture = ((TextureView) mView).getSurfaceTexture();
			mSurface = new Surface(texture);
			applyRect((TextureView) mView, mRect);
		}
		mDecoder = MediaCodec.createDecoderByType(mime);
		mDecoder.configure(format, mSurface, null, 0);
		mDecoder.start();
		MyLog.i(TAG, "decoder " + mime + " " + mWidth + "x" + mHeight + (mSurface != null ? " to surface" : " to buffers"));
	}

	private void drain() {
		while (true) {
			// Non-blocking dequeue. The loop runs until the decoder has no more output ready right
			// now.
			int out = mDecoder.dequeueOutputBuffer(mInfo, 0);
			// A format change updates the size and color format that later frames and snapshots
			// use.
			if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				MediaFormat format = mDecoder.getOutputFormat();
				if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
					mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
					mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
				}
				if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
					mColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
				}
				continue;
			}
			if (out < 0) {
				if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
					return;
				}
				// Any other negative code is skipped, and the loop asks again.
				continue;
			}
			// In buffer mode each frame is copied out before its buffer is released. Using a new
			// array per frame keeps mLastFrame unchanged once the decoder reuses the buffer.
			if (mSurface == null && mInfo.size > 0) {
				ByteBuffer buffer = mDecoder.getOutputBuffer(out);
				byte[] yuv = new byte[mInfo.size];
				buffer.position(mInfo.offset);
				buffer.get(yuv, 0, mInfo.size);
				mLastFrame = yuv;
				mYuvCallback.onData(mWidth, mHeight, yuv);
			}
			// Passing true renders the frame to the surface in surface mode; otherwise the buffer
			// is just returned to the decoder.
			mDecoder.releaseOutputBuffer(out, mSurface != null);
		}
	}

	private void releaseDecoder() {
		if (mDecoder != null) {
			try {
				// stop can throw; catching it lets release and the surface cleanup still run.
				mDecoder.stop();
			} catch (Exception e) {
				MyLog.e(TAG, "decoder stop " + e);
			}
			mDecoder.release();
			mDecoder = null;
		}
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
	}

	private void countFrame(int size) {
		long now = System.currentTimeMillis();
		if (mWindowStart == 0) {
			mWindowStart = now;
		}
		mWindowFrames++;
		mWindowBytes += size;
		if (now - mWindowStart >= 1000) {
			// Rates are taken over the elapsed window: 26 frames and 130000 bytes in 1040 ms give
			// 25 fps and 1000 kbit/s (bits per millisecond).
			mRealframerate = (int) (mWindowFrames * 1000L / (now - mWindowStart));
			mFramerate = mRealframerate;
			mBitrate = (int) (mWindowBytes * 8 / (now - mWindowStart));
			mWindowStart = now;
			mWindowFrames = 0;
			mWindowBytes = 0;
		}
	}

	private boolean isKeyFrame(byte[] frame) {
		// Looks for 3-byte start codes, which also match the tail of 4-byte ones. The NAL type is
		// read from the next byte: the low 5 bits for H.264, bits 1 to 6 for H.265.
		for (int i = 0; i + 4 < frame.length; i++) {
			if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
				int type = mCodec == 0 ? frame[i + 3] & 0x1f : (frame[i + 3] & 0x7e) >> 1;
				// A unit counts as a key frame if it holds an H.264 IDR slice or SPS, or an H.265
				// IRAP slice, VPS or SPS.
				if (mCodec == 0 ? type == 5 || type == 7 : (type >= 16 && type <= 21) || type == 32 || type == 33) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Width and height from the first H.264 SPS of an access unit (cropping applied), or null when
	 * there is none or it uses scaling matrices.
	 */
	private static int[] spsSize(byte[] frame) {
		int start = -1;
		for (int i = 0; i + 3 < frame.length; i++) {
			if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1 && (frame[i + 3] & 0x1f) == 7) {
				start = i + 4;
				break;
			}
		}
		if (start < 0) {
			return null;
		}
		// RBSP: drop the emulation prevention byte of every 00 00 03
		byte[] rbsp = new byte[frame.length - start];
		// n counts the bytes kept, and zeros counts the current run of zero bytes. After 00 00, a
		// 03 is dropped and the run reset, while a 01 marks the next start code and ends the SPS.
		int n = 0, zeros = 0;
		for (int i = start; i < frame.length; i++) {
			if (zeros >= 2 && frame[i] == 3) {
				zeros = 0;
				continue;
			}
			if (zeros >= 2 && frame[i] == 1) {
				break;
			}
			zeros = frame[i] == 0 ? zeros + 1 : 0;
			rbsp[n++] = frame[i];
		}
		try {
			BitReader r = new BitReader(rbsp, n);
			// Reads profile_idc, then 16 bits of constraint flags and level, then
			// seq_parameter_set_id.
			int profile = r.bits(8);
			r.bits(16);
			r.ue();
			int chromaFormat = 1;
			// These profiles carry the chroma format, bit depths and scaling-matrix flag. If a
			// scaling matrix is present, the method returns null, because its lists are not
			// parsed.
			if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44
					|| profile == 83 || profile == 86 || profile == 118 || profile == 128 || profile == 138
					|| profile == 139 || profile == 134 || profile == 135) {
				chromaFormat = r.ue();
				if (chromaFormat == 3) {
					r.bits(1);
				}
				r.ue();
				r.ue();
				r.bits(1);
				if (r.bits(1) == 1) {
					return null;
				}
			}
			// Reads log2_max_frame_num; the picture order count type then decides which fields
			// follow.
			r.ue();
			int pocType = r.ue();
			if (pocType == 0) {
				r.ue();
			} else if (pocType == 1) {
				r.bits(1);
				r.se();
				r.se();
				int cycle = r.ue();
				for (int i = 0; i < cycle; i++) {
					r.se();
				}
			}
			// Skips max_num_ref_frames and the gaps flag, then reads the size in macroblocks.
			r.ue();
			r.bits(1);
			int widthMbs = r.ue() + 1;
			int heightMapUnits = r.ue() + 1;
			int frameMbsOnly = r.bits(1);
			if (frameMbsOnly == 0) {
				r.bits(1);
			}
			r.bits(1);
			int width = widthMbs * 16;
			// When frame_mbs_only is 0, map units cover field pairs, which is where the factor 2
			// comes from.
			int height = (2 - frameMbsOnly) * heightMapUnits * 16;
			// Crop offsets are in chroma units. For progressive 4:2:0 both steps are 2, so a coded
			// 1920x1088 with a bottom offset of 4 becomes 1920x1080.
			if (r.bits(1) == 1) {
				int cropX = chromaFormat == 3 ? 1 : 2;
				int cropY = (chromaFormat == 1 ? 2 : 1) * (2 - frameMbsOnly);
				width -= (r.ue() + r.ue()) * cropX;
				height -= (r.ue() + r.ue()) * cropY;
			}
			return new int[]{width, height};
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	private static class BitReader {
		private final byte[] data;
		private final int length;
		private int pos;

		BitReader(byte[] data, int length) {
			this.data = data;
			this.length = length;
		}

		/**
		 * Reads count bits, most significant first, as an unsigned value; count should stay below
		 * 32.
		 */
		int bits(int count) {
			int v = 0;
			for (int i = 0; i < count; i++) {
				if (pos >= length * 8) {
					throw new ArrayIndexOutOfBoundsException(pos);
				}
				v = (v << 1) | ((data[pos >> 3] >> (7 - (pos & 7))) & 1);
				pos++;
			}
			return v;
		}

		int ue() {
			int zeros = 0;
			while (bits(1) == 0) {
				zeros++;
			}
			// Exp-Golomb code: n leading zeros, a one, then n bits. For example, 00101 gives 3 + 1
			// = 4.
			return (1 << zeros) - 1 + bits(zeros);
		}

		int se() {
			int k = ue();
			// Maps 1, 2, 3, 4 to 1, -1, 2, -2.
			return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
		}
	}

	/**
	 * Scales the texture so that only the rect part of the picture fills the view.
	 */
	private static void applyRect(final TextureView view, RectF rect) {
		if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
			return;
		}
		final Matrix matrix = new Matrix();
		// Scaling by the inverse of the rect size enlarges the chosen part to fill the view, and
		// the translation moves its corner to the origin. For rect (0, 0.5, 1, 1) on a 400x300
		// view, sy is 2 and the picture moves up 0.5*2*300 = 300 px, leaving its lower half
		// visible.
		float sx = 1f / rect.width();
		float sy = 1f / rect.height();
		matrix.setScale(sx, sy);
		matrix.postTranslate(-rect.left * sx * view.getWidth(), -rect.top * sy * view.getHeight());
		// setTransform is posted to the view's thread. The view size was read when the matrix was
		// built, so a zero-size view gets no translation.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setTransform(matrix);
			}
		});
	}

	private static int save(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return -1;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Saves as JPEG at quality 90. The result is 0 on success and -1 for a null bitmap, a
			// failed compress or a write error.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
		} catch (Exception e) {
			MyLog.e(TAG, "snap save failed " + e);
			return -1;
		}
	}

	/**
	 * I420 (planar) or NV12 (semi-planar) to ARGB; missing bytes of a short frame count as black.
	 */
	private static Bitmap yuvToBitmap(byte[] yuv, int width, int height, int colorFormat) {
		boolean semiPlanar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
		// Chroma is at quarter resolution. In I420, U starts at frameSize and V at frameSize*5/4;
		// in NV12, U and V are interleaved after the luma plane.
		int frameSize = width * height;
		int[] argb = new int[frameSize];
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int y = at(yuv, j * width + i, 16);
				int u, v;
				int c = (j / 2) * (width / 2) + i / 2;
				if (semiPlanar) {
					u = at(yuv, frameSize + 2 * c, 128);
					v = at(yuv, frameSize + 2 * c + 1, 128);
				} else {
					u = at(yuv, frameSize + c, 128);
					v = at(yuv, frameSize + frameSize / 4 + c, 128);
				}
				// Fixed-point conversion with coefficients scaled by 1024, undone by the >> 10;
				// luma below 16 is treated as 16.
				int yy = Math.max(y - 16, 0) * 1192;
				int r = clamp((yy + 1634 * (v - 128)) >> 10);
				int g = clamp((yy - 833 * (v - 128) - 400 * (u - 128)) >> 10);
				int b = clamp((yy + 2066 * (u - 128)) >> 10);
				argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int at(byte[] data, int index, int missing) {
		// A byte past the end of a short buffer reads as the given default: 16 for luma, 128 for
		// chroma.
		return index < data.length ? data[index] & 0xff : missing;
	}

	private static int clamp(int x) {
		return x < 0 ? 0 : (x > 255 ? 255 : x);
	}
}
