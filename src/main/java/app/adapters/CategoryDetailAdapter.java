/*
 * Shows a list of category items, each with a name and an icon loaded from baseUrl plus the item's
 * icon path. Tapping a row first records a website-opened event through logCategoryClick and then
 * hands the item's name, raw icon, oneLiner and url to AppUtils.openUrl. The custom tabs session
 * is supplied separately through setCustomTabsSession, and click listeners read it only when a
 * click happens. All rows share one layout and one view type.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;

import shopall.compare.onlineshopping.shopping.R;

import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AppCompatActivity activity;
    private List<CategoryItem> items ;
    /**
     * Only used to build the icon URL for Picasso; openUrl receives the item's icon path without
     * this prefix.
     */
    private String baseUrl;
    private CustomTabsSession customTabsSession;

    public CategoryDetailAdapter(Context context, AppCompatActivity activity,
                                 List<CategoryItem> items, String baseUrl) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.baseUrl = baseUrl;
    }

    /**
     * Sends the same event to two sinks: a CleverTap map where the url is split into numbered
     * keys, and a JSON event that carries the full url. Any exception, for example from a null url
     * or a JSON error, is printed and swallowed, so logging never blocks the click.
     */
    private void logCategoryClick(CategoryItem categoryItem){
        try {
            // The url is sent in pieces of at most 40 characters
            String[] urlParts = AppUtils.splitIntoChunks(categoryItem.url,40);
            // This is a raw HashMap, so keys and values are not type-checked.
            HashMap map = new HashMap<>();
            map.put("name",categoryItem.name);
            // Each piece is stored under "url 0", "url 1", and so on in order, so a url longer
            // than 80 characters needs at least three keys.
            for(int i = 0 ; i < urlParts.length ; i ++){
                map.put("url " + i , urlParts[i]);
            }
            // The place value tells this screen's events apart from events sent from other screens
            // that use the same event name.
            map.put("place","category detail");

            BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventWebsiteOpened,map);

            JSONObject event = new JSONObject();
            event.put("name",categoryItem.name);
            event.put("url",categoryItem.url);
            event.put("place","category detail");
            BaseShoppingActivity.logEvent(AppConstants.eventWebsiteOpened,event);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The font is loaded from assets again on every bind, for each visible row.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");

        if (holder instanceof DetailViewHolder) {
            final DetailViewHolder myHolder = (DetailViewHolder) holder;
            myHolder.title.setTypeface(tf);
            myHolder.title.setText(items.get(holder.getAdapterPosition()).name);

            // The same app_default drawable covers both loading and failure, and fit() sizes the
            // image to the ImageView.
            Picasso.get()
                    .load(baseUrl + items.get(holder.getAdapterPosition()).icon )
                    .placeholder(R.drawable.app_default)
                    .error(R.drawable.app_default)
                    .fit()
                    .into(myHolder.icon);

            myHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging runs before the URL is opened. Because logCategoryClick catches its
                    // own exceptions, a logging failure still lets openUrl run.
                    logCategoryClick(items.get(holder.getAdapterPosition()));
                    // customTabsSession stays null until setCustomTabsSession is called, and
                    // openUrl receives whatever value is set at click time.
                    AppUtils.openUrl(context,activity,customTabsSession,items.get(holder.getAdapterPosition()).name,
                            items.get(holder.getAdapterPosition()).icon,items.get(holder.getAdapterPosition()).oneLiner,items.get(holder.getAdapterPosition()).url);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        layout = inflater.inflate(R.layout.template_category_detail, parent, false);
        return new CategoryDetailAdapter.DetailViewHolder(layout);
    }

    /**
     * Rows that are already bound don't need a rebind after this call.
     */
    public void setCustomTabsSession(CustomTabsSession session){
        this.customTabsSession = session;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView icon;
        TextView title;

        DetailViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.template_layout1);
            icon = itemView.findViewById(R.id.template_icon);
            title = itemView.findViewById(R.id.template_name);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
