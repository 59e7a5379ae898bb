/*
 * Stand-in for the AdMob SDK (see com.google.android.gms.ads.AdListener).
 */
package com.google.android.gms.ads.nativead;

/**
 * Empty, unlike AdMob's, which exposes the ad's headline and images.
 */
public abstract class NativeAd {
}
