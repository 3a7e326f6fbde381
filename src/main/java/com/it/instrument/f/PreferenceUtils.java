/*
 * Wraps the app's default SharedPreferences with typed getters and setters for boolean, float and
 * int values. Every setter commits before it returns. The key constants are public and static but
 * not final.
 */
package com.it.instrument.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils{

	public static String PRE_GETPUZZLE = "GETPUZZLE";
	public static String PRE_GETCOLORING = "GETCOLORING";
	public static String PRE_COIN = "COIN";
    
    //Boolean형 Preference
	public static void setPreference(Context context, String key, boolean value){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor pre = prefs.edit();
		pre.putBoolean(key, value);
		// commit writes synchronously and blocks until the value is stored.
		pre.commit();
	}
	
	public static boolean getBooleanByPreference(Context context, String key, boolean defValue){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(key, defValue);
	}
	
	
	//Float형 Preference
	public static void setPreference(Context context, String key, float value){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor pre = prefs.edit();
		pre.putFloat(key, value);
		pre.commit();
	}

	public static float getFloatByPreference(Context context, String key, float defValue){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getFloat(key, defValue);
	}
	
	//Int형 Preference
	public static void setLanguage(Context context, int value){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor pre = prefs.edit();
		// Uses a fixed key, separate from the constants above. getLanguage returns 0 when the key
		// has never been set.
		pre.putInt("LANGUAGE", value);
		pre.commit();
	}
	
	public static int getLanguage(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getInt("LANGUAGE", 0);
	}

}
