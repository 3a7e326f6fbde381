package com.it.instrument.f;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
