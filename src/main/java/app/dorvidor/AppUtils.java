package app.dorvidor;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import shopall.compare.onlineshopping.shopping.ChromeTabReceiver;
import shopall.compare.onlineshopping.shopping.R;

/**
 * Helpers shared by the screens: request signing, opening links and splitting long texts.
 */
public class AppUtils {

    // Seconds since the epoch; every API request sends it with its signature
    public static int currentTimestamp() {
        // Milliseconds divided by 1000 then cast to int, e.g. 1500000000123 ms gives 1500000000.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Signature of a request made at timestamp: SHA-256 of the app's package name, ":" and the
     * timestamp, in lower-case hex.
     */
    public static String getHash(Context context, int timestamp) {
        // The same package name and timestamp always give the same signature; any failure gives an
        // empty string.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + ":" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps a leading zero for each byte, so the result is always 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Pieces of at most size characters, e.g. for analytics values that have a length limit
    public static String[] splitIntoChunks(String text, int size) {
        // size must be above 0. "abcdefg" with size 3 gives "abc", "def", "g"; an empty text gives
        // an empty array.
        List<String> chunks = new ArrayList<>();
        for (int start = 0; start < text.length(); start += size) {
            chunks.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return chunks.toArray(new String[0]);
    }

    /**
     * Opens url in a custom tab, warmed up by session when there is one. The tab's "Share" item
     * sends the page to ChromeTabReceiver with the name, icon and description.
     */
    public static void openUrl(Context context, Activity activity, CustomTabsSession session, String name, String icon, String description, String url) {
        // Nothing opens for a null or empty url.
        if (url == null || url.length() == 0) {
            return;
        }
        Intent shareIntent = new Intent(context, ChromeTabReceiver.class);
        shareIntent.putExtra("name", name);
        shareIntent.putExtra("icon", icon);
        shareIntent.putExtra("desc", description);
        // The browser fills in the page's url as the intent's data, so the intent stays mutable
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each call replaces
        // the name, icon and description an earlier tab would share.
        PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context, 0, shareIntent, flags);

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session)
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setShowTitle(true)
                .addMenuItem("Share", sharePendingIntent)
                .build();
        if (activity == null) {
            // Starting an activity from a context that is not an activity needs a new task.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Failures to launch are logged only, so a bad url never crashes the screen.
            customTabsIntent.launchUrl(activity != null ? activity : context, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The first Google account on the device, or null
    public static String getUserEmail(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            // Any failure to read the accounts gives null.
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (Exception e) {
            return null;
        }
    }
}
