package app.listeners;

import android.view.View;

/**
 * A list row was tapped: key tells what the row asks for ("reload", "storeId", "categoryId", ...).
 */
public interface ItemClickListener {
    /**
     * position is the tapped row's index in the adapter's list.
     */
    void onItemClick(View view, String key, int position);
}
