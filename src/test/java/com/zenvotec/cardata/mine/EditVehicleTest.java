/*
 * Drives the EditVehicle screen under Robolectric from its permission request through a barcode
 * scan, form checks and submission to a VehicleServer on local port 8080, then reads back what
 * VehicleDao stored. Before each test a fresh server starts and the formdevice table is emptied,
 * so bindings and rows never carry over between tests. Most tests chain formWithDevice, fill and
 * submit, and judge the outcome by the toast the screen shows.
 */
package com.zenvotec.cardata.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvotec.cardata.FormDevice;
import com.zenvotec.cardata.dialog.ProgressDialog;
import com.zenvotec.framework.zbar.CaptureActivity;
import com.zenvotec.shanjia.zhushou.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vehicleserver.VehicleServer;

@RunWith(RobolectricTestRunner.class)
public class EditVehicleTest {
	/**
	 * Kept in the order of the grant-result arrays passed to onRequestPermissionsResult, where 0
	 * is PackageManager.PERMISSION_GRANTED.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * A scan result is the SIM number, a comma, then the ICCID: this one ends up as sim
	 * 13912345678, stored as a long, and dno 89860012345678901234, which also fills edit_iccid.
	 */
	private static final String CODE = "13912345678,89860012345678901234";
	private VehicleServer server;

	@Before
	public void startServer() throws Exception {
		// Listens as soon as it is built, so the previous test's server must already be stopped
		// for the port to bind again, which stopServer sees to.
		server = new VehicleServer(8080);
		Connector.getDatabase().delete("formdevice", null, null);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void scanFillsTheDevice() throws Exception {
		EditVehicle screen = Robolectric.buildActivity(EditVehicle.class).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(1, shadow.getLastRequestedPermission().requestCode);
		// Drained here so that the null below proves no scanner started after the denial.
		shadow.getNextStartedActivityForResult(); // the permission request itself
		screen.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
		assertEquals(null, shadow.getNextStartedActivityForResult());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("CAMERA"));

		// Granting in the shadow application as well, then reporting all three as granted, makes
		// the screen start the scanner.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		screen.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, 0});
		ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
		assertEquals(101, scan.requestCode);
		// The capture screen is built from the very intent the form sent, and its private camera
		// field is read so a synthetic preview frame can go through its callback.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		shadowOf(camera).invokePreviewCallback(frame(CODE));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		shadow.receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		TextView iccid = screen.findViewById(R.id.edit_iccid);
		assertEquals("89860012345678901234", iccid.getText().toString());

		// Neither has the expected form: one lacks the comma, the other has a letter before it;
		// each toast repeats the raw text, and the ICCID field keeps the first scan.
		for (String bad : new String[]{"13912345678", "1391234567x,8986"}) {
			shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scancode", bad));
			assertEquals("扫描的条码格式不正确:" + bad, ShadowToast.getTextOfLatestToast());
		}
		shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scancode", ""));
		assertEquals(screen.getString(R.string.scan_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("89860012345678901234", iccid.getText().toString());

		iccid.performClick();
		assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void submitBindsAndSavesTheVehicle() throws Exception {
		EditVehicle screen = formWithDevice(CODE);
		View mask = screen.findViewById(R.id.layout_province_mask);
		// Tapping the first plate box opens the province mask; a cell of layout_lpn_array fills
		// the box and hides the mask, and row 1, cell 6 gives 皖.
		screen.findViewById(R.id.et_car_license_inputbox1).performClick();
		assertEquals(View.VISIBLE, mask.getVisibility());
		ViewGroup grid = screen.findViewById(R.id.layout_lpn_array);
		((ViewGroup) grid.getChildAt(1)).getChildAt(6).performClick();
		assertEquals(View.GONE, mask.getVisibility());
		assertEquals("皖", ((TextView) screen.findViewById(R.id.et_car_license_inputbox1)).getText().toString());
		assertEquals("版本号: 1.0", ((TextView) screen.findViewById(R.id.text_version)).getText().toString());

		fill(screen, "a12345", "13800000000");
		// The plate box upper-cases what is typed, and the saved plate joins it to the province: 皖
		// + A12345.
		assertEquals("A12345", ((TextView) screen.findViewById(R.id.edit_lpn_input2)).getText().toString());
		assertEquals("添加车辆成功", submit(screen));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(screen.isFinishing());

		List<FormDevice> saved = VehicleDao.getInstance().loadAll();
		assertEquals(1, saved.size());
		assertEquals("皖A12345", saved.get(0).getLpn());
		assertEquals("89860012345678901234", saved.get(0).getDno());
		assertEquals(13912345678L, saved.get(0).getSim());
		assertEquals("张三", saved.get(0).getDriverName());
		assertEquals(19, saved.get(0).getTime().length());
	}

	@Test
	public void secondBindingOfTheSameDeviceIsRefused() throws Exception {
		EditVehicle first = formWithDevice(CODE);
		fill(first, "A12345", "13800000000");
		assertEquals("添加车辆成功", submit(first));

		// Same ICCID, other plate: the server checks the ICCID before the plate, so it answers rc
		// 4, and the screen shows the registered message, stays open and saves nothing.
		EditVehicle second = formWithDevice(CODE);
		fill(second, "B12345", "13800000000");
		assertEquals("该设备已被注册！", submit(second));
		assertFalse(second.isFinishing());
		assertEquals(1, VehicleDao.getInstance().loadAll().size());
	}

	@Test
	public void invalidFormsShowTheirMessage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		EditVehicle empty = Robolectric.buildActivity(EditVehicle.class).setup().get();
		fill(empty, "A12345", "13800000000");
		assertEquals("请输入设备号", submit(empty));

		EditVehicle screen = formWithDevice(CODE);
		// Each case has a device and breaks one rule: a five-character plate, a leading digit, a
		// hyphen, a phone starting 12, a ten-digit phone. One screen is refilled for all.
		String[][] cases = {
				{"A1234", "13800000000", "车牌号输入不正确"},
				{"1A2345", "13800000000", "车牌的第一位必须是英文字母"},
				{"A12-45", "13800000000", "车牌号码只能是数字和字母的组合"},
				{"A12345", "12800000000", "手机号码输入不正确"},
				{"A12345", "1380000000", "手机号码输入不正确"},
		};
		for (String[] form : cases) {
			fill(screen, form[0], form[1]);
			assertEquals(form[2], submit(screen));
		}
		assertTrue(VehicleDao.getInstance().loadAll().isEmpty());
	}

	@Test
	public void unreachableServerShowsTheFailure() throws Exception {
		// Stopping the server before submit makes the request fail; the screen shows result_fail
		// followed by (2) and stays open.
		server.stop();
		server = null;
		EditVehicle screen = formWithDevice(CODE);
		fill(screen, "A12345", "13800000000");
		assertEquals(screen.getString(R.string.result_fail) + "(2)", submit(screen));
		assertFalse(screen.isFinishing());
	}

	/** The form after a scan of code, with the permissions held. */
	private EditVehicle formWithDevice(String code) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		EditVehicle screen = Robolectric.buildActivity(EditVehicle.class).setup().get();
		// With the permissions held before setup no permission request is queued, so the first
		// started activity is the scanner, and its result is fed back without running
		// CaptureActivity.
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scancode", code));
		return screen;
	}

	private void fill(EditVehicle screen, String plate, String mobile) {
		((TextView) screen.findViewById(R.id.edit_lpn_input2)).setText(plate);
		((TextView) screen.findViewById(R.id.edit_telephone)).setText(mobile);
		((TextView) screen.findViewById(R.id.edit_drivername)).setText("张三");
	}

	/** Taps submit and returns the next toast, waiting up to 10 s for the server's answer. */
	private String submit(EditVehicle screen) throws InterruptedException {
		// Counting first means only a new toast ends the wait; after 10 s without one, the last
		// toast shown before the click is returned.
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(R.id.button_add_vehicle).performClick();
		for (long end = System.currentTimeMillis() + 10000;
				ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < end; ) {
			// Runs what is queued on the main looper so work posted from the request can reach the
			// screen; the sleep lets the request thread progress between rounds.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** An NV21 preview frame of the camera's 640x480 size showing text as a QR code. */
	private static byte[] frame(String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
		// NV21 holds a full 640x480 luma plane followed by interleaved chroma at quarter
		// resolution: 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// 128 is neutral chroma, so the image has no colour; the luma bytes are all rewritten
		// below.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// Dark modules become luma 0 and light ones 255, which is -1 as a signed byte but
				// reads back as 255 unsigned.
				frame[y * 640 + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}
}
