package com.briratro.tkzzz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
