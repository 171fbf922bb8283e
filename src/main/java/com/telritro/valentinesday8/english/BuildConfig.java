package com.telritro.valentinesday8.english;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
