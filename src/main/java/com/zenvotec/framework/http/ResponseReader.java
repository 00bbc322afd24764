/*
 * Reads a connection's response body as a UTF-8 string. It returns null if reading fails and
 * always closes the stream.
 */
package com.zenvotec.framework.http;

import com.zenvotec.framework.debug.LogUtil;
import com.zenvotec.framework.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * read the response data
 * @ClassName: ResponseReader
 */
public class ResponseReader {
	private static final String logTag = ResponseReader.class.getSimpleName();
	
	/**
	 * read response body data
	 */
	public static String readResponseBody(HttpURLConnection conn){
		InputStream in = null;
		String data = null;
		try {
			in = conn.getInputStream();
			// Any exception is only printed, leaving data null. This includes the one
			// getInputStream throws on an error status.
			data = StreamUtil.readString(in, "UTF-8");
			LogUtil.debug(logTag, "parse head: " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	try {
				if(in != null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		
		return data;
	}
}
