/*
 * Lists the vehicles saved by VehicleDao, newest first, and shows an empty-list message instead of
 * the ListView when there are none. VehicleAdapter reads the shared vehicles field and fills each
 * row from one FormDevice through a cached ViewHolder.
 */
package com.zenvotec.cardata.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvotec.cardata.CommonActivity;
import com.zenvotec.cardata.FormDevice;
import com.zenvotec.shanjia.zhushou.R;

import java.util.ArrayList;

public class VehicleList extends CommonActivity {

	private ArrayList<FormDevice> vehicles;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		
		initTitleBar();
		
		ListView listView = (ListView) findViewById(R.id.listview);
		// The adapter is attached before vehicles is loaded; getCount returns 0 while the field is
		// null.
		listView.setAdapter(new VehicleAdapter());
		
		vehicles = VehicleDao.getInstance().loadAll();
		// loadAll returns an empty list rather than null, so the size check is what decides here.
		if (vehicles == null || vehicles.size() == 0) {
			findViewById(R.id.text_emptylist).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	private void initTitleBar(){
		((TextView) findViewById(R.id.title_content_text)).setText("我的车辆");

		Button button = (Button) findViewById(R.id.button_left);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VehicleList.this.finish();
			}
		});
	}

	private class VehicleAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return getDevice(position);
		}

		@Override
		public int getCount() {
			return (vehicles == null) ? 0 : vehicles.size();
		}
		
		public FormDevice getDevice(int index) {
			return vehicles.get(index);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when none is recycled; its child views are looked up
			// once and kept in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(VehicleList.this).inflate(R.layout.vehicle_listview_item, parent, false);
				holder = new ViewHolder();
				holder.provinceText = (TextView) convertView.findViewById(R.id.text_province);
				holder.lpnText = (TextView) convertView.findViewById(R.id.text_lpn);
				holder.driverInfoText = (TextView) convertView.findViewById(R.id.text_driverinfo);
				holder.iccidText = (TextView) convertView.findViewById(R.id.text_iccid);
				holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FormDevice vehicle = getDevice(index);
			// The province view gets the first two chars of lpn, and the plate view gets the whole
			// lpn; a missing or shorter lpn leaves both empty.
			if (vehicle.getLpn() != null && vehicle.getLpn().length() > 2) {
				holder.provinceText.setText(vehicle.getLpn().substring(0, 2));
				holder.lpnText.setText(vehicle.getLpn());
			} else {
				holder.provinceText.setText("");
				holder.lpnText.setText("");
			}
			// Only the driver's mobile is shown, wrapped in parentheses.
			holder.driverInfoText.setText("(" + vehicle.getDriverMobile() + ")");
			holder.iccidText.setText(vehicle.getDno());

			// With no time, the time view keeps whatever text the recycled row held before.
			if (!TextUtils.isEmpty(vehicle.getTime())) {
			    // Shows characters 2 up to 15, so a 19-character time string loses its first two
			    // and last three characters.
			    int len = Math.min(16, vehicle.getTime().length());
				holder.timeText.setText(vehicle.getTime().substring(2, len));	
			}
			return convertView;
		}

		/**
		 * Holds the five text views of a row so that getView skips findViewById when a row is
		 * reused.
		 */
		class ViewHolder {
			TextView provinceText;
			TextView lpnText;
			TextView driverInfoText;
			TextView iccidText;
			TextView timeText;
		}
	}

}
