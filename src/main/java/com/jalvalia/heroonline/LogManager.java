/*
 * Writes info-level lines to the Android log, all under the one tag HeroOnline.
 */
package com.jalvalia.heroonline;

import android.util.Log;

public class LogManager {
	private static final String TAG = "HeroOnline";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
