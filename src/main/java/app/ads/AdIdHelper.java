package app.ads;

import android.content.Context;

import app.dorvidor.BaseShoppingActivity;

/**
 * Ad unit ids: the server's value saved in the "adPrefs" preferences (HomeActivity.loadAdConfig)
 * overrides the built-in one.
 */
public class AdIdHelper {

    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final AdIdHelper INSTANCE = new AdIdHelper();

    /**
     * Returns defaultId while the server has not stored a value under key;
     * BaseShoppingActivity.appContext must be set before the first call.
     */
    public String getId(String defaultId, String key) {
        return BaseShoppingActivity.appContext.getSharedPreferences("adPrefs", Context.MODE_PRIVATE).getString(key, defaultId);
    }
}
