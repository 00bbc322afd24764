/*
 * Small static helpers for splitting text, converting dp to pixels, checking phone-number prefixes
 * and formatting the current time.
 */
package com.zenvotec.framework.utils;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {
	/**
	 * Splits on each separator, keeping empty fields; e.g. "1,,2" gives "1", "" and "2".
	 */
	public static String[] split(String text, char separator) {
		// Pattern.quote makes characters such as '.' or '|' literal, and the -1 limit keeps
		// trailing empty fields: "a," gives "a" and "".
		return text.split(Pattern.quote(String.valueOf(separator)), -1);
	}

	public static int dip2px(float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * True for the first three digits of a mainland mobile number: 1, then 3-9, then a digit.
	 */
	public static boolean isMobilePrefix(String prefix) {
		// matches needs the whole string to fit, so "1391" and "120" both fail.
		return prefix.matches("1[3-9][0-9]");
	}

	/** Now, as yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
