package com.selvenex.ipcam;

import android.util.Log;

/**
 * Log front end of the ipcsdk classes: v, i and e go to android.util.Log under the caller's tag.
 */
public class MyLog {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
