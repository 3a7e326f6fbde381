/*
 * APP and POPUP implement it and pass themselves to new COM(this).
 */
package com.example.app_managemnet_sample.net.utils;

import org.json.JSONObject;

/**
 * Receives the JSON object that COM.request parsed from the server's reply.
 */
public interface Response {
	void serverCallBack(JSONObject jObj);
}
