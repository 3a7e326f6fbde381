/*
 * Shows a full-screen translucent popup of four ad images and a close image, inflated from a
 * caller-given RelativeLayout resource. Each image shows the bitmap at its index and, when tapped,
 * opens the link at that index through an ACTION_VIEW intent. Only the close image dismisses the
 * popup. Once the dialog is attached, COM.setDisplay rescales the window tree against a 480x800
 * design.
 */
package com.example.app_managemnet_sample.net.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.app_managemnet_sample.net.utils.COM;
import com.example.app_managemnet_sample.net.utils.MyLog;
import com.it.instrument.f.R;

import java.util.ArrayList;

public class fourADdialog extends Dialog {
	public Context context;
	/**
	 * Position i here pairs with arr_bit.get(i) and link_url.get(i), so both lists need at least
	 * four entries in the same order.
	 */
	private int[] iv_ids = {R.id.four_pop_ad01,R.id.four_pop_ad02,R.id.four_pop_ad03,R.id.four_pop_ad04};
	
	public fourADdialog(final Context context,int layout_id, ArrayList<Bitmap> arr_bit, final ArrayList<String> link_url) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Back presses do not cancel the popup; it closes only through the close image.
		this.setCancelable(false);
		// The layout's root must be a RelativeLayout, or this cast throws.
		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(context)
				.inflate(layout_id, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		
		for (int i = 0; i < iv_ids.length; i++) {
			// The click listener runs after the loop has moved on, so it reads this fixed copy of
			// i.
			final int k = i;
			ImageView ad = (ImageView) ll.findViewById(iv_ids[i]);
			ad.setImageBitmap(arr_bit.get(i));
			
			ad.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(link_url.get(k));
					Intent web = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(web);
				}
			});
		}
		
		ImageView ad_close = (ImageView) ll.findViewById(R.id.four_pop_close);
		ad_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fourADdialog.this.dismiss();
			}
		});
		
	
		addContentView(ll, lp);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 원본의 이미지 사이즈
		float img_width_default_size = 480;
		float img_height_default_size = 800;
		
		
		float window_width = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		float window_height = getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();

		// Swapping makes the factors portrait-based, so a 1920x1080 landscape screen gives the
		// same factors as a 1080x1920 one.
		if (window_width > window_height) {
			float temp = window_width;
			window_width = window_height;
			window_height = temp;
		}

		// For 1080x1920, width_P = 1080/480 = 2.25 and height_P = 1920/800 = 2.4.
		float width_P = window_width / img_width_default_size;
		float height_P = window_height / img_height_default_size;
		
		MyLog.log("window_width: " + window_width);
		MyLog.log("window_height: " + window_height);
		MyLog.log("width_P: " + width_P);
		MyLog.log("height_P: " + height_P);
		COM.setDisplay(this.getWindow().getDecorView(), width_P, height_P);
	}
}
