/*
 * Asks the server for one activity's popup ads while the object is built: the constructor posts
 * activity_id through COM, COM passes the parsed reply to serverCallBack, and that callback
 * downloads each ad image into a POP that the getter returns.
 */
package com.example.app_managemnet_sample.net;

import android.graphics.Bitmap;

import com.example.app_managemnet_sample.net.data.POP;
import com.example.app_managemnet_sample.net.utils.COM;
import com.example.app_managemnet_sample.net.utils.Response;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An activity's popup ads from the app-management server. Like APP, the constructor blocks while it
 * asks and downloads the images, and a failed request leaves an error message other than "null".
 */
public class POPUP implements Response {
	private COM com = new COM(this);
	private String error_message = "no reply";
	private POP pop;

	public POPUP(int activity_id) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("activity_id", String.valueOf(activity_id)));
		com.request(nameValuePairs, COM.SERVER_URL + "popup");
	}

	public void serverCallBack(JSONObject jObj) {
		// Null when pop is absent or JSON null, which leaves pop unset; an empty array still gives
		// a POP with two empty lists.
		JSONArray ads = jObj.optJSONArray("pop");
		if (ads != null) {
			ArrayList<Bitmap> ad_arry = new ArrayList<Bitmap>();
			ArrayList<String> url_arry = new ArrayList<String>();
			// Image and link are appended in the same pass, so index i of both lists is the
			// server's ad i.
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.optJSONObject(i);
				ad_arry.add(com.getBitmapFromUrl(ad.optString("ad_img")));
				url_arry.add(ad.optString("link_url"));
			}
			pop = new POP(ad_arry, url_arry);
		}
		error_message = jObj.optString("error_message");
	}

	public String getError_message() {
		return error_message;
	}

	/** null when the server has no ads for the activity. */
	public POP getPOP() {
		return pop;
	}
}
