package com.zenvotec.framework.debug;

import android.util.Log;

import com.zenvotec.cardata.config.AppFlags;

public class DebugLog {
	public static void print(String tag, String msg) {
		if (AppFlags.debugMode) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
