/*
 * Pages product deals into a list that DealsAdapter shares. loadDeals asks for the current page
 * with no filters and liteapp "no", then parses the raw body with Gson. It swaps the trailing
 * marker row for the deals, adds a fresh "loadmore" marker when the page was full, and only then
 * advances page. Scrolling onto the last row loads the next page, a pull-to-refresh or a new view
 * starts again at page 1, and tapping the reload row retries. Every change to items is followed by
 * notifyDataSetChanged.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.adapters.DealsAdapter;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;
import app.listeners.FragmentInteractionListener;
import app.listeners.ItemClickListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.module.model.DealItem;
import shopall.compare.onlineshopping.shopping.module.model.DealsResponse;

/**
 * The TODAY'S DEALS tab: product deals from all stores, 30 a page. The last row is a marker
 * DealItem: "loadmore" while more pages may follow, "reload" after a failed page.
 */
public class DealsFragment extends Fragment implements ItemClickListener {
    private Activity activity;
    private FragmentInteractionListener listener;
    /**
     * Shared with the adapter. Each loadDeals call expects a marker as the last element, because
     * both callbacks remove the last item first.
     */
    private final List<Object> items = new ArrayList<>();
    private DealsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The next page to request; it advances only after a page is parsed, so a failed page is asked
     * for again.
     */
    private int page = 1;
    /**
     * Cleared while a request is in flight and after a short page, so scrolling cannot start a
     * second load.
     */
    private boolean hasMoreData = false;

    private void loadDeals() {
        int timestamp = AppUtils.currentTimestamp();
        String country = ((BaseShoppingActivity) activity).selectedCountryCode;
        // An answer that arrives after its view was replaced is dropped
        final DealsAdapter requestedFor = adapter;
        BaseShoppingActivity.remoteConfig.getDeals(country, page, timestamp, AppUtils.getHash(activity, timestamp), "", "", "", "no")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (requestedFor != adapter) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        try {
                            // An error response has a null body; reading it throws here and ends
                            // in onFailure, which shows the reload row.
                            DealsResponse dealsResponse = new Gson().fromJson(response.body().string(), DealsResponse.class);
                            // Drops the marker row that was showing while this page loaded.
                            items.remove(items.size() - 1);
                            for (DealItem deal : dealsResponse.deals) {
                                // Server timestamps are seconds; multiplying by 1000 gives the
                                // milliseconds that DateUtils expects, shown relative to now.
                                deal.relativeTime = DateUtils.getRelativeTimeSpanString(deal.timestamp * 1000L);
                            }
                            items.addAll(dealsResponse.deals);
                            // Pages hold 30 deals: 30 back means more may follow, while 12 means
                            // this was the last page and no marker is added.
                            hasMoreData = dealsResponse.deals.size() >= 30;
                            if (hasMoreData) {
                                items.add(marker("loadmore"));
                            }
                            page++;
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (requestedFor != adapter) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // Swaps the loading marker for a reload row the user can tap.
                        items.remove(items.size() - 1);
                        items.add(marker("reload"));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Marker rows are empty DealItems told apart only by type.
     */
    private static DealItem marker(String kind) {
        DealItem marker = new DealItem();
        marker.type = kind;
        return marker;
    }

    // The reload row was tapped; the adapter has already put a "loadmore" row in its place
    @Override
    public void onItemClick(View view, String key, int position) {
        // page was not advanced by the failed load, so the same page is requested again.
        loadDeals();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // The host activity must implement FragmentInteractionListener, or this cast throws.
        listener = (FragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deals, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipeContainer);
        RecyclerView dealsList = view.findViewById(R.id.homeDealsRecyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        dealsList.setLayoutManager(layoutManager);
        // A new view starts from page 1, as the pager may destroy and create it again
        items.clear();
        items.add(marker("loadmore"));
        page = 1;
        adapter = new DealsAdapter(activity, activity, this, items, this, "home", null);
        dealsList.setAdapter(adapter);
        dealsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Tells the host when scrolling stops with the first row in view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstVisibleItemPosition() == 0) {
                    listener.onFragmentInteraction(view);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only on downward scrolls with the last row, the marker, in view: with 31 rows,
                // the last visible index 30 >= 31 - 1 triggers a load.
                if (dy > 0 && hasMoreData && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    // Cleared before the request so that the scroll events that follow do not
                    // start it again.
                    hasMoreData = false;
                    loadDeals();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from an empty list with only the loading marker, then fetches page 1
                // again.
                items.clear();
                items.add(marker("loadmore"));
                adapter.notifyDataSetChanged();
                page = 1;
                loadDeals();
            }
        });
        // Loads the first page as soon as the view exists.
        loadDeals();
    }
}
