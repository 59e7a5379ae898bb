/*
 * Robolectric tests that pin a store's lite app from Home's add-to-home dialog, then open
 * Shortcut2Activity from the pinned intent and exercise its web view and its deals bottom sheet.
 * Further tests cover the store grid, the deal lists, and their error and reload rows. The tests
 * share static app state. `serving` and the paging test reassign `AppConstants.apiBaseUrl`, and
 * the paging test also rebuilds `BaseShoppingActivity.remoteConfig`. `pinLiteApp` is reused by two
 * tests, and `serving` is called before `storeDeals` builds its screen.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.row;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startHome;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.RemoteConfigApi;
import api.RemoteConfigClient;
import app.deals.DealsByStoresActivity;
import app.deals.DealsListActivity2;
import app.dorvidor.AppConstants;
import app.dorvidor.BaseShoppingActivity;
import shopall.compare.onlineshopping.shopping.module.model.Store;

@RunWith(RobolectricTestRunner.class)
public class LiteAppsTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /**
     * Drives the dialog through both of its refusals and returns the single pinned shortcut. Taps
     * toggle selection: rows 0 and 1 selected gives the "only one" toast, and a second tap on row
     * 0 leaves only row 1 selected. That row is the store the callers expect to be Flipkart.
     */
    static ShortcutInfo pinLiteApp() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.addToHome).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.allAppsRecyclerView);
        // Row 0 being Amazon fixes the grid order, so the row 1 picked below is a known store.
        assertEquals("Amazon", ((TextView) row(grid, 0).findViewById(R.id.storename)).getText().toString());
        View add = dialog.findViewById(R.id.addShortcutsToHomeScreenButton);

        // With nothing selected, add shows a toast and leaves the dialog open.
        add.performClick();
        assertEquals("Please select at least one app to add to homescreen.", ShadowToast.getTextOfLatestToast());
        row(grid, 0).findViewById(R.id.parentLayout).performClick();
        row(grid, 1).findViewById(R.id.parentLayout).performClick();
        add.performClick();
        assertEquals("Please select only one app to add to homescreen.", ShadowToast.getTextOfLatestToast());

        // A second tap on row 0 deselects it, so exactly one app stays selected.
        row(grid, 0).findViewById(R.id.parentLayout).performClick();
        add.performClick();
        // The dialog closes only after a valid single selection.
        assertTrue(!dialog.isShowing());
        List<ShortcutInfo> pinned = home.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Exactly one pinned shortcut shows a single pin was made, so get(0) is the row 1 store.
        assertEquals(1, pinned.size());
        return pinned.get(0);
    }

    @Test
    public void pickingOneStorePinsItsLiteApp() throws Exception {
        // The shortcut's intent carries everything Shortcut2Activity starts from: store id, start
        // url, icon url and brand colour.
        ShortcutInfo shortcut = pinLiteApp();
        assertEquals("Flipkart Lite", shortcut.getShortLabel().toString());
        Intent intent = shortcut.getIntent();
        assertEquals(Shortcut2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("storeId"));
        assertEquals("https://www.flipkart.com", intent.getStringExtra("url"));
        // Only the icon file name is fixed; the part of the url before icons/ is not asserted.
        assertTrue(intent.getStringExtra("iconUrl").endsWith("icons/flipkart.png"));
        assertEquals("#2874F0", intent.getStringExtra("colorCode"));
        // No hideDeals extra is set for this store.
        assertTrue(!intent.hasExtra("hideDeals"));
    }

    @Test
    public void thirdSessionOpensTheDialogByItself() throws Exception {
        // Each start of Home counts a session
        startHome();
        startHome();
        // A null latest dialog means neither of the first two starts showed any dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        startHome();
        // The third start shows the add-to-home dialog, recognised by its app grid.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.allAppsRecyclerView) != null);
    }

    @Test
    public void liteAppShowsTheStoreSiteAndItsDealsInTheSheet() throws Exception {
        Intent intent = pinLiteApp().getIntent();
        // Built from the pinned intent alone, so on setup the activity must load the url extra
        // into its web view.
        Shortcut2Activity lite = Robolectric.buildActivity(Shortcut2Activity.class, intent).setup().get();
        WebView web = lite.findViewById(R.id.webView);
        assertEquals("https://www.flipkart.com", shadowOf(web).getLastLoadedUrl());

        RecyclerView deals = lite.findViewById(R.id.dealListRecyclerview);
        // Deals arrive asynchronously; the rows are only touched once all ten are in.
        waitUntil(() -> deals.getAdapter().getItemCount() == 10);
        assertEquals(10, deals.getAdapter().getItemCount());
        // The sheet is expanded first so the tap below can be seen to collapse it.
        lite.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TextView title = row(deals, 0).findViewById(R.id.dealTitle);
        assertEquals("Product 1 at Flipkart", title.getText().toString());
        // Tapping a deal both collapses the sheet and loads the deal's page in the same web view.
        row(deals, 0).findViewById(R.id.deall1).performClick();
        waitUntil(() -> lite.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, lite.bottomSheet.getState());
        assertEquals("https://www.flipkart.com/product/1", shadowOf(web).getLastLoadedUrl());

        // Links to the store's app open in the page instead
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://www.flipkart.com/offers");
        assertEquals("http://www.flipkart.com/offers", shadowOf(web).getLastLoadedUrl());

        // Offline, a deal shows the no-internet view, whose retry loads it once back online
        ConnectivityManager connectivity = lite.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored; a null active network is how the
        // test goes offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Row 1's deal links to product/8, as the load after retry shows, so row position and
        // product number differ.
        row(deals, 1).findViewById(R.id.deall1).performClick();
        assertEquals(View.VISIBLE, lite.findViewById(R.id.webViewNoInternetLayout).getVisibility());
        assertEquals(View.GONE, lite.findViewById(R.id.webViewParentLayout).getVisibility());
        // The retry button is pressed only after the network is back, so the retry finds a
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        lite.findViewById(R.id.retryButton).performClick();
        assertEquals(View.VISIBLE, lite.findViewById(R.id.webViewParentLayout).getVisibility());
        assertEquals("https://www.flipkart.com/product/8", shadowOf(web).getLastLoadedUrl());

        lite.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        waitUntil(() -> lite.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // Back while the sheet is expanded collapses it; the test checks only the sheet state.
        lite.onBackPressed();
        waitUntil(() -> lite.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, lite.bottomSheet.getState());
    }

    @Test
    public void storeGridOpensThatStoresProductDeals() throws Exception {
        // The grid is fed Home's storesWithLink, and it shows one cell per store, as the count
        // check below proves.
        ArrayList<Store> stores = new ArrayList<>(startHome().storesWithLink);
        Intent byStores = new Intent(RuntimeEnvironment.getApplication(), DealsByStoresActivity.class);
        byStores.putExtra("stores", stores);
        DealsByStoresActivity grid = Robolectric.buildActivity(DealsByStoresActivity.class, byStores).setup().get();
        RecyclerView cells = grid.findViewById(R.id.categoryRecyclerview);
        assertEquals(stores.size(), cells.getAdapter().getItemCount());
        // Cell 2 is Myntra's, as the title of the list it opens shows.
        row(cells, 2).findViewById(R.id.parentLayout).performClick();

        // The intent the grid started is replayed to build the next screen.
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
        // The started intent is a chooser whose EXTRA_INTENT holds the actual share intent; its
        // text carries the app's shared link.
        Intent share = ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop-compare.app.link/"));
        row.findViewById(R.id.deall1).performClick();
        // Unlike in the lite app, a deal here starts an outside VIEW intent with the product url.
        assertEquals("https://www.myntra.com/product/2", nextActivity().getDataString());
    }

    @Test
    public void blackStoreColourLightensToGreyInTheLiteAppsProgressBar() throws Exception {
        // India's saved store data gives Flipkart a black brand colour
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("in.json", 0)) {
            // Written to the app's files directory. With only storeId in the intent below, the
            // activity takes the colour from this saved store data.
            out.write("{\"stores\":[{\"id\":\"2\",\"name\":\"Flipkart\",\"url\":\"https://www.flipkart.com\",\"colorCode\":\"#000000\"}]}".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shortcut2Activity.class);
        intent.putExtra("storeId", "2");
        Shortcut2Activity lite = Robolectric.buildActivity(Shortcut2Activity.class, intent).setup().get();
        ProgressBar progress = lite.findViewById(R.id.progressBar);
        // #000000 becomes 0xFF1F1F1F. Each colour channel is raised from 0 to 0x1F and alpha stays
        // opaque, so the bar does not turn black.
        assertEquals(0xFF1F1F1F, progress.getProgressTintList().getDefaultColor());
    }

    // One store's product deals, as the store grid opens them
    static DealsListActivity2 storeDeals() {
        // Only id and name are set; the "type" extra "storeId" asks for this one store's deals.
        Store store = new Store();
        store.id = "2";
        store.name = "Flipkart";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealsListActivity2.class);
        intent.putExtra("type", "storeId");
        intent.putExtra("data", store);
        return Robolectric.buildActivity(DealsListActivity2.class, intent).setup().get();
    }

    // The next screens built get answer to every request, from a server of its own
    static HttpServer serving(String answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress below; a
        // backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under "/" gets the same 200 answer. A length of 0 would switch to chunked
        // mode; the answers passed in are never empty.
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base ends in /api, so request paths fall under the "/" context and are answered too.
        AppConstants.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        return server;
    }

    @Test
    public void storeDealWithoutAnMrpShowsItsOfferPriceAndNoDiscount() throws Exception {
        // With a blank mrp, the row should show only the offer price, formatted as "Rs. 478".
        HttpServer server = serving("{\"deals\":[{\"title\":\"Product 1 at Flipkart\",\"mrp\":\"\",\"offer_price\":\"478\",\"timestamp\":1796118600}]}");
        RecyclerView rows = storeDeals().findViewById(R.id.dealListRecyclerview);
        // Waits for view type 1, the type whose row holds the price views read below.
        waitUntil(() -> rows.getAdapter().getItemViewType(0) == 1);
        View row = row(rows, 0);
        assertEquals("Rs. 478", ((TextView) row.findViewById(R.id.offerPrice)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.dealMrp).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.percentageDiscount).getVisibility());
        // Stops at once with no grace delay; the server is not stopped if an assertion above
        // fails.
        server.stop(0);
    }

    @Test
    public void storeDealsAnswerWithoutItsListShowsTheReloadRow() throws Exception {
        // A null deals list should give a single row of view type 3, the reload row.
        HttpServer server = serving("{\"deals\":null}");
        RecyclerView rows = storeDeals().findViewById(R.id.dealListRecyclerview);
        waitUntil(() -> rows.getAdapter().getItemViewType(0) == 3);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(3, rows.getAdapter().getItemViewType(0));
        server.stop(0);
    }

    @Test
    public void reloadTappedWhileAScrollRetriesTheFailedPageLoadsItOnce() throws Exception {
        // The "all" listing is given empty category, store and type lists.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), DealsListActivity2.class);
        all.putExtra("type", "all");
        all.putExtra("categoriesIdsList", new ArrayList<Store>());
        all.putExtra("storeIdsList", new ArrayList<Store>());
        all.putExtra("typesList", new ArrayList<String>());
        RecyclerView rows = Robolectric.buildActivity(DealsListActivity2.class, all).setup().get().findViewById(R.id.dealListRecyclerview);
        // Page 1 gives 31 rows: 30 deals plus one trailing row at index 30.
        waitUntil(() -> rows.getAdapter().getItemCount() == 31);

        // Offline, page 2 becomes a reload row
        String server = AppConstants.apiBaseUrl;
        // Port 1 on loopback is expected to have no listener, so page 2's request fails.
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/api";
        // The shared client is recreated from RemoteConfigClient each time apiBaseUrl changes,
        // here and again on restore.
        BaseShoppingActivity.remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);
        // A scroll far past the end reaches the trailing row and asks for page 2.
        rows.scrollBy(0, 100000);
        waitUntil(() -> rows.getAdapter().getItemViewType(30) == 3);
        AppConstants.apiBaseUrl = server;
        BaseShoppingActivity.remoteConfig = RemoteConfigClient.getInstance().create(RemoteConfigApi.class);

        // Back online, a scroll asks for page 2 again and the row is tapped before it comes
        View reload = row(rows, 30).findViewById(R.id.reloadlist);
        // Scrolling up and back down asks for page 2 again, so the reload tap comes while that
        // request is still pending.
        rows.scrollBy(0, -50);
        rows.scrollBy(0, 50);
        reload.performClick();
        // 61 rows means 60 deals plus the trailing row. Counting again after settle checks that
        // page 2 was appended only once; a second append would push the count past 61.
        waitUntil(() -> rows.getAdapter().getItemCount() == 61);
        settle();
        assertEquals(61, rows.getAdapter().getItemCount());
        // Row 30, formerly the reload row, is now page 2's first deal.
        assertEquals("Product 31 at Snapdeal", ((TextView) row(rows, 30).findViewById(R.id.dealTitle)).getText().toString());
    }

    @Test
    public void untrustedCertificateOnAnUnlistedSiteIsRefusedAndThePhotoForAPageGoesByContentUri() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shortcut2Activity.class);
        intent.putExtra("storeId", "2");
        Shortcut2Activity lite = Robolectric.buildActivity(Shortcut2Activity.class, intent).setup().get();
        WebView web = lite.findViewById(R.id.webView);
        // example.org is not one of the store's sites.
        web.loadUrl("https://example.org/");
        List<String> answers = new ArrayList<>();
        // The handler records which answer the page's client gives; the error argument is null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        }, null);
        // Even after the dialog's positive button (button1) is pressed, the handler gets cancel
        // and never proceed.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertEquals(List.of("cancel"), answers);

        // A page's file input offers the camera, which writes the photo through the app's provider
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registers a camera activity so the package manager resolves ACTION_IMAGE_CAPTURE.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Capture";
        shadowOf(lite.getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        // Points public storage at the shadow external directory and creates Pictures, so a photo
        // file has somewhere to go.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // The chooser callback does nothing and the params are null; only the started intent is
        // inspected.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        Intent[] offered = (Intent[]) nextActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Uri photo = offered[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent, first among the chooser's initial intents, gets a content: output Uri
        // rather than a file: one.
        assertEquals("content", photo.getScheme());
    }
}
