// Stand-in for the Duoku platform's statistics: it sends nothing.
package com.duoku.game;

import android.content.Context;

public class DKGameSDK {
	public static void onResume(Context context, String appKey) {
	}

	public static void onPause(Context context, String appKey) {
	}
}
