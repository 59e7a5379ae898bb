/*
 * Displays a list of deals in which each row is a deal card, a load-more spinner or a retry row,
 * chosen from each deal's type string. Deal cards open the offer detail screen on tap and open a
 * two-entry menu from their menu icon; the menu either shares the deal or hands a filter key and
 * position back to dealMenuListener. Sharing first shortens the deal URL, then builds a Branch
 * link, and only then opens the system share sheet, with progress and errors shown through the
 * host activity's snackbar. The adapter keeps the list passed in rather than a copy, so the retry
 * row's edits also change the caller's list.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import shopall.compare.onlineshopping.shopping.R;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import app.listeners.ItemClickListener;
import shopall.compare.onlineshopping.shopping.module.model.Deal;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import shopall.compare.onlineshopping.shopping.DealsListActivity;
import shopall.compare.onlineshopping.shopping.HomeActivity;
import shopall.compare.onlineshopping.shopping.OfferDetailActivity;

import urlshortener.URLShortener;

public class DealsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds come from each Deal's type field, and the retry handler removes and appends
     * entries here in place.
     */
    private List<Deal> deals;
    private Context context;
    private ItemClickListener dealMenuListener;
    /**
     * filterKey is only ever compared with "categoryId": any other value makes the menu offer the
     * category filter, while "categoryId" makes it offer the store filter. imageBaseUrl is put in
     * front of each store icon path before loading.
     */
    private String filterKey, imageBaseUrl;
    /**
     * Used as the popup's window and to reach the snackbar methods, which are called only on
     * HomeActivity and DealsListActivity; under any other activity, share progress and errors are
     * not shown.
     */
    private Activity activity;


    public DealsAdapter2(Context context, Activity activity, ItemClickListener dealMenuListener, String filterKey, List<Deal> dealList, String imageBaseUrl) {
        this.context = context;
        this.activity = activity;
        this.dealMenuListener = dealMenuListener;
        this.filterKey = filterKey;
        this.deals = dealList;
        this.imageBaseUrl = imageBaseUrl;
    }


    /**
     * Returns "Today" or "Tomorrow" when dateText, read as yyyy-MM-dd, falls on the device's
     * current day or the next one, and "not" otherwise, including when parsing fails or dateText
     * is null. Today is found by formatting and re-parsing the current time, which strips the time
     * of day so that equals compares dates only; tomorrow adds 24 hours before the same trim. For
     * example, an end date equal to the current day gives "Today", and one two days ahead gives
     * "not".
     */
    private String getDayLabel(String dateText) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date dateToCheck = sdf.parse(dateText);
            Date today = sdf.parse(sdf.format(new Date()));
            if (today.equals(dateToCheck))
                return "Today";
            Date tomorrow = sdf.parse(sdf.format(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24)));
            if (tomorrow.equals(dateToCheck))
                return "Tomorrow";
        } catch (Exception ex) {
            //return not to show
            return "not";
        }
        // Reached when the date parsed but matched neither day.
        return "not";
    }

    /**
     * Finds the width a popup needs for its widest row: the adapter builds each row view, the view
     * is measured with no width or height limit, and the largest measured width is returned. A row
     * view is reused for the next position while the view type stays the same, and dropped when it
     * changes, so the adapter never receives a view of the wrong type. Rows of 120 and 180 pixels
     * give 180; an empty adapter gives 0.
     */
    private int measureContentWidth(ListAdapter adapter) {
        int maxWidth = 0;
        FrameLayout measureParent = null;
        View itemView = null;
        int itemType = 0;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // Created lazily and only once, so getView has a parent for layout parameters without
            // a new one per row.
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }

            itemView = adapter.getView(i, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Sends the share to two analytics calls, then shortens deal.url asynchronously and, in its
     * callback, creates a Branch short link whose result opens a share chooser. Analytics failures
     * are caught and printed only, so they do not stop the share.
     */
    private void shareDeal(Deal deal) {
        try {
            // The URL is stored in pieces under the keys "url 0", "url 1" and onward, in the order
            // splitIntoChunks returns them, next to the deal title under "name".
            String[] urls = AppUtils.splitIntoChunks(deal.url, 40);
            HashMap urlData = new HashMap<String, String>();
            for (int i = 0; i < urls.length; i++) {
                urlData.put("url " + i, urls[i]);
            }
            urlData.put("name", deal.title);
            BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventLinkShared, urlData);
            //trigger event
            JSONObject event = new JSONObject();
            event.put("name", deal.title);
            event.put("url", deal.url);
            BaseShoppingActivity.logEvent(AppConstants.eventLinkShared, event);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // startedLoading shows an indefinite progress snackbar, and finishedLoading receives the
        // shortened URL or null; each link-creation callback below hides that snackbar first,
        // whether the link was made or not.
        URLShortener.shortUrl(deal.url, new URLShortener.LoadingCallback() {
            @Override
            public void finishedLoading(String url) {
                BranchUniversalObject buo = new BranchUniversalObject();
                buo.setTitle(deal.storeName);
                buo.setContentImageUrl(deal.storeIcon);
                buo.setContentDescription(deal.title);
                // The long URL is kept as metadata on the Branch object, apart from the shortened
                // link placed in the share text.
                buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).addContentMetadata("url", deal.url);

                LinkProperties linkProperties = new LinkProperties()
                        .setFeature("sharing")
                        .addControlParameter("$web_only", "true");
                // With a shortened URL the share text names the deal, its store and that URL
                // before the long description and Branch link; without one, only the description
                // and Branch link are sent.
                if (url != null) {
                    buo.generateShortUrl(context, linkProperties,
                            new Branch.BranchLinkCreateListener() {
                                @Override
                                public void onLinkCreate(String branchUrl, BranchError error) {
                                    if (activity instanceof HomeActivity) {
                                        ((HomeActivity) activity).hideSnackbar();
                                    } else if (activity instanceof DealsListActivity) {
                                        ((DealsListActivity) activity).hideSnackbar();
                                    }
                                    if (error == null && branchUrl != null) {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                                        // The text runs: title, " @ ", store name, " - Buy it
                                        // here: ", the shortened URL, a blank line, then
                                        // shareDescriptionLong and the Branch link separated by a
                                        // space.
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, deal.title + " @ " + deal.storeName + " - Buy it here: " + url + "\n\n" + AppConstants.shareDescriptionLong + " " + branchUrl);
                                        sendIntent.setType("text/plain");
                                        Intent chooserIntent = Intent.createChooser(sendIntent, "Share using");
                                        // NEW_TASK lets startActivity succeed when context is not
                                        // an Activity context, such as the application context.
                                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(chooserIntent);
                                    } else {
                                        // Reached when Branch reports an error or returns no link;
                                        // the error message goes into an indefinite snackbar on
                                        // the two supported host activities.
                                        if (activity instanceof HomeActivity) {
                                            ((HomeActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_INDEFINITE, false, null, null);

                                        } else if (activity instanceof DealsListActivity) {
                                            ((DealsListActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_INDEFINITE, false, null, null);
                                        }
                                    }
                                }
                            });
                } else {
                    buo.generateShortUrl(context, linkProperties,
                            new Branch.BranchLinkCreateListener() {
                                // In this callback url is the Branch link; it shadows the
                                // shortener's null result, which is not used on this path.
                                @Override
                                public void onLinkCreate(String url, BranchError error) {
                                    if (activity instanceof HomeActivity) {
                                        ((HomeActivity) activity).hideSnackbar();
                                    } else if (activity instanceof DealsListActivity) {
                                        ((DealsListActivity) activity).hideSnackbar();
                                    }
                                    if (error == null && url != null) {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareDescriptionLong + " " + url);
                                        sendIntent.setType("text/plain");
                                        Intent chooserIntent = Intent.createChooser(sendIntent, "Share using");
                                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(chooserIntent);
                                    } else {
                                        if (activity instanceof HomeActivity) {
                                            ((HomeActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_INDEFINITE, false, null, null);

                                        } else if (activity instanceof DealsListActivity) {
                                            ((DealsListActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_INDEFINITE, false, null, null);
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void startedLoading() {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).showSnackbar("Generating share content.", Snackbar.LENGTH_INDEFINITE, false, null, null);

                } else if (activity instanceof DealsListActivity) {
                    ((DealsListActivity) activity).showSnackbar("Generating share content.", Snackbar.LENGTH_INDEFINITE, false, null, null);
                }

            }
        });
    }

    /**
     * Builds a two-row popup anchored to the tapped menu icon and sized by measureContentWidth.
     * Each row's place in the data list must match the menuPosition checks below: index 0 is Share
     * and index 1 is the filter entry. position is the adapter position at the time the menu
     * opened and is used unchanged when a row is picked.
     */
    private void showDealPopupMenu(View v, int position) {
        final ListPopupWindow popup = new ListPopupWindow(activity);
        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> share = new HashMap<>();
        share.put("title", "Share");
        data.add(share);

        Map<String, String> showAll = new HashMap<>();
        // A filterKey of "categoryId" switches this entry from the deal's category name to its
        // store name; the click handler uses the same test to pick the key it reports.
        if (!filterKey.equals("categoryId")) {
            showAll.put("title", "Show all " + deals.get(position).categoryName + " deals");
        } else {
            showAll.put("title", "Show all " + deals.get(position).storeName + " deals");
        }
        data.add(showAll);


        // SimpleAdapter copies each map's "title" value into the popupMenu1 view of its row.
        final SimpleAdapter myadapter = new SimpleAdapter(context, data,
                shopall.compare.onlineshopping.shopping.R.layout.template_popupitems,
                new String[]{"title"},
                new int[]{shopall.compare.onlineshopping.shopping.R.id.popupMenu1});


        popup.setAdapter(myadapter);
        popup.setAnchorView(v);
        popup.setContentWidth(measureContentWidth(myadapter));
        popup.setDropDownGravity(Gravity.RIGHT);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int menuPosition, long id) {

                // Dismissed before acting, so the popup is gone before the share chooser or the
                // next screen opens.
                popup.dismiss();

                if (menuPosition == 0) {
                    shareDeal(deals.get(position));

                } else if (menuPosition == 1) {
                    // The reported key names the filter to apply: "categoryId" when the entry
                    // showed a category, "storeId" when it showed a store, sent with the deal's
                    // position.
                    if (!filterKey.equals("categoryId")) {
                        dealMenuListener.onItemClick(view, "categoryId", position);
                    } else {
                        dealMenuListener.onItemClick(view, "storeId", position);

                    }
                }

            }
        });

        popup.show();

    }

    /**
     * "reload" maps to 3, "loadmore" to 2 and any other type to 1 for a deal card; these numbers
     * must match the cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (deals.get(position).type.equals("reload")) {
            return 3;

        } else if (deals.get(position).type.equals("loadmore")) {
            return 2;
        } else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 2) {//progress
            View view = LayoutInflater.from(parent.getContext()).inflate(shopall.compare.onlineshopping.shopping.R.layout.template_progressbar, parent, false);
            return new ProgressViewHolder(view);


        } else if (viewType == 1) {//deal
            View view = LayoutInflater.from(parent.getContext()).inflate(shopall.compare.onlineshopping.shopping.R.layout.template_home_deals, parent, false);
            return new DealViewHolder(view);


        } else if (viewType == 3) {//reload
            View view = LayoutInflater.from(parent.getContext()).inflate(shopall.compare.onlineshopping.shopping.R.layout.template_reload_item, parent, false);
            return new ReloadViewHolder(view);
        }


        // Not reached while getItemViewType returns only 1, 2 or 3.
        throw new RuntimeException("there is no type that matches the type"
                + viewType + " + make sure your using types correctly");
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DealViewHolder) {
            final DealViewHolder dealViewHolder = (DealViewHolder) holder;

            // holder.getAdapterPosition() is read on each use and in click handlers, so the handlers act on the
            // holder's current position rather than the bound one.
            dealViewHolder.storeName.setText(BaseShoppingActivity.toSpanned(deals.get(holder.getAdapterPosition()).storeName));
            dealViewHolder.dealTitle.setText(BaseShoppingActivity.toSpanned(deals.get(holder.getAdapterPosition()).title));
            dealViewHolder.categoryName.setText(BaseShoppingActivity.toSpanned(deals.get(holder.getAdapterPosition()).categoryName));

            // The app default drawable shows while the icon loads and stays if the load fails.
            Picasso.get()
                    .load(imageBaseUrl + deals.get(holder.getAdapterPosition()).storeIcon)
                    .placeholder(shopall.compare.onlineshopping.shopping.R.drawable.app_default)
                    .error(shopall.compare.onlineshopping.shopping.R.drawable.app_default)
                    .into(dealViewHolder.storeImage);

            dealViewHolder.dealLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //offer detail activity
                    Intent i = new Intent(context, OfferDetailActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle b = new Bundle();
                    // The whole Deal goes in as a Serializable extra under "data", so every
                    // serializable field it carries reaches the detail screen.
                    b.putSerializable("data", deals.get(holder.getAdapterPosition()));
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });


            dealViewHolder.menuImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDealPopupMenu(view, holder.getAdapterPosition());
                }
            });

            // The expiry note is appended after setText, so it follows the store name, and because
            // setText replaces the text on every bind, a reused holder never keeps an old note.
            // For an end date of the current day the row shows the store name followed by "
            // (Expires Today)" in red at 90 percent size.
            String endDay = getDayLabel(deals.get(holder.getAdapterPosition()).endDate);
            if (!endDay.equals("not")) {//in case error then don't show
                SpannableString expirySuffix = new SpannableString(" (Expires " + endDay + ")");
                expirySuffix.setSpan(new ForegroundColorSpan(Color.RED), 0, expirySuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                expirySuffix.setSpan(new RelativeSizeSpan(0.9f), 0, expirySuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dealViewHolder.storeName.append(expirySuffix);
            }


        } else if (holder instanceof ProgressViewHolder) {
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;

            // Indeterminate because the load-more row shows waiting, not a measured amount.
            progressViewHolder.progressBar.setIndeterminate(true);
        } else if (holder instanceof ReloadViewHolder) {
            final ReloadViewHolder reloadViewHolder = (ReloadViewHolder) holder;

            // The retry row must be the last item, since the last entry is removed
            // unconditionally; a load-more placeholder is appended in its place, so the list ends
            // with a spinner while the listener reloads.
            reloadViewHolder.reloadList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //remove the reload item
                    deals.remove(deals.size() - 1);

                    //add loadmore again
                    Deal loadMoreItem = new Deal();
                    loadMoreItem.type = "loadmore";
                    deals.add(loadMoreItem);

                    // Redraws every row so the spinner replaces the retry row before the listener
                    // is called with the "reload" key.
                    notifyDataSetChanged();//notifiy data set and call for reload
                    dealMenuListener.onItemClick(v, "reload", holder.getLayoutPosition());
                }
            });
        }
    }


    /**
     * Takes effect for menus opened afterwards, since labels are built from filterKey when a menu
     * opens and the reported key is read at click time; rows already shown need no refresh.
     */
    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds a deal card's views and sets the bundled font on its three text views once, when the
     * holder is created, not on each bind.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {
        LinearLayout dealLayout;
        TextView storeName;
        TextView dealTitle;
        TextView categoryName;
        ImageView storeImage;
        ImageView menuImage;

        DealViewHolder(View itemView) {
            super(itemView);
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Gandhi_Sans_Regular.ttf");
            dealLayout = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.deall1);
            storeImage = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.dealStoreImg);
            menuImage = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.dealMenuImg);
            storeName = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.dealStoreName);
            categoryName = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.dealCategoryName);
            dealTitle = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.dealTitle);
            storeName.setTypeface(face);
            dealTitle.setTypeface(face);
            categoryName.setTypeface(face);
        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.progressBar1);
        }
    }

    /**
     * Holds the retry row; reloadList is the tappable area whose click handler is set in
     * onBindViewHolder.
     */
    private class ReloadViewHolder extends RecyclerView.ViewHolder {
        TextView tryAgainText;
        LinearLayout reloadList;

        ReloadViewHolder(View itemView) {
            super(itemView);
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Gandhi_Sans_Regular.ttf");
            reloadList = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.reloadlist);
            tryAgainText = itemView.findViewById(shopall.compare.onlineshopping.shopping.R.id.textviewtryagain);
            tryAgainText.setTypeface(face);

        }
    }
}
