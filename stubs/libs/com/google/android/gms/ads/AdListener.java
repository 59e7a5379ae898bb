/*
 * Stand-in for the AdMob SDK (play-services-ads), which Maven Central does not serve. No ad is
 * ever shown; these types let the app's ad code compile and run.
 */
package com.google.android.gms.ads;

/**
 * Lacks AdMob's onAdOpened, onAdClicked and onAdImpression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClosed() {
    }
}
