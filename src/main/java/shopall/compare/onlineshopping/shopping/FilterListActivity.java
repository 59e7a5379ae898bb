/*
 * Lets the user tick categories or stores for a filter: categories when the "type" extra is
 * "categoryId", stores otherwise. The full choices come from an AppConfig parsed from "in.json",
 * read from app storage with the bundled asset as fallback. They are shown with the incoming
 * selection in a CheckableCategoryAdapter, which reports each tick to onFilterChecked so the
 * matching selection list is edited in place. Apply returns that list with its type under
 * "filter"; back returns "none"; both use result code 2.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

import app.adapters.CheckableCategoryAdapter;
import app.dorvidor.BaseShoppingActivity;

import com.google.gson.Gson;

import app.listeners.FilterCheckListener;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.Store;

public class FilterListActivity extends BaseShoppingActivity implements FilterCheckListener {
    private TextView titleView;
    private RecyclerView listView;
    private LinearLayout applyButton;
    /**
     * Base name only; loadData appends ".json".
     */
    private String dataFileName = "in";
    /**
     * Stays null when neither the stored file nor the asset can be read and parsed.
     */
    private AppConfig data;
    public List<Store> selectedStores;
    public List<Store> selectedCategories;
    public String filterType = "";
    private CheckableCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_list);
        titleView = findViewById(R.id.filterListtextview0);
        Intent intent = getIntent();
        filterType = intent.getStringExtra("type");
        // Requires the "type" extra; any value other than "categoryId" opens store mode.
        if (filterType.equals("categoryId")) {
            selectedCategories = (List<Store>) intent.getSerializableExtra("categoriesIdsList");
            titleView.setText("Select Categories");
        } else {
            selectedStores = (List<Store>) intent.getSerializableExtra("storeIdsList");
            titleView.setText("Select Stores");
        }
        // Must run before setupList, which hands the category or store list from data to the
        // adapter.
        loadData(getApplicationContext(), dataFileName);
        initViews();
        setupList();
    }

    private void initViews() {
        setSupportActionBar(findViewById(R.id.filterListToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        applyButton = findViewById(R.id.filterListApply);
        listView = findViewById(R.id.filterListRecyclerview);
        titleView.setTypeface(appFont);
    }

    private void setupList() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(recyclerViewLayoutManager);
        if (filterType.equals("categoryId")) {
            // The adapter gets the full list plus the current selection, and calls back
            // onFilterChecked on each change.
            adapter = new CheckableCategoryAdapter(getApplicationContext(), this, data.dealsCategories, selectedCategories, this);
        } else {
            adapter = new CheckableCategoryAdapter(getApplicationContext(), this, data.stores, selectedStores, this);
        }
        listView.setAdapter(adapter);
        applyButton.setOnClickListener(this);
    }

    // Reads the downloaded config file, falling back to the bundled asset
    private void loadData(Context context, String region) {
        String json;
        try {
            // A missing file throws here, as does a parse failure below; either one moves on to
            // the asset read in the catch.
            InputStream stream = context.openFileInput(region + ".json");
            if (stream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine strips line breaks, so the lines are joined with nothing between them
                // before Gson parses the text.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                stream.close();
                json = stringBuilder.toString();
                data = new Gson().fromJson(json, AppConfig.class);
            }
        } catch (Exception exception) {
            try {
                // Same read from the bundled asset; any failure here is swallowed and data keeps
                // its earlier value.
                InputStream stream = context.getAssets().open(region + ".json");
                if (stream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(stream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                    stream.close();
                    json = stringBuilder.toString();
                    data = new Gson().fromJson(json, AppConfig.class);
                }
            } catch (Exception assetException) {
            }
        }
    }

    public void applySelection() {
        Intent intent = new Intent();
        // The type tells FilterActivity which list to read; a store-mode value other than
        // "storeId" sends no list at all.
        intent.putExtra("filter", filterType);
        if (filterType.equals("categoryId")) {
            intent.putExtra("categoriesIdsList", (Serializable) selectedCategories);
        } else if (filterType.equals("storeId")) {
            intent.putExtra("storeIdsList", (Serializable) selectedStores);
        }
        // FilterActivity matches on request code 2 and does not check this result code.
        setResult(2, intent);
        finish();
    }

    @Override
    public void onFilterChecked(View view, Store item, boolean isChecked) {
        if (filterType.equals("categoryId")) {
            if (!isChecked) {
                for (Store store : selectedCategories) {
                    if (store.id.equals(item.id)) {
                        selectedCategories.remove(store);
                        // Leaving the loop right after the removal avoids the
                        // ConcurrentModificationException the for-each would throw on its next
                        // step.
                        break;
                    }
                }
            } else {
                selectedCategories.add(item);
            }
        } else if (filterType.equals("storeId")) {
            if (!isChecked) {
                for (Store store : selectedStores) {
                    if (store.id.equals(item.id)) {
                        selectedStores.remove(store);
                        break;
                    }
                }
            } else {
                selectedStores.add(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // "none" matches neither branch in FilterActivity.onActivityResult, so the caller keeps
        // its current selection.
        intent.putExtra("filter", "none");
        setResult(2, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and any other menu item behave like back.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.filterListApply) {
            applySelection();
        }
    }
}
