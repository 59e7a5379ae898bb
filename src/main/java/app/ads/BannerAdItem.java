/*
 * Bundles the inputs for one banner ad: the host Activity, a numeric item id, a Lifecycle, the
 * ViewGroup to show it in, an ad unit string, an AdSize, an optional AdEventListener and two
 * content URL values. Every value is set once in the constructor and read back through getters.
 * equals, hashCode and toString all use the nine fields, so two items match only when every field
 * matches. The constructor checks nothing, so the non-null rules for hashCode below show up only
 * when a hash is taken.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdSize;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdItem {

    private final Activity activity;
    private final long itemId;
    private final Lifecycle lifecycle;
    private final ViewGroup viewGroup;
    private final String adUnit;
    private final AdSize adSize;
    private final AdEventListener bannerAdLoadCallback;
    private String contentURL;
    private List<String> neighbourContentURL;

    public BannerAdItem(Activity activity, long itemId, Lifecycle lifecycle,
                        ViewGroup viewGroup, String adUnit, AdSize adSize,
                        AdEventListener bannerAdLoadCallback, String contentURL, List<String> neighbourContentUrls) {
        this.activity = activity;
        this.itemId = itemId;
        this.lifecycle = lifecycle;
        this.viewGroup = viewGroup;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.bannerAdLoadCallback = bannerAdLoadCallback;
        this.contentURL = contentURL;
        this.neighbourContentURL = neighbourContentUrls;
    }


    public final Activity getActivity() {
        return this.activity;
    }

    public final AdSize getAdSize() {
        return this.adSize;
    }

    public final String getAdUnit() {
        return this.adUnit;
    }

    public final AdEventListener getBannerAdLoadCallback() {
        return this.bannerAdLoadCallback;
    }

    public final long getItemId() {
        return this.itemId;
    }

    @Override
    public boolean equals(Object other$) {
        // A reference to the same object is equal at once. Any other type, or null (instanceof is
        // false for null), is unequal. Otherwise the fields are compared in turn, and the first
        // mismatch returns false.
        if (this != other$) {
            if (other$ instanceof BannerAdItem) {
                BannerAdItem that = (BannerAdItem) other$;
                Object this$activity = this.activity;
                Object that$activity = that.activity;
                // Intrinsics.areEqual is null-aware: two nulls count as equal, one null counts as
                // unequal, and otherwise the left value's equals decides.
                if (!Intrinsics.areEqual(this$activity, that$activity)) {
                    return false;
                }

                if (this.itemId != that.itemId) {
                    return false;
                }

                Object this$lifecycle = this.lifecycle;
                Object that$lifecycle = that.lifecycle;
                if (!Intrinsics.areEqual(this$lifecycle, that$lifecycle)) {
                    return false;
                }

                Object this$viewGroup = this.viewGroup;
                Object that$viewGroup = that.viewGroup;
                if (!Intrinsics.areEqual(this$viewGroup, that$viewGroup)) {
                    return false;
                }

                Object this$adUnit = this.adUnit;
                Object that$adUnit = that.adUnit;
                if (!Intrinsics.areEqual(this$adUnit, that$adUnit)) {
                    return false;
                }

                Object this$adSize = this.adSize;
                Object that$adSize = that.adSize;
                if (!Intrinsics.areEqual(this$adSize, that$adSize)) {
                    return false;
                }

                Object this$bannerAdLoadCallback = this.bannerAdLoadCallback;
                Object that$bannerAdLoadCallback = that.bannerAdLoadCallback;
                if (!Intrinsics.areEqual(this$bannerAdLoadCallback, that$bannerAdLoadCallback)) {
                    return false;
                }

                Object this$contentURL = this.contentURL;
                Object that$contentURL = that.contentURL;
                if (!Intrinsics.areEqual(this$contentURL, that$contentURL)) {
                    return false;
                }

                Object this$neighbourContentURL = this.neighbourContentURL;
                Object that$neighbourContentURL = that.neighbourContentURL;
                // The last comparison's result is returned directly. List equality is element-wise
                // and depends on order, so the same URLs in a different order make the items
                // unequal.
                return Intrinsics.areEqual(this$neighbourContentURL, that$neighbourContentURL);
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

    public final ViewGroup getViewGroup() {
        return this.viewGroup;
    }

    @Override
    public int hashCode() {
        // activity, lifecycle, viewGroup, adUnit and adSize are dereferenced without a check, so
        // this throws NullPointerException if any of them is null, even though equals accepts
        // nulls there. The last three fields add 0 when null.
        int result = this.activity.hashCode();
        // Each step multiplies the running value by 31 and adds the next field's hash, wrapping on
        // int overflow. Long.hashCode folds the long as (int)(v ^ (v >>> 32)), so itemId 5 adds 5
        // and itemId 4294967296 adds 1.
        result = result * 31 + Long.hashCode(this.itemId);
        result = result * 31 + this.lifecycle.hashCode();
        result = result * 31 + this.viewGroup.hashCode();
        result = result * 31 + this.adUnit.hashCode();
        result = result * 31 + this.adSize.hashCode();
        result = result * 31 + (this.bannerAdLoadCallback == null ? 0 : this.bannerAdLoadCallback.hashCode());
        result = result * 31 + (this.contentURL == null ? 0 : this.contentURL.hashCode());
        result = result * 31 + (this.neighbourContentURL == null ? 0 : this.neighbourContentURL.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // itemId is printed under the label id, not itemId.
        return "BannerAdItem(activity=" + this.activity + ", id=" + this.itemId + ", lifecycle=" + this.lifecycle + ", viewGroup=" + this.viewGroup + ", adUnit=" + this.adUnit + ", adSize=" + this.adSize + ", bannerAdLoadCallback=" + this.bannerAdLoadCallback + ", contentURL=" + this.contentURL + ", neighbourContentURL=" + this.neighbourContentURL + ")";
    }
}
