/*
 * Shows a paged, filterable list of deals fetched from the remote deals endpoint. onCreate turns
 * the intent's filter extras into comma-separated id parameters, then setupViews, updateTitle and
 * setupLists run in that order: rows is created, a "loadmore" footer row is appended, and page 1
 * is requested. Each load expects the last row to be a footer, which the response replaces with
 * the new deals plus, after a full page of 30, a fresh footer; a failure leaves a "reload" row
 * instead. An item tap keyed other than "reload", or an "all" result from FilterActivity, clears
 * the rows, rebuilds the parameters and starts again at page 1.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.adapters.DealsAdapter2;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import app.customtabs.AnalyticsTracker;
import app.customtabs.DeepLinkCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.Deal;
import shopall.compare.onlineshopping.shopping.module.model.DealsPage;
import shopall.compare.onlineshopping.shopping.module.model.Store;

public class DealsListActivity extends BaseShoppingActivity implements ItemClickListener, AnalyticsTracker.TabsConnectionListener {

    Toolbar toolbar;
    private RecyclerView recyclerView;

    /**
     * Static, and sent as the region on every deals request. loadDeals reads this field directly
     * rather than source.
     */
    public static String defaultSource = "in";
    private CustomTabsSession customTabsSession;
    public String source;

    /**
     * The filters in force. Each Store supplies an id for the query and a name for the title.
     */
    public List<Store> storeIds, categoryIds;
    public List<String> types;

    private TextView emptyView;
    private TextView storeButton;
    private DealsAdapter2 adapter;
    /**
     * The next page to request. It starts at 1, advances only after a page is parsed, and is reset
     * to 1 whenever the filters change.
     */
    int pageNumber = 1;

    private DealsPage pageResponse;
    private List<Deal> rows;
    private FloatingActionButton filterButton;

    /**
     * Comma-separated ids built by appendParam and sent unchanged with every request. Each must be
     * reset to "" before rebuilding, since appendParam only appends.
     */
    public String storeIdsParam = "", categoryIdsParam = "", typesParam = "";

    private TextView titleView;
    /**
     * Static, so shared by every instance of this activity in the process. The scroll listener
     * clears it before a load so the same page isn't requested twice, and loadDeals sets it again
     * from the page size or on failure.
     */
    public static boolean canLoadMore = true;
    /**
     * Written by the scroll listener on each downward scroll and used there for the end-of-list
     * test.
     */
    int firstVisible, visibleCount, totalCount;

    public String filterType = "";

    private AnalyticsTracker tracker;
    /**
     * The latest deals request; an answer to an earlier one is for rows since replaced and is
     * dropped.
     */
    private Call<ResponseBody> lastRequest;

    private void loadDeals(int pgNo) {
        // Each request carries a fresh timestamp nonce and the hash AppUtils computes from it.
        int nonce = AppUtils.currentTimestamp();
        (lastRequest = remoteConfig.getDeals(defaultSource, pgNo, nonce, AppUtils.getHash(getApplicationContext(), nonce), storeIdsParam, categoryIdsParam, typesParam))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (call != lastRequest) {
                            return;
                        }
                        try {
                            // A null body throws here, and the catch swaps the footer row for a
                            // reload row as a failed request does, leaving the page number as it was.
                            String ret = response.body().string();
                            Gson jsonParser = new Gson();
                            pageResponse = jsonParser.fromJson(ret, DealsPage.class);

                            // The last row is the loading footer
                            rows.remove(rows.size() - 1);
                            adapter.notifyDataSetChanged();
                            rows.addAll(pageResponse.deals);

                            // Zero rows after the append can only mean a first page that came back
                            // empty, since a later page adds to rows already shown.
                            if (rows.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);

                                // The shop button appears only when the filter is exactly one
                                // store with a non-empty url.
                                if (filterType.equals("storeId")) {
                                    if (storeIds.size() == 1) {
                                        if (storeIds.get(0).url != null) {
                                            if (storeIds.get(0).url.length() > 0) {
                                                storeButton.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    }
                                }

                            } else {
                                emptyView.setVisibility(View.GONE);
                                storeButton.setVisibility(View.GONE);
                            }

                            // A page shorter than 30 is taken as the last one: 30 deals add a new
                            // footer and keep paging, while 12 deals stop further loads and leave
                            // no footer.
                            if (pageResponse.deals.size() < 30) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;

                                Deal loadMoreDeal = new Deal();
                                loadMoreDeal.type = "loadmore";
                                rows.add(loadMoreDeal);
                            }
                            adapter.notifyDataSetChanged();
                            // Advanced only here, so after a failure the reload row asks again for
                            // the same page number.
                            pageNumber++;

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and view errors go through the failure path, so the footer
                            // still turns into a reload row.
                            onFailure(call, e);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (call != lastRequest) {
                            return;
                        }
                        // Re-enables paging and swaps whichever footer was last for the reload
                        // row.
                        canLoadMore = true;
                        rows.remove(rows.size() - 1);

                        Deal reloadDeal = new Deal();
                        reloadDeal.type = "reload";
                        rows.add(reloadDeal);

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void setupViews() {
        toolbar = findViewById(R.id.dealsListtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.dealsListTitle);
        filterButton = findViewById(R.id.dealsfab);

        recyclerView = findViewById(R.id.dealListRecyclerview);
        emptyView = findViewById(R.id.dealsListtextview1);
        storeButton = findViewById(R.id.dealsListtextview2);
        // This one list is handed to the adapter in setupLists. Afterwards it is only changed in
        // place and never reassigned, so notifyDataSetChanged covers each edit.
        rows = new ArrayList<>();

        titleView.setTypeface(appFont);
        emptyView.setTypeface(appFont);
        storeButton.setTypeface(appFont);
    }

    private void setupLists() {
        // The filter type and image base url are given at construction, and later filter changes
        // reach the adapter through setFilterKey.
        adapter = new DealsAdapter2(getApplicationContext(), this, this, filterType, rows, userPrefs.getImagesBaseUrl());
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The footer added by updateTitle must already be in rows, because loadDeals removes the
        // last row when its answer arrives.
        loadDeals(pageNumber);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int total = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                total += dy;

                // Only downward scrolls can trigger paging.
                if (dy > 0) {

                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    totalCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();

                    if (canLoadMore) {
                        // End test: the first visible position 25 plus 6 visible reaches a total
                        // of 31 (30 deals and the footer), so the next page loads.
                        if (firstVisible + visibleCount >= totalCount) {
                            canLoadMore = false;
                            Log.v("LSTITEM", "Last Item Wow !");
                            loadDeals(pageNumber);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", filterType);

                // Passes only the lists that match the current filter type, and all three for
                // "all".
                if (filterType.equals("all")) {
                    bundle.putSerializable("categoriesIdsList", (Serializable) categoryIds);
                    bundle.putSerializable("storeIdsList", (Serializable) storeIds);
                    bundle.putSerializable("typesList", (Serializable) types);
                } else if (filterType.equals("categoryId")) {
                    bundle.putSerializable("categoriesIdsList", (Serializable) categoryIds);
                } else if (filterType.equals("storeId")) {
                    bundle.putSerializable("storeIdsList", (Serializable) storeIds);
                }

                i.putExtras(bundle);
                // Request code 3 is the one onActivityResult checks.
                startActivityForResult(i, 3);
            }
        });

        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the first store, the one whose name the title and the button show.
                Store store = storeIds.get(0);
                // customTabsSession stays null until onTabsConnected has run.
                AppUtils.openUrl(getApplicationContext(), DealsListActivity.this, customTabsSession, store.name, store.icon, null, store.url);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(View view, String key, int position) {

        // The reload row retries the page that failed, since pageNumber wasn't advanced.
        if (key.equals("reload")) {
            loadDeals(pageNumber);
        } else {
            // Any other key becomes the filter type. "categoryId" narrows the list to the tapped
            // deal's category, and anything else narrows it to that deal's store.
            filterType = key;
            adapter.setFilterKey(filterType);
            List<Store> temp = new ArrayList<>();
            Store store = new Store();
            // Cleared because appendParam only appends, so old ids would otherwise stay in the
            // query.
            categoryIdsParam = "";
            storeIdsParam = "";
            typesParam = "";

            if (key.equals("categoryId")) {
                store.id = rows.get(position).categoryId;
                store.name = rows.get(position).categoryName;
                temp.add(store);
                categoryIds = temp;
                collectIds("categoryId", categoryIds);
            } else {
                store.id = rows.get(position).storeId;
                store.name = rows.get(position).storeName;
                temp.add(store);
                storeIds = temp;
                collectIds("storeId", storeIds);
            }

            // Clearing, then updateTitle, leaves exactly the footer that loadDeals expects before
            // the page-1 request.
            rows.clear();
            adapter.notifyDataSetChanged();

            updateTitle();
            pageNumber = 1;
            loadDeals(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only "all" results are applied; any other type leaves the list and the filters as they
        // were.
        if (requestCode == 3) {
            String type = data.getStringExtra("type");
            if (type.equals("all")) {
                filterType = "all";
                adapter.setFilterKey("all");

                categoryIdsParam = "";
                storeIdsParam = "";
                typesParam = "";

                categoryIds = (List<Store>) data.getSerializableExtra("categoriesIdsList");
                storeIds = (List<Store>) data.getSerializableExtra("storeIdsList");
                types = (List<String>) data.getSerializableExtra("typesList");

                collectIds("categoryId", categoryIds);
                collectIds("storeId", storeIds);
                // Types go through appendParam like the ids, so types a and b give a typesParam of
                // "a,b".
                for (String dealType : types) appendParam("type", dealType);

                rows.clear();
                adapter.notifyDataSetChanged();

                updateTitle();

                pageNumber = 1;
                loadDeals(1);
            }
        }
    }

    /**
     * Besides setting the title, this appends the "loadmore" footer. Callers must therefore run it
     * right after rows is created or cleared and before loadDeals.
     */
    private void updateTitle() {

        Deal loadMoreDeal = new Deal();
        loadMoreDeal.type = "loadmore";
        rows.add(loadMoreDeal);

        // Any other filter type, such as the empty default, leaves the title as it was.
        if (filterType.equals("all")) {
            titleView.setText("Deals");
        } else if (filterType.equals("categoryId")) {
            titleView.setText(categoryIds.get(0).name + " " + "Deals");
        } else if (filterType.equals("storeId")) {
            titleView.setText(storeIds.get(0).name + " " + "Deals");
            // The button text is set even while the button is hidden, and loadDeals decides
            // whether it shows.
            storeButton.setText("Shop at " + storeIds.get(0).name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_list);
        source = defaultSource;

        tracker = new AnalyticsTracker();
        tracker.setup(this, new DeepLinkCallback());
        tracker.bind(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {

            filterType = b.getString("type", null);
            if (filterType.equals("all")) {
                categoryIds = (List<Store>) b.getSerializable("categoriesIdsList");
                storeIds = (List<Store>) b.getSerializable("storeIdsList");
                types = (List<String>) b.getSerializable("typesList");

                collectIds("categoryId", categoryIds);
                collectIds("storeId", storeIds);
                for (String dealType : types) appendParam("type", dealType);

            } else if (filterType.equals("categoryId")) {
                categoryIds = (List<Store>) b.getSerializable("categoriesIdsList");
                collectIds("categoryId", categoryIds);

            } else if (filterType.equals("storeId")) {
                storeIds = (List<Store>) b.getSerializable("storeIdsList");
                collectIds("storeId", storeIds);
            }

        }


        setupViews();
        // Order matters: setupViews creates rows and finds the views, updateTitle adds the footer,
        // and setupLists fires the first load.
        updateTitle();
        setupLists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        tracker.unbind(this);
    }

    /**
     * Appends each store's id under the given key, and an empty list adds nothing.
     */
    public void collectIds(String filterKey, List<Store> stores) {
        for (Store store: stores) {
            appendParam(filterKey, store.id);
        }
    }

    // Appends the id to the comma-separated query parameter for the given key
    public void appendParam(String key, String id) {

        // The first id goes in bare and later ones after a comma, so "12" then "40" gives "12,40".
        // Unknown keys are ignored.
        if (key.equals("storeId")) {
            if (storeIdsParam.equals(""))
                storeIdsParam = storeIdsParam + id;
            else
                storeIdsParam = storeIdsParam + "," + id;
        } else if (key.equals("categoryId")) {
            if (categoryIdsParam.equals(""))
                categoryIdsParam = categoryIdsParam + id;
            else
                categoryIdsParam = categoryIdsParam + "," + id;
        } else if (key.equals("type")) {
            if (typesParam.equals(""))
                typesParam = typesParam + id;
            else
                typesParam = typesParam + "," + id;
        }
    }

    @Override
    public void onTabsConnected(CustomTabsSession session) {
        // The session kept here is passed to AppUtils.openUrl when the shop button is tapped.
        customTabsSession = session;
    }

    @Override
    public void onTabsDisconnected() {

    }
}
