/*
 * Bridges a Unity game to the Duoku platform SDK. The game calls Init, Login, logout and Payment,
 * each of which only posts a message to SdkHandler and returns at once. The handler then runs the
 * matching SDK call on the thread that created it. SDK results arrive as JSON in IDKSDKCallBack
 * responses, are checked by state_code, and are passed to the game through the inherited
 * SenMessageByMethodName as a payload string plus a callback name. mIsInitFlag gates login, the
 * payment fields carry each request from Payment to the handler, and the lifecycle overrides
 * forward pause, resume and destroy to the SDK.
 */
package com.jalvalia.Sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duoku.game.DKGameSDK;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.jalvalia.heroonline.GTMainActivity;
import com.jalvalia.heroonline.LogManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GTMainActivity {
	String mAppId = "YOUR_APP_ID";
	String mAppKey = "YOUR_APP_KEY";

	private Activity mActivity;
	/**
	 * Set as soon as SDKInit starts initialising; after that, init requests only repeat the
	 * InitOver callback.
	 */
	public boolean mIsInitFlag = false;

	// Payment parameter
	private int mGoldNum;
	/**
	 * Payment fills these fields, and they are read twice: when the PAY message is handled and
	 * again when the payment callback fires. A later Payment call therefore replaces the values
	 * both of them see.
	 */
	private String mGameOrderId;

	private String mIsTest;
	private String mOrderName;

	private String mCallBackUrl;

	private SdkHandler myHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialisation and login launch from this Unity activity, while payment launches from
		// this activity itself.
		mActivity = UnityPlayer.currentActivity;
		// A Handler built with no looper argument binds to the looper of the thread running
		// onCreate, so every queued SDK call runs there.
		myHandler = new SdkHandler();
		LogManager.i("onCreate...");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogManager.i("onDestroy...");
		DkPlatform.destroy(this);
	}

	@Override
	public void onCancelBtnClick() {
		super.onCancelBtnClick();
	}

	@Override
	public void onEnterQuit() {
		super.onEnterQuit();
		LogManager.i("onEnterQuit...");
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		startActivity(intent);
		DkPlatform.destroy(this);
		System.exit(0);
		this.finish();
	}

	@Override
	public int Init(int type) {
		LogManager.i("Init===");
		myHandler.sendEmptyMessage(HANDLERMESSAGETYPE.INITSDK.ordinal());
		// Returns before initialisation has run; the game learns it finished through InitCallBack.
		return 1;
	}

	@Override
	public int Login(int type, String url) {
		LogManager.i("Login=" + type + "/Url=" + url);
		myHandler.sendEmptyMessage(HANDLERMESSAGETYPE.LOGIN.ordinal());
		return 0;
	}

	@Override
	public int logout(int type) {
		LogManager.i("Logout----" + type);
		myHandler.sendEmptyMessage(HANDLERMESSAGETYPE.LOGINOUT.ordinal());
		return 0;
	}

	@Override
	public int Payment(int goldNum, String orderid, String callbackUrl, String isTest, String orderName) {
		mGoldNum = goldNum;
		mGameOrderId = orderid;
		mCallBackUrl = callbackUrl;
		mIsTest = isTest;
		mOrderName = orderName;
		myHandler.sendEmptyMessage(HANDLERMESSAGETYPE.PAY.ordinal());
		LogManager.i("Payment----orderid=" + mGameOrderId + "/money=" + mGoldNum + "/callBackUrl=" + mCallBackUrl);
		return 0;
	}

	private void SDKSetLogoutCallBack() {
		IDKSDKCallBack sdkcallBack = new IDKSDKCallBack() {
			@Override
			public void onResponse(String json) {
				LogManager.i("onResponse");
				try {
					JSONObject jsonObject = new JSONObject(json);
					int stateCode = jsonObject.getInt("state_code");
					LogManager.i("stateCode=" + stateCode);
					// Both of these state codes end the game session with an empty GameLogout
					// message; any other code is ignored, and a parse failure is only printed.
					if (stateCode == 2005) {
						SenMessageByMethodName("", "GameLogout");
					} else if (stateCode == 1004) {
						SenMessageByMethodName("", "GameLogout");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Called from SDKInit only, right after DkPlatform.init.
		DkPlatform.setDKSuspendWindowCallBack(sdkcallBack);
	}

	private void SDKInit() {
		if (mIsInitFlag) {
			LogManager.i("SDKInit Back1");
			SenMessageByMethodName("InitOver", "InitCallBack");
		} else {
			// The flag is set before init, so any later INITSDK or LOGIN message skips
			// re-initialising. InitOver is sent as soon as DkPlatform.init returns, without
			// checking any result.
			mIsInitFlag = true;
			DkPlatformSettings appInfo = new DkPlatformSettings();
			appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
			appInfo.setAppid(mAppId);
			appInfo.setAppkey(mAppKey);
			appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
			DkPlatform.init(mActivity, appInfo);

			SDKSetLogoutCallBack();
			SenMessageByMethodName("InitOver", "InitCallBack");
			LogManager.i("SDKInit Over2");
		}

	}

	private void SDKPayment(int goldNum, String orderid, String isTest, String orderName) {
		int moneyNum;
		int goldRatio = 10;
		// Test orders are charged the minimum amount
		if (Integer.parseInt(isTest) == 1) {
			moneyNum = 1;
		} else {
			// Integer division drops the remainder: 95 gold at ratio 10 charges 9, and fewer than
			// 10 gold charges 0.
			moneyNum = goldNum / goldRatio;
		}

		LogManager.i("SDKPayment/moneyNum=" + moneyNum + "/isTest=" + isTest + "/orderName=" + orderName);

		Intent intent = GetRechargeIntent(moneyNum,
				goldRatio, orderName, orderid, orderid);

		IDKSDKCallBack callback = new IDKSDKCallBack() {

			@Override
			public void onResponse(String json) {
				LogManager.i("paramString=" + json);
				int stateCode = -1;
				String message = null;
				try {
					JSONObject jsonObject = new JSONObject(json);
					stateCode = jsonObject.getInt("state_code");
					message = jsonObject.getString("message");
					if (stateCode == 0) {
						LogManager.i("Payment Success");
						// The success payload joins the stored order id and gold count, for
						// example order A7 with 50 gold sends "A7-50". The fields are read when
						// the callback runs.
						SenMessageByMethodName(mGameOrderId + "-" + mGoldNum, "PayCallBack");
					} else if (stateCode == -1) {
						LogManager.i("Payment Fail=" + message);
						// Only state codes 0 and -1 are reported to the game; any other code sends
						// nothing.
						SenMessageByMethodName("", "PayCallBack");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DkPlatform.invokeActivity(this, intent, callback);
	}

	private Intent GetRechargeIntent(int amount, int goldRatio, String strGamebiName, String strOrderId,
			String strPayDesc) {

		Bundle bundle = new Bundle();
		LogManager.i("amount=" + amount + "/strGamebiName=" + strGamebiName + "/strOrderId=" + strOrderId
				+ "/strPayDesc=" + strPayDesc);

		// 2001: recharge function code
		bundle.putInt("function_code", 2001);
		// The amount and the ratio go into the bundle as strings.
		bundle.putString("cp_amount", amount + "");
		bundle.putString("cp_exchange_ratio", goldRatio + "");
		bundle.putString("cp_order_id", strOrderId);
		bundle.putString("cp_pay_desc", strPayDesc);
		bundle.putString("cp_gamebi_name", strGamebiName);
		Intent intent = new Intent(this, DKPaycenterActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private void SDKLogin() {
		LogManager.i("SDKLogin");
		DkPlatform.invokeActivity(mActivity, getLoginIntent(), new IDKSDKCallBack() {
			@Override
			public void onResponse(String json) {
				LogManager.i("SDKLogin/paramString =" + json);
				try {
					JSONObject jsonObj = new JSONObject(json);
					int _loginState = jsonObj.getInt("state_code");
					LogManager.i("_loginState =" + _loginState);
					if (1021 == _loginState) {
						// The user id is read only for this state code. If the key is absent,
						// getString throws JSONException and no callback is sent.
						String _userId = jsonObj.getString("user_id");
						SenMessageByMethodName(_userId, "LoginCallBack");
					} else if (1106 == _loginState) {
						SenMessageByMethodName("", "GameLogout");
					} else if (1004 == _loginState) {
						SenMessageByMethodName("", "GameLogout");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		// 1001: login function code
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(mActivity, DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public void SDKLogout() {
		// Sends no game callback itself.
		DkPlatform.doDKUserLogout();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogManager.i("Mainactivity onPause");
		// Pause and resume are forwarded with the same app key that is passed at init.
		DKGameSDK.onPause(this, mAppKey);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogManager.i("Mainactivity onResume");
		DKGameSDK.onResume(this, mAppKey);
	}

	/**
	 * The constants travel as msg.what by ordinal, so their order defines the message codes.
	 * UPLOADROLEINFO and SHOWEXITDIALOG have no case in the handler and fall to default.
	 */
	public enum HANDLERMESSAGETYPE {
		INITSDK, LOGIN, LOGINOUT, PAY, UPLOADROLEINFO, SHOWEXITDIALOG
	};

	class ShowExitDialogTask implements Runnable {
		@Override
		public void run() {
			myHandler.sendEmptyMessage(HANDLERMESSAGETYPE.SHOWEXITDIALOG.ordinal());
		}
	}

	@SuppressLint("HandlerLeak")
	class SdkHandler extends Handler {
		@SuppressLint("HandlerLeak")
		public SdkHandler() {
		}

		@SuppressLint("HandlerLeak")
		public SdkHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			LogManager.i("handleMessage......");
			super.handleMessage(msg);
			// A what value outside the enum's range throws ArrayIndexOutOfBoundsException.
			HANDLERMESSAGETYPE type = HANDLERMESSAGETYPE.values()[msg.what];
			switch (type) {
			case INITSDK:
				SDKInit();
				break;

			case LOGIN:
				// When the SDK is not initialised yet, this message only initialises, so the game
				// must call Login again after InitCallBack to get the login screen.
				if (!mIsInitFlag) {
					SDKInit();
				} else {
					SDKLogin();
				}
				break;
			case LOGINOUT:
				SDKLogout();
				break;
			case PAY:
				// Uses the stored fields, so the values come from the most recent Payment call
				// made before this message ran.
				SDKPayment(mGoldNum, mGameOrderId, mIsTest, mOrderName);
				break;
			default:
				break;
			}
		}
	}
}
