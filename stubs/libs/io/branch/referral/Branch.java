/*
 * Stand-in for the Branch deep-linking SDK (io.branch.sdk.android), which Maven Central does not
 * serve. It keeps the members the app calls: a session reads the link parameters from the link's
 * own query string, and links are built on the app's link domain from the given properties.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {

    private static Branch instance;

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private Uri data;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        // The link's parameters are its query parameters
        public void init() {
            JSONObject params = new JSONObject();
            BranchError error = null;
            try {
                if (data != null && data.isHierarchical()) {
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                }
            } catch (Exception e) {
                error = new BranchError(e.getMessage());
            }
            // This runs before init returns, where the Branch SDK resolves the link on its servers
            // and calls back later.
            if (callback != null) {
                callback.onInitFinished(params, error);
            }
        }
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }
}
