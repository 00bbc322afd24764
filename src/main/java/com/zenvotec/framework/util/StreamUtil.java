/*
 * Collects the bytes of a stream in memory and turns them into text.
 */
package com.zenvotec.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	/**
	 * Reads the stream to its end and decodes it in the given charset.
	 */
	public static String readString(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		// Decoding once at the end keeps multi-byte characters intact when they are split across
		// 4096-byte reads. An unknown charset name throws UnsupportedEncodingException. The stream
		// is left open.
		return out.toString(charset);
	}
}
