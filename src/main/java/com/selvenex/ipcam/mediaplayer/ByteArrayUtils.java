package com.selvenex.ipcam.mediaplayer;

public class ByteArrayUtils {

	/**
	 * Index of the first occurrence of pattern in data at or after from, or -1.
	 */
	public static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
