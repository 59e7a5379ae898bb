/*
 * Exercises DealsListActivity, whose intent names a filter type, such as all or storeId, together
 * with lists of stores or categories. The screen pages coupons from the server into a
 * RecyclerView. kinds tells the rows apart by view type, so tests can see the deals, the load-more
 * row at the end, and the reload row shown after a failed page. open waits for the first page;
 * tests then scroll to the end to ask for the next page, tap rows to reach OfferDetailActivity, or
 * open a row's popup menu. Some tests change AppConstants.apiBaseUrl so that requests fail.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.row;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dorvidor.AppConstants;
import shopall.compare.onlineshopping.shopping.module.model.Deal;
import shopall.compare.onlineshopping.shopping.module.model.Store;

@RunWith(RobolectricTestRunner.class)
public class DealsListActivityTest {

    /**
     * startApp sets AppConstants.apiBaseUrl back to the local server before each test, which
     * undoes the changes made by the failure tests.
     */
    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /**
     * Fills only the store fields these tests pass to the screen: id, name and url.
     */
    static Store store(String id, String name, String url) {
        Store store = new Store();
        store.id = id;
        store.name = name;
        store.url = url;
        return store;
    }

    // The list of all coupons, with no filter chosen
    static Intent allCoupons() {
        // All four extras are set and the filter lists are left empty, so type all lists every
        // coupon.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), DealsListActivity.class);
        all.putExtra("type", "all");
        all.putExtra("categoriesIdsList", new ArrayList<Store>());
        all.putExtra("storeIdsList", new ArrayList<Store>());
        all.putExtra("typesList", new ArrayList<String>());
        return all;
    }

    static Intent storeDeals(Store store) {
        // Only type and storeIdsList are set; no category or type lists go with a store's deals.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealsListActivity.class);
        intent.putExtra("type", "storeId");
        intent.putExtra("storeIdsList", new ArrayList<>(Arrays.asList(store)));
        return intent;
    }

    static RecyclerView list(DealsListActivity deals) {
        return deals.findViewById(R.id.dealListRecyclerview);
    }

    // Row kinds of the list: 1 a deal, 2 the load-more row, 3 the reload row
    static List<Integer> kinds(DealsListActivity deals) {
        RecyclerView.Adapter<?> adapter = list(deals).getAdapter();
        List<Integer> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            kinds.add(adapter.getItemViewType(i));
        }
        return kinds;
    }

    /**
     * Counts only kind 1, which leaves out the load-more and reload rows. For example, a first
     * page of thirty deals plus a load-more row gives 31 kinds and 30 deals.
     */
    static int dealCount(DealsListActivity deals) {
        return (int) kinds(deals).stream().filter(kind -> kind == 1).count();
    }

    // A text of the deal row at position, scrolled into view
    static String text(DealsListActivity deals, int position, int viewId) {
        return ((TextView) row(list(deals), position).findViewById(viewId)).getText().toString();
    }

    static DealsListActivity open(Intent intent) throws InterruptedException {
        DealsListActivity deals = Robolectric.buildActivity(DealsListActivity.class, intent).setup().get();
        // Waits until the list holds more than one row, or exactly one deal row; a single row of
        // any other kind keeps it waiting. It gives up after about ten seconds.
        waitUntil(() -> kinds(deals).size() > 1 || (kinds(deals).size() == 1 && kinds(deals).get(0) == 1));
        return deals;
    }

    @Test
    public void storeListShowsThatStoresCouponsUnderItsName() throws Exception {
        DealsListActivity deals = open(storeDeals(store("1", "Amazon", "https://www.amazon.in")));

        assertEquals("Amazon Deals", ((TextView) deals.findViewById(R.id.dealsListTitle)).getText().toString());
        // Store 1 has twelve coupons, and every one of them shows Amazon's name.
        assertEquals(12, dealCount(deals));
        for (int i = 0; i < 12; i++) {
            assertEquals("Amazon", text(deals, i, R.id.dealStoreName));
        }
    }

    @Test
    public void storeWithoutCouponsOffersToShopThere() throws Exception {
        DealsListActivity deals = Robolectric.buildActivity(DealsListActivity.class,
                storeDeals(store("7", "BigBasket", "https://www.bigbasket.com"))).setup().get();
        // A store with no coupons gets no rows. The empty-state texts become visible instead, and
        // the second text opens the store's url.
        waitUntil(() -> deals.findViewById(R.id.dealsListtextview1).getVisibility() == View.VISIBLE);

        TextView shop = deals.findViewById(R.id.dealsListtextview2);
        assertEquals(View.VISIBLE, shop.getVisibility());
        assertEquals("Shop at BigBasket", shop.getText().toString());
        shop.performClick();
        assertEquals("https://www.bigbasket.com", nextActivity().getDataString());
    }

    @Test
    public void allCouponsArePagedThirtyAtATime() throws Exception {
        DealsListActivity deals = open(allCoupons());
        assertEquals(30, dealCount(deals));
        // The load-more row, kind 2, comes right after the thirty deals, at position 30.
        assertEquals(2, (int) kinds(deals).get(30));

        // Scrolling far past the end brings the load-more row into view, which asks for the next
        // page. The second thirty deals are appended after the first, so position 30 holds the
        // first coupon of page two.
        list(deals).scrollBy(0, 100000);
        waitUntil(() -> dealCount(deals) == 60);
        assertEquals(60, dealCount(deals));
        assertTrue(text(deals, 30, R.id.dealTitle).startsWith("Flipkart 36% cashback"));
    }

    @Test
    public void failedPageBecomesAReloadRowThatLoadsAgain() throws Exception {
        String server = AppConstants.apiBaseUrl;
        // Nothing accepts connections on port 1 of localhost, so the first request fails and the
        // list becomes a single reload row (kind 3).
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/api";
        DealsListActivity deals = Robolectric.buildActivity(DealsListActivity.class,
                storeDeals(store("2", "Flipkart", "https://www.flipkart.com"))).setup().get();
        waitUntil(() -> kinds(deals).equals(Arrays.asList(3)));
        assertEquals(Arrays.asList(3), kinds(deals));

        // The service was made for the unreachable server; the retry goes to the stand-in
        AppConstants.apiBaseUrl = server;
        // Rebuilds the remote config service on the restored base url; without this step the
        // reload would still go to the unreachable address.
        app.dorvidor.BaseShoppingActivity.remoteConfig = api.RemoteConfigClient.getInstance().create(api.RemoteConfigApi.class);
        settle();
        // The reload row's button asks for the page again, and Flipkart then shows its thirteen
        // coupons.
        list(deals).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reloadlist).performClick();
        waitUntil(() -> dealCount(deals) > 0);
        assertEquals(13, dealCount(deals));
    }

    @Test
    public void pageAnsweredWithAnErrorBecomesAReloadRow() throws Exception {
        // The extra path segment makes the server answer with an error rather than fail the
        // connection, and that also ends in a single reload row.
        AppConstants.apiBaseUrl = AppConstants.apiBaseUrl + "/missing";
        DealsListActivity deals = Robolectric.buildActivity(DealsListActivity.class,
                storeDeals(store("2", "Flipkart", "https://www.flipkart.com"))).setup().get();
        waitUntil(() -> kinds(deals).equals(Arrays.asList(3)));
        assertEquals(Arrays.asList(3), kinds(deals));
    }

    @Test
    public void dealRowOpensTheOfferWhoseButtonCopiesTheCodeAndOpensTheStore() throws Exception {
        DealsListActivity deals = open(storeDeals(store("6", "Tata CLiQ", "https://www.tatacliq.com")));
        // The store's seventh coupon is its first with a code (SAVE41)
        int coupon = 6;
        // deall1 is the deal row's clickable layout. Tapping it starts OfferDetailActivity with
        // the Deal in the data extra.
        row(list(deals), coupon).findViewById(R.id.deall1).performClick();

        Intent offerIntent = nextActivity();
        Deal deal = (Deal) offerIntent.getSerializableExtra("data");
        assertEquals("SAVE41", deal.couponCode);
        OfferDetailActivity offer = Robolectric.buildActivity(OfferDetailActivity.class, offerIntent).setup().get();
        assertEquals("Code: " + deal.couponCode, ((TextView) offer.findViewById(R.id.offerCouponCode)).getText().toString());
        // The visit button copies the coupon code to the clipboard and opens the deal's url.
        offer.findViewById(R.id.offerVisitButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) offer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(deal.couponCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(deal.url, nextActivity().getDataString());
    }

    @Test
    public void dealMenuSharesTheDealOrShowsAllDealsOfItsCategory() throws Exception {
        DealsListActivity deals = open(storeDeals(store("3", "Myntra", "https://www.myntra.com")));
        String category = text(deals, 0, R.id.dealCategoryName);
        View row = list(deals).findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.dealMenuImg).performClick();
        // The menu is a popup window, and its ListView is found inside the latest popup's content.
        // Item 0 shares the deal, and item 1 shows all deals of the row's category.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals("Show all " + category + " deals", ((java.util.Map<?, ?>) menu.getAdapter().getItem(1)).get("title"));
        shadowOf(menu).performItemClick(0);
        Intent chooser = nextActivity();
        // Sharing goes through a chooser. The shared text is the EXTRA_TEXT of the wrapped intent,
        // and it begins with the long share description followed by a link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(AppConstants.shareDescriptionLong + " https://shop-compare.app.link/"));

        // The menu is opened again so that its second item can be picked.
        row.findViewById(R.id.dealMenuImg).performClick();
        menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        shadowOf(menu).performItemClick(1);
        // Myntra's first coupon is in Mobiles, which has ten coupons across the stores
        waitUntil(() -> dealCount(deals) == 10);
        assertEquals("Mobiles Deals", ((TextView) deals.findViewById(R.id.dealsListTitle)).getText().toString());
        for (int i = 0; i < 10; i++) {
            assertEquals(category, text(deals, i, R.id.dealCategoryName));
        }
    }

    @Test
    public void categoryChosenWhileTheNextPageLoadsListsJustThatCategory() throws Exception {
        DealsListActivity deals = open(allCoupons());
        String category = text(deals, 0, R.id.dealCategoryName);
        list(deals).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dealMenuImg).performClick();
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The second page is asked for, and before it answers the first deal's category is chosen
        list(deals).scrollBy(0, 100000);
        shadowOf(menu).performItemClick(1);
        // Electronics has ten coupons across the stores
        waitUntil(() -> dealCount(deals) == 10);
        settle();
        assertEquals(category + " Deals", ((TextView) deals.findViewById(R.id.dealsListTitle)).getText().toString());
        assertEquals(10, dealCount(deals));
        assertEquals(category, text(deals, 9, R.id.dealCategoryName));
    }

    /**
     * Depth-first search for the first ListView under view, counting the view itself; it returns
     * null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
