// Stand-in for the Unity engine's player: it runs no game, it logs what the engine would hand to the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Unity delivers the message to that GameObject's method; this stub only logs it.
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
