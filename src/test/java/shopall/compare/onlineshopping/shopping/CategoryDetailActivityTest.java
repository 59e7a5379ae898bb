/*
 * Drives the category screens under Robolectric against the local API server that startApp sets
 * up. Tapping a cell in AllCategoriesActivity's grid starts CategoryDetailActivity, and each test
 * reads that intent with nextActivity and builds the detail screen from it. Taps on store rows and
 * carousel images are checked by the intent each one starts, so every check follows the order tap,
 * then nextActivity. The names, counts and links expected here are the data the server answers
 * with.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.row;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopall.compare.onlineshopping.shopping.module.model.Category;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {

    /**
     * Runs before each test, so every test sees the app pointed at the local server; startApp
     * starts that server only on its first call and reuses it after that.
     */
    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /**
     * Depth-first search that returns the first ImageView met in child order, counting the view
     * itself, or null when the subtree holds none. It reaches a carousel's visible image without
     * depending on the carousel's inner layout.
     */
    static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // AllCategoriesActivity's cell at position, tapped: the detail screen it opens
    static CategoryDetailActivity openCategory(int position) throws InterruptedException {
        // Builds a fresh AllCategoriesActivity on each call, so one test can open two categories.
        // row scrolls the cell into view so that its holder exists before the click.
        AllCategoriesActivity all = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        RecyclerView grid = all.findViewById(R.id.allcategory_recycler_view);
        row(grid, position).findViewById(R.id.layout_categories_item).performClick();
        Intent detail = nextActivity();
        // Checks that the tap started the detail screen, then builds the detail screen from that
        // same intent, so its extras reach CategoryDetailActivity exactly as the app sent them.
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryDetailActivity.class, detail).setup().get();
    }

    @Test
    public void allCategoriesOpenOneWithItsStoresAndImagesBaseUrl() throws Exception {
        AllCategoriesActivity all = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        RecyclerView grid = all.findViewById(R.id.allcategory_recycler_view);
        // Twelve categories are served, and position 1 is Fashion with three stores.
        assertEquals(12, grid.getAdapter().getItemCount());
        row(grid, 1).findViewById(R.id.layout_categories_item).performClick();

        Intent detail = nextActivity();
        // The category travels as a Serializable extra, so its name and store list can be read
        // from the intent without building the detail screen.
        Category category = (Category) detail.getSerializableExtra("category");
        assertEquals("Fashion", category.name);
        assertEquals(3, category.items.size());
        assertEquals(true, detail.hasExtra("imagesBaseUrl"));
    }

    @Test
    public void categoryShowsItsStoresAndCarouselWhichOpenTheirLinks() throws Exception {
        CategoryDetailActivity fashion = openCategory(1);
        assertEquals("Fashion", ((TextView) fashion.findViewById(R.id.categoryTxtview)).getText().toString());
        RecyclerView stores = fashion.findViewById(R.id.categoryRecyclerview);
        assertEquals(3, stores.getAdapter().getItemCount());
        assertEquals("Myntra", ((TextView) row(stores, 1).findViewById(R.id.template_name)).getText().toString());
        // Tapping a store row starts an ACTION_VIEW intent on that store's url, which is Myntra at
        // position 1.
        row(stores, 1).findViewById(R.id.template_layout1).performClick();
        Intent store = nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://www.myntra.com", store.getDataString());

        // The first image of Fashion's carousel opens a web url, while category 0's carousel holds
        // a market: link meant for the store app.
        firstImage(fashion.findViewById(R.id.categoryCarouselView)).performClick();
        assertEquals("https://www.flipkart.com", nextActivity().getDataString());

        // A store-app link goes to the store app
        CategoryDetailActivity top = openCategory(0);
        firstImage(top.findViewById(R.id.categoryCarouselView)).performClick();
        assertEquals("market://details?id=com.example.store", nextActivity().getDataString());
    }

    @Test
    public void customTabsSessionWarmsUpACategoryOfOneStore() throws Exception {
        // Position 3 is expected to hold a single store.
        CategoryDetailActivity groceries = openCategory(3);
        assertEquals(1, ((RecyclerView) groceries.findViewById(R.id.categoryRecyclerview)).getAdapter().getItemCount());
        // What the custom-tabs helper calls once the browser's service is connected
        groceries.onTabsConnected(null);
        row(groceries.findViewById(R.id.categoryRecyclerview), 0).findViewById(R.id.template_layout1).performClick();
        assertEquals("https://www.tatacliq.com", nextActivity().getDataString());
    }
}
