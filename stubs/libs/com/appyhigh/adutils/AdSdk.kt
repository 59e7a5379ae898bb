/*
 * Stand-in for the ad SDK (com.appyhigh.adutils), which Maven Central does not serve. There is no
 * ad network behind it: every ad request ends in the listener's failure callback, so no ad is shown.
 */
package com.appyhigh.adutils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ads.AdEventListener
import app.ads.PreloadNativeAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object AdSdk {

    // Native ad layouts
    object ADType {
        const val MEDIUM = "medium"
        const val BIG = "big"
    }

    object Config {
        val defaultAdSize: String = ADType.MEDIUM
    }

    private fun noFill() = LoadAdError(3, "No ad to show")

    fun initialize(
        application: Application,
        loadingDuration: Long,
        splashAdLoadingTimeOut: Long,
        mNativeAdIdAndLayoutMap: HashMap<String, PreloadNativeAds>?,
        appPackageName: String?,
        appIndex: Int,
    ) {
    }

    fun loadNativeAd(
        layoutInflater: LayoutInflater,
        context: Context,
        adUnit: String,
        viewGroup: ViewGroup,
        nativeAdLoadCallback: AdListener?,
        adSize: String,
        mediaMaxHeight: Int,
        textSize: Int,
        background: Any?,
        textColor1: Int?,
        textColor2: Int?,
        id: Long,
        populator: ((NativeAd, NativeAdView) -> Unit)?,
        preloadAds: Boolean,
        autoRefresh: Boolean,
        contentURL: String?,
        neighbourContentURL: List<String>?,
    ) {
        nativeAdLoadCallback?.onAdFailedToLoad(noFill())
    }

    fun loadBannerAd(
        activity: Activity,
        lifecycle: Lifecycle,
        viewGroup: ViewGroup,
        adUnit: String,
        adSize: AdSize,
        bannerAdLoadCallback: AdEventListener?,
        contentURL: String?,
        neighbourContentURL: List<String>?,
    ) {
        bannerAdLoadCallback?.onAdFailedToLoad(noFill())
    }
}
