package com.galravex.voip;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
