/*
 * Runs one POST on an AsyncTask worker thread through HttpClient. It then hands the body back to a
 * Handler as a Message, with the result code in what and the body string in obj. The handler
 * reference is dropped after delivery or cancellation, so at most one message is sent.
 */
package com.zenvotec.framework.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zenvotec.framework.debug.LogUtil;

public class HttpAsyncTask extends AsyncTask<Object, Void, String>{
	private static final String logTag = HttpAsyncTask.class.getSimpleName();
	private Handler handler = null;
	/**
	 * Becomes 1 once a non-null body arrives. Otherwise it stays 2, which is the usual failure
	 * value because postRequest catches its own exceptions and returns null.
	 */
	private int resultCode = 2;
	
	public HttpAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Object... params) {
		
		return runRequest(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		deliverResult(result);
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {

		updateProgress(values);
	}
	
	/**
	 * args must be, in order: body bytes, URL string, attempt count and read timeout in seconds.
	 * The last two must be boxed Integers.
	 */
	protected String runRequest(Object... args){
		String data = null;
		byte[] bData = (byte[])args[0];
		String urlString = (String)args[1];
		int maxConnectTimes = (int)args[2];
		int timeoutSec = (int)args[3];
		
		try {
			data = HttpClient.postRequest(bData, urlString, maxConnectTimes, timeoutSec);
			if(data != null){
				LogUtil.debug(logTag, "receive data ok");
				resultCode = 1;
			}
			
		} catch (Exception e) {
			resultCode = 2;
			LogUtil.error(logTag, e.getMessage());
		}
		return data;
	}
	
    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = resultCode;
            message.obj = result;
            
            handler.sendMessage(message);
            handler = null;
        }
    }
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected void updateProgress(Void ...values){
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (handler != null) {
			handler = null;
		}
	}

}
