/*
 * Shows a four-column grid of stores passed in through the launching intent, under a toolbar whose
 * up arrow acts as back. onCreate reads the store list from the intent before setupViews runs,
 * because the adapter is given that list when it is built.
 */
package app.deals;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StoreListAdapter;

import app.dorvidor.BaseShoppingActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import shopall.compare.onlineshopping.shopping.module.model.Store;

import shopall.compare.onlineshopping.shopping.R;

public class DealsByStoresActivity extends  BaseShoppingActivity
{
    Toolbar toolbar;
    AppBarLayout appBar;
    ArrayList<Store> stores;
    RecyclerView recyclerView;
    StoreListAdapter adapter;
    private void setupViews()
    {
        appBar=findViewById(R.id.categoryAppbar);
        toolbar=findViewById(R.id.categoryToolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView=findViewById(R.id.categoryRecyclerview);
        // The adapter receives the stores field as it stands, so it is null if the intent carried
        // no extras.
        adapter=new StoreListAdapter(getApplicationContext(),this,stores,true,false);
        GridLayoutManager layoutManager=new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_by_stores);
        if(getIntent().getExtras()!=null)
        {
            // The "stores" extra must be a serializable ArrayList of Store; without extras the
            // field stays null.
            stores= (ArrayList<Store>) getIntent().getExtras().getSerializable("stores");

        }

        FirebaseAnalytics.getInstance(this).logEvent("Deals_By_Stores_Activity_Opened",new Bundle());


        setupViews();

    }

    /**
     * Every menu item, including the up arrow, is treated as a back press.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
