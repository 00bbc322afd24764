/*
 * Forwards to LogUtil.debug, so messages appear only while AppFlags.debugMode is set.
 */
package com.zenvotec.framework.debug;

public class DebugLog {
	public static void print(String tag, String msg) {
		LogUtil.debug(tag, msg);
	}
}
