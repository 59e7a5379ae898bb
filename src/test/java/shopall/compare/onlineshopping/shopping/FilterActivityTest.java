/*
 * Drives the deals-list filter flow under Robolectric. The deals screen's floating button starts
 * FilterActivity for a result, and that screen's category and store rows start FilterListActivity
 * the same way. The static helpers pass results between screens by hand: startedForResult builds
 * the screen the caller just launched from its recorded intent, pick ticks rows and presses Apply,
 * and returnResult feeds the finished screen's result code and intent back to its caller. Each hop
 * is built, finished and returned in that order, because the caller sees the choice only once
 * returnResult has run.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.row;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.waitUntil;
import static shopall.compare.onlineshopping.shopping.DealsListActivityTest.allCoupons;
import static shopall.compare.onlineshopping.shopping.DealsListActivityTest.dealCount;
import static shopall.compare.onlineshopping.shopping.DealsListActivityTest.open;
import static shopall.compare.onlineshopping.shopping.DealsListActivityTest.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs the shared app start-up before each test, ahead of any screen being built.
        startApp();
    }

    // Starts the screen that the activity started for a result, and hands its result back
    static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        // Takes the intent-for-result that from recorded most recently; the class check makes a
        // wrong target fail here instead of at a later lookup.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, started.intent);
        // Sets the caller before setup so the new screen reports from as its calling activity, as
        // a real start for a result would; setup then creates, starts and resumes it.
        shadowOf(screen.get()).setCallingActivity(from.getComponentName());
        return screen.setup().get();
    }

    // Hands the finished screen's result back to the one that started it
    static void returnResult(Activity from, Activity to) {
        // The request intent is the one the finished screen was started with, which lets the
        // shadow match it to the request recorded on to; from must already have set its result,
        // through Apply or Back.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    // Taps the rows of the checkable list whose names are given, then Apply
    static void pick(FilterListActivity list, String... names) {
        RecyclerView rows = list.findViewById(R.id.filterListRecyclerview);
        List<String> wanted = Arrays.asList(names);
        // Walks every adapter row and compares its label with the wanted names; a name with no
        // matching row is ignored, and each matching row is tapped once.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            android.view.View row = row(rows, i);
            if (wanted.contains(((TextView) row.findViewById(R.id.filterlistname)).getText().toString())) {
                row.findViewById(R.id.filterListl1).performClick();
            }
        }
        // Apply is pressed once, after all the taps, so the list screen sets its result from the
        // full set of ticks.
        list.findViewById(R.id.filterListApply).performClick();
    }

    @Test
    public void twoCategoriesAndTheCouponTypeListJustThoseCouponsAndBackKeepsThem() throws Exception {
        DealsListActivity deals = open(allCoupons());

        deals.findViewById(R.id.dealsfab).performClick();
        FilterActivity filter = startedForResult(deals, FilterActivity.class);
        filter.findViewById(R.id.checkDealsCategories).performClick();
        FilterListActivity categories = startedForResult(filter, FilterListActivity.class);
        // The category list offers eight rows.
        assertEquals(8, ((RecyclerView) categories.findViewById(R.id.filterListRecyclerview)).getAdapter().getItemCount());
        pick(categories, "Fashion", "Electronics");
        returnResult(categories, filter);
        // The chosen names come back joined, each followed by a comma, including the last.
        assertEquals("Fashion,Electronics,", ((TextView) filter.findViewById(R.id.filteredCat)).getText().toString());

        filter.findViewById(R.id.typeCheckCouponsL1).performClick();
        filter.findViewById(R.id.apply_layout).performClick();
        returnResult(filter, deals);
        // The list reloads asynchronously after the result arrives, so the test polls until it
        // reaches five coupons before asserting.
        waitUntil(() -> dealCount(deals) == 5);
        assertEquals(5, dealCount(deals));
        for (int i = 0; i < 5; i++) {
            assertTrue(Arrays.asList("Fashion", "Electronics").contains(text(deals, i, R.id.dealCategoryName)));
            // Every remaining title carries the coupon wording, which shows the type filter held
            // alongside the category filter.
            assertTrue(text(deals, i, R.id.dealTitle).contains("% off on "));
        }

        // The filter opens with that choice; Back from it leaves the list as it is
        deals.findViewById(R.id.dealsfab).performClick();
        FilterActivity again = startedForResult(deals, FilterActivity.class);
        assertEquals("Fashion,Electronics,", ((TextView) again.findViewById(R.id.filteredCat)).getText().toString());
        // Reopening the filter shows both earlier choices: the categories text and the ticked
        // coupon box.
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.typeCheckCoupons)).isChecked());
        again.onBackPressed();
        returnResult(again, deals);
        // settle runs any pending work from the Back result before the count is read, so a reload
        // caused by Back would show here.
        settle();
        assertEquals(5, dealCount(deals));
    }

    @Test
    public void filterOpenedOnItsOwnStartsTheDealsListWithTheChosenStores() throws Exception {
        // Built with no intent and no calling activity, so Apply cannot hand a result back.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filter.findViewById(R.id.checkDealsstores).performClick();
        FilterListActivity stores = startedForResult(filter, FilterListActivity.class);
        // The same list screen serves stores, and its header reflects that.
        assertEquals("Select Stores", ((TextView) stores.findViewById(R.id.filterListtextview0)).getText().toString());
        pick(stores, "Myntra");
        returnResult(stores, filter);
        assertEquals("Myntra,", ((TextView) filter.findViewById(R.id.filteredStores)).getText().toString());

        filter.findViewById(R.id.apply_layout).performClick();
        // Without a caller, Apply starts the deals list directly and finishes the filter.
        Intent started = shadowOf(filter).getNextStartedActivity();
        assertEquals(DealsListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(filter.isFinishing());
        DealsListActivity deals = open(started);
        // The started intent carries the store choice: 13 deals, with the first from the chosen
        // store.
        assertEquals(13, dealCount(deals));
        assertEquals("Myntra", text(deals, 0, R.id.dealStoreName));
    }
}
