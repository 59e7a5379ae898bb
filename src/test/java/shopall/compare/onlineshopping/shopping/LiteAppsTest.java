package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.row;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startHome;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.deals.DealsByStoresActivity;
import app.deals.DealsListActivity2;
import shopall.compare.onlineshopping.shopping.module.model.Store;

@RunWith(RobolectricTestRunner.class)
public class LiteAppsTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    static ShortcutInfo pinLiteApp() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.addToHome).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.allAppsRecyclerView);
        assertEquals("Amazon", ((TextView) row(grid, 0).findViewById(R.id.storename)).getText().toString());
        View add = dialog.findViewById(R.id.addShortcutsToHomeScreenButton);

        add.performClick();
        assertEquals("Please select at least one app to add to homescreen.", ShadowToast.getTextOfLatestToast());
        row(grid, 0).findViewById(R.id.parentLayout).performClick();
        row(grid, 1).findViewById(R.id.parentLayout).performClick();
        add.performClick();
        assertEquals("Please select only one app to add to homescreen.", ShadowToast.getTextOfLatestToast());

        row(grid, 0).findViewById(R.id.parentLayout).performClick();
        add.performClick();
        assertTrue(!dialog.isShowing());
        List<ShortcutInfo> pinned = home.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        return pinned.get(0);
    }

    @Test
    public void pickingOneStorePinsItsLiteApp() throws Exception {
        ShortcutInfo shortcut = pinLiteApp();
        assertEquals("Flipkart Lite", shortcut.getShortLabel().toString());
        Intent intent = shortcut.getIntent();
        assertEquals(Shortcut2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("storeId"));
        assertEquals("https://www.flipkart.com", intent.getStringExtra("url"));
        assertTrue(intent.getStringExtra("iconUrl").endsWith("icons/flipkart.png"));
        assertEquals("#2874F0", intent.getStringExtra("colorCode"));
        assertTrue(!intent.hasExtra("hideDeals"));
    }

    @Test
    public void thirdSessionOpensTheDialogByItself() throws Exception {
        // Each start of Home counts a session
        startHome();
        startHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
        startHome();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.allAppsRecyclerView) != null);
    }

    @Test
    public void liteAppShowsTheStoreSiteAndItsDealsInTheSheet() throws Exception {
        Intent intent = pinLiteApp().getIntent();
        Shortcut2Activity lite = Robolectric.buildActivity(Shortcut2Activity.class, intent).setup().get();
        WebView web = lite.findViewById(R.id.webView);
        assertEquals("https://www.flipkart.com", shadowOf(web).getLastLoadedUrl());

        RecyclerView deals = lite.findViewById(R.id.dealListRecyclerview);
        waitUntil(() -> deals.getAdapter().getItemCount() == 10);
        assertEquals(10, deals.getAdapter().getItemCount());
        lite.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TextView title = row(deals, 0).findViewById(R.id.dealTitle);
        assertEquals("Product 1 at Flipkart", title.getText().toString());
        row(deals, 0).findViewById(R.id.deall1).performClick();
        waitUntil(() -> lite.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, lite.bottomSheet.getState());
        assertEquals("https://www.flipkart.com/product/1", shadowOf(web).getLastLoadedUrl());

        // Links to the store's app open in the page instead
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://www.flipkart.com/offers");
        assertEquals("http://www.flipkart.com/offers", shadowOf(web).getLastLoadedUrl());

        // Offline, a deal shows the no-internet view, whose retry loads it once back online
        ConnectivityManager connectivity = lite.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(deals, 1).findViewById(R.id.deall1).performClick();
        assertEquals(View.VISIBLE, lite.findViewById(R.id.webViewNoInternetLayout).getVisibility());
        assertEquals(View.GONE, lite.findViewById(R.id.webViewParentLayout).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        lite.findViewById(R.id.retryButton).performClick();
        assertEquals(View.VISIBLE, lite.findViewById(R.id.webViewParentLayout).getVisibility());
        assertEquals("https://www.flipkart.com/product/8", shadowOf(web).getLastLoadedUrl());

        lite.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        waitUntil(() -> lite.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        lite.onBackPressed();
        waitUntil(() -> lite.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, lite.bottomSheet.getState());
    }

    @Test
    public void storeGridOpensThatStoresProductDeals() throws Exception {
        ArrayList<Store> stores = new ArrayList<>(startHome().storesWithLink);
        Intent byStores = new Intent(RuntimeEnvironment.getApplication(), DealsByStoresActivity.class);
        byStores.putExtra("stores", stores);
        DealsByStoresActivity grid = Robolectric.buildActivity(DealsByStoresActivity.class, byStores).setup().get();
        RecyclerView cells = grid.findViewById(R.id.categoryRecyclerview);
        assertEquals(stores.size(), cells.getAdapter().getItemCount());
        row(cells, 2).findViewById(R.id.parentLayout).performClick();

        Intent storeDeals = nextActivity();
        assertEquals(DealsListActivity2.class.getName(), storeDeals.getComponent().getClassName());
        DealsListActivity2 list = Robolectric.buildActivity(DealsListActivity2.class, storeDeals).setup().get();
        assertEquals("Myntra Deals", ((TextView) list.findViewById(R.id.dealsListTitle)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.dealListRecyclerview);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals(10, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("Product 2 at Myntra", ((TextView) row.findViewById(R.id.dealTitle)).getText().toString());

        row.findViewById(R.id.dealShareImg).performClick();
        Intent share = ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop-compare.app.link/"));
        row.findViewById(R.id.deall1).performClick();
        assertEquals("https://www.myntra.com/product/2", nextActivity().getDataString());
    }
}
