package shopall.compare.onlineshopping.shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.customtabs.AnalyticsTracker;
import app.customtabs.DeepLinkCallback;

import app.adapters.CategoryDetailAdapter;

import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import org.json.JSONObject;

import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;

public class CategoryDetailActivity extends BaseShoppingActivity implements AnalyticsTracker.TabsConnectionListener {
    Category category;
    CarouselView carousel;
    RecyclerView productList;
    CategoryDetailAdapter productAdapter;
    List<CategoryItem> items;
    String imageBaseUrl;
    AppBarLayout appBar;
    Toolbar toolbar;
    TextView titleView;
    AnalyticsTracker tracker;
    /**
     * Null until onTabsConnected runs, so a carousel tap before the connection passes a null
     * session to AppUtils.openUrl.
     */
    CustomTabsSession customTabsSession;

    private void initViews() {
        tracker = new AnalyticsTracker();
        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.categoryToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.categoryTxtview);

        carousel = findViewById(R.id.categoryCarouselView);

        productList = findViewById(R.id.categoryRecyclerview);
        // The adapter is built over this list, so later content changes go through items and
        // notifyDataSetChanged rather than through a new adapter.
        items = new ArrayList<>();
        productAdapter = new CategoryDetailAdapter(getApplicationContext(), this, items, imageBaseUrl);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        productList.setLayoutManager(layoutManager);
        productList.setAdapter(productAdapter);

        titleView.setTypeface(appFont);
    }

    /**
     * The carousel asks for each page by index. setupCarousel sets the page count to the carousel
     * item count, so position indexes carouselItems directly.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(final int position, ImageView imageView) {
            Log.d("TAG1", "setImageForPosition: image url " + imageBaseUrl + category.carouselItems.get(position).imageName);
            // imageName is appended to the base URL as it stands. The default app image is shown
            // both while the picture loads and when loading fails.
            Picasso.get().load(imageBaseUrl + category.carouselItems.get(position)
                    .imageName).placeholder(R.drawable.app_default).error(R.drawable.app_default).fit().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String openUrl = category.carouselItems.get(position).marketUrl;

                    if (openUrl.contains("market://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(openUrl));
                            startActivity(intent);
                            return;
                        } catch (Exception e) {
                            openUrl = category.carouselItems.get(position).webUrl;
                        }
                    }

                    try {
                        // Each piece returned by splitIntoChunks is stored under its own key, "url
                        // 0", "url 1" and so on, next to the place tag.
                        String[] parts = AppUtils.splitIntoChunks(openUrl, 40);
                        String place = "category";

                        HashMap<String, Object> prodValues = new HashMap<>();
                        for (int i = 0; i < parts.length; i++) {
                            prodValues.put("url " + i, parts[i]);
                        }
                        prodValues.put("place", place);
                        sendCleverTapEventWithData(AppConstants.eventCarouselClicked, prodValues);

                        Bundle bundle = new Bundle();
                        bundle.putString("url", openUrl);
                        bundle.putString("place", place);
                        JSONObject bundleForFlurry = new JSONObject();
                        bundleForFlurry.put("url", openUrl);
                        bundleForFlurry.put("place", place);
                        logEvent(AppConstants.eventCarouselClicked, bundleForFlurry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached for web URLs and for market links whose intent failed. The item's
                    // title and image name go along with the URL.
                    AppUtils.openUrl(getApplicationContext(), CategoryDetailActivity.this,
                            customTabsSession, category.carouselItems.get(position).title,
                            category.carouselItems.get(position).imageName, "", openUrl);
                }
            });
        }
    };

    private void setupCarousel() {
        // With no carousel items the carousel is hidden and never gets an image listener.
        if (category.carouselItems.size() > 0) {
            carousel.setImageListener(imageListener);
            carousel.setPageCount(category.carouselItems.size());
            carousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            carousel.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // The tracker is set up with this activity, which implements its connection listener, and
        // then bound here; onDestroy releases the binding.
        tracker.setup(this, new DeepLinkCallback());
        tracker.bind(this);

        if (category != null) {
            if (category.name != null) {
                titleView.setText(toSpanned(category.name));
            }

            // The category's items are copied into the adapter's list, and the adapter is then
            // told that the whole data set changed.
            items.addAll(category.items);
            productAdapter.notifyDataSetChanged();
        }

        // scrolledY sums every vertical scroll delta, so it is 0 only when the list is back at its
        // starting offset, and coming to rest there re-expands the app bar. For example, scrolling
        // down 300 and then up 300 leaves 0, so the bar expands.
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrolledY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrolledY == 0 && newState == RecyclerView.SCROLL_STATE_IDLE)
                    appBar.setExpanded(true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledY += dy;
            }
        });
    }

    @Override
    public void onTabsConnected(CustomTabsSession session) {
        customTabsSession = session;
        List<Bundle> otherLinks = new ArrayList<>();
        // Each item URL is wrapped in a bundle under KEY_URL. The launch call is skipped for a
        // category with no items, since it needs the first item's URL.
        for (CategoryItem item : category.items) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_URL", Uri.parse(item.url));
            otherLinks.add(bundle);
        }
        if (category.items.size() > 0) {
            tracker.launch(Uri.parse(category.items.get(0).url), null, otherLinks);
        }
        // From here on, both carousel taps and the product adapter use the connected session.
        productAdapter.setCustomTabsSession(session);
    }

    @Override
    public void onTabsDisconnected() {

    }

    /**
     * Sends the category name to both event helpers. Any exception, including one from a null
     * category, is printed and ignored, so the screen still builds.
     */
    public void logCategoryView() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            values.put("name", category.name);
            sendCleverTapEventWithData(AppConstants.eventCategoryVisited, values);
            JSONObject bundle = new JSONObject();
            bundle.put("name", category.name);
            logEvent(AppConstants.eventCategoryVisited, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        if (getIntent().getExtras() != null) {
            category = (Category) getIntent().getExtras().getSerializable("category");
            imageBaseUrl = getIntent().getExtras().getString("imagesBaseUrl");
        }
        logCategoryView();

        // Must come before the two setups: it creates the tracker, the item list and the adapter
        // they use, and the adapter takes the imageBaseUrl read just above.
        initViews();
        setupCarousel();
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in setupRecyclerView.
        tracker.unbind(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
