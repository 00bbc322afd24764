/*
 * Sends one add-vehicle request to a fixed HTTP endpoint through the framework's
 * HttpRequestController and turns the reply into a DnEditDeviceAck. addVehicle packs five
 * FormDevice fields into a JSON body and passes an AckParser to execute. The parser fills the
 * shared ack field through applyAck, sets status 1 or 2, and returns the ack to the callback. One
 * lazily built instance is shared, and reset drops it so the next getInstance call starts fresh.
 */
package com.zenvotec.cardata.mine;

import com.zenvotec.cardata.FormDevice;
import com.zenvotec.framework.common.ResponseParser;
import com.zenvotec.framework.debug.DebugLog;
import com.zenvotec.framework.http.HttpCallback;
import com.zenvotec.framework.http.HttpRequestController;
import com.zenvotec.framework.http.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleRequest extends HttpRequestController {

	private static final String TAG = AddVehicleRequest.class.getSimpleName();
	/**
	 * Created lazily by getInstance; reset sets it back to null.
	 */
	private static AddVehicleRequest instance = null;
	/**
	 * The last parsed reply; it is cleared at the start of each parse and by reset.
	 */
	private DnEditDeviceAck ack = null;

	public static AddVehicleRequest getInstance() {
		if (instance == null) {
			instance = new AddVehicleRequest();
		}
		return instance;
	}
	
	public boolean addVehicle(FormDevice device, HttpCallback callback) {
		boolean success = false;
		try {
			JSONObject data = new JSONObject();
			data.put("sim", device.getSim());
			data.put("lpn", device.getLpn());
			// The iccid key carries the device's dno value.
			data.put("iccid", device.getDno());
			data.put("driverName", device.getDriverName());
			data.put("mobile", device.getDriverMobile());
			setTimeout(30);
			success = execute("http://api.service.example:8080/bindDevice2Vel.do", "add", data, 3, 60, new AckParser(), callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Also cancels the pending request, so cancelling the progress dialog in EditVehicle stops the
	 * call; it always returns true.
	 */
	public boolean reset() {
		instance = null;
		ack = null;
		cancelRequest();
		return true;
	}
	
	private void applyAck(String response) {
		try {
			// Malformed JSON drops the ack, so the request reports status 2. Missing keys give
			// rc 0, deviceId 0 and an empty errMsg.
			ack = new DnEditDeviceAck();
			JSONObject info = new JSONObject(response);
			ack.setRc(info.optInt("rc"));
			ack.setErrMsg(info.optString("errMsg"));
			ack.setDeviceId(info.optInt("deviceId"));
		} catch (JSONException e) {
			ack = null;
			e.printStackTrace();
		}
	}
	
	private class AckParser extends ResponseParser {
		@Override
		public HttpResult onResponse(String result) {
			return parseAck(result);
		}
		
		public DnEditDeviceAck parseAck(String result) {
			// Cleared first so that a null or empty reply cannot return the previous ack.
			AddVehicleRequest.this.ack = null;
			if (result != null && result.length() > 0) {
				AddVehicleRequest.this.applyAck(result);
			}
			if (AddVehicleRequest.this.ack == null) {
				AddVehicleRequest.this.setStatus(2);
			} else {
				AddVehicleRequest.this.setStatus(1);
				DebugLog.print(TAG, AddVehicleRequest.this.ack.toString());
			}
			return AddVehicleRequest.this.ack;
		}
	}

}
