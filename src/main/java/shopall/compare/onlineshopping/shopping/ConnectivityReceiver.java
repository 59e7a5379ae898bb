/*
 * Reports network changes to one screen. AppController registers this receiver for connectivity
 * broadcasts and stores the listener in the static field. Each broadcast then passes the current
 * online state from isConnected to that listener.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import shopall.compare.onlineshopping.shopping.module.app.AppController;

/**
 * Tells the listening screen whether the device is online each time connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance, so only one listener is held at a time; while it is null,
     * broadcasts do nothing.
     */
    public static ConnectivityListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityListener != null) {
            connectivityListener.onNetworkStateChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as offline, and a network that is still connecting counts as
        // online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityListener {
        void onNetworkStateChanged(boolean isConnected);
    }
}
