/*
 * Sets the colour of an activity's status bar from a colour resource.
 */
package com.zenvotec.framework.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
	/**
	 * Tints the status bar with the colour resource colorRes.
	 */
	public static void setColor(Activity activity, int colorRes) {
		Window window = activity.getWindow();
		// setStatusBarColor takes effect only when the translucent-status flag is off and the
		// window draws system bar backgrounds, so both flags are changed first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getColor(colorRes));
	}
}
