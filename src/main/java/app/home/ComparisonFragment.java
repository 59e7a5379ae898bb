package app.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import shopall.compare.onlineshopping.shopping.R;

/**
 * A store's site in a WebView: the SHOP page of the home screen and each store tab of a search.
 */
public class ComparisonFragment extends Fragment {

    private String url;
    private String colorHex;
    private boolean showProgress;
    private WebView webView;

    /**
     * url is the page to load; with showProgress a bar in the store's colour shows while it loads.
     */
    public ComparisonFragment configure(Context context, AppCompatActivity activity, String url, String colorHex, boolean showProgress) {
        // Call before the view is created; onCreateView reads these fields.
        this.url = url;
        this.colorHex = colorHex;
        this.showProgress = showProgress;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comparison, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.comparisonProgressBar);
        try {
            // A null or unparsable colour leaves the bar's default tint.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(colorHex)));
        } catch (Exception ignored) {
        }
        webView = view.findViewById(R.id.comparisonWebView);
        // Enables JavaScript and DOM storage for the store pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs at every page start, including links followed inside the WebView, so the
                // bar shows again for each.
                progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar even when showProgress is false or the load ends in an error.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        // Without a url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    // Goes back in the page's history; false when there is nothing to go back to
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
