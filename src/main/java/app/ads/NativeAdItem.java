/*
 * Holds the settings for one native ad slot. These are an item id, a Lifecycle, an ad unit, the
 * target ViewGroup, an optional AdListener and a layout resource id. There is also an optional
 * function taking a NativeAd and a NativeAdView, display values (background, two text colors,
 * media max height, text size, button color) and content URLs. The main constructor null-checks
 * four references and stores everything. The mask constructor substitutes defaults for the
 * trailing arguments and then delegates to it. equals, hashCode and toString all cover the same
 * sixteen fields.
 */
package app.ads;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdItem {
    private final long itemId;
    private final Lifecycle lifecycle;
    private final String adUnit;
    private final ViewGroup viewGroup;
    private final com.google.android.gms.ads.AdListener nativeAdLoadCallback;
    private final int layoutId;
    /**
     * Called with a NativeAd and a NativeAdView and returns Unit. It is null when no function is
     * given, which the mask constructor produces when bit 64 is set.
     */
    private final Function2<NativeAd, NativeAdView, Unit> populator;
    private String viewId;
    /**
     * Typed as Object, so any value can be stored here. Equality and hashing rely on that value's
     * own equals and hashCode.
     */
    private Object background;
    /**
     * Boxed so that null can mean no color was given. The mask constructor leaves both text colors
     * null by default.
     */
    private Integer textColor1;
    private Integer textColor2;
    private int mediaMaxHeight;
    /**
     * Holds a packed ARGB int, which is what Color.parseColor returns in the default case.
     */
    private int buttonColor;

    private int textSize;

    private String contentURL;
    private List<String> neighbourContentURL;

    public NativeAdItem(long itemId, Lifecycle lifecycle, String
            adUnit, ViewGroup viewGroup, com.google.android.gms.ads.AdListener nativeAdLoadCallback, int layoutId, Function2<? super NativeAd, ? super NativeAdView, Unit> populator, String viewId, Object background, Integer textColor1, Integer textColor2, int mediaMaxHeight, int textSize, int buttonColor, String contentURL, List<String> neighbourContentURL) {
        // A null in any of these four parameters fails at once with an exception naming it. These
        // checks let hashCode dereference lifecycle, adUnit, viewGroup and viewId directly.
        // nativeAdLoadCallback, populator and the remaining references are not checked.
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(viewId, "viewId");
        this.lifecycle = lifecycle;
        this.adUnit = adUnit;
        this.viewGroup = viewGroup;
        this.nativeAdLoadCallback = nativeAdLoadCallback;
        this.layoutId = layoutId;
        // Unchecked cast from the wildcard type to exact NativeAd and NativeAdView parameters. A
        // function that accepts supertypes of these also accepts the exact types, so callers of
        // getPopulator can invoke it with a NativeAd and a NativeAdView.
        this.populator = (Function2<NativeAd, NativeAdView, Unit>) populator;
        this.viewId = viewId;
        this.background = background;
        this.textColor1 = textColor1;
        this.textColor2 = textColor2;
        this.mediaMaxHeight = mediaMaxHeight;
        this.textSize = textSize;
        this.itemId = itemId;
        this.buttonColor = buttonColor;
        this.contentURL = contentURL;
        this.neighbourContentURL = neighbourContentURL;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public NativeAdItem(long itemId, Lifecycle lifecycle, String adUnit, ViewGroup viewGroup, com.google.android.gms.ads.AdListener nativeAdLoadCallback, int layoutId, Function2 populator, String viewId, Object background, Integer textColor1, Integer textColor2, int mediaMaxHeight, int textSize, int buttonColor, String contentURL, List neighbourContentURL, int mask, DefaultConstructorMarker $constructor_marker) {
        // Only arguments from populator onward can be defaulted; itemId through layoutId are
        // always passed through. For example, mask 6144 (2048 + 4096) gives mediaMaxHeight 300 and
        // textSize 48 and keeps every other argument. Bit 8192 makes buttonColor
        // Color.parseColor("#000000"), which is opaque black (-16777216). viewId defaults to the
        // string "1", which still passes the non-null check.
        this(itemId, lifecycle, adUnit, viewGroup, nativeAdLoadCallback, layoutId, (mask & 64) != 0 ? (Function2) null : populator, (mask & 128) != 0 ? "1" : viewId, (mask & 256) != 0 ? null : background, (mask & 512) != 0 ? null : textColor1, (mask & 1024) != 0 ? null : textColor2, (mask & 2048) != 0 ? 300 : mediaMaxHeight, (mask & 4096) != 0 ? 48 : textSize, (mask & 8192) != 0 ? Color.parseColor("#000000") : buttonColor, (mask & 16384) != 0 ? null : contentURL, (mask & '耀') != 0 ? null : neighbourContentURL);
    }

    public final String getAdUnit() {
        return this.adUnit;
    }

    public final Object getBackground() {
        return this.background;
    }

    /**
     * May be null: the mask constructor sets it to null under bit 16384, and the main constructor
     * does not check it.
     */
    public final String getContentURL() {
        return this.contentURL;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public boolean equals(Object other$) {

        // Same-reference check first, then a non-NativeAdItem or null is unequal. After that the
        // fields are compared one at a time, and the first mismatch returns false.
        if (this != other$) {
            if (other$ instanceof NativeAdItem) {
                NativeAdItem that = (NativeAdItem) other$;
                // Primitive fields (itemId, layoutId, mediaMaxHeight, textSize, buttonColor) use
                // !=. References use the null-aware Intrinsics.areEqual.
                if (this.itemId != that.itemId) {
                    return false;
                } else {
                    Object this$lifecycle = this.lifecycle;
                    Object that$lifecycle = that.lifecycle;
                    if (!Intrinsics.areEqual(this$lifecycle, that$lifecycle)) {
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
                                } else if (this.layoutId != that.layoutId) {
                                    return false;
                                } else {
                                    Object this$populator = this.populator;
                                    Object that$populator = that.populator;
                                    // Function objects are compared by their own equals, so two
                                    // items built with separately created lambdas that do the same
                                    // work may compare unequal.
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
                                                    } else if (this.buttonColor != that.buttonColor) {
                                                        return false;
                                                    } else {
                                                        Object this$contentURL = this.contentURL;
                                                        Object that$contentURL = that.contentURL;
                                                        if (!Intrinsics.areEqual(this$contentURL, that$contentURL)) {
                                                            return false;
                                                        } else {
                                                            Object this$neighbourContentURL = this.neighbourContentURL;
                                                            Object that$neighbourContentURL = that.neighbourContentURL;
                                                            // The result of the last comparison is returned as
                                                            // is, and the order of the list elements matters.
                                                            return Intrinsics.areEqual(this$neighbourContentURL, that$neighbourContentURL);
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

    public final Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public final int getMediaMaxHeight() {
        return this.mediaMaxHeight;
    }

    /**
     * May be null, because the constructor accepts a missing listener.
     */
    public final com.google.android.gms.ads.AdListener getNativeAdLoadCallback() {
        return this.nativeAdLoadCallback;
    }

    /**
     * Returns the stored list reference itself, not a copy. Changes a caller makes to a mutable
     * list therefore show up in this item's equals and hashCode.
     */
    public final List<String> getNeighbourContentURL() {
        return this.neighbourContentURL;
    }

    /**
     * May return null when no function was supplied or mask bit 64 was set, so check it before
     * invoking.
     */
    public final Function2<NativeAd, NativeAdView, Unit> getPopulator() {
        return this.populator;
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

    @Override
    public int hashCode() {
        // Starts from the folded itemId, then for each further field multiplies by 31 and adds its
        // hash, with int overflow wrapping. int fields add their raw value, and nullable
        // references add 0 when null. Every field that equals compares is mixed in, so equal items
        // hash alike as long as each field's own equals and hashCode agree.
        int result = Long.hashCode(this.itemId);
        result = result * 31 + this.lifecycle.hashCode();
        result = result * 31 + this.adUnit.hashCode();
        result = result * 31 + this.viewGroup.hashCode();
        result = result * 31 + (this.nativeAdLoadCallback == null ? 0 : this.nativeAdLoadCallback.hashCode());
        result = result * 31 + this.layoutId;
        result = result * 31 + (this.populator == null ? 0 : this.populator.hashCode());
        result = result * 31 + this.viewId.hashCode();
        result = result * 31 + (this.background == null ? 0 : this.background.hashCode());
        result = result * 31 + (this.textColor1 == null ? 0 : this.textColor1.hashCode());
        result = result * 31 + (this.textColor2 == null ? 0 : this.textColor2.hashCode());
        result = result * 31 + this.mediaMaxHeight;
        result = result * 31 + this.textSize;
        result = result * 31 + this.buttonColor;
        result = result * 31 + (this.contentURL == null ? 0 : this.contentURL.hashCode());
        result = result * 31 + (this.neighbourContentURL == null ? 0 : this.neighbourContentURL.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The item id appears under the label id. nativeAdLoadCallback is read without this. but
        // refers to the same field.
        return "NativeAdItem(id=" + this.itemId + ", lifecycle=" + this.lifecycle + ", adUnit=" + this.adUnit + ", viewGroup=" + this.viewGroup + ", nativeAdLoadCallback=" + nativeAdLoadCallback + ", layoutId=" + this.layoutId + ", populator=" + this.populator + ", viewId=" + this.viewId + ", background=" + this.background + ", textColor1=" + this.textColor1 + ", textColor2=" + this.textColor2 + ", mediaMaxHeight=" + this.mediaMaxHeight + ", textSize=" + this.textSize + ", buttonColor=" + this.buttonColor + ", contentURL=" + this.contentURL + ", neighbourContentURL=" + this.neighbourContentURL + ")";
    }

}
