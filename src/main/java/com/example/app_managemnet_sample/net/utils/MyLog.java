/*
 * Sends debug messages to Log.d and errors to Log.e, each only while the private debug flag is
 * set.
 */
package com.example.app_managemnet_sample.net.utils;

import android.util.Log;

public class MyLog {
	private MyLog() {
	}

	private static boolean debug = true;

	public static void log(String content) {
		if (debug) {
			Log.d("test2", content);
		}
	}

	public static void error_log(String content) {
		if (debug) {
			Log.e("test", content);
		}
	}
}
