/*
 * Keeps the running Application in a static field for code that has no Context, such as
 * ConnectivityReceiver.isConnected, and registers the connectivity receiver when the app starts;
 * screens pass their listener to setConnectivityListener.
 */
package shopall.compare.onlineshopping.shopping.module.app;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import shopall.compare.onlineshopping.shopping.ConnectivityReceiver;

/**
 * The app's Application: it keeps the instance and reports connectivity changes to the screen
 * in front.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        // Replaces any earlier listener; passing null stops the reports.
        ConnectivityReceiver.connectivityListener = listener;
    }
}
