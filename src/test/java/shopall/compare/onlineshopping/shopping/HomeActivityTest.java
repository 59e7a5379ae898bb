/*
 * Exercises HomeActivity's start-up and its main interactions: taking the country from the SIM or
 * from the drawer's picker, drawer navigation, the review prompt, Back handling, the offline
 * snackbar and the fetching-content dialog. Each test arranges its state first (SIM country, saved
 * files, the stored visit count, the server base URL), then calls startHome, because the screen
 * reads that state while starting. Country data and lists arrive asynchronously, so tests poll
 * with waitUntil on store counts or files. They then check the stored country through ApiConfig
 * and the drawer's item titles and visibility.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startHome;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import api.RemoteConfigApi;
import api.RemoteConfigClient;
import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import app.dorvidor.BaseShoppingActivity;
import app.home.DealsFragment;
import app.home.ExitDialogFragment;
import app.home.MainHomeFragmentTest;
import country.CountryPicker;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        startApp();
        // The application context is taken after startApp, and tests use it for system services,
        // stored settings and private files.
        app = RuntimeEnvironment.getApplication();
    }

    private static Menu drawer(HomeActivity home) {
        // Drawer items are both selected and inspected through this menu, for their titles and
        // visibility.
        return ((NavigationView) home.findViewById(R.id.navigationView)).getMenu();
    }

    private static String read(Context context, String file) throws Exception {
        // Reads from the app's private files directory; a missing file throws, which is why the
        // country-list test waits for the file to exist first.
        try (FileInputStream in = context.openFileInput(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void firstRunTakesTheSimCountryWhenTheAppServesIt() throws Exception {
        // The SIM country must be set before the screen starts, because the first run reads it
        // then.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        HomeActivity home = startHome();

        assertEquals("us", new ApiConfig(app).getCountryCode());
        // The drawer title shows the upper-cased code followed by the tap hint.
        assertEquals("US - Tap to change", drawer(home).findItem(R.id.currentCountry).getTitle().toString());
        // The first drawer item, which opens the deals of the day, is hidden for the US and shown
        // for the India fallback below.
        assertFalse(drawer(home).findItem(R.id.navigation_item_1).isVisible());
    }

    @Test
    public void firstRunFallsBackToIndiaAndOffersThePickerForAnUnservedSimCountry() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        HomeActivity home = startHome();

        assertEquals("in", new ApiConfig(app).getCountryCode());
        // An unserved country leaves the picker fragment added, so the user is asked to choose.
        assertTrue(home.countryPicker.isAdded());
        assertTrue(drawer(home).findItem(R.id.navigation_item_1).isVisible());
    }

    @Test
    public void choosingACountryInTheDrawerSwitchesTheAppToIt() throws Exception {
        HomeActivity home = startHome();
        // fetchCountries saved the served list, which has a country the bundled one lacks; the
        // drawer offers the list read at start-up
        waitUntil(() -> new java.io.File(app.getFilesDir(), "countries").exists());
        assertTrue(read(app, "countries").contains("GB"));

        // The picker offers two entries, from the list read at start-up rather than from the
        // larger saved one; position 1 switches to the US.
        assertEquals(2, chooseCountry(home, 1).getCount());
        // Waiting for the five US stores shows the switch has finished loading.
        waitUntil(() -> home.storeListResponse.stores.size() == 5);

        assertEquals("us", new ApiConfig(app).getCountryCode());
        assertEquals("US - Tap to change", drawer(home).findItem(R.id.currentCountry).getTitle().toString());
        // The third drawer item, which opens deal categories, is hidden for the US.
        assertFalse(drawer(home).findItem(R.id.navigation_item_3).isVisible());
        // The served country data (five stores, the bundled file has four) is saved for next time
        assertTrue(read(app, "us.json").contains("Target"));
    }

    // Picks the country at position in the drawer's country picker, and returns the picker's list
    private static ListView chooseCountry(HomeActivity home, int position) throws InterruptedException {
        // Selecting the country item opens the picker dialog; settle lets the dialog fragment
        // show, so getDialog is not null on the next line.
        home.onMenuItemSelected(drawer(home).findItem(R.id.currentCountry));
        settle();
        ListView countries = ((AlertDialog) home.countryPickerAll.getDialog()).getListView();
        shadowOf(countries).performItemClick(position);
        return countries;
    }

    @Test
    public void backToIndiaTodaysDealsListPageOneOnce() throws Exception {
        HomeActivity home = startHome();
        // Each switch is waited out by its store count (5 for the US, 7 for India) before the
        // next, so the two loads cannot overlap.
        chooseCountry(home, 1);
        waitUntil(() -> home.storeListResponse.stores.size() == 5);
        chooseCountry(home, 0);
        waitUntil(() -> home.storeListResponse.stores.size() == 7);
        settle();

        androidx.recyclerview.widget.RecyclerView deals = MainHomeFragmentTest.fragment(home, DealsFragment.class)
                .getView().findViewById(R.id.homeDealsRecyclerview);
        // the first 30 product deals and a load-more row
        assertEquals(31, deals.getAdapter().getItemCount());
    }

    @Test
    public void searchHintNamesTheStoresOfTheChosenCountry() throws Exception {
        // The served list of countries, saved at an earlier start, offers Great Britain
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/data/countries.json"),
                new java.io.File(app.getFilesDir(), "countries").toPath());
        HomeActivity home = startHome();
        chooseCountry(home, 2);
        waitUntil(() -> home.storeListResponse.stores.size() == 3);

        // Reaches the search text field by its place in the search view's child tree, so a change
        // in that layout breaks this lookup.
        android.widget.EditText search = (android.widget.EditText) ((android.view.ViewGroup) home.searchView.getChildAt(0)).getChildAt(1);
        // The hint names stores of the chosen country instead of India's.
        assertEquals("Compare Amazon, Argos, etc.", search.getHint().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        HomeActivity home = startHome();
        // Pairs each drawer item id with the screen it must start.
        Object[][] items = {
                {R.id.navigation_item_1, DayDealsActivity.class},
                {R.id.navigation_item_2, AllCategoriesActivity.class},
                {R.id.navigation_item_3, DealsCategoryActivity.class},
                {R.id.navigation_item_4, DealsStoreActivity.class},
                {R.id.navigation_item_6, AboutUsActivity.class},
                {R.id.navigation_item_7, TermsAndConditionActivity.class},
        };
        // Clears intents started during start-up so each nextActivity call below returns the one
        // from the item just selected.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (Object[] item : items) {
            home.onMenuItemSelected(drawer(home).findItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), nextActivity().getComponent().getClassName());
        }

        home.onMenuItemSelected(drawer(home).findItem(R.id.navigation_item_5));
        // The share item starts a chooser, and the actual ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    private Dialog reviewDialog() throws Exception {
        // The review is due on every fifth visit of the home screen
        new ApiConfig(app).setCompareCount(4);
        startHome();
        // The review dialog is the last one shown during that start.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reviewDialogSendsFiveStarsToTheStoreAndLowerRatingsToFeedback() throws Exception {
        Dialog review = reviewDialog();
        ((RatingBar) review.findViewById(R.id.layout_add_review_rating_bar1)).setRating(5);
        review.findViewById(R.id.layout_add_review_button3).performClick();
        // A five-star rating opens the app's listing through a market URI built from the package
        // name.
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());

        review = reviewDialog();
        ((RatingBar) review.findViewById(R.id.layout_add_review_rating_bar1)).setRating(3);
        review.findViewById(R.id.layout_add_review_button3).performClick();
        Intent mail = nextActivity();
        assertEquals("mailto:feedback@shop-compare.example", mail.getDataString());
        // Lower ratings open a mail intent whose subject shows the rating as a float, so 3 appears
        // as 3.0.
        assertEquals("Feedback for Shop Compare - Rated 3.0/5", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void reviewWithoutStarsStaysOpen() throws Exception {
        Dialog review = reviewDialog();
        // Submitting with no stars shows a toast and leaves the dialog open.
        review.findViewById(R.id.layout_add_review_button3).performClick();

        assertEquals("Rating not selected", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isShowing());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackInTheShopPageThenAsksBeforeLeaving() throws Exception {
        HomeActivity home = startHome();
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        // Opening without animation makes the drawer fully open at once.
        drawerLayout.openDrawer(Gravity.START, false);

        home.onBackPressed();
        // The drawer slides shut over the next frames
        waitUntil(() -> {
            // computeScroll advances the closing slide on each poll, since nothing else drives the
            // animation frames here.
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerOpen(Gravity.START);
        });
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));

        ((ViewPager2) home.findViewById(R.id.viewPager2)).setCurrentItem(1, false);
        settle();
        WebView shop = home.findViewById(R.id.comparisonWebView);
        // The user went from the compare site's home to its deals page
        shadowOf(shop).pushEntryToHistory("https://store.shop-compare.example/");
        // Two history entries give the web view a page to go back to.
        shadowOf(shop).pushEntryToHistory("https://store.shop-compare.example/deals");
        home.onBackPressed();
        settle();
        // The first Back goes back in the web view exactly once and asks nothing.
        assertEquals(1, shadowOf(shop).getGoBackInvocations());
        assertFalse(exitDialogShown(home));

        // With a single history entry left, the next Back falls through to the exit dialog.
        home.onBackPressed();
        settle();
        assertTrue(exitDialogShown(home));
    }

    private static boolean exitDialogShown(HomeActivity home) {
        // Checks whether an exit dialog fragment is attached to the fragment manager, not whether
        // it is visible.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExitDialogFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void offlineShowsARetrySnackbarUntilTheConnectionReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; it is set before start-up, which checks the
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = startHome();
        assertTrue(home.snackbar.isShown());
        TextView message = home.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Internet Connection!", message.getText().toString());

        // RETRY while still offline shows the message again
        home.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        settle();
        assertTrue(home.snackbar.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast makes the screen re-check the network, and with a connected
        // network the snackbar is dismissed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(home.snackbar.isShown());
    }

    private static boolean fetchingContentShows() {
        // Looks only at dialogs the shadow recorded as shown, and counts a progress dialog only
        // while it is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void fetchingContentDialogClosesWhateverTheCountryDataAnswer() throws Exception {
        // Great Britain has no bundled data, so its start waits for the server's
        new ApiConfig(app).setCountryCode("gb");
        String server = AppConstants.apiBaseUrl;
        // After every base-URL change, remoteConfig is rebuilt so the start that follows calls the
        // new address.
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/api";
        BaseShoppingActivity.remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);
        startHome();
        // A failed call closes the fetching dialog.
        assertFalse(fetchingContentShows());

        // A local server answers with a body reporting zero stores, and it is stopped once that
        // start is done.
        HttpServer empty = LiteAppsTest.serving("{\"storeCount\":0}");
        BaseShoppingActivity.remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);
        startHome();
        empty.stop(0);
        assertFalse(fetchingContentShows());

        // Start and resume both ask while the dialog shows
        AppConstants.apiBaseUrl = server;
        BaseShoppingActivity.remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);
        // With the real server restored, the GB start loads three stores, and the dialog closes
        // afterwards too.
        assertEquals(3, startHome().storeListResponse.stores.size());
        assertFalse(fetchingContentShows());
    }
}
