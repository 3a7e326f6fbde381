/*
 * Adds static entry points on top of BaseActivity. They show or hide the overlay and the self-ad
 * banner, open URLs, log Flurry events, start the TKM activity, and read or spend a coin balance
 * that unlocks puzzle and painting features. The visibility methods only post a message, and the
 * static handlers apply it on the looper of the thread that first loaded the class. The methods
 * that use the static context require onCreate to have run first, and they act on the most
 * recently created instance.
 */
package com.it.instrument.f;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

import kr.co.zalvetec.atype.TKM;

public class MainActivity extends BaseActivity {

	public static Context context;
	public RelativeLayout layout;
	
	/**
	 * what 1 shows MainLayout, which also starts BaseActivity's server requests. what 2 hides it,
	 * and any other value is ignored.
	 */
	public static Handler mainHandler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				Log.e("run", "msg. 1 ");
				MainLayout.setVisibility(View.VISIBLE);
			}
			else if(msg.what==2){
				Log.e("run", "msg. 2 ");
				MainLayout.setVisibility(View.GONE);
			}
		};
	};
	
	/**
	 * Uses the same 1 for show and 2 for hide, applied to SelfAdLayout only.
	 */
	public static Handler selfAdHandelr =new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				SelfAdLayout.setVisibility(View.VISIBLE);
			}
			else if(msg.what==2){
				SelfAdLayout.setVisibility(View.GONE);
			}
		};
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
	}
	
	public static void go_premium(String Url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(Url));
        // The Uri is parsed in every case, but a zero-length URL starts nothing.
        if(Url.length()>0)context.startActivity(i);
    }
	
	public static void FlurryLog(String str){
		FlurryAgent.logEvent(str);
	}	
	
	public static void setMainVisible(){
    	Log.e("run", "setAdVisible");
		mainHandler.sendEmptyMessage(1);
	}
	public static void setMainGone(){
    	Log.e("run", "setAdGone");
		mainHandler.sendEmptyMessage(2);
	}
	
	public static void SelfAdVisible(){

		selfAdHandelr.sendEmptyMessage(1);
	}
	

	public static void SelfAdGone(){

		selfAdHandelr.sendEmptyMessage(2);
	}	
	

	/**
	 * 땡큐머니 실행
	 */
	public static void enter_ThankyouMoney()
	{
		Log.e("run", "enter_ThankyouMoney");
		Intent intent = new Intent(context, TKM.class);
        intent.putExtra("authkey", "YOUR_TKM_AUTH_KEY");
        intent.putExtra("m_id", "");
        context.startActivity(intent);
	}
	
	/**
	 * 땡큐머니 충전 포인트 확인
	 */
	public static String get_point()
	{
		Log.e("run", "get_point");
		// The coin balance is stored as a float and truncated here; for example 12.7 is returned
		// as "12".
		int point = (int)PreferenceUtils.getFloatByPreference(context, PreferenceUtils.PRE_COIN, 0);
		Log.e("run", "point : " + point);
		return String.valueOf(point);
	}
	
	/**
	 * 퍼즐 해금
	 */
	public static boolean get_prefPuzzle()
	{
		Log.e("run", "get_prefPuzzle");
		return PreferenceUtils.getBooleanByPreference(context, PreferenceUtils.PRE_GETPUZZLE, false);
	}
	
	/**
	 * 퍼즐 코인 구입
	 */
	public static boolean set_prefPuzzle()
	{
		// Costs 10 coins. For example a balance of 12 is written back as 2 and the puzzle flag is
		// set to true. Below 10 nothing changes and false is returned. The int argument widens to
		// float, so the float overload of setPreference stores it.
		int point = (int)PreferenceUtils.getFloatByPreference(context, PreferenceUtils.PRE_COIN, 0);
		if(point >= 10)
		{
			PreferenceUtils.setPreference(context, PreferenceUtils.PRE_COIN, point - 10);
			Log.e("run", "set_prefPuzzle");
			PreferenceUtils.setPreference(context, PreferenceUtils.PRE_GETPUZZLE, true);
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 페인팅 해금
	 */
	public static boolean get_prefPaint()
	{
		Log.e("run", "get_prefPaint");
		return PreferenceUtils.getBooleanByPreference(context, PreferenceUtils.PRE_GETCOLORING, false);
	}
	
	/**
	 * 페인팅 코인 구입
	 */
	public static boolean set_prefPaint()
	{
		// Same 10-coin rule as set_prefPuzzle, but it sets the coloring flag.
		int point = (int)PreferenceUtils.getFloatByPreference(context, PreferenceUtils.PRE_COIN, 0);
		if(point >= 10)
		{
			PreferenceUtils.setPreference(context, PreferenceUtils.PRE_COIN, point - 10);
			Log.e("run", "set_prefPaint");
			PreferenceUtils.setPreference(context, PreferenceUtils.PRE_GETCOLORING, true);
			return true;
		}
		else
		{
			return false;
		}
	}
}
