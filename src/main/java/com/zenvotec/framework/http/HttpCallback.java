/*
 * Receives a request's status code and its parsed result, which may be null.
 */
package com.zenvotec.framework.http;

import java.io.IOException;

/**
 * 功能：Http回调结果基类
 */
public interface HttpCallback {
	public void onResult(int status, HttpResult result) throws IOException;
}
