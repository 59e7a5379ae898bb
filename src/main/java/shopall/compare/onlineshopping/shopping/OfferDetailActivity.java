/*
 * Shows one deal passed in the intent and lets the user copy its code and open its page. onCreate
 * reads the Deal, fills the text rows through show, which hides any row whose text is empty, and
 * wires the visit button. On a tap, a code is copied to the clipboard before AppUtils.openUrl
 * opens the deal's URL.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;
import shopall.compare.onlineshopping.shopping.module.model.Deal;

/**
 * One coupon or deal: its store, title, description, code, expiry and terms, and a button that
 * copies the code and opens the deal's page. Extra "data": the Deal.
 */
public class OfferDetailActivity extends BaseShoppingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        setSupportActionBar(findViewById(R.id.offerToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be a Deal, and its couponCode and endDate must be non-null too, because
        // their length is read below.
        final Deal deal = (Deal) getIntent().getSerializableExtra("data");
        getSupportActionBar().setTitle(deal.storeName);
        ((TextView) findViewById(R.id.offerTitle)).setText(toSpanned(deal.title));
        ((TextView) findViewById(R.id.offerDescription)).setText(toSpanned(deal.description));
        // An empty code or end date yields an empty string, so show hides that row; a code of
        // SAVE10 shows as "Code: SAVE10".
        show(R.id.offerCouponCode, deal.couponCode.length() > 0 ? "Code: " + deal.couponCode : "");
        show(R.id.offerExpiry, deal.endDate.length() > 0 ? "Valid till " + deal.endDate : "");
        show(R.id.offerTerms, deal.tnc);
        TextView button = findViewById(R.id.offerVisitButton);
        button.setText(deal.couponCode.length() > 0 ? "COPY CODE AND VISIT STORE" : "ACTIVATE DEAL AND VISIT STORE");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deal.couponCode.length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("COUPON CODE", deal.couponCode));
                    Toast.makeText(getApplicationContext(), "Coupon code copied successfully!", Toast.LENGTH_LONG).show();
                }
                // Runs with or without a code; the store name, icon and title go along with the
                // URL.
                AppUtils.openUrl(getApplicationContext(), OfferDetailActivity.this, null, deal.storeName, deal.storeIcon, deal.title, deal.url);
            }
        });
    }

    // Hides the line when there is nothing to show
    private void show(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, goes back.
        onBackPressed();
        return true;
    }
}
