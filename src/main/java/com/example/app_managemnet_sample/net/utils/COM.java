/*
 * Gathers helpers for the ad popups and for server calls. An instance holds a Response callback.
 * request posts UTF-8 form pairs to a URL on the calling thread, joins the reply body, parses it
 * as a JSON object and passes it to that callback. Any failure is only logged, so the callback is
 * skipped. getBitmapFromUrl returns null and getVersionCode returns 0 when they fail. The static
 * setDisplay pair multiplies the fixed sizes and margins in a view tree by width and height
 * factors.
 */
package com.example.app_managemnet_sample.net.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.it.instrument.f.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class COM {

	/** The app-management server that APP and POPUP ask. */
	public static final String SERVER_URL = "http://localhost:18088/";

	/**
	 * Receives each parsed reply. request calls it inside the try block, so an exception it throws
	 * is caught and logged like a network failure.
	 */
	Response response = null;
	
	public COM(Response response) {
		this.response = response;
	}
	
	public void request(final ArrayList<NameValuePair> nameValuePairs, String url) {
		MyLog.log(url);
		// A new client is made for each call, and the finally block shuts its connection manager
		// down whether or not the request succeeds.
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			final HttpPost post = new HttpPost(url);
			final UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8");
			post.setEntity(entityRequest);
			final HttpResponse httpResponse = httpClient.execute(post);
			final HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			// Lines are appended without their terminators, so a reply spread over several lines
			// is parsed as one joined string.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			String json = sb.toString();
			MyLog.log("before json - \n" + json);
			// If the body is not a JSON object, this constructor throws, the catch below logs it,
			// and serverCallBack is never reached.
			JSONObject jObj = new JSONObject(json);
			response.serverCallBack(jObj);
		} catch (Exception e) {
			MyLog.log(e.toString());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
    /**
     * Downloads and decodes an image. It returns null when the URL, connection or read fails, and
     * also when BitmapFactory cannot decode the data.
     */
    public Bitmap getBitmapFromUrl(String img_url){
		Bitmap bitmap = null;
		try {
			URL bitmap_url = new URL(img_url);
			URLConnection conn = bitmap_url.openConnection();
			conn.connect();
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (Exception e) {
			MyLog.error_log(e.toString());
		}
		return bitmap;
    }
    
    
    /**
     * Reads this app's versionCode from the package manager, and returns 0 if the package info
     * cannot be found.
     */
    public int getVersionCode(Context context){
        int v = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageinfo = null;
        try {
        		packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
        }

        if(packageinfo != null){
                v = packageinfo.versionCode;
        }
        
        return v;
    }

    /**
	 * @category 현재 가능한 네트워크가 있는지를 체크
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true when any of mobile, Wi-Fi or WiMAX is connected; other network types are
		// not consulted.
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo wimaxInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

		boolean bm = false, bw = false, bx = false;
		// getNetworkInfo gives null for a type the device lacks, so each result is checked before
		// use, and a missing type counts as disconnected.
		if (null != mobileInfo) {
			bm = mobileInfo.isConnected();
		}
		if (null != wimaxInfo) {
			bx = wimaxInfo.isConnected();
		}
		if (null != wifiInfo) {
			bw = wifiInfo.isConnected();
		}
		return (bm || bw || bx);
	}
	/**
	 * @param n
	 * @category 하위 트리구조의 뷰 interface를 사이즈와 마진비율로 바꾸기
	 */
	public static void setDisplay(View n) {
		// Entry point that reads the scale factors from BaseActivity. Unlike the two-factor form,
		// it also scales a RelativeLayout root's own params; a view that is not a group is left
		// unchanged.
		MyLog.log("setDisplay");
		if (n instanceof ViewGroup) {
			MyLog.log("ViewGroup");
			MyLog.log("=========" + n);
			ViewGroup vg = (ViewGroup) n;
			MyLog.log("vg : " + vg.getTag());

			if (vg instanceof LinearLayout) {
				MyLog.log("뷰그룹이 LinearLayout 이다.");
				for (int i = 0; i < vg.getChildCount(); i++) {
					LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) vg.getChildAt(i).getLayoutParams();
					// Only positive sizes are scaled, which leaves MATCH_PARENT (-1) and
					// WRAP_CONTENT (-2) as they are. For example, a width of 100 with factor 2.25
					// becomes 225.
					if (lllp.width > 0)
						lllp.width = (int) (lllp.width * BaseActivity.width_P);
					if (lllp.height > 0)
						lllp.height = (int) (lllp.height * BaseActivity.height_P);

					MyLog.log("width = " + lllp.width);
					MyLog.log("height = " + lllp.height);
					MyLog.log("height = " + lllp.height);
					// Margins are always scaled and then truncated to int: a left margin of 10
					// with factor 2.25 gives 22.
					lllp.setMargins(
							(int) (lllp.leftMargin * BaseActivity.width_P),
							(int) (lllp.topMargin * BaseActivity.height_P),
							(int) (lllp.rightMargin * BaseActivity.width_P),
							(int) (lllp.bottomMargin * BaseActivity.height_P));
					vg.getChildAt(i).setLayoutParams(lllp);
					// Recursion goes to the two-factor overload with the same BaseActivity values,
					// so nested groups use them too.
					setDisplay(vg.getChildAt(i), BaseActivity.width_P, BaseActivity.height_P);
				}
			} else if (vg instanceof RelativeLayout) {
				MyLog.log("뷰그룹이 RelativeLayout 이다.");
				// This overload also scales the root RelativeLayout's own params, so its parent must
				// give it RelativeLayout.LayoutParams. Descendants go to the two-factor walk, which
				// leaves a group's own params alone, so each is scaled once.
				RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) n
						.getLayoutParams();
				MyLog.log("before width = " + rllp.width);
				MyLog.log("before height = " + rllp.height);
				if (rllp.width > 0)
					rllp.width = (int) (rllp.width * BaseActivity.width_P);
				if (rllp.height > 0)
					rllp.height = (int) (rllp.height * BaseActivity.height_P);

				MyLog.log("width = " + rllp.width);
				MyLog.log("height = " + rllp.height);
				rllp.setMargins(
						(int) (rllp.leftMargin * BaseActivity.width_P),
						(int) (rllp.topMargin * BaseActivity.height_P),
						(int) (rllp.rightMargin * BaseActivity.width_P),
						(int) (rllp.bottomMargin * BaseActivity.height_P));
				n.setLayoutParams(rllp);

				for (int i = 0; i < vg.getChildCount(); i++) {
					RelativeLayout.LayoutParams rllp1 = (RelativeLayout.LayoutParams) vg
							.getChildAt(i).getLayoutParams();
					MyLog.log("before width = " + rllp1.width);
					MyLog.log("before height = " + rllp1.height);
					if (rllp1.width > 0)

						rllp1.width = (int) (rllp1.width * BaseActivity.width_P);
					if (rllp1.height > 0)
						rllp1.height = (int) (rllp1.height * BaseActivity.height_P);
					MyLog.log("width = " + rllp1.width);
					MyLog.log("height = " + rllp1.height);
					rllp1.setMargins(
							(int) (rllp1.leftMargin * BaseActivity.width_P),
							(int) (rllp1.topMargin * BaseActivity.height_P),
							(int) (rllp1.rightMargin * BaseActivity.width_P),
							(int) (rllp1.bottomMargin * BaseActivity.height_P));
					vg.getChildAt(i).setLayoutParams(rllp1);
					setDisplay(vg.getChildAt(i), BaseActivity.width_P, BaseActivity.height_P);
				}
			} else {
				// Other group types leave their children's params unchanged and only pass the walk
				// down to them.
				MyLog.log("getChildCount : " + vg.getChildCount());
				for (int i = 0; i < vg.getChildCount(); i++) {
					setDisplay(vg.getChildAt(i), BaseActivity.width_P, BaseActivity.height_P);
				}
			}
		}
	}

	/**
	 * Same walk with explicit factors. For a LinearLayout or RelativeLayout it rescales each
	 * direct child's positive width and height and all four of its margins, then recurses into
	 * that child. The group passed in keeps its own params, since only its parent's loop scales
	 * it.
	 */
	public static void setDisplay(View n, float width_P, float height_P) {

		MyLog.log("setDisplay");
		if (n instanceof ViewGroup) {
			MyLog.log("ViewGroup");
			MyLog.log("=========" + n);
			ViewGroup vg = (ViewGroup) n;
			MyLog.log("vg : " + vg.getTag());

			if (vg instanceof LinearLayout) {
				MyLog.log("뷰그룹이 LinearLayout 이다.");
				for (int i = 0; i < vg.getChildCount(); i++) {
					// Each child of a LinearLayout must carry LinearLayout.LayoutParams, or this
					// cast fails.
					LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) vg
							.getChildAt(i).getLayoutParams();
					if (lllp.width > 0)
						lllp.width = (int) (lllp.width * width_P);
					if (lllp.height > 0)
						lllp.height = (int) (lllp.height * height_P);

					MyLog.log("width = " + lllp.width);
					MyLog.log("height = " + lllp.height);
					MyLog.log("height = " + lllp.height);
					lllp.setMargins((int) (lllp.leftMargin * width_P),
							(int) (lllp.topMargin * height_P),
							(int) (lllp.rightMargin * width_P),
							(int) (lllp.bottomMargin * height_P));
					vg.getChildAt(i).setLayoutParams(lllp);
					setDisplay(vg.getChildAt(i), width_P, height_P);
				}
			} else if (vg instanceof RelativeLayout) {
				MyLog.log("뷰그룹이 RelativeLayout 이다.");

				for (int i = 0; i < vg.getChildCount(); i++) {
					// The same cast rule holds for the children of a RelativeLayout.
					RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) vg
							.getChildAt(i).getLayoutParams();
					MyLog.log("before width = " + rllp.width);
					MyLog.log("before height = " + rllp.height);
					if (rllp.width > 0)
						rllp.width = (int) (rllp.width * width_P);
					if (rllp.height > 0)
						rllp.height = (int) (rllp.height * height_P);

					MyLog.log("width = " + rllp.width);
					MyLog.log("height = " + rllp.height);
					rllp.setMargins((int) (rllp.leftMargin * width_P),
							(int) (rllp.topMargin * height_P),
							(int) (rllp.rightMargin * width_P),
							(int) (rllp.bottomMargin * height_P));
					vg.getChildAt(i).setLayoutParams(rllp);
					// The recursion comes after the child's params are set, so the child's own
					// children are scaled next, each once per call.
					setDisplay(vg.getChildAt(i), width_P, height_P);
				}
			} else {
				MyLog.log("getChildCount : " + vg.getChildCount());
				for (int i = 0; i < vg.getChildCount(); i++) {
					setDisplay(vg.getChildAt(i), width_P, height_P);
				}
			}
		}
	}
}
