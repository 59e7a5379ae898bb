/*
 * Builds a deals filter from selected categories, selected stores and three offer types ("coupon",
 * "deal", "cashback"). It then either hands the filter back to the screen that started this one
 * for a result, or opens DealsListActivity with it. Extras can preselect the lists. Category and
 * store picking goes to FilterListActivity with request code 2, and its result replaces the
 * matching list and its comma-joined label. The type checkboxes keep selectedTypes in step through
 * onCheckedChanged, with the "all" box driving the other three, and Apply and back both set result
 * code 3 with a "type" extra of "all" or "none".
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.module.model.Store;

public class FilterActivity extends BaseShoppingActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds "all", "categoryId" or "storeId" from the extras or from the last picker result, and
     * becomes null when the extras carry no "type".
     */
    String filterType = "";
    LinearLayout applyLayout, categoriesLayout, storesLayout, allTypeLayout, cashbackTypeLayout, couponsTypeLayout, dealsTypeLayout;
    TextView filterTitle, categoriesText, storesText, allTypeText, cashbackText, couponsText, dealsText;
    CheckBox allCheckBox, cashbackCheckBox, couponsCheckBox, dealsCheckBox;
    /**
     * These start empty in initViews and may be swapped for lists read from extras or picker
     * results; whichever lists are held when Apply is tapped are the ones sent.
     */
    public List<Store> selectedStores;
    public List<Store> selectedCategories;
    /**
     * Holds the checked type strings; the checkbox listener adds and removes them, so any code
     * that checks a box also fills this list.
     */
    public List<String> selectedTypes;
    /**
     * Non-null only when the screen was started for a result; it decides whether Apply returns a
     * result or starts a new deals list.
     */
    String dealsSource = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // initViews must run first, because it finds the label views and creates the empty lists
        // that the extras handling in bindListeners reads and may replace.
        initViews();
        bindListeners();
    }

    private void initViews() {
        setSupportActionBar(findViewById(R.id.filterToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        filterTitle = findViewById(R.id.filter_textview0);
        applyLayout = findViewById(R.id.apply_layout);
        categoriesLayout = findViewById(R.id.checkDealsCategories);
        storesLayout = findViewById(R.id.checkDealsstores);
        categoriesText = findViewById(R.id.filteredCat);
        storesText = findViewById(R.id.filteredStores);
        allCheckBox = findViewById(R.id.typeCheckAll);
        couponsCheckBox = findViewById(R.id.typeCheckCoupons);
        dealsCheckBox = findViewById(R.id.typeCheckdeals);
        cashbackCheckBox = findViewById(R.id.typeCheckCashback);
        allTypeLayout = findViewById(R.id.typeCheckAllL1);
        couponsTypeLayout = findViewById(R.id.typeCheckCouponsL1);
        dealsTypeLayout = findViewById(R.id.typeCheckdealsL1);
        cashbackTypeLayout = findViewById(R.id.typeCheckCashbackL1);
        allTypeText = findViewById(R.id.typeCheckAllTxt);
        couponsText = findViewById(R.id.typeCheckCouponsTxt);
        dealsText = findViewById(R.id.typeCheckdealsTxt);
        cashbackText = findViewById(R.id.typeCheckCashbackTxt);
        selectedStores = new ArrayList<>();
        selectedCategories = new ArrayList<>();
        selectedTypes = new ArrayList<>();
        filterTitle.setTypeface(appFont);
    }

    private void bindListeners() {
        categoriesLayout.setOnClickListener(this);
        storesLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        // These listeners are registered before the extras are read, so when restoreTypeChecks
        // checks a box, onCheckedChanged re-adds its type.
        allCheckBox.setOnCheckedChangeListener(this);
        couponsCheckBox.setOnCheckedChangeListener(this);
        dealsCheckBox.setOnCheckedChangeListener(this);
        cashbackCheckBox.setOnCheckedChangeListener(this);
        allTypeLayout.setOnClickListener(this);
        cashbackTypeLayout.setOnClickListener(this);
        couponsTypeLayout.setOnClickListener(this);
        dealsTypeLayout.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a caller waiting for a result (the deals list) gets the choice back; the extras
            // preselect the lists either way.
            if (getCallingActivity() != null) {
                dealsSource = "DealsList";
            }
            filterType = bundle.getString("type", null);
            if (filterType != null) {
                if (filterType.equals("all")) {
                    // The "all" case reads the same keys and type value that Apply writes, so a
                    // filter sent out earlier comes back fully preselected.
                    selectedCategories = (List<Store>) bundle.getSerializable("categoriesIdsList");
                    selectedStores = (List<Store>) bundle.getSerializable("storeIdsList");
                    selectedTypes = (List<String>) bundle.getSerializable("typesList");
                    showCategories();
                    showStores();
                    // Must follow the assignment above, since it rebuilds selectedTypes from the
                    // restored values.
                    restoreTypeChecks();
                } else if (filterType.equals("categoryId")) {
                    selectedCategories = (List<Store>) bundle.getSerializable("categoriesIdsList");
                    showCategories();
                } else if (filterType.equals("storeId")) {
                    selectedStores = (List<Store>) bundle.getSerializable("storeIdsList");
                    showStores();
                }
            }
        }
    }

    /**
     * Rebuilds the label by appending each name and a comma, so categories "A" and "B" show "A,B,"
     * and an empty list shows nothing; showStores follows the same rule.
     */
    public void showCategories() {
        categoriesText.setText("");
        for (Store store : selectedCategories) {
            categoriesText.setText(categoriesText.getText() + store.name + ",");
        }
    }

    public void showStores() {
        storesText.setText("");
        for (Store store : selectedStores) {
            storesText.setText(storesText.getText() + store.name + ",");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker launches use request code 2; the result code is not checked.
        if (requestCode == 2) {
            String type = data.getStringExtra("filter");
            // FilterListActivity sends "filter" as "none" on back, which matches neither branch,
            // so the current selections and labels stay.
            if (type.equals("categoryId")) {
                this.filterType = type;
                selectedCategories = (List<Store>) data.getSerializableExtra("categoriesIdsList");
                showCategories();
            } else if (type.equals("storeId")) {
                this.filterType = type;
                selectedStores = (List<Store>) data.getSerializableExtra("storeIdsList");
                showStores();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancel path: result code 3 like Apply, but with type "none" and no lists, so a waiting
        // caller can tell the two apart.
        Intent intent = new Intent();
        intent.putExtra("type", "none");
        setResult(3, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the three boxes fires their own listener branches, which add or remove the type
        // strings; from all unchecked, checking "all" yields ["coupon", "cashback", "deal"] in
        // that order. Unchecking one box later does not uncheck "all".
        if (buttonView == allCheckBox) {
            couponsCheckBox.setChecked(isChecked);
            cashbackCheckBox.setChecked(isChecked);
            dealsCheckBox.setChecked(isChecked);
            if (isChecked) {
                allTypeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                allTypeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.secondaryText));
            }
        } else if (buttonView == couponsCheckBox) {
            if (isChecked) {
                // CompoundButton.setChecked does not call the listener when the state is
                // unchanged, so checking an already checked box adds no duplicate.
                selectedTypes.add("coupon");
                couponsText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                selectedTypes.remove("coupon");
                couponsText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.secondaryText));
            }
        } else if (buttonView == dealsCheckBox) {
            if (isChecked) {
                selectedTypes.add("deal");
                dealsText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                selectedTypes.remove("deal");
                dealsText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.secondaryText));
            }
        } else if (buttonView == cashbackCheckBox) {
            if (isChecked) {
                selectedTypes.add("cashback");
                cashbackText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                selectedTypes.remove("cashback");
                cashbackText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.secondaryText));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_layout: {
                Toast.makeText(this, "Filter Applied", Toast.LENGTH_SHORT).show();
                // dealsSource is set only when this screen was started for a result, so the filter
                // goes back to that caller; otherwise a new deals list is opened.
                if (dealsSource != null) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "all");
                    intent.putExtra("categoriesIdsList", (Serializable) selectedCategories);
                    intent.putExtra("storeIdsList", (Serializable) selectedStores);
                    intent.putExtra("typesList", (Serializable) selectedTypes);
                    setResult(3, intent);
                    finish();
                } else {
                    // Starts DealsListActivity with the same keys a result would carry, then
                    // finishes so this screen is not left on the back stack.
                    Intent intent = new Intent(getApplicationContext(), DealsListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "all");
                    bundle.putSerializable("categoriesIdsList", (Serializable) selectedCategories);
                    bundle.putSerializable("storeIdsList", (Serializable) selectedStores);
                    bundle.putSerializable("typesList", (Serializable) selectedTypes);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
            }
            case R.id.checkDealsCategories: {
                Intent intent = new Intent(getApplicationContext(), FilterListActivity.class);
                intent.putExtra("type", "categoryId");
                // Sends the current selection so the picker can show it checked; the picker's
                // answer arrives in onActivityResult under request code 2.
                intent.putExtra("categoriesIdsList", (Serializable) selectedCategories);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.checkDealsstores: {
                Intent intent = new Intent(getApplicationContext(), FilterListActivity.class);
                intent.putExtra("type", "storeId");
                intent.putExtra("storeIdsList", (Serializable) selectedStores);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.typeCheckAllL1: {
                // Tapping a row toggles its checkbox, which runs onCheckedChanged just as a direct
                // tap on the box would.
                allCheckBox.setChecked(!allCheckBox.isChecked());
                break;
            }
            case R.id.typeCheckCouponsL1: {
                couponsCheckBox.setChecked(!couponsCheckBox.isChecked());
                break;
            }
            case R.id.typeCheckdealsL1: {
                dealsCheckBox.setChecked(!dealsCheckBox.isChecked());
                break;
            }
            case R.id.typeCheckCashbackL1: {
                cashbackCheckBox.setChecked(!cashbackCheckBox.isChecked());
                break;
            }
        }
    }

    /**
     * Re-derives selectedTypes by checking boxes and letting their listener re-add each string.
     * When all three types are present, it clears the list and checks "all", which refills it with
     * all three. Otherwise, for example, ["deal"] is copied and cleared, and checking the deals
     * box re-adds "deal". Strings other than the three types are dropped.
     */
    public void restoreTypeChecks() {
        if (selectedTypes.contains("coupon") && selectedTypes.contains("deal") && selectedTypes.contains("cashback")) {
            selectedTypes.clear();
            allCheckBox.setChecked(true);
        } else {
            // The copy is needed because each setChecked call re-enters onCheckedChanged and adds
            // to selectedTypes, which would break iteration over that same list.
            List<String> checkboxSelected = new ArrayList<>();
            for (String type : selectedTypes) {
                checkboxSelected.add(type);
            }
            selectedTypes.clear();
            for (String type : checkboxSelected) {
                if (type.equals("coupon")) {
                    couponsCheckBox.setChecked(true);
                } else if (type.equals("deal")) {
                    dealsCheckBox.setChecked(true);
                } else if (type.equals("cashback")) {
                    cashbackCheckBox.setChecked(true);
                }
            }
        }
    }
}
