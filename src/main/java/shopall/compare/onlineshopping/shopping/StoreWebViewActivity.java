package shopall.compare.onlineshopping.shopping;

import android.os.Bundle;

import app.dorvidor.BaseShoppingActivity;
import app.home.ComparisonFragment;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;

/**
 * Opens a store's page inside the app, for when no browser offers custom tabs.
 * Extra "store": the CategoryItem whose url is shown.
 */
public class StoreWebViewActivity extends BaseShoppingActivity {

    private ComparisonFragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_webview);
        // Callers must put a CategoryItem under "store". Without it, store is null and reading its
        // url fails here.
        CategoryItem store = (CategoryItem) getIntent().getSerializableExtra("store");
        page = new ComparisonFragment().configure(this, this, store.url, "#1565C0", true);
        getSupportFragmentManager().beginTransaction().replace(R.id.storeWebViewContainer, page).commit();
    }

    @Override
    public void onBackPressed() {
        // The page gets the press first and returns true when it used it. Only otherwise does the
        // activity close.
        if (!page.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
