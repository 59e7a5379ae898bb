/*
 * Stand-in for the Branch SDK's analytics event (see io.branch.referral.Branch); logging writes
 * the event to the device log.
 */
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BranchEvent {
    private final String name;
    private final JSONObject data = new JSONObject();

    public BranchEvent(String name) {
        this.name = name;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        try {
            data.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public boolean logEvent(Context context) {
        Log.i("BranchEvent", name + " " + data);
        return true;
    }
}
