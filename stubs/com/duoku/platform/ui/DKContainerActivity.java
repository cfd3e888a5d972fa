// Stand-in for the Duoku platform's sign-in screen: the account typed signs in.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;

import org.json.JSONObject;

public class DKContainerActivity extends Activity {
	public EditText mAccount;
	public Button mLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAccount = new EditText(this);
		mLogin = new Button(this);
		mLogin.setText("Login");
		mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DkPlatform.screenCallBack.onResponse(
						"{\"state_code\":1021,\"user_id\":" + JSONObject.quote(mAccount.getText().toString()) + "}");
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mAccount);
		layout.addView(mLogin);
		setContentView(layout);
	}
}
