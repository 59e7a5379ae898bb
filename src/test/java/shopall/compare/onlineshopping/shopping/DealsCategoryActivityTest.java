/*
 * Checks the two deals grids, DealsCategoryActivity and DealsStoreActivity, under Robolectric
 * against the local server. Tapping a tile starts DealsListActivity with a type extra, categoryId
 * or storeId, and a list that holds the chosen entry. The bottom bar of each grid finishes that
 * grid and starts the other one, so the two screens replace each other instead of stacking.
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

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopall.compare.onlineshopping.shopping.module.model.Store;

@RunWith(RobolectricTestRunner.class)
public class DealsCategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /**
     * Returns the name text of the grid cell at position. row scrolls the cell into view first so
     * that its holder exists.
     */
    static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.dealsstorename)).getText().toString();
    }

    @Test
    public void categoryTileOpensItsDealsAndTheBottomBarSwitchesToStores() throws Exception {
        Activity categories = Robolectric.buildActivity(DealsCategoryActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.dealCategoryRecyclerview);
        // There are eight categories. Position 1 is Electronics, and its id, c2, is sent as the
        // first entry of categoriesIdsList.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Electronics", name(grid, 1));

        row(grid, 1).findViewById(R.id.testl1).performClick();
        Intent deals = nextActivity();
        assertEquals(DealsListActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("categoryId", deals.getStringExtra("type"));
        assertEquals("c2", ((List<Store>) deals.getSerializableExtra("categoriesIdsList")).get(0).id);

        categories.findViewById(R.id.dealsCategoryBottom).performClick();
        assertTrue(categories.isFinishing());
        assertEquals(DealsStoreActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void storeGridTakesTheServedStoresAndOpensAStoresDeals() throws Exception {
        Activity stores = Robolectric.buildActivity(DealsStoreActivity.class).setup().get();
        RecyclerView grid = stores.findViewById(R.id.dealStoreRecyclerview);
        // Six stores from the bundled country data, then the seven that the server lists
        waitUntil(() -> grid.getAdapter().getItemCount() == 7);
        // waitUntil gives up after about ten seconds, so a timeout shows up here as a count
        // mismatch. BigBasket, the last store, sits at position 6.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("BigBasket", name(grid, 6));

        // Position 0 opens Amazon's deals, with type storeId and Amazon in storeIdsList.
        row(grid, 0).findViewById(R.id.testl1).performClick();
        Intent deals = nextActivity();
        assertEquals("storeId", deals.getStringExtra("type"));
        assertEquals("Amazon", ((List<Store>) deals.getSerializableExtra("storeIdsList")).get(0).name);

        stores.findViewById(R.id.dealsStoreBottom).performClick();
        assertTrue(stores.isFinishing());
        assertEquals(DealsCategoryActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
