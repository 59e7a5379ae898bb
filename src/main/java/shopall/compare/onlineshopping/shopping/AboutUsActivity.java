/*
 * Screen that fetches the about-us text for the selected country through Retrofit and shows it,
 * using one snackbar for both the loading message and a retry prompt. onCreate binds the views,
 * starts the request and logs a Firebase Analytics view event. The response callback hides the
 * loading snackbar and then either fills the content view or, on failure or an empty body, shows
 * an indefinite retry snackbar whose action calls loadContent again. The toolbar's up button goes
 * back.
 */
package shopall.compare.onlineshopping.shopping;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.module.model.AboutUsResponse;

public class AboutUsActivity extends BaseShoppingActivity {
    TextView titleView;
    TextView contentView;
    Snackbar aboutUsSnackbar;
    CoordinatorLayout coordinatorLayout;

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        titleView = findViewById(R.id.about_us_textview0);
        contentView = findViewById(R.id.about_us_textview1);
    }

    /**
     * Keeps at most one snackbar on screen: a visible one is dismissed before the field is
     * replaced, so the loading message and the retry prompt never stack.
     */
    @Override
    public void showSnackbar(CharSequence text, int length, boolean showAction, CharSequence actionText,
                             View.OnClickListener listener) {
        if (aboutUsSnackbar != null && aboutUsSnackbar.isShown())
            aboutUsSnackbar.dismiss();
        // Anchored on the coordinator layout, so initViews must run before any snackbar is shown.
        aboutUsSnackbar = Snackbar.make(coordinatorLayout, text, length);
        aboutUsSnackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        if (showAction)
            aboutUsSnackbar.setAction(actionText, listener);
        aboutUsSnackbar.show();
    }

    @Override
    public void hideSnackbar() {
        if (aboutUsSnackbar != null && aboutUsSnackbar.isShown())
            aboutUsSnackbar.dismiss();
    }

    /**
     * Each call, including each retry from the snackbar, builds a new request with the current
     * timestamp and a hash computed from that timestamp, so a retry does not reuse the first
     * request's values.
     */
    public void loadContent() {
        showSnackbar("Please wait, getting content...", Snackbar.LENGTH_INDEFINITE, false, null, null);

        int timestamp = AppUtils.currentTimestamp();
        Call<AboutUsResponse> aboutUsCall = remoteConfig.fetchAboutUs(selectedCountryCode, timestamp, AppUtils.getHash(getApplicationContext(), timestamp));
        aboutUsCall.enqueue(new Callback<AboutUsResponse>() {
            @Override
            public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
                hideSnackbar();
                // An error response has no body; it offers the retry as a failed call does.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The body's text is passed through the base activity's toSpanned before it is set
                // on the content view.
                contentView.setText(toSpanned(response.body().text));
            }

            @Override
            public void onFailure(Call<AboutUsResponse> call, Throwable t) {
                // Indefinite length keeps the prompt up until RETRY is tapped or another snackbar
                // replaces it; the same message appears for error responses and for network
                // failures.
                showSnackbar("No Internet Connection!", Snackbar.LENGTH_INDEFINITE,
                        true, "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadContent();
                            }
                        });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initViews();
        // Must follow initViews, because the snackbar anchor and contentView used by the request
        // callbacks are bound there.
        loadContent();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("About_Us_viewed", bundle);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, acts as back, and the event is reported as
        // handled.
        onBackPressed();
        return true;
    }
}
