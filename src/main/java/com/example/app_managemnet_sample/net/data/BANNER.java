/*
 * Holds one banner as APP.serverCallBack builds it; every field is set once in the constructor,
 * and the getters hand back the stored values unchanged.
 */
package com.example.app_managemnet_sample.net.data;

import android.graphics.Bitmap;

/**
 * The self-ad banner: where a tap leads, its image and its close button's image. An image that
 * could not be downloaded is null.
 */
public class BANNER {
	private String link_url;
	private Bitmap ad_img;
	private Bitmap close_img;

	public BANNER(String link_url, Bitmap ad_img, Bitmap close_img) {
		this.link_url = link_url;
		this.ad_img = ad_img;
		this.close_img = close_img;
	}

	public String get_link_url() {
		return link_url;
	}

	public Bitmap get_ad_img() {
		return ad_img;
	}

	public Bitmap get_close_img() {
		return close_img;
	}
}
