/*
 * Covers three screens that load from the server: latest stories, deals of the day and About us.
 * Each is tested against a working server, one that does not answer and one answering with an
 * error status. The helpers change AppConstants.apiBaseUrl before a screen is built; serverUp also
 * rebuilds BaseShoppingActivity.remoteConfig, so a screen already showing reaches the working
 * server on retry. The base URL saved in setUp is put back after each test. Lists are polled with
 * waitUntil because rows arrive asynchronously, and a failed load leaves a single row of the view
 * type that holds the reload button.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.row;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.RemoteConfigApi;
import api.RemoteConfigClient;
import app.dorvidor.AppConstants;
import app.dorvidor.BaseShoppingActivity;

/**
 * The stories, deals of the day and About us screens, each on the stand-in's data and on a failed
 * call.
 */
@RunWith(RobolectricTestRunner.class)
public class LatestStoriesActivityTest {

    /**
     * The working base URL, captured before any test changes it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        startApp();
        server = AppConstants.apiBaseUrl;
    }

    @After
    public void serverBack() {
        // Restores the saved base so a later test does not inherit a broken address.
        AppConstants.apiBaseUrl = server;
    }

    // The next screens built talk to a server that does not answer
    static void serverDown() {
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/api";
    }

    // The next screens built get an error status, with no body, for every request
    void serverErrs() {
        AppConstants.apiBaseUrl = server + "/missing";
    }

    // The server answers again, for the screens already built too
    void serverUp() {
        AppConstants.apiBaseUrl = server;
        BaseShoppingActivity.remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);
    }

    static RecyclerView list(Activity activity, int id) {
        // The return type casts the view; an id that is not a RecyclerView throws a
        // ClassCastException here.
        return activity.findViewById(id);
    }

    @Test
    public void storiesListTheCountrysPostsEachOpeningItsPage() throws Exception {
        LatestStoriesActivity stories = Robolectric.buildActivity(LatestStoriesActivity.class).setup().get();
        RecyclerView posts = list(stories, R.id.latestStoriesRecyclerview);
        waitUntil(() -> posts.getAdapter().getItemCount() == 6);
        assertEquals(6, posts.getAdapter().getItemCount());
        // Tapping the third post opens its page as a view intent carrying that post's URL.
        row(posts, 2).findViewById(R.id.latestStoriesl1).performClick();
        assertEquals("https://blog.shop-compare.example/in/guide-3", nextActivity().getDataString());
    }

    @Test
    public void failedStoriesShowAReloadRowThatLoadsThem() throws Exception {
        serverDown();
        LatestStoriesActivity stories = Robolectric.buildActivity(LatestStoriesActivity.class).setup().get();
        RecyclerView posts = list(stories, R.id.latestStoriesRecyclerview);
        // Row 0 takes this view type once the failure is shown, and that row holds the reload
        // button clicked below.
        waitUntil(() -> posts.getAdapter().getItemViewType(0) == 4);
        assertEquals(4, posts.getAdapter().getItemViewType(0));

        // The server comes back before the reload click, so the retry reaches it and fills all six
        // posts.
        serverUp();
        row(posts, 0).findViewById(R.id.reloadlist).performClick();
        waitUntil(() -> posts.getAdapter().getItemCount() == 6);
        assertEquals(6, posts.getAdapter().getItemCount());
    }

    @Test
    public void storiesAnsweredWithAnErrorShowAReloadRow() throws Exception {
        serverErrs();
        LatestStoriesActivity stories = Robolectric.buildActivity(LatestStoriesActivity.class).setup().get();
        RecyclerView posts = list(stories, R.id.latestStoriesRecyclerview);
        // The error leaves exactly one row, the reload row, rather than an empty list.
        waitUntil(() -> posts.getAdapter().getItemCount() == 1 && posts.getAdapter().getItemViewType(0) == 4);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals(4, posts.getAdapter().getItemViewType(0));
    }

    @Test
    public void dealsOfTheDayArePagedAndOpenTheirDeal() throws Exception {
        DayDealsActivity day = Robolectric.buildActivity(DayDealsActivity.class).setup().get();
        RecyclerView deals = list(day, R.id.dayDealsRecyclerview);
        // The first page and a loading row for the next
        waitUntil(() -> deals.getAdapter().getItemCount() == 31);
        assertEquals(31, deals.getAdapter().getItemCount());
        assertEquals(0, deals.getAdapter().getItemViewType(30));
        assertEquals("Deal of the day 1", ((TextView) row(deals, 0).findViewById(R.id.dealsdayTitle)).getText().toString());

        // Scrolling far past the end brings the loading row into view and fetches the next page.
        deals.scrollBy(0, 100000);
        waitUntil(() -> deals.getAdapter().getItemCount() == 35);
        // The last page adds five deals, making 35, and no loading row follows.
        assertEquals(35, deals.getAdapter().getItemCount());
        assertEquals("Deal of the day 35", ((TextView) row(deals, 34).findViewById(R.id.dealsdayTitle)).getText().toString());
        row(deals, 34).findViewById(R.id.daydealsl1).performClick();
        // Tapping a deal opens that deal's own URL.
        assertEquals("https://www.tatacliq.com/dod/35", nextActivity().getDataString());

        // The screen opened again with the first page in hand pages on to the last
        Intent again = new Intent(day, DayDealsActivity.class);
        // subList is wrapped in an ArrayList so the extra can be serialized.
        again.putExtra("data", new ArrayList<>(day.deals.subList(0, 30)));
        DayDealsActivity second = Robolectric.buildActivity(DayDealsActivity.class, again).setup().get();
        RecyclerView secondDeals = list(second, R.id.dayDealsRecyclerview);
        // The count is right without waiting, because the handed-in first page fills the list.
        assertEquals(31, secondDeals.getAdapter().getItemCount());
        secondDeals.scrollBy(0, 100000);
        waitUntil(() -> secondDeals.getAdapter().getItemCount() == 35);
        assertEquals(35, secondDeals.getAdapter().getItemCount());
    }

    @Test
    public void dealsOfTheDayAnsweredWithAnErrorShowAReloadRow() throws Exception {
        serverErrs();
        DayDealsActivity day = Robolectric.buildActivity(DayDealsActivity.class).setup().get();
        RecyclerView deals = list(day, R.id.dayDealsRecyclerview);
        waitUntil(() -> deals.getAdapter().getItemViewType(0) == 4);
        // An error status leaves the list with a single row.
        assertEquals(1, deals.getAdapter().getItemCount());
        assertEquals(4, deals.getAdapter().getItemViewType(0));
    }

    @Test
    public void aboutUsShowsTheCountrysTextOrARetrySnackbar() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView content = about.findViewById(R.id.about_us_textview1);
        // The text loads asynchronously, so the test waits until it is non-empty.
        waitUntil(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("About Shop Compare"));

        serverDown();
        AboutUsActivity offline = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The snackbar changes to the RETRY action once the call fails, so the test polls its
        // action text.
        waitUntil(() -> "RETRY".equals(action(offline.aboutUsSnackbar).getText().toString()));
        assertEquals("No Internet Connection!", ((TextView) offline.aboutUsSnackbar.getView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        serverUp();
        // Retrying after serverUp reloads the same screen from the working server.
        action(offline.aboutUsSnackbar).performClick();
        TextView offlineContent = offline.findViewById(R.id.about_us_textview1);
        waitUntil(() -> offlineContent.getText().length() > 0);
        assertTrue(offlineContent.getText().toString().startsWith("About Shop Compare"));
    }

    @Test
    public void aboutUsAnsweredWithAnErrorOffersARetry() throws Exception {
        serverErrs();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        waitUntil(() -> "RETRY".equals(action(about.aboutUsSnackbar).getText().toString()));
        assertEquals("RETRY", action(about.aboutUsSnackbar).getText().toString());
    }

    private static TextView action(Snackbar snackbar) {
        // The action button inside the snackbar, looked up by the Material library's id.
        return snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
    }
}
