/*
 * Runs the launch screen. On create it starts analytics and the ad SDK, then fetches remote
 * config, and the display_ads and splash timeout values are stored before deep-link handling
 * begins. Link data comes from a Branch session when the intent carries a URI, and from push
 * extras otherwise; it fills url or appPage. The flow then waits splashTimeoutMillis on the main
 * looper, asks Play about a flexible update, and opens HomeActivity with url and appPage in a
 * nested bundle. An update flow started with request code 212 resumes in onActivityResult.
 */
package shopall.compare.onlineshopping.shopping

import org.json.JSONObject
import org.json.JSONException
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ads.PreloadNativeAds
import app.prefs.PrefsStore
import app.dorvidor.AppConstants
import app.dorvidor.AppUtils
import app.dorvidor.BaseShoppingActivity
import com.appyhigh.adutils.AdSdk
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.branch.referral.Branch
import io.branch.referral.BranchError
import shopall.compare.onlineshopping.shopping.module.app.AppController

class SplashActivity : BaseShoppingActivity() {
    /**
     * Set from Branch params or push extras in onBranchLinkData and forwarded to HomeActivity; it
     * stays null when no link is present.
     */
    private var url: String? = null
    /**
     * Filled only from push extras that carry an appPage key, and only when no url key matched
     * first.
     */
    private var appPage: String? = null

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var prefsHelper: PrefsStore

    private lateinit var logoView: AppCompatImageView
    private lateinit var splashText: TextView
    private lateinit var loadingText: TextView

    /**
     * Fallback delay for when remote config never succeeds. It is replaced by
     * time_out_for_splash_interstitial before handleDeepLink runs, so the posted delay reads the
     * fetched value.
     */
    private var splashTimeoutMillis: Long = 1_000L
    /**
     * Holds the display_ads config string; SHOW_ADS is saved as true only when this equals exactly
     * yes.
     */
    private var displayAds: String = "yes"

    private fun handleDeepLink() {
        // Without link data the Branch session is skipped and only a push's extras are read.
        if (intent.data != null) {
            // Any exception while starting the Branch session skips link parsing and goes straight
            // to the splash delay, so startup still proceeds.
            try {
                Branch.getInstance()
                Branch.sessionBuilder(this)
                    .withCallback { referringParams, error ->
                        onBranchLinkData(referringParams, error)
                    }
                    .withData(intent.data).init()
            } catch (e: Exception) {
                scheduleSplashDelay()
            }
        } else {
            // Null params with a null error send the flow into the extras branch of
            // onBranchLinkData.
            onBranchLinkData(null, null)
        }
    }

    /**
     * Branch params take priority over intent extras, and within extras url beats appPage; for
     * example, a push carrying both keys sets only url.
     */
    private fun onBranchLinkData(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            try {
                when {
                    referringParams != null && referringParams.has("url") -> {
                        url = referringParams.getString("url")
                        trackDeepLink("branch shared link", url)
                    }

                    // Also reached when Branch returned params that lack a url key.
                    intent.extras != null -> {
                        val bundle: Bundle = intent.extras!!
                        when {
                            bundle.containsKey("url") -> {
                                url = bundle.getString("url")
                                trackDeepLink("clever tap push", url)
                            }

                            bundle.containsKey("appPage") -> {
                                appPage = bundle.getString("appPage")
                                sendCleverTapEventWithData(
                                    AppConstants.eventDeeplinkOpened,
                                    hashMapOf(
                                        "appPage" to appPage,
                                        "place" to "clever tap push",
                                    )
                                )
                                val event = JSONObject().apply {
                                    put("appPage", appPage);
                                    put("place", "clever tap push")
                                }
                                logEvent(AppConstants.eventDeeplinkOpened, event)
                            }
                        }
                    }
                }
                // The normal path, the JSONException path and a Branch error all continue to the
                // delay, so the app moves on even without link data.
                scheduleSplashDelay()
            } catch (e: JSONException) {
                scheduleSplashDelay()
            }
        } else {
            scheduleSplashDelay()
        }
    }

    private fun scheduleSplashDelay() {
        val handler = Handler(Looper.getMainLooper())
        // splashTimeoutMillis is read when the callback is posted; for example, a fetched value of
        // 3000 delays the update check by three seconds.
        handler.postDelayed({ onSplashDelayElapsed() }, splashTimeoutMillis)
    }

    private fun onSplashDelayElapsed() {
        checkForAppUpdate()
    }

    private fun openHomeActivity() {
        // Only non-null url and appPage values are put, so HomeActivity sees missing keys rather
        // than null values, and finish removes the splash screen from the back stack.
        val i = Intent(this@SplashActivity, HomeActivity::class.java)
        val bundle = Bundle().apply {
            url?.let { putString("url", it) }
            appPage?.let { putString("appPage", it) }
        }
        i.putExtra("splashdata", bundle)
        startActivity(i)
        finish()
    }

    private fun checkForAppUpdate() {
        // Play is queried twice: first to see whether a developer-triggered update is already
        // running and resume it, then again to decide whether to start a new flexible update.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // onActivityResult matches request code 212 to continue the flow, so
                        // navigation waits for that result instead of going home here.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this,
                            212
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        goHome()
                    }
                } else {
                    // Both an available update and permission for the flexible type are needed to
                    // start the flow; anything else, including a failed query, opens home.
                    appUpdateManager.appUpdateInfo
                        .addOnSuccessListener { latestAppUpdateInfo ->
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                            ) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                        latestAppUpdateInfo,
                                        AppUpdateType.FLEXIBLE,
                                        this,
                                        212
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                    e.printStackTrace()
                                    goHome()
                                }
                            } else {
                                goHome()
                            }
                        }
                        .addOnFailureListener {
                            goHome()
                        }
                }
            }
            .addOnFailureListener { e ->
                onAppUpdateFetchFailed(e)
            }
    }

    private fun initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // Defaults from remote_config_defaults cover keys that the fetch does not supply.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // With 3600 seconds, a fetch within an hour of the last one returns cached values instead
        // of reaching the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // refresh interval
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        // Link handling starts once either way: the complete listener runs it only when the task
        // succeeded, and the failure listener covers a failed fetch.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                onRemoteConfigFetched(task)
            }
            .addOnFailureListener { e ->
                onRemoteConfigFailure(e)
            }
    }

    private fun onRemoteConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            displayAds = remoteConfig.getString("display_ads")
            prefsHelper.saveBoolean("SHOW_ADS", displayAds == "yes")
            // getLong returns 0 for a key with no fetched or default value, which would post the
            // delay with no wait.
            splashTimeoutMillis = remoteConfig.getLong("time_out_for_splash_interstitial")

            // Only after config is fetched, handle deep link / splash flow
            handleDeepLink()
        }
    }

    private fun trackDeepLink(place: String, url: String?) {
        try {
            // url!! throws for a null url, and the catch below swallows that, so no event is sent.
            // The pieces go under keys url 0, url 1 and so on, alongside place.
            val urlList = AppUtils.splitIntoChunks(url!!, 40)
            val data = HashMap<String, Any?>()
            for (i in urlList.indices) {
                data["url $i"] = urlList[i]
            }
            data["place"] = place
            sendCleverTapEventWithData(AppConstants.eventWebsiteOpened, data)
            val event = JSONObject().apply {
                put("url", url)
                put("place", place)
            }
            logEvent(AppConstants.eventWebsiteOpened, event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 212 is handled. A non-OK result reruns the update check, which prompts
        // again while the update is still available, and RESULT_OK goes home.
        if (requestCode == 212) {
            if (resultCode != RESULT_OK) {
                checkForAppUpdate()
            } else {
                openHomeActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        FirebaseAnalytics.getInstance(this)

        // Native ad preloads are keyed by their ad unit id string, and the same id is repeated
        // inside each PreloadNativeAds.
        AdSdk.initialize(
            applicationContext as AppController,
            loadingDuration = 45_000,
            splashAdLoadingTimeOut = 60_000,
            mNativeAdIdAndLayoutMap = hashMapOf(
                getString(R.string.exit_native_ad_id) to PreloadNativeAds(
                    getString(R.string.exit_native_ad_id),
                    AdSdk.ADType.BIG,
                    null,
                    500,
                    24
                ),
                getString(R.string.carousel_native_ad_id) to PreloadNativeAds(
                    getString(R.string.carousel_native_ad_id),
                    AdSdk.ADType.MEDIUM,
                    null,
                    400,
                    24
                )
            ),
            appPackageName = applicationContext.packageName,
            appIndex = 86400,
        )

        // This must be assigned before initRemoteConfig, since the fetch callback writes SHOW_ADS
        // through this lateinit field and would throw if it were still unset.
        prefsHelper = PrefsStore(this)

        splashText = findViewById(R.id.splash_text)
        logoView = findViewById(R.id.splash_logo)
        loadingText = findViewById(R.id.loading_ad_text)

        // Starts the chain of remote config, deep link, delay, update check and home; nothing
        // navigates from onCreate directly.
        initRemoteConfig()
        sendUserProfile()

        logEvent("App Open", null)
    }

    private fun goHome() {
        openHomeActivity()
    }

    /**
     * Any failure of the first update query skips updates and opens home.
     */
    private fun onAppUpdateFetchFailed(e: Exception) {
        openHomeActivity()
    }

    /**
     * A failed fetch still proceeds to deep-link handling, with splashTimeoutMillis and displayAds
     * left at their field defaults.
     */
    private fun onRemoteConfigFailure(e: Exception) {
        handleDeepLink()
    }
}
