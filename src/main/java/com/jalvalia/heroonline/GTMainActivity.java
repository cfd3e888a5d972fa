/*
 * A Unity activity that lets the game's scripts get platform answers and guards the back key.
 * SenMessageByMethodName forwards a message to the named method of the PlatformCallBack game
 * object. The back key opens a quit dialog instead, and each button ends in a method that writes
 * one line through LogManager.
 */
package com.jalvalia.heroonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GTMainActivity extends UnityPlayerActivity {
	// The game object that receives the platform's answers
	public static final String GAME_OBJECT = "PlatformCallBack";

	public int Init(int type) {
		return 0;
	}

	public int Login(int type, String url) {
		return 0;
	}

	public int logout(int type) {
		return 0;
	}

	public int Payment(int goldNum, String orderid, String callbackUrl, String isTest, String orderName) {
		return 0;
	}

	/**
	 * The message comes first and the method name second, which is the reverse of
	 * UnitySendMessage's order of object, method, message.
	 */
	public void SenMessageByMethodName(String msg, String methodName) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, methodName, msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		new AlertDialog.Builder(this).setMessage("Quit the game?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onEnterQuit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCancelBtnClick();
					}
				}).show();
		// Returning true without calling super keeps the activity's own back handling from
		// running, so the screen stays open while the dialog waits.
		return true;
	}

	public void onEnterQuit() {
		LogManager.i("onEnterQuit");
	}

	public void onCancelBtnClick() {
		LogManager.i("onCancelBtnClick");
	}
}
