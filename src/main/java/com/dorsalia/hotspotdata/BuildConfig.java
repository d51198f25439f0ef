package com.dorsalia.hotspotdata;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
