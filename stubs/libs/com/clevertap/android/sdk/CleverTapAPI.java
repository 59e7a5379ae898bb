/*
 * Stand-in for the CleverTap SDK, which Maven Central does not serve. Events and profile updates
 * go to the device log instead of CleverTap's servers.
 */
package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CleverTapAPI {

    private static CleverTapAPI instance;

    /**
     * Never null here, unlike CleverTap's without account credentials.
     */
    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public void pushEvent(String eventName) {
        Log.i("CleverTap", eventName);
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Log.i("CleverTap", eventName + " " + eventActions);
    }

    public void pushProfile(Map<String, Object> profile) {
        Log.i("CleverTap", "profile " + profile);
    }
}
