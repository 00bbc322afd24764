/*
 * Turns a response body string into a typed HttpResult and throws on malformed data.
 */
package com.zenvotec.framework.http;

import java.io.IOException;

import org.json.JSONException;

/**
 * 功能：Http返回数据解析类
 */
public interface ResponseParser<T extends HttpResult> {
	public T parse(String response) throws JSONException, IOException;
}
