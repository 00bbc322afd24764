/*
 * Start screen that connects two buttons to the two vehicle screens. onCreate inflates
 * activity_start and registers the activity as click listener for both buttons, and onClick then
 * starts either EditVehicle or VehicleList.
 */
package com.zenvotec.cardata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvotec.cardata.mine.EditVehicle;
import com.zenvotec.cardata.mine.VehicleList;
import com.zenvotec.shanjia.zhushou.R;

/**
 * Start screen: leads to adding a vehicle and to the list of my vehicles.
 */
public class StartActivity extends CommonActivity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.button_edit_vehicle).setOnClickListener(this);
        findViewById(R.id.button_vehicle_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.button_edit_vehicle)
        {
            startActivity(new Intent(this, EditVehicle.class));
        }
        else
        {
            // Any view other than button_edit_vehicle lands here; since only the two buttons are
            // registered, this is button_vehicle_list.
            startActivity(new Intent(this, VehicleList.class));
        }
    }

}
