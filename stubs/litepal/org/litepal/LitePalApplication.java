/*
 * Stand-in for LitePal's LitePalApplication (LitePal is not served by a package registry): an
 * Application that keeps its context for Connector.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
	private static Context context;

	/**
	 * Returns null before onCreate in this stub, where LitePal's own getContext throws.
	 */
	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
