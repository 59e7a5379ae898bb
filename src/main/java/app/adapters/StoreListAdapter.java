/*
 * Shows store tiles, each with a name and icon, either all of them or, when showAllStores is
 * false, at most eight with the eighth turned into a "More" tile that opens a screen with the
 * whole list. In single-select mode a tap opens that store's deals; in multi-select mode a tap
 * toggles a selector mark and adds or removes the store id in selectedIds, which getSelectedIds
 * exposes and binding reads back to restore marks on reused rows. Each bound icon is also loaded a
 * second time into a Target that writes it to an app-private file named "store-" plus the store id
 * on a background thread.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.deals.DealsByStoresActivity;
import app.deals.DealsListActivity2;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import app.dorvidor.ApiConfig;

import shopall.compare.onlineshopping.shopping.R;

public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * rejects any other.
     */
    private static int storeViewType = 1;
    boolean showAllStores;

    int imageHeight = 0;
    private Context context;
    private Activity activity;
    private ArrayList<Store> stores;
    /**
     * Set at construction; it decides which click handler every store tile receives.
     */
    private boolean multiSelect = false;

    /**
     * Store ids in the order they were first selected, each at most once, since an id is added
     * only when not already present.
     */
    private List<String> selectedIds;

    public StoreListAdapter(Context context, Activity activity, ArrayList<Store> stores, boolean showAllStores, boolean multiSelect) {
        this.context = context;
        this.activity = activity;
        this.stores = stores;
        this.showAllStores = showAllStores;
        this.multiSelect = multiSelect;
        selectedIds = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, so later taps keep changing what the caller holds.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }


    /**
     * Sends a new Store holding only id and name, so the extra under "data" carries just those two
     * fields whatever else the source store has, paired with "type" set to "storeId".
     */
    private void openStoreDeals(Store store) {
        Intent i = new Intent(context, DealsListActivity2.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Store storedData = new Store();
        storedData.id = store.id;
        storedData.name = store.name;

        final Bundle mBundle = new Bundle();
        mBundle.putString("type", "storeId");
        mBundle.putSerializable("data", storedData);
        i.putExtras(mBundle);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        // Example: 20 stores with showAllStores false give 8 rows, positions 0 to 7, and position
        // 7 becomes "More"; exactly 8 stores also give 8 rows with position 7 as "More"; 5 stores
        // give 5 rows and no "More".
        if (stores.size() > 8 && !showAllStores) {
            return 8;
        } else {
            return stores.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return storeViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final StoreItemViewHolder holder = (StoreItemViewHolder) viewHolder;


        // This branch can only match when the count is capped at 8, making position 7 the last
        // row.
        if (!showAllStores && viewHolder.getAdapterPosition() == 7) {// in home page and last position then show more
            //display show all stores
            holder.storeName.setText("More");
            holder.storeIcon.setVisibility(View.GONE);
            holder.selectorIcon.setVisibility(View.GONE);
            //stores page

            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DealsByStoresActivity.class);

                    Bundle bundle = new Bundle();
                    // The full list, not only the tiles shown, is passed under "stores".
                    bundle.putSerializable("stores", stores);
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            });

        } else {
            holder.storeName.setText(stores.get(viewHolder.getAdapterPosition()).name);
            // Made visible again because a holder that last showed "More" had its icon hidden.
            holder.storeIcon.setVisibility(View.VISIBLE);
            // The icon is cached under the store bound now, even if the holder moves before it loads.
            final String storeId = stores.get(viewHolder.getAdapterPosition()).id;

            Picasso.get()
                    .load(new ApiConfig(this.context).getImagesBaseUrl() + stores.get(viewHolder.getAdapterPosition()).icon)
                    .placeholder(R.drawable.app_default)
                    .error(R.drawable.app_default)
                    .into(new Target() {


                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Saving runs on a plain thread so compressing and writing the PNG
                            // stays off the main thread.
                            new Thread(new Runnable() {
                                public void run() {
                                    // openFileInput throws when the file does not exist, so the
                                    // catch below is where an icon is written the first time; when
                                    // the file exists it is only opened and closed and the earlier
                                    // copy is kept.
                                    try {
                                        //check if exist then save
                                        FileInputStream fis = context.openFileInput("store-" + storeId);
                                        if (fis == null) {
                                            try {
                                                FileOutputStream fOut = context.openFileOutput("store-" + storeId, Context.MODE_PRIVATE);
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                                fOut.flush();
                                                fOut.close();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        fis.close();
                                    } catch (Exception io) {
                                        try {
                                            FileOutputStream fOut = context.openFileOutput("store-" + storeId, Context.MODE_PRIVATE);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                            fOut.flush();
                                            fOut.close();

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }

                                    }


                                }
                            }).start();
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });


            // A separate request fills the visible icon; the Target above only receives the bitmap
            // for the file cache and does not draw it.
            Picasso.get()
                    .load(new ApiConfig(this.context).getImagesBaseUrl() + stores.get(viewHolder.getAdapterPosition()).icon)
                    .placeholder(R.drawable.app_default)
                    .error(R.drawable.app_default)
                    .into(holder.storeIcon);


            // Each bind sets a new listener, so a reused holder never keeps the handler of its
            // previous store.
            if (!multiSelect) {

                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Show list of deals for this store in new activity
                        openStoreDeals(stores.get(viewHolder.getAdapterPosition()));
                    }

                });

            } else {
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The mark's visibility serves as the selection state: hidden means this
                        // tap selects, shown means it deselects, and the id list is updated to
                        // match.
                        if (holder.selectorIcon.getVisibility() != View.VISIBLE) {
                            holder.selectorIcon.setVisibility(View.VISIBLE);

                            if (!selectedIds.contains(stores.get(viewHolder.getAdapterPosition()).id)) {
                                selectedIds.add(stores.get(viewHolder.getAdapterPosition()).id);

                            }

                        } else {
                            holder.selectorIcon.setVisibility(View.GONE);
                            selectedIds.remove(stores.get(viewHolder.getAdapterPosition()).id);//remove if already exist
                        }


                    }

                });

                // Restores the mark from selectedIds, because a reused holder may still show the
                // previous store's mark.
                if (selectedIds.contains(stores.get(viewHolder.getAdapterPosition()).id)) {
                    //contain in selected
                    holder.selectorIcon.setVisibility(View.VISIBLE);
                } else {
                    //not select
                    holder.selectorIcon.setVisibility(View.GONE);
                }

            }


            // Keeps the first nonzero parent height; getHeight is 0 before layout, so later binds
            // try again until one has been measured.
            if (imageHeight == 0)
                imageHeight = holder.parentLayout.getHeight();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == storeViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.templat_deals_by_stores, parent, false);
            return new StoreItemViewHolder(view);
        } else {
            throw new RuntimeException("view type not found");
        }
    }


    /**
     * Holds one tile's views; selectorIcon is the selection mark toggled in multi-select mode.
     */
    private class StoreItemViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        LinearLayout parentLayout;
        ImageView storeIcon;
        ImageView selectorIcon;


        StoreItemViewHolder(View mainItemView) {
            super(mainItemView);
            parentLayout = mainItemView.findViewById(R.id.parentLayout);
            storeName = mainItemView.findViewById(R.id.storename);
            storeIcon = mainItemView.findViewById(R.id.storeicon);
            storeIcon.setDrawingCacheEnabled(true);
            selectorIcon = mainItemView.findViewById(R.id.selector);
        }
    }
}
