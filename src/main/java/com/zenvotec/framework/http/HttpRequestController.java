/*
 * Runs one asynchronous JSON POST at a time and reports it to an HttpCallback as a status code and
 * a parsed result. execute starts an HttpAsyncTask and a timeout Timer. Whichever finishes first,
 * the task's message through ResponseHandler or the timer, calls both cancelRequest and the
 * callback. Calling cancelRequest stops the other path. A new request is refused while running is
 * set.
 */
package com.zenvotec.framework.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zenvotec.cardata.config.AppFlags;
import com.zenvotec.framework.debug.LogUtil;
import com.zenvotec.framework.timer.Timer;
import com.zenvotec.framework.timer.TimerListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestController {
	private static final String logTag = HttpRequestController.class.getSimpleName();
	private ResponseHandler handler = null;
	private ResponseParser<? extends HttpResult> parser = null;
	private HttpAsyncTask task = null;
	private Timer timeoutTimer = null;
	private TimerListener timeoutListener = null;
	private HttpCallback callback = null;
	private int status;
	private int timeout = 30;
	private boolean running = false;
	
	@SuppressLint("HandlerLeak")
	private class ResponseHandler extends Handler{

		public ResponseHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			HttpResult result = null;
			// Cancelling first stops the timeout timer. Any code other than 1 reaches the callback
			// unchanged with a null result.
			status = msg.what;
			cancelRequest();
			switch (msg.what) {
				case 1:
					try {
						String resp = (String)(msg.obj);
						// A success with an empty body becomes 104, a missing parser becomes 107,
						// and a parse exception becomes 2.
						if(resp == null || resp.length() <= 0){
							status = 104; // empty response
							result = null;
						}else if(parser != null){
							result = parser.parse(resp);
						}else{
							status = 107; // no response parser
							result = null;
						}
					} catch (JSONException | IOException e) {
						status = 2;
			        	e.printStackTrace();
			        }
					break;
			}
			try {
				if(callback != null){
					callback.onResult(status, result);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void startTimeout(){
		if(timeoutTimer == null){
			timeoutTimer = new Timer();
			timeoutListener = new TimerListener() {
				@Override
				public void onTimer(Object eventData) {
					// Fires after timeout seconds, so 0 becomes 30 and fires at 30000 ms. If the
					// request is still running and debug mode is off, it reports 3 with no result
					// and cancels.
					if(running && !AppFlags.debugMode){
						status = 3;
						try {
							if(callback != null){
								callback.onResult(status, null);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						cancelRequest();
					}
				}
			};
		}
		
		if(timeout == 0){
			timeout = 30;
		}
		timeoutTimer.start(timeout * 1000, timeoutListener);
	}

	protected void setTimeout(int value){
		timeout = value;
	}
	
	protected void setStatus(int value){
		status = value;
	}
	
	/*
	 * Async handle the http request
	 */
	protected boolean execute(String url, String code, JSONObject json, int retryCount, int timeout,
			ResponseParser<? extends HttpResult> parser, HttpCallback callback){
		return execute(url, json, retryCount, timeout, parser, callback);
	}
	
	/*
	 * Async handle the http request
	 */
	protected boolean execute(String url, JSONObject json, int retryCount, int timeout,
			ResponseParser<? extends HttpResult> parser, HttpCallback callback){
		// The timeout argument becomes HttpClient's read timeout in seconds, while the overall
		// timer uses the field set by setTimeout. Returns false while a request is running or if
		// the body cannot be encoded.
		boolean success = false;
		if(!running){
			byte[] bData = null;
			try {
				bData = json.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(bData != null){
				running = true;
				this.parser = parser;
				this.callback = callback;
				LogUtil.debug(logTag, url + " : " + json.toString());
				// Handler binds to the calling thread's Looper, so the callback runs on that
				// thread.
				handler = new ResponseHandler();
				task = new HttpAsyncTask(handler);
				task.execute(bData, url, retryCount, timeout);
				
				startTimeout();
				success = true;
			}
			
		}
		return success;
	}
	
	protected boolean cancelRequest(){
		boolean cancel = false;
		if(running){
			running = false;
			if(task != null){
				task.cancel(true);
				// Calling onCancelled directly drops the task's handler now, so the task cannot
				// send a message after this.
				task.onCancelled();
				task = null;
			}

			if(timeoutTimer != null){
				if(timeoutTimer.isRunning()){
					timeoutTimer.stop();
				}
				timeoutTimer = null;
			}
			
			if(timeoutListener != null){
				timeoutListener = null;
			}
			cancel = true;
		}
		return cancel;
	}
	

}
