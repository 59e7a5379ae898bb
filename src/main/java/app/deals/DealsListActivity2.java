/*
 * Shows a paged list of deals filtered by one store or category, or by sets of store, category and
 * type ids taken from the intent. onCreate joins those ids into comma-separated request
 * parameters, setupBottomSheet creates the item list with a "loadmore" footer, and setupRecycler
 * attaches the adapter and requests page 1. The static hasMoreDeals flag guards paging: a scroll
 * or a reload click sets it false before calling loadDeals, and the request callbacks set it
 * again. Each reply replaces the trailing footer with that page's deals, followed by a new
 * "loadmore" footer for a full page or by nothing; a failure puts a "reload" footer in its place.
 */
package app.deals;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import app.adapters.DealsAdapter;

import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.customtabs.AnalyticsTracker;
import app.customtabs.DeepLinkCallback;

import okhttp3.ResponseBody;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.DealItem;
import shopall.compare.onlineshopping.shopping.module.model.DealsResponse;
import shopall.compare.onlineshopping.shopping.module.model.Store;

import shopall.compare.onlineshopping.shopping.R;
import androidx.browser.customtabs.CustomTabsSession;

public class DealsListActivity2 extends BaseShoppingActivity implements ItemClickListener, AnalyticsTracker.TabsConnectionListener {


    /**
     * Static and therefore shared by every instance; it is sent as the source argument of each
     * request and copied into sourceName in onCreate.
     */
    public static String dealSource="in";
    public String sourceName;
    Toolbar toolbar;
    private TextView titleText;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private DealsAdapter adapter;
    private DealsResponse response;
    public  BottomSheetBehavior bottomSheetBehavior;

    LinearLayout bottomSheet;
    private List<Object> items;
    Context context;
    /**
     * Static and shared across instances: false while a request is in flight or once the last page
     * has arrived, which stops scrolls and clicks from starting another load.
     */
    public static boolean hasMoreDeals = true;
    /**
     * page is the next page to request; it starts at 1 and advances only after a reply is parsed.
     */
    int visibleItemCount,totalItemCount,firstVisibleItem,page=1;

    public List<Store> storeIds, categoryIds;
    public List<String> types;
    /**
     * Comma-joined ids sent with every request; each stays empty when no filter of its kind was
     * given.
     */
    public String storeIdsParam = "", categoryIdsParam = "", typesParam = "";
    public Store selectedStore;
    public String dealType = "";
    Snackbar currentSnackbar;
    CoordinatorLayout coordinatorLayout;


    // CHROME NATIVE TABS
    CustomTabsSession customTabsSession;
    AnalyticsTracker tabsHelper;


    /**
     * Requests the given page, signing it with the current timestamp and a hash derived from that
     * timestamp and sending the three filter strings. The reply arrives asynchronously, and both
     * callbacks expect items to end with a footer entry that they remove.
     */
    private void loadDeals(int page)
    {
        int timestamp=AppUtils.currentTimestamp();
        remoteConfig.getDeals(dealSource,page,timestamp,AppUtils.getHash(getApplicationContext(),timestamp),storeIdsParam,categoryIdsParam,typesParam,"no").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The page number is left unchanged, so a later click or scroll retries the same
                // page.
                DealsListActivity2.hasMoreDeals =true;
                items.remove(items.size()-1);
                DealItem d=new DealItem();
                d.type="reload";
                items.add(d);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The footer this page replaces; the catch removes it only if it is still there.
                Object footer=items.get(items.size()-1);
                try {
                    // For an unsuccessful HTTP reply Retrofit's body() is null, so the exception
                    // lands in the catch below and a reload footer is shown.
                    String dealsJson=response.body().string();
                    DealsListActivity2.this.response=new Gson().fromJson(dealsJson,DealsResponse.class);
                    // The footer is removed only after parsing succeeds, which leaves it in place
                    // for the catch if parsing throws.
                    items.remove(items.size()-1);
                    adapter.notifyDataSetChanged();
                    items.addAll(DealsListActivity2.this.response.deals);

                    for (DealItem dealEntry:DealsListActivity2.this.response.deals) {
                        // Deal timestamps are in seconds and are scaled to milliseconds before the
                        // text is worked out, with minute granularity.
                        dealEntry.relativeTime=DateUtils.getRelativeTimeSpanString(dealEntry.timestamp*1000L,System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                    }

                    // The whole list is checked, so the empty text appears only when no deals have
                    // arrived on any page.
                    if(items.size()==0)
                    {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        emptyText.setVisibility(View.GONE);
                    }

                    // A page of 30 deals counts as full. With 30 deals a new "loadmore" footer is
                    // added and paging stays on; with 12 no footer is added and the flag stays
                    // false, so no further pages are requested.
                    if(DealsListActivity2.this.response.deals.size()<30)
                    {
                        DealsListActivity2.hasMoreDeals =false;

                    }
                    else
                    {
                        DealsListActivity2.hasMoreDeals =true;
                        DealItem d=new DealItem();
                        d.type="loadmore";
                        items.add(d);
                    }

                    adapter.notifyDataSetChanged();
                    DealsListActivity2.this.page++;
                }
                catch (Exception e)
                {
                    DealsListActivity2.hasMoreDeals =true;
                    items.remove(footer);
                    DealItem d=new DealItem();
                    d.type="reload";
                    items.add(d);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Also sets up the toolbar and the hidden details sheet. It must run before setupRecycler,
     * which reads titleText and items.
     */
    private void setupBottomSheet()
    {
        toolbar=findViewById(R.id.dealsListtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bottomSheet=findViewById(R.id.dealDetailsBottomSheet);
        final ImageView closeButton=bottomSheet.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior != null)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        bottomSheetBehavior=BottomSheetBehavior.from(bottomSheet);
        // The details sheet starts hidden; the close button and onBackPressed hide it again.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        titleText=findViewById(R.id.dealsListTitle);
        recyclerView=findViewById(R.id.dealListRecyclerview);
        emptyText=findViewById(R.id.dealsListtextview1);
        // The list begins with one "loadmore" footer, which the first reply replaces.
        this.items=new ArrayList<Object>();
        // footer item that stands in the list while the first page loads
        DealItem d=new DealItem();
        d.type="loadmore";
        items.add(d);

        titleText.setTypeface(appFont);
        emptyText.setTypeface(appFont);

    }

    private void setupRecycler()
    {
        // For any type other than "all", the title uses selectedStore, which onCreate fills from
        // the "data" extra.
        if(!this.dealType.equals("all"))
        {
            titleText.setText(selectedStore.name+" Deals");
        }
        else {
            titleText.setText("Deals");
        }

        // The adapter holds the same items list that the callbacks change, which is why each
        // change is followed by notifyDataSetChanged.
        this.adapter=new DealsAdapter(getApplicationContext(),this,this,this.items,null,"singlestore",null);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        loadDeals(page);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy=0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy=totalDy+dy;
                // Only downward scrolls can trigger a load.
                if(dy >0)
                {
                    visibleItemCount=layoutManager.getChildCount();
                    totalItemCount=layoutManager.getItemCount();
                    firstVisibleItem=layoutManager.findFirstVisibleItemPosition();

                    if(hasMoreDeals)
                    {
                        // True when the last row is on screen. For example, with 31 items, the
                        // first visible at position 25 and 6 visible, 6 + 25 >= 31, so the next
                        // page is requested.
                        if(visibleItemCount+firstVisibleItem >= totalItemCount)
                        {
                            // Cleared before the request so that later scroll events send no
                            // duplicate request until a callback sets it again.
                            DealsListActivity2.hasMoreDeals =false;
                            Log.v("LSTITEM","Last Item Wow !");
                            loadDeals(page);

                        }
                    }
                }
            }
        });
    }

    @Override
    public void showSnackbar(CharSequence message,int duration,boolean hasAction,CharSequence actionMessage,View.OnClickListener listener) {
        Snackbar snack=currentSnackbar;
        if(snack!=null)
        {
            if(snack.isShown())
            {
                snack.dismiss();
            }
        }
        snack=Snackbar.make(coordinatorLayout,message,duration);
        if(hasAction)
        {
            snack.setAction(actionMessage,listener);
        }
        currentSnackbar=snack;
        snack.show();
    }

    @Override public void hideSnackbar() {
        Snackbar snack=currentSnackbar;
        if(snack!=null)
        {
            if(snack.isShown())
            {
                snack.dismiss();
            }
        }
    }


    @Override
    public void onBackPressed() {
        if(bottomSheetBehavior!=null)
        {
            if(bottomSheetBehavior.getState()!=BottomSheetBehavior.STATE_HIDDEN)
            {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            else
            {
                super.onBackPressed();
            }

        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_list_actual);
        sourceName=dealSource;
        context=this;;
        coordinatorLayout=findViewById(R.id.coordinatorLayout);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            // For "all", three serialized lists are read and joined into filters, and typesList
            // must be present. Any other type value is used as the filter kind for the single
            // Store in "data", so only "storeId" or "categoryId" produces a filter.
            dealType=bundle.getString("type",null);

            if(dealType.equals("all"))
            {
                categoryIds=(List<Store>) bundle.getSerializable("categoriesIdsList");
                storeIds=(List<Store>) bundle.getSerializable("storeIdsList");
                types=(List<String>) bundle.getSerializable("typesList");
                appendFilterIds("categoryId",categoryIds);
                appendFilterIds("storeId",storeIds);
                for (String t:types) {
                    appendFilter("type",t);
                }
            }
            else
            {
                selectedStore=(Store) bundle.getSerializable("data");
                appendFilter(dealType,selectedStore.id);
            }
        }

        // CHROME NATIVE TABS
        tabsHelper=new AnalyticsTracker();
        // Bound here and unbound in onDestroy.
        tabsHelper.setup(DealsListActivity2.this,new DeepLinkCallback());
        tabsHelper.bind(this);


        setupBottomSheet();
        setupRecycler();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The tabs helper is unbound to mirror the bind call in onCreate.
        tabsHelper.unbind(this);
    }

    /**
     * Adds each store's id as a filter of the given kind; data must not be null.
     */
    public void appendFilterIds(String type,List<Store> data)
    {
        for (Store store: data) {
            appendFilter(type,store.id);
        }
    }
    /**
     * Appends value to the parameter matching type, putting a comma before every value but the
     * first. For example, storeId "12" and then "7" gives "12,7". Unknown kinds are ignored and
     * duplicates are kept.
     */
    public void appendFilter(String type,String value)
    {
        if(type.equals("storeId"))
        {
            if(storeIdsParam.equals(""))
            {
                storeIdsParam=storeIdsParam+value;
            }
            else {
                storeIdsParam=storeIdsParam+","+value;

            }
        }
        else if(type.equals("categoryId"))
        {
            if(categoryIdsParam.equals(""))
            {
                categoryIdsParam=categoryIdsParam+value;
            }
            else {
                categoryIdsParam=categoryIdsParam+","+value;

            }
        }
        else if(type.equals("type"))
        {
            if(typesParam.equals(""))
            {
                typesParam=typesParam+value;
            }
            else {
                typesParam=typesParam+","+value;
            }
        }
    }


    /**
     * The session is kept for later use; on disconnect nothing is cleared.
     */
    @Override public void onTabsConnected(CustomTabsSession customTabsSession) {
        this.customTabsSession=customTabsSession;

    }
    @Override public void onTabsDisconnected() {
    }


    @Override
    public void onItemClick(View view, String key, int position) {
        // The only clickable item is the reload footer, so a click retries the current page,
        // unless a scroll has already asked for it again; like a scroll, it holds off others.
        if(hasMoreDeals)
        {
            DealsListActivity2.hasMoreDeals =false;
            loadDeals(page);
        }
    }

    /**
     * Every menu item, including the up arrow, goes through onBackPressed, so an open sheet is
     * hidden first.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
