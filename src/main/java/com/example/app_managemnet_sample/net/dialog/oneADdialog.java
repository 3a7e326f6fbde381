/*
 * Shows a full-screen translucent popup with one ad image and a close image, inflated from a
 * caller-given RelativeLayout resource. Tapping the ad opens link_url through an ACTION_VIEW
 * intent started on the given context, and only the close image dismisses the popup. Once the
 * dialog is attached, the window tree is rescaled against a 480x800 design in the same way as the
 * four-ad popup.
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

public class oneADdialog extends Dialog {
	private Context context;
	public oneADdialog(final Context context, int layout_id, Bitmap bit,
			final String link_url) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		// Back presses do not cancel the popup.
		this.setCancelable(false);
		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(context)
				.inflate(layout_id, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// The layout must contain one_pop_ad01 and one_pop_close; otherwise findViewById returns
		// null and the call that follows fails.
		ImageView ad01 = (ImageView) ll.findViewById(R.id.one_pop_ad01);
		ad01.setImageBitmap(bit);
		ad01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(link_url);
				Intent web = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(web);
			}
		});
		ImageView ad_close = (ImageView) ll.findViewById(R.id.one_pop_close);
		ad_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oneADdialog.this.dismiss();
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

		// The factors are portrait-based. On an 800x480 landscape screen the values swap to
		// 480x800, which gives factors of 1.0 and 1.0.
		if (window_width > window_height) {
			float temp = window_width;
			window_width = window_height;
			window_height = temp;
		}

		float width_P = window_width / img_width_default_size;
		float height_P = window_height / img_height_default_size;
		
		MyLog.log("window_width: " + window_width);
		MyLog.log("window_height: " + window_height);
		MyLog.log("width_P: " + width_P);
		MyLog.log("height_P: " + height_P);
		// The walk starts at the decor view and descends through every nested group in the window.
		COM.setDisplay(this.getWindow().getDecorView(), width_P, height_P);
	}
}
