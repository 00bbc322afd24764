/*
 * Reports the access point name of the current mobile data connection, reading the active network
 * from the system ConnectivityManager through the application context.
 */
package com.zenvotec.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvotec.cardata.ExApplication;

import java.util.Locale;

public class NetworkUtil {
	/**
	 * The APN of the active mobile network in lower case, e.g. "cmwap"; "" when there is no
	 * active network or it is not mobile.
	 */
	public static String getApnName() {
		ConnectivityManager manager = (ConnectivityManager) ExApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A mobile network that carries no extra info also yields the empty result.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
			return "";
		}
		// Locale.US keeps lower-casing free of locale rules such as the Turkish dotless i.
		return info.getExtraInfo().toLowerCase(Locale.US);
	}
}
