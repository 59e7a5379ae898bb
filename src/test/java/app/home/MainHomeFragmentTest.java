/*
 * Drives the home screen under Robolectric. Each test starts the app and HomeActivity through
 * AppTestSupport and finds hosted fragments by class with fragment. It moves the tab pager, taps
 * carousel pages, list rows, tiles and the deal sheet, and checks the intents they start. setUp
 * marks the bundled country data as fetched a minute ago, serveCountryData writes a changed copy
 * of it before a home screen starts, and startHomeAt passes the opening tab in the splash bundle.
 * The counts asserted come from the bundled data of the default country.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startHome;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import shopall.compare.onlineshopping.shopping.ChromeTabReceiver;
import shopall.compare.onlineshopping.shopping.FilterActivity;
import shopall.compare.onlineshopping.shopping.HomeActivity;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.Store;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // startApp runs first, and the fetch time is then stored in seconds since the epoch, cast
        // to int and set 60 below now.
        startApp();
        // The bundled country data counts as fetched a minute ago, so the pages are not rebuilt
        // when a fresh copy arrives in the middle of a test
        new ApiConfig(RuntimeEnvironment.getApplication()).putInt("countryDataLastFetchin", (int) (System.currentTimeMillis() / 1000) - 60);
    }

    public static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Scans only the activity's own fragment list and returns the first instance of type, or
        // null; fragments held in another fragment's child manager are not seen.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static ViewPager pager(MainHomeFragment home) {
        // Needs the fragment's view, so it works only after the fragment has been created.
        return home.getView().findViewById(R.id.viewPager);
    }

    private static List<String> tabTitles(MainHomeFragment home) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        // Asks the adapter for its count on each pass, so the titles reflect the tabs as they
        // stand at the time of the call.
        for (int i = 0; i < pager(home).getAdapter().getCount(); i++) {
            titles.add(pager(home).getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void carouselPagesTheCountryItemsWithTheAdSlotAndScrollsOnItsOwn() throws Exception {
        MainHomeFragment main = fragment(startHome(), MainHomeFragment.class);

        // three items and the native ad slot on page 1
        assertEquals(4, main.carouselPager.getAdapter().getCount());
        // No touch is made: the carousel moves by itself, and it must move exactly one page
        // forward.
        int start = main.carouselPager.getCurrentItem();
        waitUntil(() -> main.carouselPager.getCurrentItem() != start);
        assertEquals(start + 1, main.carouselPager.getCurrentItem());

        // A country without carousel items gets the ad slot alone
        serveCountryData("carousels2", new java.util.ArrayList<>());
        // Starting a new home screen makes it read the rewritten in.json with the empty carousels2
        // list, so the count is 1.
        assertEquals(1, fragment(startHome(), MainHomeFragment.class).carouselPager.getAdapter().getCount());
    }

    // The carousel page whose title starts with title
    private static View carouselPage(ViewGroup pager, String title) {
        // Searches only the pages the pager holds as child views, so a page not yet created
        // returns null; that is why the test moves to item 2 without animation and settles before
        // looking for the lite-apps page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView pageTitle = pager.getChildAt(i).findViewById(R.id.carouselTitle);
            if (pageTitle != null && pageTitle.getText().toString().startsWith(title)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void carouselItemOpensItsLinkAndTheLiteAppsCardOpensTheDialog() throws Exception {
        MainHomeFragment main = fragment(startHome(), MainHomeFragment.class);

        carouselPage(main.carouselPager, "Year end sale").performClick();
        // The "Year end sale" item links to a web page, so the tap starts an ACTION_VIEW intent
        // for that address.
        Intent tab = nextActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.amazon.in", tab.getDataString());

        main.carouselPager.setCurrentItem(2, false);
        settle();
        carouselPage(main.carouselPager, "Add lite apps").performClick();
        // The lite-apps page starts no activity; instead it shows a dialog holding the all-apps
        // list.
        Dialog liteApps = ShadowDialog.getLatestDialog();
        assertNotNull(liteApps.findViewById(R.id.allAppsRecyclerView));
    }

    @Test
    public void indiaGetsFourTabsInTheServedOrderAndOtherCountriesOnlyStores() throws Exception {
        MainHomeFragment india = fragment(startHome(), MainHomeFragment.class);
        // With the default country, the pager holds four tabs in the served order and the tab
        // strip is shown.
        assertEquals(java.util.Arrays.asList("HOME", "TODAY'S DEALS", "ALL COUPONS", "STORES"), tabTitles(india));
        assertEquals(View.VISIBLE, india.tabsHolder.getVisibility());

        // Switching the stored country to us and starting a new home screen leaves only the STORES
        // tab, with the tab strip hidden.
        new ApiConfig(RuntimeEnvironment.getApplication()).setCountryCode("us");
        MainHomeFragment us = fragment(startHome(), MainHomeFragment.class);
        assertEquals(java.util.Collections.singletonList("STORES"), tabTitles(us));
        assertEquals(View.GONE, us.tabsHolder.getVisibility());
    }

    @Test
    public void tabsListTheServedDealsCouponsAndStores() throws Exception {
        HomeActivity home = startHome();
        MainHomeFragment main = fragment(home, MainHomeFragment.class);
        // Visiting tabs 1 to 3 once, each followed by settle, lets each tab's fragment be created
        // and load before the checks below.
        for (int tab = 1; tab <= 3; tab++) {
            pager(main).setCurrentItem(tab, false);
            settle();
        }

        // HOME: the feed's nine sections, led by the shop-by-category grid of 11 categories and "View All"
        RecyclerView feed = fragment(home, HomeTabFragment.class).getView().findViewById(R.id.homeFragmentRecyclerView);
        assertEquals(9, feed.getAdapter().getItemCount());
        // Row 0 of the feed is the category grid, where 11 categories plus the View All cell make
        // 12; its child 1 is the second category, Fashion.
        RecyclerView grid = feed.getChildAt(0).findViewById(R.id.listview);
        assertEquals(12, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent category = nextActivity();
        assertEquals("Fashion", ((Category) category.getSerializableExtra("category")).name);
        // The six served stories, loaded again from the blog row, replace themselves
        HomeTabFragment homeTab = fragment(home, HomeTabFragment.class);
        // Asking for all stories again must replace the list rather than append to it, so the
        // count stays at 6 and does not become 12.
        homeTab.onItemClick(null, "blogAll", 0);
        settle();
        assertEquals(6, homeTab.blogItems.size());
        // TODAY'S DEALS: the first 30 product deals and a load-more row
        RecyclerView deals = fragment(home, DealsFragment.class).getView().findViewById(R.id.homeDealsRecyclerview);
        // 30 deals plus the load-more row make 31.
        assertEquals(31, deals.getAdapter().getItemCount());
        // ALL COUPONS: the first 30 cashback coupons, kept for the next start
        DealsFragment2 coupons = fragment(home, DealsFragment2.class);
        RecyclerView couponList = coupons.getView().findViewById(R.id.homeDealsRecyclerview);
        assertEquals(31, couponList.getAdapter().getItemCount());
        // The first coupon page is also written as deals.in.json in the files directory.
        assertTrue(new java.io.File(home.getFilesDir(), "deals.in.json").length() > 0);
        // STORES: a title row and a row of store tiles per category
        ViewGroup stores = fragment(home, CountryStoresFragment.class).getView().findViewById(R.id.fragmentLinearLayout);
        // 12 categories, each giving a title view and a tile row, make 24 children.
        assertEquals(2 * 12, stores.getChildCount());
    }

    @Test
    public void couponsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        HomeActivity home = startHome();
        pager(fragment(home, MainHomeFragment.class)).setCurrentItem(2, false);
        settle();
        RecyclerView coupons = fragment(home, DealsFragment2.class).getView().findViewById(R.id.homeDealsRecyclerview);

        // Scrolling far past the end reaches the load-more row, which fetches the second page.
        coupons.scrollBy(0, 100000);

        // Its result is not asserted; the count check below fails if the second page never
        // arrived.
        waitUntil(() -> coupons.getAdapter().getItemCount() != 31);
        // 40 cashback coupons in all: the second page brings the last 10 and no load-more row
        assertEquals(40, coupons.getAdapter().getItemCount());

        // Opened again, the list pages again
        HomeActivity again = startHome();
        pager(fragment(again, MainHomeFragment.class)).setCurrentItem(2, false);
        settle();
        RecyclerView list = fragment(again, DealsFragment2.class).getView().findViewById(R.id.homeDealsRecyclerview);
        list.scrollBy(0, 100000);
        // Here waitUntil's result is the assertion: the second screen's list must reach 40 after
        // the same scroll.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 40));
    }

    @Test
    public void storeTileOpensTheSiteInACustomTabWhoseShareBuildsALink() throws Exception {
        HomeActivity home = startHome();
        pager(fragment(home, MainHomeFragment.class)).setCurrentItem(3, false);
        settle();
        ViewGroup stores = fragment(home, CountryStoresFragment.class).getView().findViewById(R.id.fragmentLinearLayout);
        // the first category's tiles: Amazon, Flipkart, ...
        ViewGroup tiles = (ViewGroup) ((ViewGroup) stores.getChildAt(1)).getChildAt(0);
        // Child 1 of the stores layout is the first category's tile row, with child 0 as its
        // title; tile 1 of that row is Flipkart.
        tiles.getChildAt(1).performClick();

        Intent tab = nextActivity();
        assertEquals("https://www.flipkart.com", tab.getDataString());
        // The custom tab carries a menu whose first item is Share; its pending intent holds the
        // intent the browser sends back, which names the store.
        android.os.Bundle share = (android.os.Bundle) tab.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS).get(0);
        assertEquals("Share", share.getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE));
        Intent shared = shadowOf((PendingIntent) share.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)).getSavedIntent();
        assertEquals("Flipkart", shared.getStringExtra("name"));

        // The browser sends the page it shows to the receiver
        shared.setData(android.net.Uri.parse("https://www.flipkart.com/phones"));
        // The receiver is called directly, with the shown page set as data the way the browser
        // delivers it, and it must start a chooser.
        new ChromeTabReceiver().onReceive(home.getApplicationContext(), shared);
        Intent chooser = nextActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the share description followed by a shop-compare.app.link link that
        // contains the page address URI-encoded.
        assertTrue(text.startsWith(AppConstants.shareDescription + " https://shop-compare.app.link/"));
        assertTrue(text.contains(android.net.Uri.encode("https://www.flipkart.com/phones")));
    }

    private static HomeActivity startHomeAt(String appPage) throws InterruptedException {
        // The tab name goes inside a bundle under the "splashdata" extra of the start intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        android.os.Bundle splash = new android.os.Bundle();
        splash.putString("appPage", appPage);
        start.putExtra("splashdata", splash);
        // setup takes the activity through create, start and resume before returning it.
        return org.robolectric.Robolectric.buildActivity(HomeActivity.class, start).setup().get();
    }

    @Test
    public void deepLinkedTabStaysSelectedWhenTheCountryDataRebuildsTheTabs() throws Exception {
        // Country data older than ten minutes, so a fresh copy is fetched and the tabs rebuilt
        ApiConfig config = new ApiConfig(RuntimeEnvironment.getApplication());
        // Zero makes the stored fetch time far older than ten minutes.
        config.putInt("countryDataLastFetchin", 0);
        HomeActivity home = startHomeAt("STORESTAB");

        // A new fetch stores its own time, so a nonzero value shows it has finished; settle then
        // lets the tabs rebuild.
        assertTrue(waitUntil(() -> config.getInt("countryDataLastFetchin") != 0));
        settle();
        // Index 3 is STORES in the default order, so the deep-linked tab must survive the rebuild.
        assertEquals(3, pager(fragment(home, MainHomeFragment.class)).getCurrentItem());
    }

    // The bundled country data with key set to value, saved where the app looks first
    private static void serveCountryData(String key, Object value) throws Exception {
        // Reads the bundled in.json asset as a Gson tree and turns value into JSON; add replaces
        // any member already stored under key.
        com.google.gson.JsonObject data = new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("in.json")), com.google.gson.JsonObject.class);
        data.add(key, new com.google.gson.Gson().toJsonTree(value));
        // Call it before startHome, since only a screen started afterwards reads this copy.
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "in.json").toPath(),
                data.toString().getBytes());
    }

    @Test
    public void filterButtonAndTabLinksFollowTheServedTabOrder() throws Exception {
        // Swaps tabs 1 and 2, so index 1 becomes ALL COUPONS.
        serveCountryData("tabsOrder", java.util.Arrays.asList(0, 2, 1, 3));

        MainHomeFragment main = fragment(startHomeAt("OFFERSTAB"), MainHomeFragment.class);
        settle();
        assertEquals(java.util.Arrays.asList("HOME", "ALL COUPONS", "TODAY'S DEALS", "STORES"), tabTitles(main));
        // The OFFERSTAB link follows the coupons tab to its new index 1, where the filter button
        // shows; on TODAY'S DEALS, now at index 2, the button is gone.
        assertEquals(1, pager(main).getCurrentItem());
        assertTrue(main.fab.isShown());

        pager(main).setCurrentItem(2, false);
        settle();
        assertEquals(View.GONE, main.fab.getVisibility());
    }

    @Test
    public void todaysDealWithACodeOpensTheDealSheetWhichCopiesItAndOpensTheStore() throws Exception {
        HomeActivity home = startHome();
        MainHomeFragment main = fragment(home, MainHomeFragment.class);
        pager(main).setCurrentItem(1, false);
        settle();
        RecyclerView deals = fragment(home, DealsFragment.class).getView().findViewById(R.id.homeDealsRecyclerview);

        // The tenth served deal carries the code EXTRA10
        deals.scrollToPosition(9);
        settle();
        // Position 9 is scrolled to and laid out first, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        deals.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.deall1).performClick();
        // The sheet animates open, so the test waits for STATE_EXPANDED before reading its title
        // and button.
        waitUntil(() -> main.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.getState());
        assertEquals("Product 10 at Snapdeal", ((TextView) main.bottomSheetView.findViewById(R.id.dealTitle)).getText().toString());
        TextView button = main.bottomSheetView.findViewById(R.id.getDealButton);
        assertEquals("COPY CODE AND VISIT STORE", button.getText().toString());
        // With a code, the button copies it to the clipboard and then opens the deal's URL.
        button.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("EXTRA10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("https://www.snapdeal.com/product/10", nextActivity().getDataString());

        // A deal without a code or store link opens straight away
        deals.scrollToPosition(0);
        settle();
        deals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deall1).performClick();
        // Deal 0 has no code and no store link, so the tap opens the store without the sheet.
        assertEquals("https://www.flipkart.com/product/1", nextActivity().getDataString());

        // Filling the sheet with a codeless deal through sendDataToHome relabels the same button.
        home.sendDataToHome("Free delivery", "", "", "https://www.myntra.com/free", "3", "Myntra");
        assertEquals("ACTIVATE DEAL AND VISIT STORE", button.getText().toString());

        // Back hides the sheet; with the sheet hidden, back reaches the activity, which asks before leaving
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitUntil(() -> main.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN));
        // The second back finds the sheet hidden, so the activity handles it and adds the fragment
        // tagged exitDialogFragment.
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("exitDialogFragment"));
    }

    @Test
    public void filterButtonOnTheCouponsTabOpensTheFilterWithTheCountryLists() throws Exception {
        HomeActivity home = startHome();
        MainHomeFragment main = fragment(home, MainHomeFragment.class);
        pager(main).setCurrentItem(2, false);
        settle();
        // The filter button shows on the coupons tab, which sits at index 2 in the default order.
        assertTrue(main.fab.isShown());

        main.fab.performClick();
        Intent filter = nextActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        // The filter opens with type "all", 8 categories, 6 stores and the three deal types.
        assertEquals("all", filter.getStringExtra("type"));
        assertEquals(8, ((List<Store>) filter.getSerializableExtra("categoriesIdsList")).size());
        assertEquals(6, ((List<Store>) filter.getSerializableExtra("storeIdsList")).size());
        assertEquals(java.util.Arrays.asList("coupon", "deal", "cashback"), filter.getSerializableExtra("typesList"));

        // Only coupons: Apply opens the deals list with the country's lists and that type
        FilterActivity choice = org.robolectric.Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        // All three types start selected; tapping the deals and cashback rows clears them and
        // leaves coupon.
        choice.findViewById(R.id.typeCheckdealsL1).performClick();
        choice.findViewById(R.id.typeCheckCashbackL1).performClick();
        choice.findViewById(R.id.apply_layout).performClick();
        // Apply starts DealsListActivity with the 6 stores and only the coupon type.
        Intent list = nextActivity();
        assertEquals(shopall.compare.onlineshopping.shopping.DealsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList("coupon"), list.getSerializableExtra("typesList"));
        assertEquals(6, ((List<Store>) list.getSerializableExtra("storeIdsList")).size());
    }

    @Test
    public void blankCellsPastAShortCouponCategoryListOpenNothing() throws Exception {
        HomeActivity home = startHome();
        // Three coupon categories: the grid's cells 3 to 6 stay blank and the eighth is View All
        app.adapters.HomeListAdapter categories = new app.adapters.HomeListAdapter(home, home, "cat", null);
        // Takes the first three of the config's deal categories.
        categories.setCategoryList(new java.util.ArrayList<>(home.appConfig.dealsCategories.subList(0, 3)));
        RecyclerView grid = new RecyclerView(home);
        grid.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(home, 4));
        grid.setAdapter(categories);
        home.addContentView(grid, new ViewGroup.LayoutParams(-1, -1));
        // Cell 5 is blank and is tapped first, then cell 7, View All, is tapped, so the one
        // activity checked must be DealsCategoryActivity.
        shopall.compare.onlineshopping.shopping.AppTestSupport.row(grid, 5).findViewById(R.id.testl1).performClick();
        shopall.compare.onlineshopping.shopping.AppTestSupport.row(grid, 7).findViewById(R.id.testl1).performClick();
        assertEquals(shopall.compare.onlineshopping.shopping.DealsCategoryActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
