/*
 * Holds the three values of a device-binding reply: rc, errMsg and deviceId. Each has a plain
 * getter and setter that check nothing.
 */
package com.zenvotec.cardata.mine;

import com.zenvotec.framework.http.HttpResult;

/**
 * The server's answer to a device binding: rc 1 is success, with the new deviceId.
 */
public class DnEditDeviceAck implements HttpResult {
	private int rc;
	private String errMsg;
	private int deviceId;

	public int getRc() {
		return rc;
	}

	public void setRc(int rc) {
		this.rc = rc;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		// Prints every field, with errMsg shown as "null" when it is unset.
		return "DnEditDeviceAck{rc=" + rc + ", errMsg=" + errMsg + ", deviceId=" + deviceId + "}";
	}
}
