// Stand-in for the Duoku platform's pay center, a billing service: it never charges and answers unpaid.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;

public class DKPaycenterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DkPlatform.screenCallBack.onResponse("{\"state_code\":-1,\"message\":\"not paid\"}");
		finish();
	}
}
