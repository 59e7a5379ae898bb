/*
 * Stand-in for the AdMob SDK (see AdListener).
 */
package com.google.android.gms.ads;

/**
 * No getCode or getMessage, unlike AdMob's.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
