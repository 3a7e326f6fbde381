/*
 * Keeps the two lists it is given without copying them, so POPUP's lists and the getters' lists
 * are the same objects and must stay the same length.
 */
package com.example.app_managemnet_sample.net.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Popup ads: the image of ad i is get_ad_arry().get(i) and its link get_url_arry().get(i).
 */
public class POP {
	private ArrayList<Bitmap> ad_arry;
	private ArrayList<String> url_arry;

	public POP(ArrayList<Bitmap> ad_arry, ArrayList<String> url_arry) {
		this.ad_arry = ad_arry;
		this.url_arry = url_arry;
	}

	public ArrayList<Bitmap> get_ad_arry() {
		return ad_arry;
	}

	public ArrayList<String> get_url_arry() {
		return url_arry;
	}
}
