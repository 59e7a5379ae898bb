/*
 * Shows a vertical list of store categories for one country, each a header with a "see all" link
 * and a horizontal row of store tiles that open the store's URL. The content comes from the
 * arguments set by newInstance, or, if those hold none, from a per-country JSON file that onCreate
 * loads from app-private storage or else from bundled assets. Once the views are built,
 * onViewCreated binds the tabs helper, whose onTabsConnected callback stores the session that
 * store taps later pass to AppUtils.openUrl. The host activity must implement
 * FragmentInteractionListener, which is told whenever the scroll view returns to the top.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;

import app.customtabs.AnalyticsTracker;
import app.customtabs.DeepLinkCallback;

import app.prefs.PrefsStore;

import app.listeners.FragmentInteractionListener;

import shopall.compare.onlineshopping.shopping.CategoryDetailActivity;
import shopall.compare.onlineshopping.shopping.R;

public class CountryStoresFragment extends Fragment implements AnalyticsTracker.TabsConnectionListener {
    private Context context;
    private Activity activity;
    private NestedScrollView scrollView;
    private AppConfig countryContent;
    private String countryCode;
    private FragmentInteractionListener listener;
    /**
     * Reset to 0 on each onViewCreated and raised to 1 after the first category that has items.
     */
    private Integer visibleCategories = 0;
    private AnalyticsTracker tabsHelper;
    /**
     * Null until onTabsConnected runs, so store taps before the connection pass a null session to
     * openUrl.
     */
    private CustomTabsSession tabsSession;
    private PrefsStore cache;

    /**
     * The keys "countryContent" and "currentCountry" must match the ones onCreate reads back;
     * countryContent travels through putSerializable.
     */
    public static CountryStoresFragment newInstance(AppConfig countryContent, String countryCode) {
        CountryStoresFragment fragment = new CountryStoresFragment();
        Bundle args = new Bundle();
        args.putSerializable("countryContent", countryContent);
        args.putString("currentCountry", countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads "<country>.json" (for "in", the file "in.json") from app-private storage. Any
     * exception there, whether the file is absent or Gson cannot parse it, falls through to the
     * asset of the same name. If both fail, countryContent keeps its old value, and when that is
     * null onViewCreated builds nothing. Lines are joined without separators; Gson accepts this
     * because line breaks in JSON are whitespace.
     */
    private void loadCountryData(Context context, String country) {
        try {
            InputStream is = context.openFileInput(country + ".json");
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder stringBuilder = new StringBuilder();
                String receiveString;
                while ((receiveString = reader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                is.close();

                String json = stringBuilder.toString();

                countryContent = new Gson().fromJson(json, AppConfig.class);
            }
        } catch (Exception e) {
            try {
                InputStream is = context.getAssets().open(country + ".json");
                if (is != null) {
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuilder stringBuilder = new StringBuilder();
                    String receiveString;
                    while ((receiveString = reader.readLine()) != null ) {
                        stringBuilder.append(receiveString);
                    }

                    is.close();

                    String json = stringBuilder.toString();

                    countryContent = new Gson().fromJson(json, AppConfig.class);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Passes every URL of the first category to the tabs helper as candidates and launches the
     * first one.
     */
    @Override
    public void onTabsConnected(CustomTabsSession session) {
        // The session is kept before launching, so store taps made from now on use it.
        tabsSession = session;

        List<Bundle> urls = new ArrayList<>();

        // Builds one Bundle per item of the first category, with its parsed URL under "KEY_URL".
        // Both this loop and the launch below read index 0 of categories and of its items, so they
        // rely on the content having a first category with at least one item.
        for (CategoryItem item : countryContent.categories.get(0).items) {
            Bundle b = new Bundle();
            b.putParcelable("KEY_URL", Uri.parse(item.url));
            urls.add(b);
        }

        tabsHelper.launch(Uri.parse(countryContent.categories.get(0).items.get(0).url), null, urls);
    }

    @Override
    public void onTabsDisconnected() {

    }

    /**
     * Reports the same click twice. The first event carries the name, the URL split by
     * AppUtils.splitIntoChunks and stored under "url 0", "url 1" and so on (three chunks give
     * three keys), and the place. The second is a JSONObject holding the whole URL. Any exception,
     * such as a JSONException, is printed and swallowed, so the caller still opens the store.
     */
    public void trackStoreClick(CategoryItem item) {
        try {
            String[] urlParts = AppUtils.splitIntoChunks(item.url, 40);

            HashMap<String, Object> data = new HashMap<>();
            data.put("name", item.name);

            for (int i = 0; i < urlParts.length; i++) {
                data.put("url " + i, urlParts[i]);
            }

            data.put("place", "all stores");
            BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventWebsiteOpened, data);

            JSONObject event = new JSONObject();
            event.put("name", item.name);
            event.put("url", item.url);
            event.put("place", "all stores");

            BaseShoppingActivity.logEvent(AppConstants.eventWebsiteOpened, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the same object as Context, Activity and listener; the Activity cast assumes the host
     * is an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            this.context = context;
            activity = (Activity) context;
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * onAttach has already set context by now, and that context is used below when no content
     * arrived.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that both onViewCreated's bind and onDestroy's unbind find it set.
        tabsHelper = new AnalyticsTracker();
        cache = new PrefsStore(requireContext());

        if (getArguments() != null) {
            countryContent = (AppConfig) getArguments().getSerializable("countryContent");
            countryCode = getArguments().getString("currentCountry");
        }

        // Fallback order: country code from ApiConfig, then BaseShoppingActivity.defaultCountry if
        // that is null, then the file load.
        if (countryContent == null) {
            ApiConfig apiConfig = new ApiConfig(context);
            countryCode = apiConfig.getCountryCode();

            if (countryCode == null) {
                countryCode = BaseShoppingActivity.defaultCountry;
            }

            loadCountryData(context, countryCode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onViewCreated; that bind happens only when content exists.
        tabsHelper.unbind(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once per view creation and shared by every header and tile.
        Typeface customfont = Typeface.createFromAsset(context.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");
        scrollView = view.findViewById(R.id.fragmentScrollView);
        LinearLayout mainLayout = view.findViewById(R.id.fragmentLinearLayout);
        // The view can be recreated while this instance, and so this field, lives on.
        visibleCategories = 0;

        if (countryContent != null) {
            for (Category category : countryContent.categories) {
                // Categories with no items get neither a header nor a row.
                if (category.items.size() > 0) {
                    final View categoryView = LayoutInflater.from(context).inflate(R.layout.template_home_categories, null);

                    TextView categoryNameView = categoryView.findViewById(R.id.categoryname);
                    categoryNameView.setTypeface(customfont);
                    categoryNameView.setText(BaseShoppingActivity.toSpanned(category.name));

                    TextView seeAllView = categoryView.findViewById(R.id.seeallTxtview);
                    seeAllView.setTypeface(customfont);

                    // The header is added before its row, so each category shows as a header
                    // followed by its tiles.
                    mainLayout.addView(categoryView);

                    // The click opens CategoryDetailActivity with the whole category plus
                    // imagesBaseUrl, which the tiles there need to build icon URLs.
                    seeAllView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // create an Intent to take you over to a new CategoryDetailActivity
                            Intent intent = new Intent(context, CategoryDetailActivity.class);

                            // pass the data being selected
                            intent.putExtra("category", category);
                            intent.putExtra("imagesBaseUrl", countryContent.imagesBaseUrl);

                            // show the selected category
                            startActivity(intent);
                        }
                    });

                    HorizontalScrollView hScrollView = new HorizontalScrollView(context);
                    hScrollView.setHorizontalScrollBarEnabled(false);

                    // A LinearLayout is horizontal by default, so the tiles sit side by side
                    // inside the horizontal scroller.
                    LinearLayout hLayout = new LinearLayout(context);

                    for (CategoryItem item : category.items) {
                        final View storeView = LayoutInflater.from(context).inflate(R.layout.template_home_stores, null);
                        TextView nameView = storeView.findViewById(R.id.storename);
                        nameView.setTypeface(customfont);
                        nameView.setText(BaseShoppingActivity.toSpanned(item.name));

                        ImageView iconView = storeView.findViewById(R.id.storeicon);
                        // The icon URL is plain concatenation of imagesBaseUrl and item.icon. The
                        // app_default drawable shows both while the image loads and when it fails.
                        Picasso.get().load(countryContent.imagesBaseUrl + item.icon).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(iconView);

                        hLayout.addView(storeView);

                        // tabsSession is read when the tap happens, not when the listener is made,
                        // so taps after the connection get the live session.
                        storeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trackStoreClick(item);
                                AppUtils.openUrl(context, activity, tabsSession, item.name,
                                        item.icon, item.oneLiner, item.url);
                            }
                        });
                    }

                    hScrollView.addView(hLayout);

                    mainLayout.addView(hScrollView);

                    if (visibleCategories == 0) {
                        LinearLayout lineLayout = new LinearLayout(context);
                        lineLayout.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 20, 0, 0);
                        lineLayout.setLayoutParams(params);

                        visibleCategories = visibleCategories + 1;
                    }
                }
            }

            // Fires on every scroll change, but notifies the host only when the offset is exactly
            // 0, that is, back at the top.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY == 0) {
                        listener.onFragmentInteraction(scrollView);
                    }
                }
            });

            // Connects only after content exists, because onTabsConnected reads countryContent.
            tabsHelper.setup(this, new DeepLinkCallback());
            tabsHelper.bind(activity);
        }
    }
}
