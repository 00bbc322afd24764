/*
 * Sends a byte body as an HTTP POST with a JSON content type and returns the response body as a
 * UTF-8 string, or null on any failure. postRequest calls doHttpConnection, which picks a proxy
 * from the APN name. For each attempt it opens a connection through openConnection, sets headers
 * with applyHeaders and writes the body. It retries with a one-second pause until a 200 arrives or
 * the attempts run out. The static lastStatus holds the outcome of the latest call for all
 * callers.
 */
package com.zenvotec.framework.http;

import android.os.SystemClock;

import com.zenvotec.framework.debug.LogUtil;
import com.zenvotec.framework.network.NetworkUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Http Client utilities
 * @ClassName: HttpClient
 */
public class HttpClient {
	private final static String logTag = HttpClient.class.getSimpleName();
	/**
	 * Set to 200 for an OK response whose length is 10 or more, and to 600 for a shorter OK,
	 * including -1 when the length is unknown. It holds the HTTP code of a failed attempt, 410
	 * after a socket timeout and 400 after a connect failure, and is reset to 0 before each
	 * attempt run.
	 */
	private static int lastStatus = 0;
	
	private HttpClient(){
	}
	
	/**
	 * Set a http header content
	 */
	private static void applyHeaders(HttpURLConnection conn, int contentLen)
	{
		if(conn == null){
			return;
		}
		
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
		
		if(!NetworkUtil.getApnName().equals("ctwap")){

			conn.setRequestProperty("User-Agent", "UNTRUSTED/1.0");
			conn.setRequestProperty("Accept", "*/*");
		}
		
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Proxy-Connection", "Keep-Alive");
		conn.setRequestProperty("Content-Length", String.valueOf(contentLen));
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		
		// setRequestProperty replaces the earlier value, so this is the User-Agent sent for every
		// APN.
		conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
	}
	
	/**
	 * Open a URLConnection
	 */
	private static HttpURLConnection openConnection(URL url, Proxy proxy) {
		HttpURLConnection conn = null;
		
		try {
			if(proxy != null){
				conn = (HttpURLConnection)url.openConnection(proxy);
			}else{
				conn = (HttpURLConnection)url.openConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}
		
	/**
	 * Do http connection
	 * @throws IOException
	 */
	private static HttpURLConnection doHttpConnection(byte[] data, String urlString, int maxConnectTimes, int
			timeoutSec)
			throws IOException {
		HttpURLConnection 	conn = null;
		OutputStream 		out = null;
		int 				respCode;
		int 				connectCount;
		Boolean 			useProxy = false;
		String proxyIP = null;

		if(urlString != null){

			// A value of 0 gives 3 attempts, and values above 20 are capped, so 50 gives 20.
			if(maxConnectTimes == 0){
				maxConnectTimes = 3;
			}

			connectCount = maxConnectTimes > 20 ? 20 : maxConnectTimes;

			// A read timeout of 0 becomes 20 seconds, which is 20000 ms on the connection.
			if(timeoutSec == 0){
				timeoutSec = 20;
			}
			
			String apnName = NetworkUtil.getApnName();
			
			if(apnName.equals("ctwap")){
				
				proxyIP = "10.0.0.200";
				useProxy = true;
			
			}else{
				
				if(apnName.equals("cmwap") || apnName.equals("uniwap")){
					
					proxyIP = "10.0.0.172";
					useProxy = true;
				}
			}
			
			lastStatus = 0;
			
			if(!urlString.startsWith("http://") && !urlString.startsWith("https://")){
				urlString = "http://"+ urlString ;
			}
			
			for (int i = 0; i < connectCount; i++) {
				// Drops the previous attempt's connection before a new one is opened.
				if(conn != null){
					conn.disconnect();
				}
				
				URL url = new URL(urlString);
				
				if(useProxy && proxyIP != null){
					
					Proxy proxy = new Proxy(Proxy.Type.HTTP,new InetSocketAddress(proxyIP, 80));
					conn = openConnection(url, proxy);
				}else{
					conn = openConnection(url, null);
				}
				if(conn == null){
					throw new IOException();
				}
				
				applyHeaders(conn, data.length);
				
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(timeoutSec * 1000);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				
				out = conn.getOutputStream();
				if(out != null){
					out.write(data);
					out.flush();
					out.close();
				}

				try {
					conn.connect();
				} catch (Exception e) {
					e.printStackTrace();
				}

				respCode = conn.getResponseCode();
				LogUtil.info(logTag, "doHttpConnection:" + i + " HTTP Code: " + respCode);
				LogUtil.info(logTag,""+conn.getHeaderFields());
				System.out.println(conn.getHeaderFields());

				if(respCode == HttpURLConnection.HTTP_OK){
					if(conn.getContentLength() < 10){
						lastStatus = 600;
					}else{
						lastStatus = 200;
					}
					break;
				}
				// not OK: remember the code and retry
				lastStatus = respCode;
				
				SystemClock.sleep(1000);
			}

		}
		
		// If no attempt got a 200, this is the last failed connection, still open. postRequest
		// rechecks its code and skips reading the body.
		return conn;
	}
	
	public static String postRequest(byte[] data, String urlString, int maxConnectTimes, int timeoutSec)
	{
		String ret = null; 
		HttpURLConnection conn = null;
		
		try {
			try {
				conn = doHttpConnection(data, urlString, maxConnectTimes, timeoutSec);
				
				if(conn != null){
					
					if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
						ret = ResponseReader.readResponseBody(conn);
					}
				}
				
			} catch (SocketTimeoutException e) {
				// Timeouts and refused connections are recorded in lastStatus, but every exception
				// leaves ret null, so callers see failure only as a null return.
				LogUtil.error(logTag, e.toString());
				lastStatus = 410;
			} catch (ConnectException e) {
				LogUtil.error(logTag, e.toString());
				lastStatus = 400;
			} catch (Exception e) {
				LogUtil.error(logTag, e.toString());
			}
		} finally{
			// Disconnects after success as well, since the body has already been read fully into
			// ret.
			if(conn != null){
				conn.disconnect();
			}
		}
		
		return ret;
	}
}
