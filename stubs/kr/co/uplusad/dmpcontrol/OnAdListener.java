package kr.co.uplusad.dmpcontrol;

/** Stand-in for the U+ ad SDK (an ad service): hears what becomes of an ad request. */
public interface OnAdListener {
	void onReceiveAd(LGUDMPAdView ad);

	void onNewAd(LGUDMPAdView ad, boolean isEmptyAd);

	void onFailedToReceiveAd(LGUDMPAdView ad);

	void onCloseAd(LGUDMPAdView ad);

	void onAdStatus(int status);

	void onChargeInfo(LGUDMPAdView ad, boolean isCharged);
}
