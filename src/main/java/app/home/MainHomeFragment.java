/*
 * Hosts the home screen's collapsing header: a carousel with auto-scroll and an optional native-ad
 * slot, a tab pager whose tabs depend on the country and on the config's tab order, a deal-details
 * bottom sheet, a lite-app shortcut dialog and a banner ad. Setup runs in order: onCreate reads
 * arguments and the host activity's config, then onViewCreated binds views and builds the carousel
 * and tabs, applies any deep-linked page, and loads the banner. homeData is shared by the
 * carousel, tab, filter and page-order code and is replaced whenever setupCarousel or setupTabs
 * receives new config. The host activity must be HomeActivity, since several methods cast to it.
 */
package app.home;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.appyhigh.adutils.AdSdk;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.adapters.CarouselAdapter;
import app.adapters.StoreListAdapter;
import app.adapters.TabsPagerAdapter;
import app.ads.AdEventListener;
import app.ads.AdIdHelper;
import org.json.JSONObject;
import app.listeners.CarouselListener;
import app.listeners.FragmentInteractionListener;
import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.CarouselItem;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import app.prefs.PrefsStore;
import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.AllCategoriesActivity;
import shopall.compare.onlineshopping.shopping.CustomFontTextView;
import shopall.compare.onlineshopping.shopping.DayDealsActivity;
import shopall.compare.onlineshopping.shopping.DealsCategoryActivity;
import shopall.compare.onlineshopping.shopping.DealsListActivity;
import shopall.compare.onlineshopping.shopping.DealsStoreActivity;
import shopall.compare.onlineshopping.shopping.FilterActivity;
import shopall.compare.onlineshopping.shopping.HomeActivity;
import shopall.compare.onlineshopping.shopping.LatestStoriesActivity;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.util.CustomViewPager;

public class MainHomeFragment extends Fragment implements FragmentInteractionListener, View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares the one analytics client set in onCreate.
     */
    public static CleverTapAPI cleverTap;
    AppBarLayout appBar;
    ViewPager carouselPager;
    CircleIndicator indicator;
    FrameLayout tabsHolder;
    ArrayList<HomeTab> tabs;
    LinearLayout bottomSheetView;
    LinearLayout bannerView;
    FloatingActionButton fab;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;
    BottomSheetBehavior bottomSheetBehavior;
    FirebaseAnalytics analytics;
    /**
     * Kept as a field so onDestroy and setupCarousel can cancel the pending auto-scroll runnable.
     */
    public Handler handler;
    /**
     * Deep-link page key from the arguments; null when none was given.
     */
    String appPage = null;
    /**
     * Defaults to "in" and is replaced by the "currentCountry" argument when arguments exist.
     */
    public String country = "in";
    public Typeface typeface;
    /**
     * Taken from the host activity in onCreate, then replaced by whatever config setupCarousel or
     * setupTabs is handed.
     */
    public AppConfig homeData = null;
    PrefsStore prefs;

    /**
     * Restyles the tab strip as the header collapses: verticalOffset is 0 when fully expanded and
     * reaches minus the total scroll range when fully collapsed.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Fully collapsed: opaque background with white text and indicator, so the tabs read
            // against the toolbar.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                tabLayout.getBackground().mutate().setAlpha(255);
                tabLayout.setTabTextColors(ContextCompat.getColorStateList(requireContext(), R.color.white));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.white));
                applyTabTypeface();
            } else if (verticalOffset == 0) {
                tabLayout.getBackground().mutate().setAlpha(0);
                tabLayout.setTabTextColors(ContextCompat.getColorStateList(requireContext(), R.color.black));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));
                applyTabTypeface();
            } else {
                // Worked example: a measured height of 300 gives collapsePoint 250; an offset of
                // -100 gives (-100 + 250) / 250 = 0.6, so alpha = 255 - 153 = 102; at an offset of
                // -250 the ratio is 0 and alpha is 255.
                float collapsePoint = (float) appBarLayout.getMeasuredHeight() - 50;
                Float collapsePercentage = (verticalOffset + collapsePoint) / collapsePoint;
                // The ratio, at least 0, is scaled to 0-255 before it is subtracted, so the
                // background fades in as the bar collapses.
                tabLayout.getBackground().mutate().setAlpha(255 - Math.round(Math.max(0, collapsePercentage) * 255));
            }
        }
    };

    /**
     * Arguments survive fragment recreation, which is why the page key and country travel in the
     * Bundle and not through a constructor.
     */
    public static MainHomeFragment newInstance(String appPage, String country) {
        MainHomeFragment fragment = new MainHomeFragment();
        Bundle args = new Bundle();
        args.putString("appPage", appPage);
        args.putString("currentCountry", country);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks the tab strip's first child, whose children are the tab views, and sets the fragment's
     * typeface on every TextView inside each tab; it is re-run after each colour change in the
     * offset listener.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Ad sizes take a width in density-independent pixels, so the screen width in pixels is
     * divided by density; for example 1080 px at density 2.75 gives 392.
     */
    private AdSize adaptiveBannerSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * The first advance comes after 3500 ms, then the runnable re-posts itself every 3000 ms until
     * the handler's callbacks are removed.
     */
    private void startCarouselAutoScroll(ArrayList<CarouselItem> carouselItems) {
        // The page count is captured once, so the wrap-around uses the item list passed at start,
        // not later adapter changes.
        int NUM_PAGES = carouselItems.size();

        try {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentPosition = carouselPager.getCurrentItem();
                    int nextPosition = currentPosition + 1;
                    // Wraps from the last page to the first: with 4 pages, position 3 moves to 0.
                    if (nextPosition == NUM_PAGES) {
                        nextPosition = 0;
                    }
                    carouselPager.setCurrentItem(nextPosition, true);
                    handler.postDelayed(this, 3000);
                }
            }, 3500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The deep link is handled in onViewCreated, once the tabs and pager exist.
        if (getArguments() != null) {
            appPage = getArguments().getString("appPage");
            country = getArguments().getString("currentCountry");
        }

        // The cast fails unless the host is HomeActivity; the config must already be loaded there
        // before this fragment is created.
        homeData = ((HomeActivity) requireActivity()).appConfig;
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Gandhi_Sans_Regular.ttf");
        prefs = new PrefsStore(requireContext());
        cleverTap = CleverTapAPI.getDefaultInstance(requireContext());
        analytics = FirebaseAnalytics.getInstance(requireContext());

    }

    /**
     * Inflation only; view lookups and setup happen in onViewCreated, once the view hierarchy
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the auto-scroll loop so no runnable touches the pager after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Child views report themselves here; a report from any of the three scrollable lists expands
     * the header again, and other ids are ignored.
     */
    @Override
    public void onFragmentInteraction(View targetView) {
        switch (targetView.getId()) {
            case R.id.fragmentScrollView:
            case R.id.homeFragmentRecyclerView:
            case R.id.homeDealsRecyclerview:
                expandAppBar();
                break;

        }
    }

    /**
     * Creates a home-screen shortcut only when exactly one store is selected; zero or several
     * selections show a toast and leave the dialog open.
     */
    private void addShortcuts(StoreListAdapter storeListAdapter, Dialog storesDialog, View view) {
        List<String> ids = storeListAdapter.getSelectedIds();
        if (ids.size() == 1) {
            for (String id : ids) {
                // The selected id is matched against the activity's full store list; the break
                // leaves only this inner loop, at the first match.
                for (Store store : ((HomeActivity) requireActivity()).storeListResponse.stores) {
                    if (id.equals(store.id)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("StoreName", store.name);
                        analytics.logEvent("LiteApp_Created", bundle);
                        ((HomeActivity) requireActivity()).createShortcut(store.name + " Lite", store.url,
                                new ApiConfig(requireContext()).getBaseUrl() + store.icon, store.colorCode, id);
                        break;
                    }
                }
            }
            // The dialog closes on the single-selection path even if no store in the list matched
            // the id.
            storesDialog.dismiss();
        } else if (ids.size() > 1) {
            Toast.makeText(requireContext(), "Please select only one app to add to homescreen.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(requireContext(), "Please select at least one app to add to homescreen.", Toast.LENGTH_LONG).show();
        }
    }

    // Tab order from the config if it has no more entries than there are tabs, else the default order
    public List<Integer> getPageOrder() {
        // Worked example: with 4 tabs the default is [0, 1, 2, 3]; a config order [3, 0, 1, 2] is
        // returned as is, one of 5 entries falls back to the default, and so does an empty one.
        List<Integer> pageOrder = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            pageOrder.add(i);
        }
        try {
            if (homeData.tabOrder.size() > tabs.size()) {
                return pageOrder;
            } else if (homeData.tabOrder.size() >= 1) {
                return homeData.tabOrder;
            } else {
                return pageOrder;
            }
        } catch (Exception e) {
            return pageOrder;
        }
    }

    /**
     * Tab keys select a page in the pager; the other known keys open a separate activity, and
     * unknown keys do nothing in the switch.
     */
    public void handleAppPage(String appPage) {
        switch (appPage) {
            case "SHOPBYCATEGORY":
                startActivity(new Intent(requireContext(), AllCategoriesActivity.class));
                break;
            case "TODAYSDEALS":
                startActivity(new Intent(requireContext(), DayDealsActivity.class));
                break;
            case "BLOGS":
                startActivity(new Intent(requireContext(), LatestStoriesActivity.class));
                break;
            case "STORESTAB":
                // Every page is checked, so if several pages hold the same fragment type the last
                // one wins.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (pagerAdapter.getItem(i) instanceof CountryStoresFragment) {
                        viewPager.setCurrentItem(i);
                    }
                }
                break;
            case "OFFERSTAB":
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (pagerAdapter.getItem(i) instanceof DealsFragment2) {
                        viewPager.setCurrentItem(i);
                    }
                }
                break;
            case "DEALSTAB":
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (pagerAdapter.getItem(i) instanceof DealsFragment) {
                        viewPager.setCurrentItem(i);
                    }
                }
                break;
            case "HOMETAB":
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (pagerAdapter.getItem(i) instanceof HomeTabFragment) {
                        viewPager.setCurrentItem(i);
                    }
                }
                break;
            case "OFFERSBYSTORE":
                startActivity(new Intent(requireContext(), DealsStoreActivity.class));
                break;
            case "OFFERSBYCATEGORY":
                startActivity(new Intent(requireContext(), DealsCategoryActivity.class));
                break;
            default:
                break;
        }

        // "STOREDEALS" pages carry the store as a JSON object in braces
        if (appPage.startsWith("STOREDEALS")) {
            try {
                Intent storeIntent = new Intent(requireContext(), DealsListActivity.class);
                // Cuts from the first '{' up to, but not including, the first '}' and appends '}',
                // so only a flat object parses; a key with no braces throws and is swallowed
                // below, and no activity starts.
                String storeDeal = appPage.substring(appPage.indexOf("{"), appPage.indexOf("}")) + "}";
                JSONObject storeJson = new JSONObject(storeDeal);
                // Only the fields present in the JSON are set; the list screen receives them as a
                // one-store list keyed "storeIdsList".
                Store store = new Store();
                if (storeJson.has("id")) {
                    store.id = storeJson.getString("id");
                }
                if (storeJson.has("name")) {
                    store.name = storeJson.getString("name");
                }
                if (storeJson.has("url")) {
                    store.url = storeJson.getString("url");
                }
                ArrayList<Store> stores = new ArrayList<>();
                stores.add(store);
                Bundle storeBundle = new Bundle();
                storeBundle.putString("type", "storeId");
                storeBundle.putSerializable("storeIdsList", stores);
                storeIntent.putExtras(storeBundle);
                startActivity(storeIntent);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * A null config leaves the carousel untouched.
     */
    public void setupCarousel(AppConfig homeData) {
        if (homeData != null) {
            // Cancels the previous auto-scroll before a new adapter goes in, so two loops never
            // advance the same pager.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            this.homeData = homeData;
            ArrayList<CarouselItem> items = new ArrayList<>();
            // The "SHOW_ADS" preference defaults to true, so ads appear unless it was explicitly
            // turned off.
            if (prefs.getBoolean("SHOW_ADS", Boolean.TRUE)) {
                items.addAll(this.homeData.carouselItems);
                // Native ad slot at the second carousel page
                CarouselItem carouselItem = new CarouselItem();
                carouselItem.type = "NativeAd";
                // The ad goes at position 1, so it is the second page, or the only page when the
                // config has no carousel items.
                items.add(Math.min(1, items.size()), carouselItem);
            } else {
                items.addAll(this.homeData.carouselItems);
            }
            carouselPager.setAdapter(new CarouselAdapter(requireActivity(), items, this.homeData.carouselSettings, new CarouselListener() {
                @Override
                public void onAddToHomeClick() {
                    showLiteAppsDialog();
                }

                @Override
                public void onCarouselItemClick(JSONObject event) {
                    HomeActivity activity = (HomeActivity) requireActivity();
                    activity.logEvent(AppConstants.eventCarouselClicked, event);
                }
            }));

            carouselPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //Do nothing on page scrolled
                }

                @Override
                public void onPageSelected(int position) {
                    // Position 1 is where the ad slot was inserted, so the dot indicator is hidden
                    // only while the ad page shows.
                    if (position == 1 && prefs.getBoolean("SHOW_ADS", Boolean.TRUE)) {
                        indicator.setVisibility(View.GONE);
                    } else {
                        indicator.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //Do nothing on page state changed
                }
            });

            // Bound after the adapter is set, so the indicator sees the final page count.
            indicator.setViewPager(carouselPager);
            startCarouselAutoScroll(items);
        }
    }

    public void setupTabs(String country, AppConfig homeData) {
        this.homeData = homeData;
        tabs = new ArrayList<>();
        // India gets four tabs; any other country gets only the stores tab, which also hides the
        // tab strip below.
        if (country.equalsIgnoreCase("in")) {
            tabs.add(new HomeTab(HomeTabFragment.newInstance(this.homeData, country), "HOME"));
            tabs.add(new HomeTab(new DealsFragment(), "TODAY'S DEALS"));
            tabs.add(new HomeTab(new DealsFragment2(), "ALL COUPONS"));
            tabs.add(new HomeTab(CountryStoresFragment.newInstance(this.homeData, country), "STORES"));
        } else {
            tabs.add(new HomeTab(CountryStoresFragment.newInstance(this.homeData, country), "STORES"));
        }

        // A new adapter is built on every call, so a country change rebuilds all the tabs.
        pagerAdapter = new TabsPagerAdapter(requireActivity().getSupportFragmentManager());

        List<Integer> pageOrder = getPageOrder();

        pagerAdapter.clearFragments();
        try {
            // Each config index picks a tab from the list above; an out-of-range index throws, and
            // the catch then appends every tab in default order.
            for (Integer i : pageOrder) {
                HomeTab tab = tabs.get(i);
                pagerAdapter.addFragment(tab.getFragment(), tab.getTitle());
            }
        } catch (Exception e) {
            for (HomeTab tab : tabs) {
                pagerAdapter.addFragment(tab.getFragment(), tab.getTitle());
            }
        }


        // With a single page the tab strip is pointless, so its holder is hidden.
        if (pagerAdapter.getCount() == 1) {
            tabsHolder.setVisibility(View.GONE);
        } else {
            tabsHolder.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);
        viewPager.getAdapter().notifyDataSetChanged();

        // Starts hidden; the page listener below shows it only on the coupons page.
        fab.hide();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The filter button shows on the coupons tab and is hidden when leaving it.
                if (!(pagerAdapter.getItem(position) instanceof DealsFragment2) && fab.isShown()) {
                    fab.hide();
                } else if (pagerAdapter.getItem(position) instanceof DealsFragment2) {
                    fab.show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Links the strip to the pager, so tab titles come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // A deep-linked tab stays selected when fresh country data rebuilds the tabs.
        if (appPage != null && appPage.endsWith("TAB")) {
            handleAppPage(appPage);
        }
    }

    /**
     * Only the floating filter button is routed here; it opens the filter screen preset with every
     * deal category and store from the config and all three deal types.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            final Intent intent = new Intent(requireContext(), FilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "all");
            bundle.putSerializable("categoriesIdsList", (Serializable) homeData.dealsCategories);
            bundle.putSerializable("storeIdsList", (Serializable) homeData.stores);
            ArrayList<String> types = new ArrayList<>();
            types.add("coupon");
            types.add("deal");
            types.add("cashback");
            bundle.putSerializable("typesList", types);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Fills the bottom sheet and expands it; an empty title leaves the title view as it was, while
     * an empty description or coupon code hides that view.
     */
    public void showDealSheet(String dealTitle, String dealDescription, String dealCouponCode, String dealUrl, String storeId, String storeName) {
        CustomFontTextView title = bottomSheetView.findViewById(R.id.dealTitle);
        CustomFontTextView description = bottomSheetView.findViewById(R.id.dealDescription);
        CustomFontTextView couponCode = bottomSheetView.findViewById(R.id.dealCouponCode);
        CustomFontTextView getDeal = bottomSheetView.findViewById(R.id.getDealButton);
        if (dealTitle != null && dealTitle.length() > 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(dealTitle);
        }
        if (dealDescription != null && dealDescription.length() > 0) {
            description.setVisibility(View.VISIBLE);
            description.setText(BaseShoppingActivity.toSpanned(dealDescription));
        } else {
            description.setVisibility(View.GONE);
        }
        if (dealCouponCode != null && dealCouponCode.length() > 0) {
            couponCode.setVisibility(View.VISIBLE);
            // Shown in upper case, but the clipboard below receives the code exactly as passed.
            couponCode.setText(dealCouponCode.toUpperCase());
            getDeal.setText("COPY CODE AND VISIT STORE");
        } else {
            getDeal.setText("ACTIVATE DEAL AND VISIT STORE");
            couponCode.setVisibility(View.GONE);
        }

        getDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is copied before the store URL opens, so it is on the clipboard when
                // the store page loads.
                if (dealCouponCode != null && dealCouponCode.length() > 0) {
                    ClipboardManager cmb = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("COUPON CODE", dealCouponCode));
                    Toast.makeText(requireContext(), "Coupon code copied successfully!", Toast.LENGTH_LONG).show();
                }
                AppUtils.openUrl(requireContext(), requireActivity(), ((HomeActivity) requireActivity()).customTabSession, null, null, "", dealUrl);
            }
        });

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void showLiteAppsDialog() {
        // A full-screen dialog listing stores that have links, for choosing which one gets a
        // home-screen shortcut.
        Dialog storesDialog = new AlertDialog.Builder(requireContext()).setView(getLayoutInflater().inflate(R.layout.liteapps_dialog, null)).create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are copied first and applied only after show(), so the full-screen
        // width and height override the defaults set when the dialog appears.
        lp.copyFrom(storesDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        storesDialog.show();
        storesDialog.getWindow().setAttributes(lp);
        // Looked up after show(), since an AlertDialog builds its content view when it is first
        // shown.
        RecyclerView allAppsRecyclerView = storesDialog.findViewById(R.id.allAppsRecyclerView);
        StoreListAdapter storeListAdapter = new StoreListAdapter(requireContext(), requireActivity(), ((HomeActivity) requireActivity()).storesWithLink, true, true);

        // Four stores per row.
        allAppsRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        allAppsRecyclerView.setItemViewCacheSize(10);
        allAppsRecyclerView.setNestedScrollingEnabled(false);
        allAppsRecyclerView.setAdapter(storeListAdapter);

        CustomFontTextView addShortcuts = storesDialog.findViewById(R.id.addShortcutsToHomeScreenButton);
        addShortcuts.setOnClickListener(view -> addShortcuts(storeListAdapter, storesDialog, view));

    }

    public void expandAppBar() {
        appBar.setExpanded(true);
    }

    /**
     * Binds every view before any setup method runs, because the setup methods and listeners read
     * these fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBar = view.findViewById(R.id.appbar);
        carouselPager = view.findViewById(R.id.homeCarouselView);
        indicator = view.findViewById(R.id.indicator);
        tabsHolder = view.findViewById(R.id.tabsHolder);
        fab = view.findViewById(R.id.fab);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        bannerView = view.findViewById(R.id.banner_view);

        bottomSheetView = view.findViewById(R.id.dealDetailsBottomSheet);
        // The close listener checks for null because bottomSheetBehavior is only assigned a few
        // lines further on.
        ImageView closeButton = bottomSheetView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // The sheet starts hidden and is only expanded by showDealSheet.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // A limit of 3 pages on each side keeps all four tabs alive once created.
        viewPager.setOffscreenPageLimit(3);
        fab.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(offsetListener);
        setupCarousel(homeData);
        // The carousel and tabs both need the config read in onCreate.
        setupTabs(country, homeData);
        if (getArguments() != null) {
            // Covers the activity-opening keys; tab keys were already applied inside setupTabs and
            // are applied again here.
            handleAppPage(appPage);
        }
        loadBannerAd();

        // While this view lives, this callback takes every back press from the activity. When the
        // sheet is already hidden, the press goes on to the activity's own back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    // Disabling first keeps the activity's back handling from sending the press
                    // straight back to this callback; it is re-enabled for the next press.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                    setEnabled(true);
                }
            }
        });

    }

    /**
     * Does nothing when ads are turned off; otherwise the banner container is shown on load and
     * hidden on failure.
     */
    private void loadBannerAd() {
        if (prefs.getBoolean("SHOW_ADS", Boolean.TRUE)) {
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    bannerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    bannerView.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }
            };
            // The ad unit id is resolved by AdIdHelper from the string resource and its key, and
            // the width comes from adaptiveBannerSize.
            AdSdk.INSTANCE.loadBannerAd(requireActivity(), getLifecycle(), bannerView, AdIdHelper.INSTANCE.getId(getString(R.string.home_banner_ad_id), "home_banner_ad_id"), adaptiveBannerSize(), adEventListener, null, null);
        }
    }

    /**
     * Pairs a tab's fragment with its title so tabs can be reordered by index before they reach
     * the pager adapter.
     */
    public class HomeTab {
        Fragment fragment;
        String title;

        HomeTab(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        private Fragment getFragment() {
            return fragment;
        }

        private String getTitle() {
            return title;
        }
    }
}
