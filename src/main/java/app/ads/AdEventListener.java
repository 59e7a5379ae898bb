package app.ads;

import com.google.android.gms.ads.LoadAdError;

/**
 * Events of a banner ad loaded through the ad SDK.
 */
public interface AdEventListener {
    /**
     * Called when a banner ad has loaded and can be shown.
     */
    void onAdLoaded();

    /**
     * adError carries the SDK's reason why the banner request failed.
     */
    void onAdFailedToLoad(LoadAdError adError);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
