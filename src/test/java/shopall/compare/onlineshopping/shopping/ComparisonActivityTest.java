/*
 * Checks the search flow. A query typed or tapped on HomeActivity is saved to
 * SearchHistoryDatabase and passed as the searchQuery extra to ComparisonActivity. That screen
 * builds one tab per chosen store, loads each store's search url in a WebView and ends with a MORE
 * tab. The history database belongs to the Robolectric application, so a test can seed it before
 * starting a screen and read it afterwards. search builds the screen and waits for its data, and
 * page finds the fragment behind a pager position.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startHome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.deals.SearchHistoryDatabase;
import app.home.ComparisonFragment;
import app.home.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class ComparisonActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /**
     * Opens a new helper on each call, using the application context. The tests rely on entries
     * saved through one instance being read back through another.
     */
    private static SearchHistoryDatabase history() {
        return new SearchHistoryDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds ComparisonActivity with the query as searchQuery and runs it through setup. It then
     * settles for about a second so the stores and their tabs exist before any check. The
     * controller is returned, and the test calls get on it.
     */
    private static ActivityController<ComparisonActivity> search(String query) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComparisonActivity.class);
        intent.putExtra("searchQuery", query);
        ActivityController<ComparisonActivity> controller = Robolectric.buildActivity(ComparisonActivity.class, intent).setup();
        settle();
        return controller;
    }

    /**
     * Returns the tab titles in order, read from the TabLayout.
     */
    private static List<String> tabs(ComparisonActivity comparison) {
        TabLayout tabLayout = comparison.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    // The web page of the store tab at position
    private static WebView page(ComparisonActivity comparison, int position) {
        ViewPager pager = comparison.findViewById(R.id.container);
        for (Fragment fragment : comparison.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ComparisonFragment && fragment == ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position)) {
                return fragment.getView().findViewById(R.id.comparisonWebView);
            }
        }
        return null;
    }

    @Test
    public void homeSearchSavesTheQueryAndOpensTheComparison() throws Exception {
        HomeActivity home = startHome();
        ViewGroup searchView = home.findViewById(R.id.searchView);
        // The search field is reached by position: it is the second child of the search view's
        // first child.
        EditText field = (EditText) ((ViewGroup) searchView.getChildAt(0)).getChildAt(1);

        field.setText("running shoes");
        // Sending IME_ACTION_SEARCH runs the field's editor-action path, as the keyboard's search
        // key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent comparison = nextActivity();
        assertEquals(ComparisonActivity.class.getName(), comparison.getComponent().getClassName());
        assertEquals("running shoes", comparison.getStringExtra("searchQuery"));
        assertEquals("running shoes", history().getSearchHistory().get(0));
    }

    @Test
    public void homeTagsSearchTheirKeywordAndOnlyTrendingOnesAreSavedAgain() throws Exception {
        // Seeded before Home starts, so the recent search shows up as the first tag.
        history().saveSearch("phones");
        HomeActivity home = startHome();
        ViewGroup searchView = home.findViewById(R.id.searchView);
        ((ViewGroup) searchView.getChildAt(0)).getChildAt(1).requestFocus();
        // The tags are counted only after the field has focus.
        ViewGroup tags = (ViewGroup) searchView.getChildAt(1);
        // the recent search, then the seven trending keywords of the config defaults
        assertEquals(8, tags.getChildCount());

        // Tapping the recent tag searches it but leaves the history unchanged: it still holds only
        // phones, with no duplicate.
        tags.getChildAt(0).performClick();
        assertEquals("phones", nextActivity().getStringExtra("searchQuery"));
        assertEquals(Arrays.asList("phones"), history().getSearchHistory());

        // The first trending tag, mobiles, is saved and moves to the front of the history.
        tags.getChildAt(1).performClick();
        assertEquals("mobiles", nextActivity().getStringExtra("searchQuery"));
        assertEquals(Arrays.asList("mobiles", "phones"), history().getSearchHistory());
    }

    @Test
    public void comparisonOpensTheFirstTwoSearchableStoresOnTheQueryAndAMoreTab() throws Exception {
        // Only the first two searchable stores get tabs. Each page loads its store's search url
        // with the words joined by a plus, so red shoes becomes k=red+shoes on Amazon. The app bar
        // shows the color of Amazon, the store of the current tab.
        ComparisonActivity comparison = search("red shoes").get();

        assertEquals("red shoes", ((TextView) comparison.findViewById(R.id.searchEditText_input)).getText().toString());
        assertEquals(Arrays.asList("Amazon", "Flipkart", "MORE"), tabs(comparison));
        assertEquals("https://www.amazon.in/s?k=red+shoes", shadowOf(page(comparison, 0)).getLastLoadedUrl());
        assertEquals("https://www.flipkart.com/search?q=red+shoes", shadowOf(page(comparison, 1)).getLastLoadedUrl());
        assertEquals(Color.parseColor("#FF9900"), ((ColorDrawable) comparison.findViewById(R.id.appbar).getBackground()).getColor());
    }

    @Test
    public void pickingAStoreInMoreAddsItsTabBeforeMore() throws Exception {
        ComparisonActivity comparison = search("watch").get();
        ViewPager pager = comparison.findViewById(R.id.container);
        // Jumps without animation to position 2, the MORE tab, and settles so that its fragment
        // and list are built.
        pager.setCurrentItem(2, false);
        settle();
        MoreFragment more = (MoreFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView stores = more.getView().findViewById(R.id.moreStoresRecyclerView);
        // the other searchable stores: Myntra, Snapdeal, Ajio, Tata CLiQ
        assertEquals(4, stores.getAdapter().getItemCount());

        // Picking Myntra inserts its tab at position 2, before MORE, and makes it current. It
        // loads Myntra's search url, with the query in the path as /watch, and colors the bar. The
        // list of other stores shrinks from four to three.
        stores.getChildAt(0).performClick();
        settle();

        assertEquals(Arrays.asList("Amazon", "Flipkart", "Myntra", "MORE"), tabs(comparison));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("https://www.myntra.com/watch", shadowOf(page(comparison, 2)).getLastLoadedUrl());
        assertEquals(Color.parseColor("#FF3F6C"), ((ColorDrawable) comparison.findViewById(R.id.appbar).getBackground()).getColor());
        assertEquals(3, stores.getAdapter().getItemCount());
    }

    @Test
    public void searchBoxShowsHistoryAndTrendingAndANewSearchRestarts() throws Exception {
        // The empty query is saved as well, and the chips must leave it out.
        history().saveSearch("bags");
        history().saveSearch("");
        ComparisonActivity comparison = search("belts").get();
        EditText field = comparison.findViewById(R.id.searchEditText_input);

        // Focusing the search field shows both the history panel and the trending panel.
        field.requestFocus();
        assertEquals(View.VISIBLE, comparison.findViewById(R.id.historyViewContainer).getVisibility());
        assertEquals(View.VISIBLE, comparison.findViewById(R.id.trendingViewContainer).getVisibility());
        // the empty search gets no chip
        ViewGroup chips = comparison.findViewById(R.id.searchHistoryTagsHolder);
        assertEquals(1, chips.getChildCount());
        assertEquals("bags", ((TextView) chips.getChildAt(0)).getText().toString());

        field.setText("wallets");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new search finishes this screen, starts a new ComparisonActivity with the new query
        // and saves that query at the front of the history.
        assertTrue(comparison.isFinishing());
        assertEquals("wallets", nextActivity().getStringExtra("searchQuery").toString());
        assertEquals("wallets", history().getSearchHistory().get(0));
    }

    @Test
    public void backHidesTheHistoryThenGoesBackInTheStorePageThenCloses() throws Exception {
        ComparisonActivity comparison = search("lamps").get();
        View historyView = comparison.findViewById(R.id.historyViewContainer);
        comparison.findViewById(R.id.searchEditText_input).requestFocus();

        comparison.onBackPressed();
        assertEquals(View.GONE, historyView.getVisibility());
        assertFalse(comparison.isFinishing());

        WebView amazon = page(comparison, 0);
        // The two pushed entries give the page somewhere to go back to, so one back press calls
        // goBack once and keeps the screen open.
        shadowOf(amazon).pushEntryToHistory("https://www.amazon.in/s?k=lamps");
        shadowOf(amazon).pushEntryToHistory("https://www.amazon.in/lamp/1");
        comparison.onBackPressed();
        assertEquals(1, shadowOf(amazon).getGoBackInvocations());
        assertFalse(comparison.isFinishing());

        comparison.onBackPressed();
        assertTrue(comparison.isFinishing());
    }
}
