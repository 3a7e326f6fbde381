package com.google.ads;

/** Stand-in for the old AdMob SDK (an ad service): a banner's size. */
public class AdSize {
	/**
	 * The real AdSize also has other sizes and dimensions.
	 */
	public static final AdSize BANNER = new AdSize();
}
