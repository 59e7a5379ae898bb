/*
 * Pairs an ad id and a size string with an optionally held NativeAdView and two sizing values,
 * mediaMaxHeight and loadingTextSize. The mask constructor fills adSize from
 * AdSdk.Config.INSTANCE.getDefaultAdSize() and ad with null, then delegates to the main
 * constructor. ad is the only field that can change after construction, through setAd. equals,
 * hashCode and toString read all five fields.
 */
package app.ads;

import com.appyhigh.adutils.AdSdk;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreloadNativeAds {
    private final String adId;
    private final String adSize;
    /**
     * Null until a view is assigned through the constructor or setAd; hashCode counts null as 0.
     */
    private NativeAdView ad;
    private final int mediaMaxHeight;
    private final int loadingTextSize;

    public PreloadNativeAds(String adId, String adSize, NativeAdView ad, int mediaMaxHeight, int loadingTextSize) {
        this.adId = adId;
        this.adSize = adSize;
        this.ad = ad;
        this.mediaMaxHeight = mediaMaxHeight;
        this.loadingTextSize = loadingTextSize;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public PreloadNativeAds(String adId, String adSize, NativeAdView ad, int mediaMaxHeight, int loadingTextSize, int mask, DefaultConstructorMarker $constructor_marker) {
        // Only bits 2 (adSize) and 4 (ad) are tested, so adId, mediaMaxHeight and loadingTextSize
        // always come from the arguments. For example, mask 6 gives the SDK's default size and a
        // null ad.
        this(adId, (mask & 2) != 0 ? AdSdk.Config.INSTANCE.getDefaultAdSize() : adSize, (mask & 4) != 0 ? null : ad, mediaMaxHeight, loadingTextSize);
    }

    public final NativeAdView getAd() {
        return this.ad;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final String getAdSize() {
        return this.adSize;
    }

    public final int getLoadingTextSize() {
        return this.loadingTextSize;
    }

    public final int getMediaMaxHeight() {
        return this.mediaMaxHeight;
    }

    @Override
    public boolean equals(Object other$) {

        if (this != other$) {
            if (other$ instanceof PreloadNativeAds) {
                PreloadNativeAds that = (PreloadNativeAds) other$;
                Object this$adId = this.adId;
                Object that$adId = that.adId;
                if (!Intrinsics.areEqual(this$adId, that$adId)) {
                    return false;
                } else {
                    Object this$adSize = this.adSize;
                    Object that$adSize = that.adSize;
                    if (!Intrinsics.areEqual(this$adSize, that$adSize)) {
                        return false;
                    } else {
                        Object this$ad = this.ad;
                        Object that$ad = that.ad;
                        if (!Intrinsics.areEqual(this$ad, that$ad)) {
                            return false;
                        } else if (this.mediaMaxHeight != that.mediaMaxHeight) {
                            return false;
                        } else {
                            return this.loadingTextSize == that.loadingTextSize;
                        }
                    }
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Replacing ad changes what equals and hashCode return. An instance should not be given a new
     * ad while it is a key in a hash map or an element of a hash set.
     */
    public final void setAd(NativeAdView ad) {
        this.ad = ad;
    }

    @Override
    public int hashCode() {
        // adId and adSize are dereferenced unchecked and throw NullPointerException when null,
        // since neither constructor checks them.
        int result = this.adId.hashCode();
        result = result * 31 + this.adSize.hashCode();
        result = result * 31 + (this.ad == null ? 0 : this.ad.hashCode());
        result = result * 31 + this.mediaMaxHeight;
        result = result * 31 + this.loadingTextSize;
        return result;
    }

    @Override
    public String toString() {
        return "PreloadNativeAds(adId=" + this.adId + ", adSize=" + this.adSize + ", ad=" + this.ad + ", mediaMaxHeight=" + this.mediaMaxHeight + ", loadingTextSize=" + this.loadingTextSize + ")";
    }

}
