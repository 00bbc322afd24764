/*
 * Reads the width from the system-wide Resources, so callers need no Context.
 */
package com.zenvotec.framework.display;

import android.content.res.Resources;

public class DisplayInfo {
	/** Screen width in px */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
