/*
 * Shows the terms and conditions string resource as formatted text under a toolbar whose up arrow
 * goes back.
 */
package shopall.compare.onlineshopping.shopping;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;


import app.dorvidor.BaseShoppingActivity;

/**
 * The app's terms and conditions.
 */
public class TermsAndConditionActivity extends BaseShoppingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setSupportActionBar(findViewById(R.id.termsToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.termsText)).setText(toSpanned(getString(R.string.terms_and_conditions)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, the up arrow included, acts as back.
        onBackPressed();
        return true;
    }
}
