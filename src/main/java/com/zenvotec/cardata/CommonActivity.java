/*
 * Base activity that, after the normal FragmentActivity setup, tints the status bar with the title
 * bar background color.
 */
package com.zenvotec.cardata;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenvotec.framework.ui.StatusBarUtil;
import com.zenvotec.shanjia.zhushou.R;

public class CommonActivity extends FragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, R.color.title_bar_background_color);
    }

}
