/*
 * Adapts the framework's generic parser interface to HttpResult: parse hands the raw response
 * string unchanged to the subclass's onResponse.
 */
package com.zenvotec.framework.common;

import com.zenvotec.framework.http.HttpResult;

/**
 * A parser whose subclasses only turn the response body into a result.
 */
public abstract class ResponseParser implements com.zenvotec.framework.http.ResponseParser<HttpResult> {
	@Override
	public HttpResult parse(String response) {
		return onResponse(response);
	}

	public abstract HttpResult onResponse(String response);
}
