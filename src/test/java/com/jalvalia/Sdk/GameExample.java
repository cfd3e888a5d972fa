/*
 * Plays a whole session by hand under Robolectric. After each platform call, idle() runs the
 * posted work, and any intent it returns is used to build and drive the screen just opened.
 */
package com.jalvalia.Sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: launches MainActivity and does the game scripts' part; the console shows what the game gets (tag Unity).
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Drains the main looper, then returns the next activity started, or null when none was.
	 */
	Intent idle() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void play() {
		activity.Init(0);
		idle();
		activity.Login(0, "");
		// Typing an account and clicking Login makes the sign-in stub answer state 1021 with that
		// account, then close.
		DKContainerActivity signIn = Robolectric.buildActivity(DKContainerActivity.class, idle()).setup().get();
		signIn.mAccount.setText("alice");
		signIn.mLogin.performClick();
		activity.Payment(250, "order1", "", "0", "Gold");
		Robolectric.buildActivity(DKPaycenterActivity.class, idle()).setup();
		activity.logout(0);
		idle();
	}
}
