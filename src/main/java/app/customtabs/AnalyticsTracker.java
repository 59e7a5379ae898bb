/*
 * Keeps at most one custom-tabs service connection per instance. setup stores the listener and
 * callback, and must come before bind, because the callback is read when the service connects.
 * Once connected, the browser is warmed up, a session is opened with that callback and handed to
 * the listener. launch uses the session to prefetch a url, unbind releases everything, and the
 * static openTab opens a url in a custom-tabs browser or passes it to a fallback.
 */
package app.customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

/**
 * Connects a screen to the browser's custom tabs service, so that links open in a warmed-up tab.
 */
public class AnalyticsTracker {

    private TabsConnectionListener listener;
    private DeepLinkCallback callback;
    /**
     * Null until the service connects, and again after a disconnect or unbind; launch then returns
     * false.
     */
    private CustomTabsSession session;
    /**
     * Non-null while a bind is pending or active, which makes a second bind a no-op.
     */
    private CustomTabsServiceConnection connection;

    public void setup(TabsConnectionListener listener, DeepLinkCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    // Binds to the browser's custom tabs service; without such a browser nothing connects
    public void bind(Activity activity) {
        if (connection != null) {
            return;
        }
        // The package of a browser that supports custom tabs, or null if none is installed.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0);
                session = client.newSession(callback);
                if (listener != null) {
                    listener.onTabsConnected(session);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                session = null;
                if (listener != null) {
                    listener.onTabsDisconnected();
                }
            }
        };
        // A failed bind clears the connection so that a later bind can try again.
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            connection = null;
        }
    }

    public void unbind(Activity activity) {
        if (connection == null) {
            return;
        }
        // Only reached after a successful bind, since a failed one left connection null.
        activity.unbindService(connection);
        connection = null;
        session = null;
    }

    // Tells the browser which url is likely to open next
    public boolean launch(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        return session != null && session.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    /**
     * Opens uri in a custom tab, or hands it to fallback when no browser supports custom tabs.
     */
    public static void openTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, TabOpenCallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            // Pins the intent to that same browser, so the tab does not open in another app.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public interface TabsConnectionListener {
        void onTabsConnected(CustomTabsSession session);

        void onTabsDisconnected();
    }

    public interface TabOpenCallback {
        void openUri(Activity activity, Uri uri);
    }
}
