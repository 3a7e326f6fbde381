/*
 * Only logs; the real SDK sends these to Flurry.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry serves: sessions and events go to the
 * log under the tag FlurryAgent instead of to Flurry.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}
}
