/*
 * Bundles the settings for a native ad placed into a ViewGroup. These are a LayoutInflater and
 * Context, an item id, an ad unit, the target ViewGroup, an optional AdListener and an optional
 * NativeAd/NativeAdView function. It also holds display values (background, two text colors, media
 * max height, text size, button color), the flags preloadAds and autoRefresh, and content URLs.
 * The main constructor rejects a null inflater, context, ad unit, view group or view id and stores
 * the rest. The mask constructor fills defaults first and then delegates. Unlike NativeAdItem it
 * has no Lifecycle or layout id, and equals, hashCode and toString each cover all eighteen fields.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdItemService {

    private final LayoutInflater layoutInflater;
    private final Context context;
    private final long itemId;
    private final String adUnit;
    private final ViewGroup viewGroup;
    private final com.google.android.gms.ads.AdListener nativeAdLoadCallback;
    private final Function2<NativeAd, NativeAdView, Unit> populator;
    private String viewId;
    /**
     * Typed as Object, so its equality and hash come from whatever value is stored.
     */
    private Object background;
    /**
     * Boxed so that null can stand for no color; both text colors default to null under mask bits
     * 512 and 1024.
     */
    private Integer textColor1;
    private Integer textColor2;
    /**
     * Defaults to 300 under mask bit 2048, and textSize defaults to 48 under bit 4096.
     */
    private int mediaMaxHeight;
    private int buttonColor;

    private int textSize;
    /**
     * preloadAds defaults to false under mask bit 8192, and autoRefresh defaults to true under bit
     * 16384.
     */
    private boolean preloadAds;
    private boolean autoRefresh;
    private String contentURL;
    private List<String> neighbourContentURL;

    public NativeAdItemService(LayoutInflater layoutInflater, Context context, long itemId, String adUnit, ViewGroup viewGroup, com.google.android.gms.ads.AdListener nativeAdLoadCallback, Function2<? super NativeAd, ? super NativeAdView, Unit> populator, String viewId, Object background, Integer textColor1, Integer textColor2, int mediaMaxHeight, int textSize, boolean preloadAds, boolean autoRefresh, String contentURL, List<String> neighbourContentURL, int buttonColor) {
        super();
        // A null in any of these five parameters is rejected with an exception naming it. This is
        // what lets hashCode dereference layoutInflater, context, adUnit, viewGroup and viewId
        // without checks.
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(viewId, "viewId");
        this.layoutInflater = layoutInflater;
        this.context = context;
        this.itemId = itemId;
        this.adUnit = adUnit;
        this.viewGroup = viewGroup;
        this.nativeAdLoadCallback = nativeAdLoadCallback;
        // Same wildcard-to-exact cast as in NativeAdItem, so getPopulator returns a function that
        // can be called with a NativeAd and a NativeAdView.
        this.populator = (Function2<NativeAd, NativeAdView, Unit>) populator;
        this.viewId = viewId;
        this.background = background;
        this.textColor1 = textColor1;
        this.textColor2 = textColor2;
        this.mediaMaxHeight = mediaMaxHeight;
        this.textSize = textSize;
        this.preloadAds = preloadAds;
        this.autoRefresh = autoRefresh;
        this.contentURL = contentURL;
        this.neighbourContentURL = neighbourContentURL;
        this.buttonColor = buttonColor;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public NativeAdItemService(LayoutInflater layoutInflater, Context context, long itemId, String adUnit, ViewGroup viewGroup, com.google.android.gms.ads.AdListener nativeAdLoadCallback, Function2 populator, String viewId, Object background, Integer textColor1, Integer textColor2, int mediaMaxHeight, int textSize, boolean preloadAds, boolean autoRefresh, String contentURL, List neighbourContentURL, int buttonColor, int mask, DefaultConstructorMarker $constructor_marker) {
        // Bit n stands for the n-th argument counted from 0: populator is at 64, the bits rise to
        // autoRefresh at 16384, and buttonColor is at 131072. contentURL and neighbourContentURL
        // have no bit tested, so they are passed as given whatever mask holds. Example: mask 8192
        // + 131072 = 139264 gives preloadAds false and buttonColor opaque black from
        // Color.parseColor("#000000"), and keeps every other argument.
        this(layoutInflater, context, itemId, adUnit, viewGroup, nativeAdLoadCallback, (mask & 64) != 0 ? (Function2) null : populator, (mask & 128) != 0 ? "1" : viewId, (mask & 256) != 0 ? null : background, (mask & 512) != 0 ? null : textColor1, (mask & 1024) != 0 ? null : textColor2, (mask & 2048) != 0 ? 300 : mediaMaxHeight, (mask & 4096) != 0 ? 48 : textSize, (mask & 8192) != 0 ? false : preloadAds, (mask & 16384) != 0 ? true : autoRefresh, contentURL, neighbourContentURL, (mask & 131072) != 0 ? Color.parseColor("#000000") : buttonColor);
    }

    public final String getAdUnit() {
        return this.adUnit;
    }

    /**
     * Unlike preloadAds, this flag's mask default is true.
     */
    public final boolean getAutoRefresh() {
        return this.autoRefresh;
    }

    public final Object getBackground() {
        return this.background;
    }

    /**
     * May be null, because neither constructor checks it.
     */
    public final String getContentURL() {
        return this.contentURL;
    }

    public final Context getContext() {
        return this.context;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final LayoutInflater getLayoutInflater() {
        return this.layoutInflater;
    }

    public final int getMediaMaxHeight() {
        return this.mediaMaxHeight;
    }

    public final com.google.android.gms.ads.AdListener getNativeAdLoadCallback() {
        return this.nativeAdLoadCallback;
    }

    /**
     * Returns the stored list itself, not a copy, so mutating it changes this object's equality
     * and hash.
     */
    public final List<String> getNeighbourContentURL() {
        return this.neighbourContentURL;
    }

    /**
     * May be null when no function was supplied or mask bit 64 was set, so check it before
     * invoking.
     */
    public final Function2<NativeAd, NativeAdView, Unit> getPopulator() {
        return this.populator;
    }

    public final boolean getPreloadAds() {
        return this.preloadAds;
    }

    public final Integer getTextColor1() {
        return this.textColor1;
    }

    public final Integer getTextColor2() {
        return this.textColor2;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final ViewGroup getViewGroup() {
        return this.viewGroup;
    }

    public final String getViewId() {
        return this.viewId;
    }

    @Override
    public boolean equals(Object other$) {

        // A reference to the same object returns true at once, and a different type or null
        // returns false. Otherwise each field is compared in turn, and the first difference ends
        // the check.
        if (this != other$) {
            if (other$ instanceof NativeAdItemService) {
                NativeAdItemService that = (NativeAdItemService) other$;
                Object this$layoutInflater = this.layoutInflater;
                Object that$layoutInflater = that.layoutInflater;
                // Comparison starts with layoutInflater and context. Settings built with different
                // inflater or context objects therefore match only if those objects' own equals
                // says so.
                if (!Intrinsics.areEqual(this$layoutInflater, that$layoutInflater)) {
                    return false;
                } else {
                    Object this$context = this.context;
                    Object that$context = that.context;
                    if (!Intrinsics.areEqual(this$context, that$context)) {
                        return false;
                    } else if (this.itemId != that.itemId) {
                        return false;
                    } else {
                        Object this$adUnit = this.adUnit;
                        Object that$adUnit = that.adUnit;
                        if (!Intrinsics.areEqual(this$adUnit, that$adUnit)) {
                            return false;
                        } else {
                            Object this$viewGroup = this.viewGroup;
                            Object that$viewGroup = that.viewGroup;
                            if (!Intrinsics.areEqual(this$viewGroup, that$viewGroup)) {
                                return false;
                            } else {
                                Object this$nativeAdLoadCallback = this.nativeAdLoadCallback;
                                Object that$nativeAdLoadCallback = that.nativeAdLoadCallback;
                                if (!Intrinsics.areEqual(this$nativeAdLoadCallback, that$nativeAdLoadCallback)) {
                                    return false;
                                } else {
                                    Object this$populator = this.populator;
                                    Object that$populator = that.populator;
                                    // Functions count as equal only when their own equals says so,
                                    // so two separately created lambdas that do the same work may
                                    // not match.
                                    if (!Intrinsics.areEqual(this$populator, that$populator)) {
                                        return false;
                                    } else {
                                        Object this$viewId = this.viewId;
                                        Object that$viewId = that.viewId;
                                        if (!Intrinsics.areEqual(this$viewId, that$viewId)) {
                                            return false;
                                        } else {
                                            Object this$background = this.background;
                                            Object that$background = that.background;
                                            if (!Intrinsics.areEqual(this$background, that$background)) {
                                                return false;
                                            } else {
                                                Object this$textColor1 = this.textColor1;
                                                Object that$textColor1 = that.textColor1;
                                                if (!Intrinsics.areEqual(this$textColor1, that$textColor1)) {
                                                    return false;
                                                } else {
                                                    Object this$textColor2 = this.textColor2;
                                                    Object that$textColor2 = that.textColor2;
                                                    if (!Intrinsics.areEqual(this$textColor2, that$textColor2)) {
                                                        return false;
                                                    } else if (this.mediaMaxHeight != that.mediaMaxHeight) {
                                                        return false;
                                                    } else if (this.textSize != that.textSize) {
                                                        return false;
                                                    } else if (this.preloadAds != that.preloadAds) {
                                                        return false;
                                                    } else if (this.autoRefresh != that.autoRefresh) {
                                                        return false;
                                                    } else {
                                                        Object this$contentURL = this.contentURL;
                                                        Object that$contentURL = that.contentURL;
                                                        if (!Intrinsics.areEqual(this$contentURL, that$contentURL)) {
                                                            return false;
                                                        } else {
                                                            Object this$neighbourContentURL = this.neighbourContentURL;
                                                            Object that$neighbourContentURL = that.neighbourContentURL;
                                                            if (!Intrinsics.areEqual(this$neighbourContentURL, that$neighbourContentURL)) {
                                                                return false;
                                                            } else {
                                                                // buttonColor is the final test, and its == result
                                                                // is returned directly.
                                                                return this.buttonColor == that.buttonColor;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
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

    @Override
    public int hashCode() {
        // Dereferences layoutInflater, context, adUnit, viewGroup and viewId directly, relying on
        // the constructor's null checks. The other references add 0 when null.
        int result =
                layoutInflater.hashCode();
        result =
                result * 31 + context.hashCode();
        // Long.hashCode folds the 64-bit id into an int as (int)(id ^ (id >>> 32)). For a
        // non-negative id below 2^32 this is just the id, so id 42 adds 42.
        result =
                result * 31 + Long.hashCode(itemId);
        result =
                result * 31 + adUnit.hashCode();
        result =
                result * 31 + viewGroup.hashCode();
        result =
                result * 31 + (nativeAdLoadCallback == null ? 0 : nativeAdLoadCallback.hashCode());
        result =
                result * 31 + (populator == null ? 0 : populator.hashCode());
        result =
                result * 31 + viewId.hashCode();
        result =
                result * 31 + (background == null ? 0 : background.hashCode());
        result =
                result * 31 + (textColor1 == null ? 0 : textColor1.hashCode());
        result =
                result * 31 + (textColor2 == null ? 0 : textColor2.hashCode());
        result =
                result * 31 + mediaMaxHeight;
        result =
                result * 31 + textSize;
        // Each flag adds 1 or 0 through bool. For example, with preloadAds true and autoRefresh
        // false, a running value r becomes (r * 31 + 1) * 31 + 0.
        result =
                result * 31 + bool(preloadAds);
        result =
                result * 31 + bool(autoRefresh);
        result =
                result * 31 + (contentURL == null ? 0 : contentURL.hashCode());
        result =
                result * 31 + (neighbourContentURL == null ? 0 : neighbourContentURL.hashCode());
        // buttonColor is the last term, matching its place at the end of equals. Every
        // multiplication wraps silently on int overflow.
        result =
                result * 31 + buttonColor;
        return result;
    }

    @Override
    public String toString() {
        // itemId is labelled id. Every field, including layoutInflater and context, is printed
        // through its own toString, and a null field prints as null.
        return "NativeAdItemService(layoutInflater=" + layoutInflater
                + ", context="
                + context
                + ", id="
                + itemId
                + ", adUnit="
                + adUnit
                + ", viewGroup="
                + viewGroup
                + ", nativeAdLoadCallback="
                + nativeAdLoadCallback
                + ", populator="
                + populator
                + ", viewId="
                + viewId
                + ", background="
                + background
                + ", textColor1="
                + textColor1
                + ", textColor2="
                + textColor2
                + ", mediaMaxHeight="
                + mediaMaxHeight
                + ", textSize="
                + textSize
                + ", preloadAds="
                + preloadAds
                + ", autoRefresh="
                + autoRefresh
                + ", contentURL="
                + contentURL
                + ", neighbourContentURL="
                + neighbourContentURL
                + ", buttonColor="
                + buttonColor
                + ")";
    }

    // Hash contribution of a flag: 1 when set, 0 otherwise
    private static final int bool(boolean value) {
        return value ? 1 : 0;
    }
}
