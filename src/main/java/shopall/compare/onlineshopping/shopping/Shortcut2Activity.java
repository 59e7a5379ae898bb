/*
 * Shows one store's mobile site in a WebView, with a collapsible bottom sheet below it that lists
 * deals for that store, fetched page by page from a remote API. onCreate first works out the
 * store. It looks the store up in cached country JSON through loadStoreDataFromFile and findStore,
 * and otherwise uses the intent extras. It then themes the bars and buttons with the store colour,
 * wires the WebView clients, and starts both the page load and the first deals request. Deal
 * paging relies on three things: a trailing sentinel DealItem ("loadmore" or "reload") in items,
 * the static canLoadMore flag and currentPage. When offline, showNoInternet swaps the WebView for
 * a retry layout and keeps the wanted URL in currentUrl, so retry and refresh can load it later.
 */
package shopall.compare.onlineshopping.shopping;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.adapters.DealsAdapter;

import app.deals.ColorShade;

import app.dorvidor.ApiConfig;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;
import app.dorvidor.SupportedSites;

import okhttp3.ResponseBody;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.DealItem;
import shopall.compare.onlineshopping.shopping.module.model.DealsResponse;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;

import shopall.compare.onlineshopping.shopping.module.LinearLayoutManagerWithSmoothScroll;

/**
 * Implements ItemClickListener so the deals adapter can report taps back to this activity through
 * onItemClick.
 */
public class Shortcut2Activity extends BaseShoppingActivity implements ItemClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    private String cameraPhotoPath;
    /**
     * Static, so it is shared by every instance of this activity. It is cleared when a scroll
     * triggers a page request, and set again on failure or when a full page arrives, which stops
     * duplicate requests while one is in flight.
     */
    public static boolean canLoadMore = true;


    /**
     * True only when an active network exists and reports itself connected. Callers check it
     * before each page load and fall back to showNoInternet when it is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private RecyclerView dealsRecyclerView;
    private DealsAdapter dealsAdapter;
    private List<Object> items;

    /**
     * Builds a prefix such as img_20240101_120000_, then lets File.createTempFile add a unique
     * suffix and create the empty .jpg in the public Pictures directory. It throws IOException
     * when that directory cannot be written.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Throttled refresh of the cached store list. If the current AppUtils timestamp is less than
     * 1000 above the saved countryDataLastFetch, nothing is requested. For example, last fetch
     * 5000 and now 5600 gives 600, so the method returns. The request is signed with a hash of the
     * same timestamp.
     */
    private void fetchCountryData() {
        int timeStamp = AppUtils.currentTimestamp();
        long countryDataLastFetch = new ApiConfig(context).getPreferences().getLong("countryDataLastFetch");
        if(timeStamp - countryDataLastFetch < 1000){
            return;
        }
        String signature = AppUtils.getHash(getApplicationContext(),timeStamp);
        BaseShoppingActivity.remoteConfig.getCountryData("in",timeStamp,signature).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {


                    // A missing body throws here, and the outer catch swallows it, so the
                    // previously saved in.json stays in use.
                    String countryDataString = response.body().string();
                    Gson jsonParser = new Gson();
                    // Parsed as AppConfig only to read storeCount. The raw string is what gets
                    // saved, and loadStoreDataFromFile later parses it as StoreListResponse.
                    AppConfig countryData = jsonParser.fromJson(countryDataString, AppConfig.class);
                    // A zero storeCount leaves the old file and the old fetch time untouched, so
                    // the next launch tries again.
                    if (countryData.storeCount == 0) {
                        return;
                    }
                    try {
                        FileOutputStream fos = openFileOutput("in.json", Context
                                .MODE_PRIVATE);
                        fos.write(countryDataString.getBytes());
                        fos.close();
                        // The fetch time is recorded only after the file was written without an
                        // exception.
                        new ApiConfig(context).getPreferences().putLong("countryDataLastFetch",AppUtils.currentTimestamp());
                    } catch (java.lang.Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private DealsResponse dealsResponse;
    LinearLayout sheetToolbar;
    LinearLayout topBar;
    /**
     * Precondition: items ends with a sentinel DealItem, because both callbacks remove the last
     * element before adding to the list. Callers satisfy this through onCreate, the refresh
     * button, or a previous response that appended a loadmore or reload item.
     */
    private void loadDeals(int page) {

        int timeStamp = AppUtils.currentTimestamp();
        String signature = AppUtils.getHash(getApplicationContext(),timeStamp);
        BaseShoppingActivity.remoteConfig.getDeals("in",page,timeStamp,signature,storeId,null,null, "yes").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the trailing sentinel becomes a "reload" item, and
                // canLoadMore is set again so scrolling can retry the same currentPage.
                canLoadMore = true;
                items.remove(items.size()-1);
                DealItem reloadDeal = new DealItem();
                reloadDeal.type = "reload";
                items.add(reloadDeal);
                dealsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                     String dealsResponseString = response.body().string();
                    Gson jsonParser = new Gson();
                    dealsResponse = jsonParser.fromJson(dealsResponseString, DealsResponse.class);
                    // Drops the trailing sentinel before the new deals are appended.
                    items.remove(items.size() - 1);
                    dealsAdapter.notifyDataSetChanged();
                    items.addAll(dealsResponse.deals);

                    for(DealItem deal : dealsResponse.deals){
                        // deal.timestamp is in seconds and is scaled to milliseconds. For example,
                        // 1700000000 becomes 1700000000000 ms, which is then formatted relative to
                        // now at minute granularity.
                        deal.relativeTime = DateUtils.getRelativeTimeSpanString(deal.timestamp * 1000L,
                                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                    }

                    // The list is empty only if this page returned no deals and no earlier pages
                    // were loaded, because the sentinel has already been removed.
                    if (items.size() == 0) {
                        noDealsText.setVisibility(View.VISIBLE);
                        dealsRecyclerView.setVisibility(View.GONE);
                    } else {
                        noDealsText.setVisibility(View.GONE);
                        dealsRecyclerView.setVisibility(View.VISIBLE);
                    }

                    // A page of 30 deals is taken as full. Exactly 30 appends a new "loadmore"
                    // sentinel and keeps paging open. For example, 12 deals means the last page,
                    // so paging stops and no sentinel is added.
                    if (dealsResponse.deals.size() < 30) {
                        canLoadMore = false;
                    } else {
                        canLoadMore = true;
                        DealItem loadMoreDeal = new DealItem();
                        loadMoreDeal.type = "loadmore";
                        items.add(loadMoreDeal);
                    }
                    dealsAdapter.notifyDataSetChanged();
                    // Advances only after a successful parse, so a failure leaves currentPage on
                    // the page that needs retrying.
                    currentPage++;
                } catch (Exception e){
                    // Parse errors and a missing body end up here. The inner try tolerates an
                    // empty list, and a "reload" sentinel is appended so the user can retry.
                    canLoadMore = true;
                    try {
                        items.remove(items.size() - 1);
                    } catch (Exception ignored){

                    }
                    DealItem reloadDeal = new DealItem();
                    reloadDeal.type = "reload";
                    items.add(reloadDeal);
                    dealsAdapter.notifyDataSetChanged();
                }



            }
        });


    }

    /**
     * The next page number to request. It starts at 1, is reset to 1 by the deals refresh button,
     * and is raised only by a successful loadDeals response.
     */
    int currentPage = 1;


    WebView webView;
    ProgressBar progressBar;
    private ValueCallback<Uri[]> filePathCallback;
    FrameLayout progressBarHolder;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int storagePermissionRequestCode = 23;
    private Uri pendingUri = null;
    /**
     * Capitalizes the model alone when it already starts with the manufacturer. For example, "abc"
     * with "abc x1" gives "Abc X1", while "abc" with "Z5" gives "Abc Z5". The startsWith check is
     * case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    String storeId;
    String url;
    boolean hideDeals;
    String colorCode;
    String storeName;
    String iconUrl;
    Context context;

    TextView noDealsText;
    ImageView dealsCloseButton;
    ImageView dealsRefreshButton;
    ImageView scrollToTopButton;
    View overlay;
    ImageView arrowButton;
    LinearLayoutManager layoutManager;


    /**
     * When the retry layout is showing, restores the WebView and loads currentUrl. Otherwise it
     * reloads the current page. When offline, it remembers the WebView's current URL through
     * showNoInternet.
     */
    private void refreshPage(){
        if(isNetworkAvailable(this)){
            if(webViewLayout.getVisibility() != View.VISIBLE){
                webViewLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        } else {
            showNoInternet(webView.getUrl());
        }
    }

    /**
     * Keeps every navigation inside the WebView and decides how SSL errors are handled.
     */
    private class ShortcutWebViewClient extends WebViewClient {

        /**
         * Both branches cancel the load. For URLs that SupportedSites.isShoppingSite accepts, it
         * cancels silently. For other URLs it first shows a dialog, and only the OK button
         * cancels.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if(SupportedSites.isShoppingSite(view.getUrl())) {
                handler.cancel();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Shortcut2Activity.this);
                builder.setMessage("Web Server ssl certificate is untrusted. The page cannot be opened.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(isNetworkAvailable(Shortcut2Activity.this)) {
                // App-specific schemes are kept inside the WebView
                if (url.contains("market://")) {
                    view.loadUrl(view.getOriginalUrl());
                } else if (url.contains("intent://")) {
                    view.loadUrl(url.replace("intent://", "http://"));
                } else if (url.contains("snapdeal://")) {
                    view.loadUrl(url.replace("snapdeal://", "http://"));
                } else {
                    view.loadUrl(url);
                }
            } else {
                Shortcut2Activity.this.showNoInternet(url);
            }
            return true;
        }

        /**
         * The request-based overload, used from API 24, forwards the URL string to the older
         * overload so both follow the same rules.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
        }

        /**
         * Load errors cause no change to this activity's UI.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

        }
    }


    /**
     * Upper-cases the first letter at the start of the string and after each whitespace character.
     * A non-letter does not use up that chance, so "x-ray 9abc" becomes "X-ray 9Abc". Null or
     * empty input is returned unchanged.
     */
    private static String capitalizeWords(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        char[] array = string.toCharArray();
        StringBuilder sb = new StringBuilder();

        boolean next = true;
        for (char c : array) {
            if (next && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                sb.append(c);
                 next = false;
            } else {
                if (Character.isWhitespace(c)) {
                    next = true;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * The collapsed state is the sheet's resting position. onBackPressed, the overlay and openUrl
     * all return it there.
     */
    public BottomSheetBehavior bottomSheet;
    CardView bottomSheetCard;
    /**
     * Collapses the deals sheet first so the page is visible, then loads the URL, or shows the
     * offline layout and keeps the URL for retry.
     */
    public void openUrl(String url){
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (isNetworkAvailable(this)) {
            webView.loadUrl(url);
        } else {
            showNoInternet(url);
        }
    }



    @Override
    public void onItemClick(View v, String action, int pos) {
        loadDeals(currentPage);
    }

    /**
     * Linear search by id over the parsed store list. Returns null when storeData was never loaded
     * or no id matches, and onCreate then keeps the intent extras.
     */
    public Store findStore(String storeId){
        if(storeData != null){
            for(Store store : storeData.stores){
                if(store.id.equals(storeId)){
                    return store;
                }
            }
        }
        return null;
    }

    /**
     * Filled by loadStoreDataFromFile. It stays null when both the private file and the bundled
     * asset fail to load or parse.
     */
    StoreListResponse storeData;

    /**
     * Prefers the private in.json written by fetchCountryData. Any exception, such as a missing
     * file or bad JSON, falls back to the asset of the same name. Lines are joined without
     * separators, which is fine for JSON. Because fetchCountryData is asynchronous, this usually
     * reads what an earlier launch saved.
     */
    private void loadStoreDataFromFile() {
        try {
            InputStream is = context.openFileInput("in.json");
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                is.close();
                String jsonString = builder.toString();
                storeData = new Gson().fromJson(jsonString ,StoreListResponse.class);
            }
        } catch (java.lang.Exception e) {
            try {
                InputStream is = context.getAssets().open("in.json");
                if (is != null) {
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    is.close();
                    String jsonString = builder.toString();
                    storeData = new Gson().fromJson(jsonString ,StoreListResponse.class);
                }
            } catch (Exception ex ){

            }
        }
    }


    LinearLayout webViewLayout;
    LinearLayout noInternetLayout;
    /**
     * Hides the WebView and records journeyUrl. The retry button and refreshPage later load that
     * URL once the network is back.
     */
    public void showNoInternet(String journeyUrl){
        webViewLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        currentUrl = journeyUrl;
    }
    String currentUrl;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 1 || filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if(data != null){
                    String dataString = data.getDataString();
                    if(dataString != null){
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                } else {
                    if(cameraPhotoPath != null){
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        int bottomSheetState = bottomSheet.getState();
        if(bottomSheetState != BottomSheetBehavior.STATE_COLLAPSED){
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        if (webView.canGoBack())
            webView.goBack();
        else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_apps);

        context = Shortcut2Activity.this;
        fetchCountryData();
        webView = findViewById(R.id.webView);
        dealsRecyclerView = findViewById(R.id.dealListRecyclerview);


        items = new ArrayList<Object>();
        DealItem loadMoreDeal = new DealItem();
        loadMoreDeal.type = "loadmore";
        items.add(loadMoreDeal);

        Intent i = getIntent();

        this.storeId = i.getStringExtra("storeId");
        // Must run after storeId is read, because findStore depends on both storeId and the parsed
        // list.
        loadStoreDataFromFile();

        Store store = findStore(storeId);

        this.colorCode = i.getStringExtra("colorCode");
        this.storeName = i.getStringExtra("name");
        this.iconUrl = i.getStringExtra("iconUrl");
        this.url = i.getStringExtra("url");
        this.hideDeals = i.getBooleanExtra("hideDeals", false);


        // Data for a known store overrides the intent extras. The icon is built from the
        // configured images base URL plus the store's icon path.
        if(store != null) {
            this.colorCode = store.colorCode;
            this.storeName = store.name ;
            this.iconUrl =    new ApiConfig(context).getImagesBaseUrl() + store.icon;
            this.url = store.url;
        }
        // Null, empty, or white colours are replaced with the app primary colour, with alpha
        // stripped. For example, 0xFF3F51B5 & 0x00FFFFFF gives "#3f51b5".
        if(colorCode == null || colorCode.length() <= 0 || colorCode.toLowerCase().contains("ffffff")){
            colorCode = "#" + Integer.toHexString(ContextCompat.getColor(Shortcut2Activity.this,R.color.colorPrimary) & 0x00ffffff);
        }
        // Strips the word from the title. For example, "Shop Lite" becomes "Shop ", because the
        // first replace already removed "Lite" and the second finds no " Lite".
        this.storeName = this.storeName.replace("Lite", "").replace(" Lite", "");

        // Final copies that the Picasso target callbacks below use for the title and colour.
        final String title = this.storeName;
        final String colorValue = this.colorCode;

        // Reports the opening with the store name, both through the base class event helper and
        // through Firebase Analytics.
        HashMap<String,Object> event_attrs = new HashMap<>();
        event_attrs.put("Store Name", storeName);
        sendCleverTapEventWithData("LiteApp Opened", event_attrs);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("storeName", storeName);
        firebaseAnalytics.logEvent("Lite_App_Opened", bundle);


        webViewLayout = findViewById(R.id.webViewParentLayout);
        noInternetLayout = findViewById(R.id.webViewNoInternetLayout);
        TextView retryButton = findViewById(R.id.retryButton);
        retryButton.setBackgroundColor(Color.parseColor(colorCode));
        // Retry reloads the remembered currentUrl when online. Otherwise it stays on the offline
        // layout.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable(context)){
                    webViewLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    webView.loadUrl(currentUrl);
                } else {
                    showNoInternet(currentUrl);
                }
            }
        });




        // The adapter receives the same items list that loadDeals changes. Each change is followed
        // by notifyDataSetChanged.
        dealsAdapter = new DealsAdapter(getApplicationContext(), this, this, items, null, "liteapp", colorCode );
        dealsRecyclerView.setAdapter(dealsAdapter);
        layoutManager = new LinearLayoutManagerWithSmoothScroll(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dealsRecyclerView.setLayoutManager(layoutManager);

        dealsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledDistance += dy;
                //check for scroll down
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            canLoadMore = false;
                            Log.v("LSTITEM", "Last Item Wow !");
                            loadDeals(currentPage);
                        }
                    }
                }
            }
        });



        overlay = findViewById(R.id.overlay);
        // The dim overlay appears only while the sheet is expanded, and tapping it closes the
        // sheet.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        bottomSheetCard = findViewById(R.id.dealsBottomSheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetCard);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        sheetToolbar = findViewById(R.id.materialSheetToolbar);
        sheetToolbar.setBackgroundColor(Color.parseColor(colorCode));

        arrowButton  = findViewById(R.id.arrowBottomSheet);
        arrowButton.setColorFilter(Color.parseColor(colorCode));
        // Toggle: a fully expanded sheet collapses. Any other state, including dragging or
        // settling, expands it.
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                int bottomSheetState = bottomSheet.getState();
                if(bottomSheetState == BottomSheetBehavior.STATE_EXPANDED){
                    bottomSheet.setState( BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheet.setState( BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        topBar = findViewById(R.id.sheetTopBar);
        topBar.setBackgroundColor(Color.parseColor(colorCode));

        // Same toggle as the arrow, so tapping anywhere on the top bar opens or closes the deals.
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                int bottomSheetState = bottomSheet.getState();
                if(bottomSheetState == BottomSheetBehavior.STATE_EXPANDED){
                    bottomSheet.setState( BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheet.setState( BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        final ImageView refreshButton  = findViewById(R.id.webviewRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                refreshPage();
            }
        });

        // Ties the overlay and the page refresh button to the sheet state. Only a fully expanded
        // sheet shows the overlay and hides refresh.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {

            }

            @Override
            public void onStateChanged(View view, int newState) {

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    overlay.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                }
                else {
                    overlay.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }
        });

        noDealsText = findViewById(R.id.noDealsView);
        dealsCloseButton = findViewById(R.id.dealsClose);
        dealsRefreshButton = findViewById(R.id.dealsRefresh);
        scrollToTopButton = findViewById(R.id.dealsScrollToTop);

        dealsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                bottomSheet.setState( BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Resets the list to a single "loadmore" sentinel and to page 1 before loading, which
        // keeps loadDeals' rule that the list ends with a sentinel.
        dealsRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                items.clear();
                DealItem loadMoreDeal = new DealItem();
                loadMoreDeal.type = "loadmore";
                items.add(loadMoreDeal);
                dealsAdapter.notifyDataSetChanged();
                currentPage = 1;
                loadDeals(currentPage);
            }
        });

        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                dealsRecyclerView.smoothScrollToPosition(0);
            }
        });

        if (this.storeId == null || this.storeId.length() <= 0) {

        }

        // The translucent flag must be cleared and the system-bar drawing flag added for
        // setStatusBarColor to take effect. The colour is the store colour darkened by 12 through
        // ColorShade.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ColorShade.darken(Color.parseColor(colorCode), 12));

        // Starts with the launcher icon. It then tries a cached icon file named store- plus
        // storeId. If that throws, it downloads iconUrl through Picasso. If the download fails, it
        // tries the file once more and finally falls back to the launcher icon.
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(storeName + " Lite",
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                Color.parseColor(colorCode));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(taskDescription);
        }
        try {
            FileInputStream iconFile = openFileInput("store-" + storeId);
            Bitmap iconBitmap = BitmapFactory.decodeStream(iconFile);
            iconFile.close();


            ActivityManager.TaskDescription iconTaskDescription = new ActivityManager.TaskDescription(storeName + " Lite",
                    iconBitmap,
                    Color.parseColor(colorCode));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setTaskDescription(iconTaskDescription);
            }
        } catch (Exception e) {
            Picasso.get().load(iconUrl).into(new Target() {

                @Override
                public void onBitmapFailed(java.lang.Exception e, Drawable drawable) {
                    try {
                        FileInputStream icon = context.openFileInput("store-" + storeId);
                        ActivityManager.TaskDescription iconTaskDescription = new ActivityManager.TaskDescription(title + " Lite",
                                BitmapFactory.decodeStream(icon),
                                Color.parseColor(colorValue));
                        setTaskDescription(iconTaskDescription);

                    } catch (java.lang.Exception ex) {
                        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title + " Lite",
                                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                                Color.parseColor(colorValue));
                        setTaskDescription(taskDescription);
                    }

                }

                @Override
                public void onPrepareLoad(Drawable drawable) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title + " Lite",
                            bitmap,
                            Color.parseColor(colorValue));
                    setTaskDescription(taskDescription);
                }
            });
        }


        // Returning false lets the WebView handle every touch normally.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        progressBarHolder = findViewById(R.id.progressBarHolder);
        progressBar = findViewById(R.id.progressBar);


        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            progressBar.setProgressTintList(ColorStateList.valueOf(ColorShade.lighten(Color.parseColor(colorCode), 12)));
        }

        // Shows partial progress before the first onProgressChanged callback arrives.
        progressBar.setProgress(24);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ShortcutWebViewClient());
        // The custom mobile user agent, built from the Android release and getDeviceName, is set
        // unless the URL contains one particular store name. That store keeps the WebView default.
        if(!url.toLowerCase().contains("flipkart")){
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE +"; " +  Shortcut2Activity.getDeviceName() + ") AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Keeps pages from reading local files through file URLs.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress < 100) {
                    progressBarHolder.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBarHolder.setVisibility(View.GONE);
                }
            }



            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                // Double-check that we don't have any existing callbacks
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Shortcut2Activity.this.filePathCallback != null) {
                        Shortcut2Activity.this.filePathCallback.onReceiveValue(null);
                    }
                    Shortcut2Activity.this.filePathCallback = filePathCallback;

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The file: path is what onActivityResult returns to the page. The
                            // camera gets a FileProvider content URI instead, and its authority
                            // must match a declared provider, or getUriForFile throws.
                            cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(Shortcut2Activity.this, getPackageName() + ".fileprovider", photoFile));
                        } else {
                            takePictureIntent = null;
                        }
                    }

                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");

                    Intent[] intentArray;
                    if (takePictureIntent != null) {
                        intentArray = new Intent[]{takePictureIntent};
                    } else {
                        intentArray = new Intent[0];
                    }

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    startActivityForResult(chooserIntent, 1);
                    return true;
                } else {
                    return false;
                }
            }

        });

        webView.requestFocus();

        webView.setDownloadListener (new DownloadListener() {
            // With storage permission, queues a DownloadManager request that carries the WebView
            // cookies and user agent, so the server sees the same session. The file is saved in
            // public Downloads under the guessed name. Without permission, it only asks for the
            // permission, and the user must start the download again.
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (hasStoragePermission()) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file...");                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                } else {
                    requestStoragePermission();
                }

            }

            // Checked on every download attempt, so a permission granted later takes effect on the
            // next tap.
            private boolean hasStoragePermission() {
                return (ContextCompat.checkSelfPermission(Shortcut2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            }

            private void requestStoragePermission() {
                ActivityCompat.shouldShowRequestPermissionRationale(Shortcut2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ActivityCompat.requestPermissions(Shortcut2Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        });


        // Initial page load, or the offline layout with this.url kept for retry.
        if (isNetworkAvailable(this)) {
            this.webView.loadUrl(this.url);
        } else {
            showNoInternet(this.url);
        }

        // The first deals request. items already ends with the "loadmore" sentinel added earlier
        // in onCreate.
        loadDeals(currentPage);
    }

    /**
     * Refreshed by the scroll listener on each downward scroll and compared there to decide on the
     * next page.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(Shortcut2Activity.this, "Permission granted Now you download the file", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Shortcut2Activity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onResume(){
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

}
