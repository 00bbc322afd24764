/*
 * Starts the app under Robolectric and walks from the launcher screen to both vehicle screens.
 */
package com.zenvotec.cardata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.zenvotec.cardata.mine.EditVehicle;
import com.zenvotec.cardata.mine.VehicleList;
import com.zenvotec.shanjia.zhushou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndLeadsToBothScreens() throws Exception
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ExApplication);
        // The formdevice table is expected to exist already in the database that Connector
        // returns.
        Cursor table = Connector.getDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name = ?", new String[]{"formdevice"});
        assertEquals(1, table.getCount());
        table.close();

        // Resolves the launcher activity from the manifest instead of naming it, so the test also
        // shows that StartActivity is the launch target.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(start instanceof StartActivity);
        // The start screen's status bar is expected to carry the title_bar_background_color
        // colour.
        assertEquals(start.getColor(R.color.title_bar_background_color), start.getWindow().getStatusBarColor());

        // getNextStartedActivity removes the queued intent as it returns it, so each click is
        // checked only against the start it caused.
        start.findViewById(R.id.button_edit_vehicle).performClick();
        assertEquals("添加车辆", titleOf(EditVehicle.class, shadowOf(start).getNextStartedActivity()));
        start.findViewById(R.id.button_vehicle_list).performClick();
        assertEquals("我的车辆", titleOf(VehicleList.class, shadowOf(start).getNextStartedActivity()));
    }

    /**
     * Asserts that the intent targets screen, then builds that screen from the intent and returns
     * the text of its title_content_text view.
     */
    private String titleOf(Class<? extends Activity> screen, Intent intent)
    {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        return ((TextView) opened.findViewById(R.id.title_content_text)).getText().toString();
    }
}
