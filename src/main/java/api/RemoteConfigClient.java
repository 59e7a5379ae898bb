package api;

import android.os.Handler;
import android.os.Looper;

import app.dorvidor.AppConstants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server at AppConstants.apiBaseUrl.
 */
public class RemoteConfigClient {

    private static Retrofit retrofit;

    /**
     * Synchronized so concurrent callers share one check-and-rebuild of the cached instance.
     */
    public static synchronized Retrofit getInstance() {
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended.
        String baseUrl = AppConstants.apiBaseUrl + "/";
        // Built again only when the server setting has changed
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Responses are handled on the main thread, which the screens update
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
