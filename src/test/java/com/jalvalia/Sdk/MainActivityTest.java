/*
 * Checks, under Robolectric, what the game's scripts receive for each platform call and which
 * platform screens get opened. Answers are read back from the log: the Unity stub logs each
 * message under the tag Unity, and answer() builds the same Object.Method(message) text to
 * compare. Tests build the screens that nextScreen() catches, so the stubs answer through
 * DkPlatform.screenCallBack.
 */
package com.jalvalia.Sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();

	/**
	 * Idles first so posted answers are logged, then returns every message for the tag since the
	 * test began, in order, which lets tests index answers by position.
	 */
	static List<String> logs(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	static List<String> game() {
		return logs("Unity");
	}

	static String answer(String methodName, String msg) {
		return "PlatformCallBack." + methodName + "(" + msg + ")";
	}

	Intent nextScreen() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchSetsUnityActivityAndDestroyReleasesPlatform() {
		// After destroy, a platform logout must no longer reach the game, so the suspend-window
		// callback has to be released on destroy.
		assertSame(activity, UnityPlayer.currentActivity);
		activity.Init(0);
		game();
		controller.pause().stop().destroy();
		DkPlatform.doDKUserLogout();
		assertFalse(game().contains(answer("GameLogout", "")));
	}

	@Test
	public void initAnswersEachTimeButSetsUpOnce() {
		assertEquals(1, activity.Init(0));
		activity.Init(0);
		assertEquals(List.of(answer("InitCallBack", "InitOver"), answer("InitCallBack", "InitOver")), game());
		assertEquals(1, logs("HeroOnline").stream().filter("SDKInit Over2"::equals).count());
	}

	@Test
	public void loginInitialisesFirstThenSignsIn() {
		// On a fresh activity the first Login only initialises: no screen opens and the game gets
		// InitOver. The second call opens the sign-in screen with function code 1001.
		activity.Login(0, "url");
		assertNull(nextScreen());
		assertEquals(List.of(answer("InitCallBack", "InitOver")), game());

		activity.Login(0, "url");
		Intent intent = nextScreen();
		assertEquals(DKContainerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1001, intent.getIntExtra("function_code", 0));
		DKContainerActivity screen = Robolectric.buildActivity(DKContainerActivity.class, intent).setup().get();
		screen.mAccount.setText("alice");
		screen.mLogin.performClick();
		assertTrue(screen.isFinishing());
		assertTrue(game().contains(answer("LoginCallBack", "alice")));

		DkPlatform.screenCallBack.onResponse("{\"state_code\":1106}");
		DkPlatform.screenCallBack.onResponse("{\"state_code\":1004}");
		// InitOver sits at 0 and the login answer at 1, so the logouts for state codes 1106 and
		// 1004 land at 2 and 3.
		assertEquals(answer("GameLogout", ""), game().get(2));
		assertEquals(answer("GameLogout", ""), game().get(3));
	}

	@Test
	public void logoutReachesGame() {
		activity.Init(0);
		activity.logout(0);
		// Index 0 is Init's InitOver, so the logout answer is the second message.
		assertEquals(answer("GameLogout", ""), game().get(1));
	}

	@Test
	public void paymentOpensPayCenterAndAnswers() {
		activity.Payment(250, "o1", "url", "0", "Gold");
		Intent intent = nextScreen();
		assertEquals(DKPaycenterActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals(2001, extras.getInt("function_code"));
		// 250 gold at an exchange ratio of 10 gives an amount of 25. The order id doubles as the
		// pay description.
		assertEquals("25", extras.getString("cp_amount"));
		assertEquals("10", extras.getString("cp_exchange_ratio"));
		assertEquals("o1", extras.getString("cp_order_id"));
		assertEquals("o1", extras.getString("cp_pay_desc"));
		assertEquals("Gold", extras.getString("cp_gamebi_name"));
		Robolectric.buildActivity(DKPaycenterActivity.class, intent).setup();
		// The pay-center stub answers state -1 at once, which reaches the game as PayCallBack with
		// an empty message.
		assertEquals(List.of(answer("PayCallBack", "")), game());

		DkPlatform.screenCallBack.onResponse("{\"state_code\":0,\"message\":\"\"}");
		// State 0 is reported as order id and gold joined by a dash: o1 and 250 give o1-250.
		assertEquals(answer("PayCallBack", "o1-250"), game().get(1));

		activity.Payment(250, "o2", "url", "1", "Gold");
		// With isTest set to 1 the amount is 1, whatever the gold.
		assertEquals("1", nextScreen().getStringExtra("cp_amount"));
	}

	@Test
	public void backKeyAsksToQuitAndCancelGoesOn() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(logs("HeroOnline").contains("onCancelBtnClick"));
		// Cancel only logs: the dialog closes and the activity keeps running.
		assertFalse(dialog.isShowing() || activity.isFinishing());
	}
}
