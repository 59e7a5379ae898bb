/*
 * Shows deal categories as a four-column grid and lets the user switch to the store grid. onCreate
 * settles the category list first, from the serialized "data" extra or from loadData's parse of
 * the config JSON. Only then does it call setupViews, which hands that list to the adapter, and
 * setupClickListener, which needs the bottom view that setupViews looks up. Tapping a category
 * does nothing here, while the bottom bar finishes this screen and opens DealsStoreActivity.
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

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.adapters.HomeListAdapter;
import app.dorvidor.AppConstants;
import app.dorvidor.BaseShoppingActivity;

import com.google.gson.Gson;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.Store;

public class DealsCategoryActivity extends BaseShoppingActivity implements ItemClickListener {

    Toolbar toolbar;
    RecyclerView recyclerView;

    HomeListAdapter adapter;
    /**
     * Static, so every instance reads the same region code. onCreate copies it into source, which
     * names the file loadData reads: "in" gives "in.json".
     */
    public static String defaultSource = "in";
    public String source;
    AppConfig response = null;
    /**
     * The categories the grid shows. They are set in onCreate or by loadData and read once, by
     * setupViews.
     */
    List<Store> items;

    TextView titleView, lastView;
    LinearLayout bottomView;

    private void setupViews() {
        toolbar = findViewById(R.id.dealsCategorytoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.dealsCategoryTitle);
        lastView = findViewById(R.id.dealsCategorylast);
        bottomView = findViewById(R.id.dealsCategoryBottom);
        recyclerView = findViewById(R.id.dealCategoryRecyclerview);

        int column = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), column);
        recyclerView.setLayoutManager(gridLayoutManager);

        titleView.setTypeface(appFont);
        lastView.setTypeface(appFont);

        // Built only after onCreate has settled items, so the grid starts with the loaded
        // categories.
        adapter = new HomeListAdapter(getApplicationContext(), this, "catAll", this);
        adapter.setCategoryList(items);
        recyclerView.setAdapter(adapter);
    }

    // Reads the saved config file, falling back to the bundled asset when it can't be read
    private void loadData() {
        // The inner catch covers a missing saved file, unreadable JSON or a parse that yields
        // null. The outer catch also swallows a failed asset read, which leaves items as the
        // caller set it, the empty list from onCreate.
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

                    items = response.dealsCategories;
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

                    items = response.dealsCategories;
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, the toolbar's up arrow included, acts as back, and returning true marks
        // it handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(View view, String key, int position) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dealsCategoryBottom:

                // Finishing first removes this screen from the back stack, so the two grids don't
                // pile up as the user toggles between them.
                finish();
                startActivity(new Intent(getApplicationContext(), DealsStoreActivity.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_category);
        source = defaultSource;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            items = (List<Store>) b.getSerializable("data");
        } else {
            items = new ArrayList<>();
            loadData();
        }

        // Catches a null or empty list from the extras as well as a load that found nothing. With
        // no extras, loadData may therefore run twice.
        if (items == null || items.size() <= 0) {
            items = new ArrayList<>();
            loadData();
        }

        // Records the visit with both analytics calls before the views are built.
        sendCleverTapEvent(AppConstants.eventDealsByCategoryVisited);
        logEvent(AppConstants.eventDealsByCategoryVisited, null);
        // setupViews needs the final items, and setupClickListener needs the bottomView that
        // setupViews finds, so this order is required.
        setupViews();
        setupClickListener();
    }

    private void setupClickListener() {

        bottomView.setOnClickListener(this);
    }
}
