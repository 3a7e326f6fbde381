package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's banner view (an ad service that can't be reached here): every
 * request is answered later, on the main thread, with no ad.
 */
public class AdView extends View implements Ad {
	private AdListener listener;

	/**
	 * Ignores size and adUnitId, which the real AdView uses for requests.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}
}
