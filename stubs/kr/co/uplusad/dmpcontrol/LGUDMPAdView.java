package kr.co.uplusad.dmpcontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the U+ ad SDK's view (an ad service that can't be reached here). execute() has no
 * ad server, so it reports onFailedToReceiveAd to the listener later, on the main thread.
 */
public class LGUDMPAdView extends View {
	private OnAdListener listener;

	public LGUDMPAdView(Context context) {
		super(context);
	}

	/**
	 * Setters ignore arguments; the real U+ view uses them when requesting ads.
	 */
	public void setDeliveryURL(String url) {
	}

	public void setSlotID(String slotId) {
	}

	public void setHouseAD(boolean houseAd) {
	}

	public void setTextColor(int color) {
	}

	public void setOnAdListener(OnAdListener listener) {
		this.listener = listener;
	}

	public void execute() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onFailedToReceiveAd(LGUDMPAdView.this);
			}
		});
	}
}
