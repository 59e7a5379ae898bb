/*
 * Shows a list of categories, each as a row with a styled title and an icon that Picasso loads
 * from imagesBaseUrl plus the category's icon path. Tapping a row starts CategoryDetailActivity
 * and passes it the chosen Category and the same base URL. Every row uses one layout, because
 * getItemViewType returns the same value for all positions. onCreateViewHolder inflates that
 * layout into a CategoryViewHolder, and onBindViewHolder fills it and attaches the click listener.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import shopall.compare.onlineshopping.shopping.module.model.Category;

import shopall.compare.onlineshopping.shopping.CategoryDetailActivity;
import shopall.compare.onlineshopping.shopping.R;

import app.dorvidor.BaseShoppingActivity;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AppCompatActivity activity;
    private List<Category> categories;
    /**
     * Goes in front of each category's icon path to build the image URL, and is forwarded
     * unchanged to the detail screen.
     */
    private String imagesBaseUrl;

    public CategoryAdapter(Context context, AppCompatActivity activity,
                           List<Category> categories, String imagesBaseUrl) {
        this.context = context;
        this.activity = activity;
        this.categories = categories;
        this.imagesBaseUrl = imagesBaseUrl;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The font is loaded from assets again on every bind, once for each row that scrolls into
        // view.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");

        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder myHolder = (CategoryViewHolder) holder;
            myHolder.title.setTypeface(tf);
            // The subtitle gets the typeface but never gets any text in this adapter.
            myHolder.subtitle.setTypeface(tf);

            try {
                // Reads by holder.getAdapterPosition() rather than the position argument, as every lookup in this
                // adapter does.
                myHolder.title.setText(BaseShoppingActivity.toSpanned(categories.get(holder.getAdapterPosition()).name));
            } catch (Exception ex) {
                // If converting the name to styled text throws, the raw name string is shown
                // instead, so the row still has a title.
                myHolder.title.setText(categories.get(holder.getAdapterPosition()).name);
            }

            // The URL is plain string concatenation, so a base "img/" and icon "a.png" load
            // "img/a.png". The app_default drawable shows both while loading and on failure, and
            // fit() scales the image to the ImageView's size.
            Picasso.get()
                    .load(imagesBaseUrl + categories.get(holder.getAdapterPosition()).icon)
                    .placeholder(R.drawable.app_default)
                    .error(R.drawable.app_default)
                    .fit()
                    .into(myHolder.icon);

            // Each bind replaces the previous listener. The position is read when the click
            // happens, so the click opens whichever item the recycled holder shows at that moment.
            myHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CategoryDetailActivity.class);
                    // This flag lets startActivity succeed when context is not an Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast needs Category to implement Serializable, otherwise it throws
                    // ClassCastException at click time.
                    intent.putExtra("category", (Serializable) categories.get(holder.getAdapterPosition()));
                    intent.putExtra("imagesBaseUrl", imagesBaseUrl);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        layout = inflater.inflate(R.layout.template_allcategories, parent, false);
        return new CategoryAdapter.CategoryViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions return the same type, so onCreateViewHolder can ignore viewType.
        return 1;
    }

    /**
     * Looks up the row's four views by id once, so binding does no view lookups.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView icon;
        TextView title;
        TextView subtitle;

        CategoryViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_categories_item);
            icon = itemView.findViewById(R.id.layout_categories_imageview1);
            title = itemView.findViewById(R.id.layout_categories_textview1);
            subtitle = itemView.findViewById(R.id.layout_categories_textview2);
        }
    }
}
