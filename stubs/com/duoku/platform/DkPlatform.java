// Stand-in for the Duoku platform SDK: it keeps the callbacks and opens the stand-in screens.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DkPlatform {
	private static IDKSDKCallBack suspendWindowCallBack;
	public static IDKSDKCallBack screenCallBack;

	public static void init(Activity activity, DkPlatformSettings settings) {
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		screenCallBack = callBack;
		context.startActivity(intent);
	}

	public static void doDKUserLogout() {
		if (suspendWindowCallBack != null) {
			suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		}
	}

	public static void destroy(Context context) {
		suspendWindowCallBack = null;
		screenCallBack = null;
	}
}
