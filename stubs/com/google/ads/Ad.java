package com.google.ads;

/** Stand-in for the old AdMob SDK (an ad service): an ad that a listener hears about. */
public interface Ad {
}
