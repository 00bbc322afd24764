/*
 * Checks the VehicleList screen, which lists the rows VehicleDao holds, one per device and newest
 * first. Each test empties the formdevice table, saves rows through save, then builds the screen
 * and reads the views its adapter makes.
 */
package com.zenvotec.cardata.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvotec.cardata.FormDevice;
import com.zenvotec.shanjia.zhushou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {

	@Before
	public void clearVehicles() {
		Connector.getDatabase().delete("formdevice", null, null);
	}

	@Test
	public void showsSavedVehiclesNewestFirst() {
		// Device 8986001 is saved twice, so the list has two rows: its later record, with mobile
		// 13800000003 on the 3rd, replaces the first and sorts ahead of 8986002.
		save("8986001", "闽A12345", "13800000001", "2026-12-01 08:00:00");
		save("8986002", "京B54321", "13800000002", "2026-12-02 09:30:00");
		save("8986001", "闽A12345", "13800000003", "2026-12-03 10:45:00");

		VehicleList list = Robolectric.buildActivity(VehicleList.class).setup().get();
		ListView listView = list.findViewById(R.id.listview);
		assertEquals(View.GONE, list.findViewById(R.id.text_emptylist).getVisibility());
		assertEquals(2, listView.getAdapter().getCount());

		View newest = listView.getAdapter().getView(0, null, listView);
		assertEquals("闽A", text(newest, R.id.text_province));
		assertEquals("闽A12345", text(newest, R.id.text_lpn));
		assertEquals("(13800000003)", text(newest, R.id.text_driverinfo));
		assertEquals("8986001", text(newest, R.id.text_iccid));
		// The stored time 2026-12-03 10:45:00 is shown without the century and the seconds.
		assertEquals("26-12-03 10:45", text(newest, R.id.text_time));
		assertEquals("8986002", text(listView.getAdapter().getView(1, null, listView), R.id.text_iccid));
	}

	@Test
	public void rowWithoutAPlateShowsNoneInARecycledRow() {
		save("8986001", "闽A12345", "13800000001", "2026-12-02 08:00:00");
		save("8986002", null, "13800000002", "2026-12-01 08:00:00");

		ListView listView = Robolectric.buildActivity(VehicleList.class).setup().get().findViewById(R.id.listview);
		// Row 0 is 8986001 with the later time; reusing its filled view as convertView for row 1
		// checks that a null plate clears the province and plate texts instead of keeping 闽A.
		View row = listView.getAdapter().getView(1, listView.getAdapter().getView(0, null, listView), listView);
		assertEquals("", text(row, R.id.text_province));
		assertEquals("", text(row, R.id.text_lpn));
		assertEquals("8986002", text(row, R.id.text_iccid));
	}

	@Test
	public void emptyListShowsItsText() {
		VehicleList list = Robolectric.buildActivity(VehicleList.class).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.text_emptylist).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());
	}

	private static void save(String dno, String lpn, String mobile, String time) {
		// The time is set after construction because it decides the row order.
		FormDevice device = new FormDevice(0, "张三", mobile, dno, 0, 0, 0, "", lpn);
		device.setTime(time);
		VehicleDao.getInstance().save(device);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
