package com.selvenex.ipcam.mediaplayer;

/**
 * G.711 A-law (ITU-T G.711) to 16-bit linear PCM.
 */
public class G711 {

	/**
	 * Each A-law byte becomes one 16-bit little-endian sample, so the result is twice as long.
	 */
	public static byte[] decodeALaw(byte[] alaw) {
		byte[] pcm = new byte[alaw.length * 2];
		for (int i = 0; i < alaw.length; i++) {
			short s = alaw2linear(alaw[i]);
			pcm[2 * i] = (byte) (s & 0xff);
			pcm[2 * i + 1] = (byte) ((s >> 8) & 0xff);
		}
		return pcm;
	}

	private static short alaw2linear(byte a) {
		int v = (a ^ 0x55) & 0xff;
		int t = (v & 0x0f) << 4;
		int seg = (v & 0x70) >> 4;
		switch (seg) {
			case 0:
				t += 8;
				break;
			case 1:
				t += 0x108;
				break;
			default:
				t += 0x108;
				t <<= seg - 1;
				break;
		}
		return (short) ((v & 0x80) != 0 ? t : -t);
	}
}
