/*
 * Shows a paged two-column grid of day deals, starting either from a list passed in the "data"
 * extra or from an empty list that fetches page 1. While a page is pending, the list ends with a
 * "loading" marker row. That row is replaced by the next page's deals on success or by a "reload"
 * row on failure. Scrolling to the end while hasMorePages is true clears that flag and requests
 * the next page, and the response sets the flag again only when at least 30 deals came back. page
 * holds the next page to request and advances after each successful response.
 */
package shopall.compare.onlineshopping.shopping;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.adapters.HomeListAdapter;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import okhttp3.ResponseBody;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.Deal2;
import shopall.compare.onlineshopping.shopping.module.model.DealsDay;

public class DayDealsActivity extends BaseShoppingActivity implements ItemClickListener {
    Toolbar toolbar;
    TextView titleView;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    HomeListAdapter adapter;

    List<Deal2> deals;

    /**
     * Next page to fetch. It starts at 2 because a list handed in the extra is shown as the first
     * page, and onCreate resets it to 1 when none is given.
     */
    int page = 2;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Per screen, so a screen opened again pages on after an earlier one reached the end.
     */
    public boolean hasMorePages = true;
    /**
     * Static, so shared by every instance, and sent with each deals request.
     */
    public static String countryCode = "in";


    /**
     * Requests page `page` with a timestamp and a hash derived from it by AppUtils. Both callbacks
     * first drop the list's last row, so loadDeals expects a "loading" or "reload" marker to end
     * the list.
     */
    private void loadDeals() {
        int timestamp = AppUtils.currentTimestamp();
        String hash = AppUtils.getHash(getApplicationContext(), timestamp);
        Call<ResponseBody> request = remoteConfig.getDayDeals(countryCode, page, timestamp, hash);

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Swaps the trailing marker for a "reload" row. hasMorePages stays false, so
                // scrolling does not retry; only an item click requests again.
                deals.remove(deals.size() - 1);
                Deal2 retryTrick = new Deal2();
                retryTrick.type = "reload";
                deals.add(retryTrick);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonListString = response.body().string();
                    Gson gson = new Gson();
                    DealsDay dealsResponse = gson.fromJson(jsonListString, DealsDay.class);

                    // For example, a 30-deal answer to page 2 re-adds a loading row and lets the
                    // next scroll load page 3. A response with 29 or fewer deals marks the last
                    // page, and no marker is added.
                    deals.remove(deals.size() - 1);
                    adapter.notifyDataSetChanged();
                    deals.addAll(dealsResponse.deals);
                    if (dealsResponse.deals.size() < 30) {
                        hasMorePages = false;
                    } else {
                        hasMorePages = true;
                        Deal2 loadingTrick = new Deal2();
                        loadingTrick.type = "loading";
                        deals.add(loadingTrick);
                    }
                    adapter.setDealsList(deals);


                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // An error response (no body) or bad JSON gets the reload row a failure gets
                    onFailure(call, e);
                }
            }
        });
    }


    private void setupTitle() {
        toolbar = findViewById(R.id.dayDealsToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.dayDealsTitle);
        recyclerView = findViewById(R.id.dayDealsRecyclerview);
        recyclerView.setItemViewCacheSize(100);
        titleView.setTypeface(appFont);
        titleView.setText("Deals of the Day");
        // deals must be non-empty here. If the last deal handed in has an empty type, a "loading"
        // row is appended so the first scroll-triggered load has a marker to replace.
        if (deals.get(deals.size() - 1).type.equals("")) {
            Deal2 loadingTrick = new Deal2();
            loadingTrick.type = "loading";
            deals.add(loadingTrick);
        }
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeListAdapter(getApplicationContext(), this, "dealsdayAll", this);
        recyclerView.setAdapter(adapter);
        adapter.setDealsList(deals);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                // Only downward scrolls are checked. With 40 rows, the first visible at 36 and 4
                // visible, 36 + 4 >= 40 triggers a load. hasMorePages is cleared first so further
                // scroll events do not start duplicate requests while it runs.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (hasMorePages) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            hasMorePages = false;
                            Log.v(
                                    "LSTITEM",
                                    "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            loadDeals();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_deals);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Unchecked cast of the serialized extra to a list of Deal2.
            deals = (List<Deal2>) extras.getSerializable("data");
        } else {
            // Opened without deals (drawer, deep link): page 1 loads behind a "loading" row
            deals = new ArrayList<>();
            Deal2 loadingTrick = new Deal2();
            loadingTrick.type = "loading";
            deals.add(loadingTrick);
            page = 1;
        }
        sendCleverTapEvent(AppConstants.eventDealsOfDayVisited);
        logEvent(AppConstants.eventDealsOfDayVisited, null);
        setupTitle();
        setupRecyclerView();
        // Only the empty-start case loads at once, and it runs after setupRecyclerView because the
        // callbacks update adapter.
        if (extras == null) {
            loadDeals();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        onBackPressed();
        return true;
    }

    /**
     * Any item click, whatever its type or position, calls loadDeals for the current page.
     */
    @Override
    public void onItemClick(View clickedView, String type, int position) {
        loadDeals();
    }
}
