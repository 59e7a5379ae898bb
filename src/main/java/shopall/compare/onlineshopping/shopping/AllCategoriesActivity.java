/*
 * Screen listing all shopping categories for the selected country in a three-column grid. onCreate
 * reads that country's category JSON, preferring a copy saved in the app's internal storage and
 * falling back to the bundled asset of the same name. The JSON is parsed with Gson into an
 * AppConfig, whose categories and image base URL feed the grid adapter. The visit is also reported
 * through both of the base activity's event helpers.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.adapters.CategoryAdapter;

import app.dorvidor.AppConstants;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.module.model.AppConfig;

import com.google.gson.Gson;

public class AllCategoriesActivity extends BaseShoppingActivity {
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    GridLayoutManager layoutManager;
    TextView titleView;
    TextView countView;
    AppConfig categoryData;
    String countryCode;

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.allcategory_textview0);
        countView = findViewById(R.id.allcategory_textview1);

        recyclerView = findViewById(R.id.allcategory_recycler_view);
        // A span count of 3 puts three categories on each row.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(getApplicationContext(), this, categoryData.categories,
                categoryData.imagesBaseUrl);
        recyclerView.setAdapter(adapter);

        titleView.setTypeface(appFont);
        countView.setTypeface(appFont);
    }

    /**
     * Sets categoryData from the file named after the country code, for example "in.json" for
     * "in", and leaves it unchanged when both sources fail, because every read or parse error is
     * swallowed. Lines are joined without their line breaks, which JSON parsing tolerates.
     */
    private void loadCategoryData(Context context, String countryCode) {
        try {
            String json;
            InputStream is;
            // Load from internal storage first.
            try {
                is = context.openFileInput(countryCode + ".json");
                if (is != null) {
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    json = sb.toString();
                    categoryData = (new Gson()).fromJson(json, AppConfig.class);
                }
                // This return skips the asset fallback once the internal file has been opened and
                // parsed. Any exception thrown above, such as a missing internal file or bad JSON
                // in it, falls through to the asset instead.
                return;
            } catch (Exception ignored) {
            }

            is = context.getAssets().open(countryCode + ".json");

            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                is.close();

                json = sb.toString();
                categoryData = (new Gson()).fromJson(json, AppConfig.class);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        countryCode = selectedCountryCode;
        // Must run before initViews, which hands the loaded categories to the adapter.
        loadCategoryData(getApplicationContext(), countryCode);
        // The adapter is built here with the categories loaded just before, so it shows whatever
        // loadCategoryData managed to set.
        initViews();
        BaseShoppingActivity.sendCleverTapEvent(AppConstants.eventCategoryListVisited);
        BaseShoppingActivity.logEvent(AppConstants.eventCategoryListVisited,null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, goes back, and the event is reported as handled.
        onBackPressed();
        return true;
    }
}
