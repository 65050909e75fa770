package com.facebook.internal;

public class BuildConfig {
    public final static boolean DEBUG = false;
}
