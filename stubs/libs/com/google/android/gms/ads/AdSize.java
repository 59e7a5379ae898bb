/*
 * Stand-in for the AdMob SDK (see AdListener): a banner size in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // An anchored banner is as wide as asked and about 15% as high, between 50 and 90 dp
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context ignored; AdMob's sizes by the screen.
        return new AdSize(width, Math.max(50, Math.min(90, width * 15 / 100)));
    }
}
