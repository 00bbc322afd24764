/*
 * Runtime-permission helpers built around one private scan, missing, which returns the permissions
 * the activity does not hold yet. checkAndRequest asks only for those. isAllGranted reads the int
 * results of such a request. showDeniedTip scans again after the answer and names whatever is
 * still missing.
 */
package com.zenvotec.framework.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
	/**
	 * True when all permissions are held; otherwise requests the missing ones under requestCode,
	 * with the answer in the activity's onRequestPermissionsResult, and returns false.
	 */
	public static boolean checkAndRequest(Activity activity, String[] permissions, int requestCode) {
		List<String> missing = missing(activity, permissions);
		if (missing.isEmpty()) {
			return true;
		}
		// A request is made only when something is missing, so a fully granted set causes neither
		// a request nor a later result callback from this call.
		activity.requestPermissions(missing.toArray(new String[0]), requestCode);
		return false;
	}

	/** An empty answer (a cancelled request) counts as denied. */
	public static boolean isAllGranted(int[] results) {
		if (results == null || results.length == 0) {
			return false;
		}
		for (int result : results) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Tells the user which of the permissions are still denied. */
	public static void showDeniedTip(Activity activity, String[] permissions) {
		StringBuilder denied = new StringBuilder();
		for (String permission : missing(activity, permissions)) {
			// Keeps the text after the last dot, e.g. android.permission.CAMERA shows as "
			// CAMERA"; a name with no dot is shown whole, since lastIndexOf gives -1.
			denied.append(' ').append(permission.substring(permission.lastIndexOf('.') + 1));
		}
		Toast.makeText(activity, "未获得权限:" + denied, Toast.LENGTH_LONG).show();
	}

	/** The permissions that the activity does not hold yet, in the given order. */
	private static List<String> missing(Activity activity, String[] permissions) {
		List<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		return missing;
	}
}
