/*
 * Shows one search query across several store tabs. Stores from the base class's store list that
 * have a search URL get query URLs built by buildSearchUrl. The first two open as
 * ComparisonFragment pages, followed by a trailing MORE page, and addStoreTab later moves one of
 * the remaining searchableStores into a tab just before MORE. activeStores mirrors tab order, so
 * the selected page index picks the store color for the app bar, status bar and tab indicator. The
 * search bar, history chips and trending chips each log the search to analytics, finish this
 * screen and start a new ComparisonActivity with the new query.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nex3z.flowlayout.FlowLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.deals.ColorShade;
import app.deals.SearchHistoryDatabase;

import app.home.ComparisonFragment;
import app.home.MoreFragment;

import app.dorvidor.ApiConfig;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.module.model.Store;

import shopall.compare.onlineshopping.shopping.module.NonSwipeableViewpager;

public class ComparisonActivity extends BaseShoppingActivity {
    EditText searchEditText;
    ImageView backArrow;
    Context context;
    AppCompatActivity activity;
    /**
     * Query read from the "searchQuery" intent extra; every store URL is built from it.
     */
    String searchQuery;
    private List<String> historyList;
    TabLayout tabLayout;

    String deviceId;

    FirebaseAnalytics firebaseAnalytics;
    private ImageView clearButton;
    private NonSwipeableViewpager viewPager;
    TabPagerAdapter pagerAdapter;
    SearchHistoryDatabase searchHistory;
    private LinearLayout historyViewContainer;
    private FlowLayout searchHistoryTagsHolder;
    private LinearLayout searchesView;
    /**
     * Stores shown as tabs, in tab order: activeStores.get(i) is the store of page i, and the MORE
     * page sits at index activeStores.size(). updateTabColor relies on this alignment.
     */
    ArrayList<Store> activeStores;
    // The country's stores that have a search url and are not shown as tabs yet
    ArrayList<Store> searchableStores;
    /**
     * The trailing MORE page, kept so addStoreTab can tell it the store lists changed.
     */
    MoreFragment moreFragment;

    private String buildSearchUrl(String url) {
        Log.d("link", "parseSearchUrlWithQuery: " + url);
        try {
            if (url.contains("%s")) {
                url = url.replace("%s", URLEncoder.encode(searchQuery, "utf-8"));
            } else if (url.contains("flipkart.com")) {
                url = url + "/search?q=" + URLEncoder.encode(searchQuery, "utf-8") + "&marketplace=FLIPKART&as-show=on&pageUID=1692873472611";
            } else if (url.contains("shopclues.com")) {
                url = url + "/search?q=" + URLEncoder.encode(searchQuery, "utf-8");
            } else if (url.contains("snapdeal.com")) {
                url = url + "/search?keyword=" + URLEncoder.encode(searchQuery, "utf-8");
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Debug dump, at error log level, of both store lists and the adapter's titles; it changes no
     * state.
     */
    private void logTabs() {
        for (int each = 0; each < searchableStores.size(); each++) {
            Log.e("comparedebug, Searchable Store " + (each + 1), searchableStores.get(each).name);
        }

        for (int each = 0; each < activeStores.size(); each++) {
            Log.e("comparedebug, Active Store " + (each + 1), activeStores.get(each).name);
        }
        pagerAdapter.logFragments();
        pagerAdapter.logTitles();
    }


    /**
     * Back first closes an open history panel and drops focus from the search box. Otherwise the
     * current page's ComparisonFragment gets the back press, and the screen is left only when that
     * call returns false. On the MORE page the cast to ComparisonFragment fails, so the catch
     * falls through to the normal back behavior.
     */
    @Override
    public void onBackPressed() {
        if (historyViewContainer.getVisibility() != View.GONE) {
            historyViewContainer.setVisibility(View.GONE);
            searchEditText.clearFocus();
            return;
        }
        try {
            if (!((ComparisonFragment) pagerAdapter.fragments.get(viewPager.getCurrentItem()))
                    .handleBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comparison);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Defaults come from the bundled XML resource and back the trending1..trending7 reads
        // further down.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        context = this;
        activity = this;
        searchQuery = getIntent().getStringExtra("searchQuery");
        activeStores = new ArrayList<>();

        deviceId = new ApiConfig(this).getDeviceInfo().getDeviceId();
        Toolbar toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        searchHistory = new SearchHistoryDatabase(context);
        // Clears the toolbar's text title so only the custom search bar views show in it.
        getSupportActionBar().setTitle(null);
        backArrow = findViewById(R.id.imageView_arrow_back);
        searchEditText = findViewById(R.id.searchEditText_input);
        clearButton = findViewById(R.id.imageView_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText(null);
            }
        });
        //Back arrow hides the search history or leaves the screen.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });

        //show the searched query in the searchbar
        searchEditText.setText(searchQuery);


        //search again if the keyboard searchbutton is pressed
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Any editor action, not only the search key and even with empty text, does the same
            // work. It saves the text to history, logs a "Common Search" event to both analytics
            // channels and replaces this screen with a new ComparisonActivity for that text.
            // finish() runs first so this screen is closed rather than left under the new one.
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                final CharSequence searchString = searchEditText.getText().toString();
                finish();
                searchHistory.saveSearch(searchString.toString());
                HashMap<String, Object> data = new HashMap<>();
                data.put("keyword", searchString);
                data.put("source", "resultsscreenbar");
                sendCleverTapEventWithData("Common Search", data);
                Bundle params = new Bundle();
                params.putString("keyword", searchString.toString());
                params.putString("source", "resultsscreenbar");
                firebaseAnalytics.logEvent("Common_Search", params);
                final Intent intent;
                intent = new Intent(context, ComparisonActivity.class);
                intent.putExtra("searchQuery", searchString);
                context.startActivity(intent);
                return false;
            }
        });

        //Show history views on focus, hide them if focus is lost
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (historyViewContainer.getVisibility() != View.VISIBLE) {
                        historyViewContainer.setVisibility(View.VISIBLE);
                    }
                    if (trendingViewContainer.getVisibility() != View.VISIBLE) {
                        trendingViewContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (historyViewContainer.getVisibility() != View.GONE) {
                        historyViewContainer.setVisibility(View.GONE);
                    }
                    if (trendingViewContainer.getVisibility() != View.GONE) {
                        trendingViewContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Attached after the initial setText, so the clear button's starting visibility comes from
        // the layout. From then on the button shows only while the box holds text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //Design the search history views and get ready to show
        historyViewContainer = findViewById(R.id.historyViewContainer);
        searchHistoryTagsHolder = findViewById(R.id.searchHistoryTagsHolder);
        searchesView = findViewById(R.id.searchesView);


        trendingViewContainer = findViewById(R.id.trendingViewContainer);
        trendingTagsHolder = findViewById(R.id.trendingTagsHolder);
        trendingView = findViewById(R.id.trendingView);
        // trendingTags is refilled from scratch on every create with the seven remote config
        // values "trending1" to "trending7", in that order. Empty values stay in the list and are
        // skipped by showTrendingTags.
        if (trendingTags == null)
            trendingTags = new ArrayList<>();
        trendingTags.clear();
        for (int i = 1; i <= 7; i++) {
            trendingTags.add(firebaseRemoteConfig.getString("trending" + i));
        }


        showTrendingTags(trendingTags);

        showSearchHistory(searchHistory.getSearchHistory());


        //get a pagerAdapter and add the fragments inside it
        searchableStores = new ArrayList<>();
        // Only stores with a non-empty search URL are searchable; storeListResponse comes from the
        // base class and must be non-null here.
        for (Store store : storeListResponse.stores) {
            if (store.searchUrl != null && store.searchUrl.length() > 0) {
                searchableStores.add(store);
            }
        }

        // The first two searchable stores always open as pages 0 and 1, so at least two stores
        // must have a search URL or get(1) throws. Each is added to activeStores in the same order
        // as its page.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        ComparisonFragment comparisonFragment = new ComparisonFragment();
        comparisonFragment.configure(context, activity, buildSearchUrl(searchableStores.get(0).searchUrl), searchableStores.get(0).colorCode, true);
        pagerAdapter.addFragment(comparisonFragment, searchableStores.get(0).name);
        activeStores.add(searchableStores.get(0));


        comparisonFragment = new ComparisonFragment();
        comparisonFragment.configure(context, activity, buildSearchUrl(searchableStores.get(1).searchUrl), searchableStores.get(1).colorCode, true);
        pagerAdapter.addFragment(comparisonFragment, searchableStores.get(1).name);
        activeStores.add(searchableStores.get(1));
        moreFragment = new MoreFragment();
        // MORE is the last page; addStoreTab always inserts new stores just before it.
        moreFragment.setup(searchableStores, appConfig, activity);
        pagerAdapter.addFragment(moreFragment, "MORE");
        // Dropping the two stores now shown as tabs leaves searchableStores holding only stores
        // without a tab, which is the index space addStoreTab's searchableIndex refers to.
        searchableStores.remove(0);
        searchableStores.remove(0);
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to ten pages on each side of the current one alive, so moving between store
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch recolors the bars for the selected store.
                updateTabColor();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Colors the bars for page 0 before any page change fires.
        updateTabColor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        onBackPressed();
        // Every menu item, not just Up/Home, is treated as back.
        return true;
    }

    /**
     * Pager over two parallel lists, fragments and titles, kept at the same length and index by
     * every mutator. getItemPosition reports a fragment's current index, or POSITION_NONE when it
     * is gone. As a result notifyDataSetChanged moves pages whose index changed instead of keeping
     * them at their old slot.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment page, String title) {
            fragments.add(page);
            titles.add(title);
        }

        /**
         * Inserts at size - 1, directly before the current last page (MORE); the lists must not be
         * empty.
         */
        public void insertFragmentBeforeLast(Fragment page, String title) {
            fragments.add(fragments.size() - 1, page);
            titles.add(titles.size() - 1, title);
        }

        public void logFragments() {
            for (int each = 0; each < fragments.size(); each++) {
                Fragment page = fragments.get(each);
            }
        }

        public void logTitles() {
            for (int each = 0; each < titles.size(); each++) {
                Log.e("comparedebug, title" + (each + 1), "" + (titles.get(each)));
            }
        }

        /**
         * Drops the last page and its title; addStoreTab uses it to undo its temporary append.
         */
        public void removeLastFragment() {
            fragments.remove(fragments.size() - 1);
            titles.remove(titles.size() - 1);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public int getFragmentCount() {
            return fragments.size();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object item) {
            int index = fragments.indexOf(item);

            if (index == -1)
                return POSITION_NONE;
            else
                return index;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * Adds a store tab just before "MORE" and selects it. searchableIndex is the store's index in
     * searchableStores, from which it is then removed.
     */
    public void addStoreTab(Store store, int searchableIndex) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("store", store.name);
        sendCleverTapEventWithData("Store Tab Added", data);
        Bundle params = new Bundle();
        params.putString("store", store.name);
        firebaseAnalytics.logEvent("Store_Tab_Added", params);
        ComparisonFragment comparisonFragment = new ComparisonFragment();
        comparisonFragment.configure(context, activity, buildSearchUrl(store.searchUrl), store.colorCode, true);
        // The new page is first appended after MORE and the adapter is notified, then moved before
        // MORE and notified again. With tabs [A, B, MORE] and new store C this ends as [A, B, C,
        // MORE], and count - 2 = 2 selects C.
        pagerAdapter.addFragment(comparisonFragment, store.name);
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.removeLastFragment();
        pagerAdapter.insertFragmentBeforeLast(comparisonFragment, store.name);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pagerAdapter.getFragmentCount() - 2);
        // Appending to activeStores matches C's page because C sits right after the last store
        // tab. searchableIndex must be C's current index in searchableStores, or a different store
        // is removed.
        activeStores.add(store);
        searchableStores.remove(searchableIndex);
        moreFragment.updateStores();
        logTabs();
        moreFragment.notifyStoresChanged();
        // Recolors the bars for the newly selected store.
        updateTabColor();
    }


    /**
     * Colors the app bar with the selected store's colorCode, and the status bar and tab indicator
     * with that color passed through ColorShade.darken with 12. The page index picks from
     * activeStores, so on the MORE page (index activeStores.size()) the lookup throws, as does an
     * unparsable color string. In either case all three fall back to black. The status bar has its
     * own catch so a failure there still lets the indicator be colored.
     */
    public void updateTabColor() {
        try {
            appBar.setBackgroundColor(Color.parseColor(activeStores.get(viewPager.getCurrentItem()).colorCode));
            try {
                getWindow().setStatusBarColor(ColorShade.darken(Color.parseColor(activeStores.get(viewPager.getCurrentItem()).colorCode), 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabLayout.setSelectedTabIndicatorColor(ColorShade.darken(Color.parseColor(activeStores.get(viewPager.getCurrentItem()).colorCode), 12));
        } catch (Exception e) {
            appBar.setBackgroundColor(Color.parseColor("#000000"));
            try {
                getWindow().setStatusBarColor(Color.parseColor("#000000"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Same history check as onBackPressed, but then leaves the screen directly without asking the
     * current fragment; the toolbar back arrow uses it.
     */
    public void handleBackPress() {
        if (historyViewContainer.getVisibility() != View.GONE) {
            historyViewContainer.setVisibility(View.GONE);
            searchEditText.clearFocus();
            return;
        }
        super.onBackPressed();

    }

    /**
     * Rebuilds the history chips from scratch: one centered TextView per non-null, non-empty
     * entry, with 20 px side and 6 px vertical margins. A null list keeps the previously stored
     * historyList, which still decides whether searchesView is shown. Empty strings count toward
     * that size even though no chip is drawn for them.
     */
    public void showSearchHistory(List<String> searchHistory) {
        searchHistoryTagsHolder.removeAllViews();
        if (searchHistory != null) {

            this.historyList = searchHistory;

            for (String search :
                    searchHistory) {
                if (search != null && search.length() > 0) {
                    TextView searchText = new TextView(context);
                    searchText.setBackground(ContextCompat.getDrawable(context, R.drawable.search_history_background));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 6, 20, 6);
                    searchText.setLayoutParams(layoutParams);
                    searchText.setGravity(Gravity.CENTER);
                    searchText.setText(search);
                    searchText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A history chip starts a new results screen for its text without
                            // saving it again, unlike the search bar and trending chips.
                            final CharSequence searchString = ((TextView) v).getText().toString();
                            finish();
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("keyword", searchString);
                            data.put("source", "resultsscreenrecents");
                            sendCleverTapEventWithData("Common Search", data);
                            Bundle params = new Bundle();
                            params.putString("keyword", searchString.toString());
                            params.putString("source", "resultsscreenrecents");
                            firebaseAnalytics.logEvent("Common_Search", params);
                            final Intent intent = new Intent(context, ComparisonActivity.class);
                            intent.putExtra("searchQuery", searchString);
                            context.startActivity(intent);
                        }
                    });

                    searchHistoryTagsHolder.addView(searchText);
                }
            }
        }

        if (historyList != null && historyList.size() > 0) {
            searchesView.setVisibility(View.VISIBLE);
        } else {
            searchesView.setVisibility(View.GONE);
        }
    }

    /**
     * Seven remote config values filled in onCreate and rendered by showTrendingTags.
     */
    List<String> trendingTags;
    private FlowLayout trendingTagsHolder;
    private LinearLayout trendingViewContainer;
    private LinearLayout trendingView;

    AppBarLayout appBar;

    FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Same chip building as showSearchHistory, over the trending values. The list from onCreate
     * always has seven entries, so trendingView is shown even when every value is empty and no
     * chip is drawn.
     */
    public void showTrendingTags(List<String> trendingTags) {
        trendingTagsHolder.removeAllViews();
        if (trendingTags != null) {

            for (String tag :
                    trendingTags) {
                if (tag != null && tag.length() > 0) {
                    TextView searchText = new TextView(context);
                    searchText.setBackground(ContextCompat.getDrawable(context, R.drawable.search_history_background));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 6, 20, 6);
                    searchText.setLayoutParams(layoutParams);
                    searchText.setGravity(Gravity.CENTER);
                    searchText.setText(tag);
                    searchText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CharSequence searchString = ((TextView) v).getText().toString();
                            // A trending chip is saved to search history before relaunching, so it
                            // appears among recent searches afterwards.
                            searchHistory.saveSearch(searchString.toString());
                            finish();
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("keyword", searchString);
                            data.put("source", "resultsscreentrending");
                            sendCleverTapEventWithData("Common Search", data);
                            Bundle params = new Bundle();
                            params.putString("keyword", searchString.toString());
                            params.putString("source", "resultsscreentrending");
                            firebaseAnalytics.logEvent("Common_Search", params);
                            final Intent intent = new Intent(context, ComparisonActivity.class);
                            intent.putExtra("searchQuery", searchString);
                            context.startActivity(intent);
                        }
                    });

                    trendingTagsHolder.addView(searchText);
                }
            }
        }

        if (trendingTags != null && trendingTags.size() > 0) {
            trendingView.setVisibility(View.VISIBLE);
        } else {
            trendingView.setVisibility(View.GONE);
        }
    }
}
