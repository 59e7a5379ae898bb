package app.dorvidor;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.HashMap;

/**
 * The app's settings and counters, kept in the private preferences file "apiConfig".
 */
public class ApiConfig {

    /**
     * The context is kept for reading the device id.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public ApiConfig(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("apiConfig", Context.MODE_PRIVATE);
    }

    /**
     * Counts one more screen view; every screen calls this when it is created.
     */
    public ApiConfig init() {
        // Read then write, so each call adds exactly one to the stored count; a missing count
        // starts at 0.
        putInt("pageViews", getPageViews() + 1);
        return this;
    }

    // Plain key access, used for the last-fetch times
    public ApiConfig getPreferences() {
        return this;
    }

    /**
     * Missing keys read as 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply() updates the in-memory value at once and writes the file in the background.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0, e.g. a last-fetch time that was never saved.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    // The selected country, or null before the first choice
    public String getCountryCode() {
        return preferences.getString("countryCode", null);
    }

    public void setCountryCode(String countryCode) {
        preferences.edit().putString("countryCode", countryCode).apply();
    }

    public void setConfigValue(String configValue) {
        preferences.edit().putString("configValue", configValue).apply();
    }

    public void setRegionInfo(String regionInfo) {
        preferences.edit().putString("regionInfo", regionInfo).apply();
    }

    public String getBaseUrl() {
        // Always ends in "/", so relative paths such as "images/" can be appended directly.
        return AppConstants.serverUrl + "/";
    }

    public String getImagesBaseUrl() {
        return getBaseUrl() + "images/";
    }

    public int getPageViews() {
        return getInt("pageViews");
    }

    public boolean isObjectLiked() {
        return preferences.getBoolean("objectLiked", false);
    }

    public void setObjectLiked(boolean liked) {
        preferences.edit().putBoolean("objectLiked", liked).apply();
    }

    // The app has no sign-in of its own, so a user id appears only if one was stored
    public boolean isUserLoggedIn() {
        return getUserDetails().get("id") != null;
    }

    /**
     * The map always has both keys; a value is null when nothing was stored for it.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("id", preferences.getString("userId", null));
        user.put("androidToken", preferences.getString("androidToken", null));
        return user;
    }

    public boolean isReviewDone() {
        return preferences.getBoolean("reviewDone", false);
    }

    public void setReviewDone(boolean done) {
        preferences.edit().putBoolean("reviewDone", done).apply();
    }

    // Keeps the review due, so the dialog comes back after the next maxCompareCount compares
    public void remindLater() {
        setReviewDone(false);
    }

    public int getCompareCount() {
        return getInt("compareCount");
    }

    public void setCompareCount(int count) {
        putInt("compareCount", count);
    }

    public void incrementSessionCount() {
        putInt("sessionCount", getSessionCount() + 1);
    }

    public int getSessionCount() {
        return getInt("sessionCount");
    }

    public ApiConfig getDeviceInfo() {
        return this;
    }

    public String getDeviceId() {
        // ANDROID_ID from the system settings, read through this object's context.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
