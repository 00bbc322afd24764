package com.zenvotec.framework.http;

/**
 * 功能：Http返回结果基类
 */
public interface HttpResult {

}
