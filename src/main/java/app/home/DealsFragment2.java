/*
 * Shows a swipe-to-refresh vertical list of deals and pages in more results from the remote API as
 * the user scrolls. On view creation, a cached deals JSON or the "deals" argument fills the list,
 * then fetchDeals requests page 1, saves the raw response to a per-country file and replaces the
 * list. Scrolling to the end calls loadMore with the page counter, which starts at 2 and rises
 * after each successful page. A trailing placeholder Deal of type "loadmore" or "reload" marks the
 * end of the list for the adapter. The host must implement FragmentInteractionListener, which is
 * told when the list settles at its top.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.DealsAdapter2;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import app.listeners.FragmentInteractionListener;
import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.Deal;
import shopall.compare.onlineshopping.shopping.module.model.DealsPage;
import shopall.compare.onlineshopping.shopping.module.model.Store;

import shopall.compare.onlineshopping.shopping.DealsListActivity;
import shopall.compare.onlineshopping.shopping.R;

public class DealsFragment2 extends Fragment implements ItemClickListener {
    public String country;
    private Context context;
    private DealsPage deals;
    private List<Deal> items;
    private Activity activity;
    private RecyclerView dealsList;
    private SwipeRefreshLayout refreshLayout;
    private DealsAdapter2 adapter;
    /**
     * Next page for loadMore. fetchDeals always covers page 1, so paging starts at 2. The counter
     * rises only after a successful page, and a refresh sets it back to 2.
     */
    int page = 2;
    /**
     * Written by the scroll listener on each downward scroll and used only for the end-of-list
     * test there.
     */
    int visibleCount, totalCount, firstVisible;
    /**
     * Static, so the value is shared by every instance and outlives the fragment. The scroll
     * listener and a reload tap clear it before they request a page, so a second request cannot
     * start while one is in flight. A new list or a refresh sets it again, as paging restarts.
     */
    public static boolean hasMoreData = true;
    /**
     * Sent unchanged with every getDeals call: no store or category filter, and the "cashback"
     * deal type.
     */
    String storeFilter = "", categoryFilter = "", dealType = "cashback";
    /**
     * Static and shared. bindViews copies it into country, which names the file fetchDeals writes.
     */
    public static String countryCode = "in";
    private FragmentInteractionListener listener;

    /**
     * The timestamp and a hash token for it are computed anew for each call. A response with a
     * null body changes nothing.
     */
    private void fetchDeals() {
        int timestamp = AppUtils.currentTimestamp();
        String token = AppUtils.getHash(context, timestamp);
        BaseShoppingActivity.remoteConfig.getDeals(countryCode, 1, timestamp, token, storeFilter,
                categoryFilter, dealType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
                try {
                    if (res.body() != null) {
                        String json = res.body().string();

                        Log.d("TAG", "onResponse: " + json);

                        deals = new Gson().fromJson(json, DealsPage.class);

                        Log.d("TAG", "onResponse: " + deals.deals);

                        // Saves the raw JSON as "deals.<country>.json" ("deals.in.json" for "in").
                        // A write failure is ignored, so the list still updates.
                        try {
                            FileOutputStream fos = context.openFileOutput("deals." + country + ".json",
                                    Context.MODE_PRIVATE);
                            fos.write(json.getBytes());
                            fos.close();
                        } catch (Exception ignored) {
                        }

                        // Clear and refill replaces any cached or paged rows with page 1 and one
                        // trailing "loadmore" placeholder.
                        items.clear();
                        items.addAll(deals.deals);

                        Deal loadMoreDeal = new Deal();
                        loadMoreDeal.type = "loadmore";
                        items.add(loadMoreDeal);

                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * On success it removes the trailing placeholder and appends the page. Fewer than 30 deals
     * means the last page: hasMoreData stays false and no placeholder is added, so scrolling never
     * asks again. With 30 or more, the flag is set back, a "loadmore" row returns and page goes
     * from 2 to 3. A null body throws here and takes the reload path below.
     */
    private void loadMore(int page) {
        int timestamp = AppUtils.currentTimestamp();
        String token = AppUtils.getHash(context, timestamp);
        BaseShoppingActivity.remoteConfig.getDeals(countryCode, page, timestamp, token, storeFilter,
                categoryFilter, dealType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
                try {
                    String json = res.body().string();

                    deals = new Gson().fromJson(json, DealsPage.class);

                    items.remove(items.size() - 1);
                    adapter.notifyDataSetChanged();

                    items.addAll(deals.deals);

                    if (deals.deals.size() < 30) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                        Deal loadMoreDeal = new Deal();
                        loadMoreDeal.type = "loadmore";
                        items.add(loadMoreDeal);
                    }

                    adapter.notifyDataSetChanged();
                    // Qualified because the parameter named page hides the field.
                    DealsFragment2.this.page++;
                } catch (Exception e) {
                    refreshLayout.setRefreshing(false);
                    // page was not incremented, so the retry, whether a reload tap or the next
                    // scroll to the end, asks for the same page. The flag is set back so that
                    // either one may start it.
                    hasMoreData = true;
                    // Swaps the "loadmore" placeholder for a "reload" row, which onItemClick
                    // treats as a retry.
                    items.remove(items.size() - 1);

                    Deal reloadDeal = new Deal();
                    reloadDeal.type = "reload";
                    items.add(reloadDeal);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                refreshLayout.setRefreshing(false);
                hasMoreData = true;
                items.remove(items.size() - 1);
                Deal reloadDeal = new Deal();
                reloadDeal.type = "reload";
                items.add(reloadDeal);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * deals may already be set by loadCachedDeals or by the "deals" argument. If both left it
     * null, setupList fails when it reads deals.imagesBaseUrl.
     */
    private void bindViews(View view) {
        // country is used only to name the cache file in fetchDeals.
        country = countryCode;
        refreshLayout = view.findViewById(R.id.swipeContainer);
        dealsList = view.findViewById(R.id.homeDealsRecyclerview);

        // A fresh list on each view creation, filled by copying, so the adapter's list is separate
        // from deals.deals.
        items = new ArrayList<>();

        if (deals != null) {
            items.addAll(deals.deals);
        }
    }

    /**
     * Must follow bindViews, because it reads items, dealsList and refreshLayout and takes the
     * image base URL from deals at this point.
     */
    private void setupList() {
        Deal loadMoreDeal = new Deal();
        loadMoreDeal.type = "loadmore";
        items.add(loadMoreDeal);
        hasMoreData = true;
        adapter = new DealsAdapter2(context, activity, this, "all",
                items, deals.imagesBaseUrl);
        dealsList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dealsList.setLayoutManager(layoutManager);

        dealsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Net vertical offset since the listener was attached. Zero means the list is back at
            // its top.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // The host hears about it only once scrolling has stopped with the list at its
                // top.
                if (totalDy == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listener.onFragmentInteraction(view);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;

                // Only downward scrolls check for the end, so scrolling up never triggers a
                // request.
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();

                    // Example: 5 rows visible, the first one at position 26, 31 rows in all (30
                    // deals plus the placeholder): 5 + 26 >= 31, so page is requested. The flag is
                    // cleared first, so further scroll events before the reply do not request it
                    // again.
                    if (hasMoreData && (visibleCount + firstVisible) >= totalCount) {
                        hasMoreData = false;
                        Log.v("LSTITEM", "Last Item Wow !");

                        loadMore(page);
                    }
                }
            }
        });

        // Shows the cached list at once with a placeholder, then asks for page 1 in the
        // background. If the cache read fails, deals keeps its earlier page, which is shown again.
        // page and the flag are reset right away, before fetchDeals replies.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                items.clear();
                loadCachedDeals();
                items.addAll(deals.deals);
                Deal loadMoreDeal = new Deal();
                loadMoreDeal.type = "loadmore";
                items.add(loadMoreDeal);
                adapter.notifyDataSetChanged();
                fetchDeals();
                page = 2;
                hasMoreData = true;
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);

        // The first network load, made after the cached rows are already showing.
        fetchDeals();
    }

    /**
     * Always reads the fixed name "deals.in.json", from app storage first and from assets if that
     * throws. If both fail, deals keeps its current value.
     */
    private void loadCachedDeals() {
        try {
            InputStream is = context.openFileInput("deals.in.json");
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder stringBuilder = new StringBuilder();
                String receiveString;
                while ((receiveString = reader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                is.close();

                String json = stringBuilder.toString();

                deals = new Gson().fromJson(json, DealsPage.class);
            }
        } catch (Exception e) {
            try {
                InputStream is = context.getAssets().open("deals.in.json");
                if (is != null) {
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuilder stringBuilder = new StringBuilder();
                    String receiveString;
                    while ((receiveString = reader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }

                    is.close();

                    String json = stringBuilder.toString();

                    deals = new Gson().fromJson(json, DealsPage.class);
                }
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onItemClick(View view, String key, int position) {
        // A "reload" tap retries the failed page, unless a scroll has already asked for it again;
        // like a scroll, it holds off others. Any other tap opens DealsListActivity filtered by
        // the tapped deal's category or store.
        if (key.equals("reload")) {
            if (hasMoreData) {
                hasMoreData = false;
                loadMore(page);
            }
        } else {
            Intent intent = new Intent(context, DealsListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ArrayList<Store> filters = new ArrayList<>();
            Store store = new Store();
            Bundle bundle = new Bundle();

            // The tapped row supplies the filter's id and name. Category filters go under
            // "categoriesIdsList" and store filters under "storeIdsList", and "type" names which
            // one is set. Any key other than "reload" and "categoryId" is treated as a store.
            if (key.equals("categoryId")) {
                store.id = items.get(position).categoryId;
                store.name = items.get(position).categoryName;
                bundle.putString("type", "categoryId");
                filters.add(store);
                bundle.putSerializable("categoriesIdsList", filters);
            } else {
                store.id = items.get(position).storeId;
                store.name = items.get(position).storeName;
                bundle.putString("type", "storeId");
                filters.add(store);
                bundle.putSerializable("storeIdsList", filters);
            }

            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
            this.context = context;
            activity = (Activity) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The "deals" argument is only a fallback, because onViewCreated then calls loadCachedDeals,
     * which replaces it when a cache file or asset parses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deals = (DealsPage) getArguments().getSerializable("deals");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the cache fills deals before bindViews copies it into items, and
        // setupList needs the views and list that bindViews sets.
        loadCachedDeals();
        bindViews(view);
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deals, container, false);
    }
}
