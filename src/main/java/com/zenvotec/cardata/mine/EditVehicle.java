/*
 * Screen for registering a vehicle: the user scans a code holding a SIM number and an ICCID, picks
 * a province label from a pop-up grid, types the plate and the driver's details, then submits. The
 * scanner opens at start and on each tap of the ICCID view, after a camera and storage permission
 * check. onActivityResult stores the parsed SIM in simCard and shows the ICCID in the view.
 * submitVehicle checks the form, fills the device field and sends it through AddVehicleRequest.
 * AddVehicleCallback then either saves the device through VehicleDao on rc 1 and closes the
 * screen, or shows a toast for the failure.
 */
package com.zenvotec.cardata.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotec.cardata.CommonActivity;
import com.zenvotec.cardata.FormDevice;
import com.zenvotec.cardata.dialog.MessageHelper;
import com.zenvotec.cardata.dialog.ProgressDialog;
import com.zenvotec.framework.display.DisplayInfo;
import com.zenvotec.framework.http.HttpCallback;
import com.zenvotec.framework.http.HttpResult;
import com.zenvotec.framework.utils.CommonUtil;
import com.zenvotec.framework.utils.PermissionHelper;
import com.zenvotec.framework.zbar.CaptureActivity;
import com.zenvotec.shanjia.zhushou.R;

public class EditVehicle extends CommonActivity implements View.OnClickListener {

	private FormDevice device;
	private ProgressDialog progressDialog;
	
	private TextView provinceText;
	private View provinceMask;
	private EditText plateInput;
	private TextView iccidView;
	/**
	 * Set only from a scanned code; 0 means no valid scan yet, which submitVehicle rejects.
	 */
	private long simCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_vehicle_layout);
		
		initTitleBar();
		
		initProvinceGrid();

		device = new FormDevice();
		
		provinceText = (TextView) findViewById(R.id.et_car_license_inputbox1);

		provinceMask = findViewById(R.id.layout_province_mask);

		plateInput = (EditText) findViewById(R.id.edit_lpn_input2);
		iccidView = (TextView) findViewById(R.id.edit_iccid);
		iccidView.setOnClickListener(this);
		
		// Preset province label, so the plate checks run even if the user never opens the grid.
		provinceText.setText("闽");
		((TextView)findViewById(R.id.text_version)).setText(getVersionText(this));

		findViewById(R.id.button_add_vehicle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the province grid before the checks, whatever their result.
				provinceMask.setVisibility(View.GONE);
				submitVehicle();
			}
		});
		
		findViewById(R.id.layout_activity).setOnClickListener(this);
		provinceText.setOnClickListener(this);
		plateInput.setOnClickListener(this);
		plateInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int i = 0;
				// Setting the text fires this watcher again, but the uppercased text has no a-z,
				// so the second pass changes nothing and the recursion stops; the cursor is then
				// moved to the end of the replaced text.
				for (; i < s.length(); ++i) {
					if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
						plateInput.setText(s.toString().toUpperCase());
						plateInput.setSelection(s.length());
						break;
					}
				}
			}
		});
		
		// When checkAndRequest returns true the scanner opens at once; otherwise request code 1
		// lets onRequestPermissionsResult open it once all three permissions are granted.
		if (PermissionHelper.checkAndRequest(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("Title", true);
			startActivityForResult(intent, 101);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && null != data) {
			String scanCode = data.getStringExtra("scancode");
			if (scanCode != null && scanCode.length() > 0) {
				String cutCode = cutAtNonAscii(scanCode);
				// Scan code is "<sim>,<iccid>"
				String[] split = CommonUtil.split(cutCode, ',');
				// Needs at least two parts; a non-numeric first part such as "12a,89860" is caught
				// below and shown in a toast with the cut code.
				if (split != null && split.length > 1) {
					try {
						// If this parse fails, simCard keeps the value from any earlier scan.
						simCard = Long.parseLong(split[0]);
						iccidView.setText(split[1]);
					} catch (NumberFormatException e) {
						Toast.makeText(this, "扫描的条码格式不正确:" + cutCode, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "扫描的条码格式不正确:" + cutCode, Toast.LENGTH_LONG).show();
				}
			} else {
				new MessageHelper().showToastRes(this, R.string.scan_fail);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] pers, int[] res) {
		super.onRequestPermissionsResult(requestCode, pers, res);
		// If any permission is denied, the framework's denied tip is shown instead of the scanner.
		if (PermissionHelper.isAllGranted(res)) {
			switch (requestCode) {
				case 1:
					Intent intent = new Intent(this, CaptureActivity.class);
					intent.putExtra("Title", true);
					startActivityForResult(intent, 101);
					break;
			}
		} else {
			PermissionHelper.showDeniedTip(this, pers);
		}
	}
	
	private void initTitleBar(){
		((TextView) findViewById(R.id.title_content_text)).setText("添加车辆");

		Button button = (Button) findViewById(R.id.button_left);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditVehicle.this.finish();
			}
		});
	}
	
	private void initProvinceGrid() {
		String[][] provinces = {
				{"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀"},
				{"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂"},
				{"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津"},
				{"贵", "云", "桂", "琼", "青", "新", "藏"}
		};
		int columns = provinces[0].length;
		int gap = CommonUtil.dip2px(4.0F);
		// Fits the widest row across the screen: for a 1080 px screen with a 12 px gap and 24 px
		// side padding, (1080 - 8*2*12 - 2*24) / 8 = 105 px per cell.
		int itemWidth = (DisplayInfo.getScreenWidth() - columns * 2 * gap - CommonUtil.dip2px(8.0F) * 2) / columns;
		
		LinearLayout parent = (LinearLayout) findViewById(R.id.layout_lpn_array);
		// A click listener on the grid container lets onClick keep the grid open when the gaps
		// between cells are tapped.
		parent.setOnClickListener(this);
		
		// The last row has seven labels and is centred by the row's horizontal gravity.
		for (String[] array : provinces) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			
			for (String element : array) {
				TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.province_item, row, false);
				textView.setText(element);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v instanceof TextView) {
							TextView text = (TextView) v;
							((TextView) findViewById(R.id.et_car_license_inputbox1)).setText(text.getText());
							provinceMask.setVisibility(View.GONE);
						}
					}
				});
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(gap, 0, gap, 0);
				row.addView(textView, params);
			}
			
			final int verticalGap = CommonUtil.dip2px(4.0F);
			LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			marginParams.setMargins(0, verticalGap, 0, verticalGap);

			parent.addView(row, marginParams);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the province view opens the grid and hides the soft keyboard.
		if (v.getId() == R.id.et_car_license_inputbox1) {
			provinceMask.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} else if (v.getId() == R.id.edit_iccid) {
			provinceMask.setVisibility(View.GONE);
			if (PermissionHelper.checkAndRequest(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("Title", true);
				startActivityForResult(intent, 101);
			}
		} else if (v.getId() != R.id.layout_lpn_array) {
			provinceMask.setVisibility(View.GONE);
		}
	}

	private void submitVehicle() {
		String serialNo = iccidView.getText().toString();
		EditText mobileEdit = (EditText) findViewById(R.id.edit_telephone);
		EditText driverNameEdit = (EditText) findViewById(R.id.edit_drivername);
		String mobile = mobileEdit.getText().toString();
		String driverName = driverNameEdit.getText().toString();

		// The checks run in order, and the first failure shows a toast and stops; a missing ICCID
		// or a SIM of 0 is checked first.
		if (serialNo.length() == 0 || simCard == 0) {
			new MessageHelper().showToast(EditVehicle.this, "请输入设备号");
		} else {
			String province = provinceText.getText().toString();
			// If the province is empty, nothing is checked or sent and no message appears.
			if (!TextUtils.isEmpty(province)) {
				// Uppercased so that lowercase letters pass the letter checks.
				String lpnNumber = plateInput.getText().toString().toUpperCase();
				if (lpnNumber.length() < 6) {
					new MessageHelper().showToast(this, "车牌号输入不正确");
					return;
				}
				
				char c = lpnNumber.charAt(0);
				if (c < 'A' || c > 'Z') {
					new MessageHelper().showToast(this, "车牌的第一位必须是英文字母");
					return;
				}
				
				// The condition rejects anything below '0', between '9' and 'A', or above 'Z',
				// because && binds tighter than ||; "A12B34" passes, and "A12-34" fails at '-'.
				for (int i = 1; i < lpnNumber.length(); ++i) {
					c = lpnNumber.charAt(i);
					if (c < '0' || c > '9' && c < 'A' || c > 'Z') {
						new MessageHelper().showToast(this, "车牌号码只能是数字和字母的组合");
						return;
					}
				}
			
				// Requires exactly 11 characters and a three-character prefix that
				// CommonUtil.isMobilePrefix accepts; the remaining eight characters are not
				// checked to be digits.
				if (mobile.length() != 11 || !CommonUtil.isMobilePrefix(mobile.substring(0, 3))) {
					new MessageHelper().showToast(this, "手机号码输入不正确");
					return;
				}

				// The stored plate is the province label followed by the typed characters, for
				// example the label plus "A12345".
				device.setLpn(province + lpnNumber);
				device.setDno(serialNo);
				device.setSim(simCard);
				device.setDriverMobile(mobile);
				device.setDriverName(driverName);
		
				progressDialog = new ProgressDialog(this, new ProgressDialog.CompletionListener() {
					@Override
					public void onFinish2() {

					}

					@Override
					public void onCancel2() {
						// Cancelling the dialog resets the shared request, which cancels the call
						// and drops its singleton.
						AddVehicleRequest.getInstance().reset();
					}
				});
				progressDialog.setHintTitle("正在添加车辆信息，请稍后...");
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.setCancelable(true);
				progressDialog.setTimeout(30000);
				// The outcome is handled in AddVehicleCallback.
				AddVehicleRequest.getInstance().addVehicle(device, new AddVehicleCallback());

			}
		}
	}
	private class AddVehicleCallback implements HttpCallback {
		@Override
		public void onResult(int requestID, HttpResult ack) {
			// The dialog is dismissed first, for any outcome.
			if (progressDialog != null) {
				progressDialog.dismissProgress();
			}
			// The cast relies on the HttpResult here being a DnEditDeviceAck, which AckParser
			// returns.
			DnEditDeviceAck deviceAck = (DnEditDeviceAck) ack;
			// Only requestID 1 with a parsed ack leads to reading rc; anything else goes to
			// showResultToast with the raw requestID.
			if (requestID == 1 && deviceAck != null) {
				int rc = deviceAck.getRc();
				if (rc == 1) {
					// On success, the server's deviceId and the current time are stored with the
					// form, and save replaces any row with the same dno.
					device.setDeviceId(deviceAck.getDeviceId());
					device.setTime(CommonUtil.getCurrentTime());
					VehicleDao.getInstance().save(device);
					new MessageHelper().showToast(EditVehicle.this, "添加车辆成功");
					finish();
				} else {
					if (rc == 4) {
						new MessageHelper().showToast(EditVehicle.this, "该设备已被注册！");
					} else  if (rc == 3) {
						new MessageHelper().showToast(EditVehicle.this, "该车牌已绑定其他设备！");
					} else {
						// Other codes show the server's errMsg, or a generic message when errMsg
						// is empty.
						if (!TextUtils.isEmpty(deviceAck.getErrMsg())) {
							new MessageHelper().showToast(EditVehicle.this, deviceAck.getErrMsg());
						} else {
							new MessageHelper().showToast(EditVehicle.this, "编辑车辆信息失败");
						}
					}
				}
			} else {
				new MessageHelper().showResultToast(EditVehicle.this, requestID, null);
			}
		}

	}

	// Cuts the string right after its first non-ASCII character
	private String cutAtNonAscii(String string) {
		if (string == null || string.length() == 0)
			return "";

		int len = string.length();
		// For example, "123,456" has no char at 128 or above and is returned whole.
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) < 128) {
				continue;
			} else {
				len = i + 1;
				break;
			}
		}
		return string.substring(0, len);
	}

	private String getVersionText(final Context context) {
		String version = "版本号: ";
		try {
			// Any exception leaves only the prefix text, with nothing appended.
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			if (null != packInfo) {
				version += packInfo.versionName;
			} else {
				version += "未知版本";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
