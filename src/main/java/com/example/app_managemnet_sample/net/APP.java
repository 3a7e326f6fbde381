/*
 * Asks the app-management server about one app while the object is built and keeps the reply: the
 * constructor sends app_id and the installed version code through COM, COM hands the parsed JSON
 * to serverCallBack, and that callback fills the fields the getters read.
 */
package com.example.app_managemnet_sample.net;

import android.content.Context;

import com.example.app_managemnet_sample.net.data.BANNER;
import com.example.app_managemnet_sample.net.utils.COM;
import com.example.app_managemnet_sample.net.utils.Response;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The app's info from the app-management server. The constructor blocks while it asks, so it runs
 * on a worker thread. The server's JSON null reads as the string "null"; a request that fails or
 * gets no reply leaves an error message other than "null".
 */
public class APP implements Response {
	/**
	 * Field initializers run before the constructor body, so com (holding this object as its
	 * Response) and the default error message exist before the request goes out.
	 */
	private COM com = new COM(this);
	private String error_message = "no reply";
	private String update;
	private String notice;
	private BANNER banner;

	public APP(Context context, int app_id) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("app_id", String.valueOf(app_id)));
		nameValuePairs.add(new BasicNameValuePair("version_code", String.valueOf(com.getVersionCode(context))));
		com.request(nameValuePairs, COM.SERVER_URL + "app");
	}

	public void serverCallBack(JSONObject jObj) {
		update = jObj.optString("update");
		notice = jObj.optString("notice");
		JSONObject ad = jObj.optJSONObject("banner");
		if (ad != null) {
			banner = new BANNER(ad.optString("link_url"), com.getBitmapFromUrl(ad.optString("ad_img")),
					com.getBitmapFromUrl(ad.optString("close_img")));
		}
		// Read last, so error_message keeps "no reply" until the notice, the update link and both
		// banner images have been taken in.
		error_message = jObj.optString("error_message");
	}

	public String getError_message() {
		return error_message;
	}

	/** The link to the new version, or "null" when this one is the latest. */
	public String getUpdate() {
		return update;
	}

	public String getNotice() {
		return notice;
	}

	/** null when the server has no banner for the app. */
	public BANNER getBanner() {
		return banner;
	}
}
