/*
 * Stand-in for the AdMob SDK (see com.google.android.gms.ads.AdListener).
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Lacks AdMob's setNativeAd and asset view setters.
 */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
