package app.listeners;

import android.view.View;

import shopall.compare.onlineshopping.shopping.module.model.Store;

/**
 * A category or store in a filter list was checked or unchecked.
 */
public interface FilterCheckListener {
    /**
     * isChecked is the state after the tap; item is the row's store or category.
     */
    void onFilterChecked(View view, Store item, boolean isChecked);
}
