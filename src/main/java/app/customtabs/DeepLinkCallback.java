package app.customtabs;

import androidx.browser.customtabs.CustomTabsCallback;

/**
 * Receives the custom tab's navigation events for the session AnalyticsTracker opens.
 */
public class DeepLinkCallback extends CustomTabsCallback {
}
