/*
 * Writes to Logcat behind two switches: debug needs AppFlags.debugMode, info needs
 * AppFlags.verboseLog, and error always logs.
 */
package com.zenvotec.framework.debug;

import android.util.Log;

import com.zenvotec.cardata.config.AppFlags;

public class LogUtil {
	public static void debug(String tag, String msg) {
		if (AppFlags.debugMode) {
			// String.valueOf writes a null msg as the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (AppFlags.verboseLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
