/*
 * Shows stores as a three-column grid, first from local data and then from the remote store list,
 * and lets the user switch to the category grid. onCreate settles items from the "data" extra or
 * from loadData's parse of the config JSON, then builds the adapter and the bottom-bar listener.
 * Each onResume fetches the store list again, and a non-empty answer replaces what the adapter
 * holds, while a failed or empty fetch keeps the local list. Tapping a store does nothing here,
 * while the bottom bar finishes this screen and opens DealsCategoryActivity.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.adapters.HomeListAdapter;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import com.google.gson.Gson;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;

public class DealsStoreActivity extends BaseShoppingActivity implements ItemClickListener {

    Toolbar toolbar;
    RecyclerView recyclerView;

    HomeListAdapter adapter;
    public static String defaultSource = "in";
    public String source;
    AppConfig response = null;
    List<Store> items;

    TextView titleView, lastView;
    LinearLayout bottomView;

    private void loadStores() {
        // Sends the region, a timestamp nonce and its hash. Because onResume follows onCreate, the
        // adapter already exists when the callback uses it.
        int nonce = AppUtils.currentTimestamp();
        remoteConfig.fetchStores(defaultSource, nonce, AppUtils.getHash(appContext, nonce))
                .enqueue(new Callback<StoreListResponse>() {
                    @Override
                    public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                        try {
                            List<Store> tempItems = response.body().stores;
                            // An empty list is ignored so the locally loaded stores stay, and a
                            // null body throws and is only logged.
                            if(tempItems.size()>  0) adapter.setStoreList(tempItems);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<StoreListResponse> call, Throwable t) {
                    }
                });
    }

    private void setupViews() {
        toolbar = findViewById(R.id.dealsStoretoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.dealsStoreTitle);
        lastView = findViewById(R.id.dealsStorelast);
        bottomView = findViewById(R.id.dealsStoreBottom);
        recyclerView = findViewById(R.id.dealStoreRecyclerview);

        // Three columns here against the category grid's four.
        int column = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), column);
        recyclerView.setLayoutManager(gridLayoutManager);

        titleView.setTypeface(appFont);
        lastView.setTypeface(appFont);

        // Built with the "storeAll" key and given the stores settled in onCreate, which loadStores
        // may later replace.
        adapter  = new HomeListAdapter(getApplicationContext(), this, "storeAll", this);
        recyclerView.setAdapter(adapter);
        adapter.setStoreList(items);
    }

    // Reads the saved config file, falling back to the bundled asset when it can't be read
    private void loadData() {
        // The inner catch falls back from the saved file to the bundled asset on a missing file,
        // bad JSON or a null parse. A failure in both reads leaves items as onCreate set it.
        try {
            try {
                InputStream inputStream = openFileInput(source + ".json");
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder stringBuilder = new StringBuilder();
                    String receiveString = "";
                    // readLine drops line breaks, so the lines are joined with none, which JSON
                    // parsing tolerates.
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                    inputStream.close();
                    String ret = stringBuilder.toString();

                    Gson jsonParser = new Gson();
                    response = jsonParser.fromJson(ret, AppConfig.class);

                    // Only the config's stores are kept from the parsed AppConfig.
                    items = response.stores;
                }
            } catch (Exception e) {
                InputStream inputStream = getAssets().open(source + ".json");
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder stringBuilder = new StringBuilder();
                    String receiveString = "";
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                    inputStream.close();
                    String ret = stringBuilder.toString();

                    Gson jsonParser = new Gson();
                    response = jsonParser.fromJson(ret, AppConfig.class);

                    items = response.stores;
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item, the up arrow included, acts as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(View view, String key, int position) {

    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so the list is refetched each time, not only at
        // start.
        loadStores();
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dealsStoreBottom:

                // Finishing first keeps the two grids from piling up on the back stack as the user
                // toggles between them.
                finish();
                startActivity(new Intent(getApplicationContext(), DealsCategoryActivity.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_store);
        source = defaultSource;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            items = (List<Store>) b.getSerializable("data");
        } else {
            items = new ArrayList<>();
            loadData();
        }

        // Covers a missing or empty "data" extra as well as a load that found nothing, so with no
        // extras loadData may run twice.
        if (items == null || items.size() <= 0) {
            items = new ArrayList<>();
            loadData();
        }

        sendCleverTapEvent(AppConstants.eventDealsByStoresVisited);
        logEvent(AppConstants.eventDealsByStoresVisited, null);
        // setupViews needs the final items and creates the adapter that loadStores updates, and
        // setupClickListener needs the bottomView that setupViews finds.
        setupViews();
        setupClickListener();
    }

    private void setupClickListener() {
        bottomView.setOnClickListener(this);
    }
}
