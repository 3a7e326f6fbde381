package com.google.ads;

/** Stand-in for the old AdMob SDK (an ad service): one ad request. */
public class AdRequest {
	/**
	 * The real enum has more codes than NO_FILL.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}
