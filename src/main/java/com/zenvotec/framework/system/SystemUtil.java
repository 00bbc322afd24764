/*
 * Keeps an application Context from init and answers whether external storage can be written to.
 */
package com.zenvotec.framework.system;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class SystemUtil {
	/**
	 * Null until init runs; hasExternalStorage reads it, so init must be called first.
	 */
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	/**
	 * True when external storage is mounted and the app holds the permission to write to it.
	 */
	public static boolean hasExternalStorage() {
		// The permission check runs only when storage is mounted, because && stops early.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}
