/*
 * Lists stores as rows of name and icon and, on a tap, passes the store and its current adapter
 * position to the host activity's addStoreTab. That call casts the activity to ComparisonActivity,
 * so any other host throws ClassCastException on the first tap. A null store list counts as zero
 * rows.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import shopall.compare.onlineshopping.shopping.module.model.Store;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.ComparisonActivity;
import shopall.compare.onlineshopping.shopping.R;

public class StoreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Store> stores;
    AppCompatActivity activity;
    private Context context;
    private String imageBaseUrl;


    /**
     * The raw List is kept as a List of Store, so it must hold Store objects or each read's
     * implicit cast fails.
     */
    public StoreSearchAdapter(Context context, List stores, String imageBaseUrl, AppCompatActivity activity) {
        this.context = context;
        this.stores = stores;
        this.imageBaseUrl = imageBaseUrl;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        if (stores != null) {
            return stores.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int StoreType = 1;
        return StoreType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The font is loaded from assets on every bind, before the holder's type is checked.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");

        if (holder instanceof StoreViewHolder) {
            final StoreViewHolder storeHolder = (StoreViewHolder) holder;

            storeHolder.storeName.setTypeface(face);
            storeHolder.storeName.setText(BaseShoppingActivity.toSpanned(stores.get(holder.getAdapterPosition()).name));


            // fit() scales the icon to the ImageView's measured size, and Picasso waits for that
            // measurement before loading.
            Picasso.get()
                    .load(imageBaseUrl + stores.get(holder.getAdapterPosition()).icon)
                    .placeholder(R.drawable.app_default)
                    .error(R.drawable.app_default)
                    .fit()
                    .into(storeHolder.storeIcon);


            storeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ComparisonActivity) activity).addStoreTab(stores.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });

        }

    }


    /**
     * Every row uses one layout, so viewType is not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_moresearchstores, parent, false);
        return new StoreViewHolder(view);

    }


    private class StoreViewHolder extends RecyclerView.ViewHolder {

        ImageView storeIcon;

        TextView storeName;

        StoreViewHolder(View itemView) {
            super(itemView);
            storeIcon = itemView.findViewById(R.id.storeicon);
            storeName = itemView.findViewById(R.id.storename);
        }
    }
}
