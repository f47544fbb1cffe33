package de.alnotec.android.app2_0.becker_tiemann;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
