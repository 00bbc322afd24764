/*
 * Stores and reads vehicle records in the formdevice table, one row per dno, through a lazily
 * created shared instance. save writes a row with update-or-insert, and loadAll reads every row
 * back, newest first, for the list screen.
 */
package com.zenvotec.cardata.mine;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvotec.cardata.FormDevice;
import com.zenvotec.framework.database.BaseDao;
import com.zenvotec.framework.database.DatabaseManager;

import java.util.ArrayList;

public class VehicleDao extends BaseDao {

	private static VehicleDao instance;
	
	public static VehicleDao getInstance() {
		if (null == instance) {
			instance = new VehicleDao();
		}
		return instance;
	}
	
	public void save(FormDevice device) {
		ContentValues values = new ContentValues();
		values.put("deviceid", device.getDeviceId());
		values.put("dno", device.getDno());
		values.put("sim", device.getSim());
		values.put("drivermobile", device.getDriverMobile());
		values.put("drivername", device.getDriverName());
		values.put("driveruid", device.getDriverUid());
		values.put("groupid", device.getGroupId());
		values.put("groupname", device.getGroupName());
		values.put("isdriverpay", device.getIsDriverPay());
		values.put("isdefault", device.getIsDefault());
		values.put("time", device.getTime());
		// An empty plate is left out, so updating an existing dno keeps its stored lpn.
		if ((device.getLpn() != null && device.getLpn().length() > 0)) {
			values.put("lpn", device.getLpn());
		}
		// dno is the match key: an existing row with that dno is overwritten, otherwise a new row
		// is inserted.
		if (DatabaseManager.getInstance().exists("formdevice", "dno", device.getDno())) {
			DatabaseManager.getInstance().update("formdevice", values, "dno", device.getDno());
		} else {
			DatabaseManager.getInstance().insert(values, "formdevice");
		}
	}
	
	public ArrayList<FormDevice> loadAll() {
		ArrayList<FormDevice> devices = new ArrayList<>();
		// Rows are ordered on the time column as stored, with the highest value first.
		Cursor cursor = database.query("formdevice", null, null, null, null, null, "time desc");
		if (null != cursor) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Only six columns are read back; deviceid and the group, payment and default
					// columns are not read.
					FormDevice device = new FormDevice();
					device.setDriverName(cursor.getString(cursor.getColumnIndex("drivername")));
					device.setLpn(cursor.getString(cursor.getColumnIndex("lpn")));
					device.setDno(cursor.getString(cursor.getColumnIndex("dno")));
					device.setSim(cursor.getLong(cursor.getColumnIndex("sim")));
					device.setDriverMobile(cursor.getString(cursor.getColumnIndex("drivermobile")));
					device.setTime(cursor.getString(cursor.getColumnIndex("time")));
					devices.add(device);
				} while (cursor.moveToNext());
			}
			// A null cursor or zero rows gives an empty list, never null.
			cursor.close();
		}
		return devices;
	}
	
}
