/*
 * Binds a RecyclerView list of deals that can be mixed with footer rows: a loading spinner, a "try
 * again" row, native ad slots and a nested grid of stores. getItemViewType reads each DealItem's
 * type string and returns a numeric view type, onCreateViewHolder inflates the layout for that
 * number, and onBindViewHolder fills in the matching holder. The storeType and themeColor given at
 * construction control which store views show, what tapping a deal does and how prices and the
 * share icon are tinted. Tapping the share icon runs shareDeal: it shortens the deal's url, builds
 * a Branch link and opens the system share chooser. The items list is shared with the caller, and
 * the reload row changes it in place.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;
import java.util.List;

import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;
import app.prefs.PrefsStore;
import app.listeners.ItemClickListener;
import shopall.compare.onlineshopping.shopping.module.model.DealItem;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;

import shopall.compare.onlineshopping.shopping.CustomFontTextView;
import shopall.compare.onlineshopping.shopping.HomeActivity;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.Shortcut2Activity;

import urlshortener.URLShortener;

public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given, so removals and additions made by the reload row also
     * show up in the caller's list.
     */
    private List<Object> items;
    /**
     * Used only by the reload row, which reports the tap so the host can fetch the next page.
     */
    private ItemClickListener callback;
    private PrefsStore prefsStore;
    private Activity activity;
    private Context context;
    /**
     * Prefix put in front of each deal's storeIcon when its icon is loaded. The deal's main image
     * url is used as it is.
     */
    private String imageBaseUrl;
    private Fragment fragment;
    /**
     * Colour string given to Color.parseColor, for example "#FF5722". A null or empty value keeps
     * the layout's own colours.
     */
    private String themeColor;
    /**
     * Compared with equals on every bind and click, so it must not be null. "liteapp" and
     * "singlestore" change the layout and click behaviour; any other value shows the full store
     * header.
     */
    String storeType;

    /**
     * Resolves the image base URL once here, so every bind reuses the same prefix.
     */
    public DealsAdapter(Context context, Activity activity, ItemClickListener listener, List<Object> list, Fragment fragment, String storeType, String themeColor) {
        this.context = context;
        this.activity = activity;
        this.callback = listener;
        this.items = list;
        imageBaseUrl = new ApiConfig(context).getImagesBaseUrl();
        this.fragment = fragment;
        this.themeColor = themeColor;
        this.storeType = storeType;
        prefsStore = new PrefsStore(activity);
    }

    /**
     * HomeActivity opens the link with its custom tab session; other hosts open it directly.
     */
    private void openStore(View view, int position, Activity activity) {
        if (this.activity instanceof HomeActivity) {
            ((HomeActivity) this.activity).openStoreLink(((DealItem) items.get(position)).url);
        } else {
            AppUtils.openUrl(context, this.activity, null, null, null, "", ((DealItem) items.get(position)).url);
        }
    }

    /**
     * Every entry is cast to DealItem and its type must not be null. "reload" gives 3, "loadmore"
     * gives 2, "nativeAd" gives 5, and any other string, including ordinary deals, gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (((DealItem) items.get(position)).type.equals("reload")) {
            return 3;
        } else if (((DealItem) items.get(position)).type.equals("loadmore")) {
            return 2;
        } else if (((DealItem) items.get(position)).type.equals("nativeAd")) {
            return 5;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each field below fetches the item again through getAdapterPosition instead of keeping
        // one local reference.
        if (holder instanceof DealViewHolder) {
            final DealViewHolder dealViewHolder = (DealViewHolder) holder;

            dealViewHolder.title.setText(BaseShoppingActivity.toSpanned(((DealItem) items.get(holder.getAdapterPosition())).title));

            /* mrp*/
            String mrpText = ((DealItem) items.get(holder.getAdapterPosition())).mrp;
            // Mrp must not be null. An empty value or "0" hides the view, so a deal with no list
            // price shows only its offer price. The strike-through comes from the holder.
            if (mrpText.length() > 0 && !mrpText.equals("0")) {
                dealViewHolder.mrp.setVisibility(View.VISIBLE);
                dealViewHolder.mrp.setText("Rs. " + mrpText);
            } else {
                dealViewHolder.mrp.setVisibility(View.GONE);
            }

            /* offerPrice*/
            String offerPriceText = ((DealItem) items.get(holder.getAdapterPosition())).offerPrice;
            // Same rule as mrp. For example, offerPrice "499" shows "Rs. 499" and "0" hides the
            // view.
            if (offerPriceText.length() > 0 && !offerPriceText.equals("0")) {
                dealViewHolder.offerPrice.setVisibility(View.VISIBLE);
                dealViewHolder.offerPrice.setText("Rs. " + offerPriceText);
            } else {
                dealViewHolder.offerPrice.setVisibility(View.GONE);
            }

            /* percentageDiscount*/
            if (offerPriceText.length() > 0 && mrpText.length() > 0 && !offerPriceText.equals("0") && !mrpText.equals("0")) {
                // Integer percentage, truncated toward zero. For example, mrp "1000" and offer
                // "750" give (250 * 100) / 1000 = 25, shown as "25% off". Mrp "999" and offer
                // "500" give 49900 / 999 = 49. Both strings are parsed as whole numbers, so
                // decimal prices cannot be used here. A missing price, empty or "0", shows no discount.
                int percentageOff = (Integer.parseInt(mrpText) - Integer.parseInt(offerPriceText)) * 100 / Integer.parseInt(mrpText);
                dealViewHolder.percentageDiscount.setVisibility(View.VISIBLE);
                dealViewHolder.percentageDiscount.setText(percentageOff + "% off");
            } else {
                dealViewHolder.percentageDiscount.setVisibility(View.GONE);
            }

            dealViewHolder.storeName.setText(((DealItem) items.get(holder.getAdapterPosition())).storeName);
            // For example, views 120 shows "120 views".
            dealViewHolder.viewsCount.setText(((DealItem) items.get(holder.getAdapterPosition())).views + " views");

            // The click reads the item at the holder's position when the tap happens, not at bind
            // time, so it follows later moves in the list.
            dealViewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDeal((DealItem) items.get(holder.getAdapterPosition()));
                }
            });

            CharSequence timestampText = ((DealItem) items.get(holder.getAdapterPosition())).relativeTime;
            // Only this exact text is replaced. Any other relative time, such as "1 minutes ago",
            // is shown unchanged.
            if (timestampText.toString().equals("0 minutes ago")) {
                timestampText = "Just Now";
            }
            dealViewHolder.timestamp.setText(timestampText);

            // Any exception while building or starting this request is swallowed, so a bad image
            // value only skips the load for this row and does not stop the bind.
            try {
                Picasso
                        .get()
                        .load(((DealItem) items.get(holder.getAdapterPosition())).image)
                        .placeholder(R.drawable.app_default)
                        .error(R.drawable.app_default)
                        .into(dealViewHolder.storeImg);
            } catch (Exception e) {

            }

            // The icon url is imageBaseUrl followed by storeIcon, for example base plus
            // "icon.png". This request is not inside a try block.
            Picasso
                    .get()
                    .load(imageBaseUrl + ((DealItem) items.get(holder.getAdapterPosition())).storeIcon)
                    .placeholder(R.drawable.app_default)
                    .error(R.drawable.app_default)
                    .into(dealViewHolder.storeIcon);

            dealViewHolder.dealLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Liteapp deals log a "LiteApps Deal Visited" event with the url and store
                    // name, then open the url in the host. The host must be a Shortcut2Activity,
                    // or the cast throws ClassCastException.
                    if (storeType.equals("liteapp")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("url", ((DealItem) items.get(holder.getAdapterPosition())).url);
                        map.put("name", ((DealItem) items.get(holder.getAdapterPosition())).storeName);

                        BaseShoppingActivity.sendCleverTapEventWithData("LiteApps Deal Visited", map);

                        ((Shortcut2Activity) activity).openUrl(((DealItem) items.get(holder.getAdapterPosition())).url);
                    } else {
                        // These two fields only decide the route. They are not passed on to
                        // sendDataToHome.
                        String storeCode = ((DealItem) items.get(holder.getAdapterPosition())).storeCode;
                        String storeLink = ((DealItem) items.get(holder.getAdapterPosition())).storeLink;
                        // On the home screen a store link or store code hands the deal to
                        // HomeActivity's deal sheet. Otherwise openStore opens the deal's url.
                        if (activity instanceof HomeActivity && ((storeLink != null && storeLink.length() > 0) || (storeCode != null && storeCode.length() > 0))) {
                            ((HomeActivity) activity).sendDataToHome(
                                    ((DealItem) items.get(holder.getAdapterPosition())).title,
                                    ((DealItem) items.get(holder.getAdapterPosition())).description,
                                    ((DealItem) items.get(holder.getAdapterPosition())).couponCode,
                                    ((DealItem) items.get(holder.getAdapterPosition())).url,
                                    ((DealItem) items.get(holder.getAdapterPosition())).storeId,
                                    ((DealItem) items.get(holder.getAdapterPosition())).storeName);
                        } else {
                            // The deal is opened by its url, either through HomeActivity's store
                            // link method or through AppUtils.openUrl.
                            openStore(view, holder.getAdapterPosition(), activity);
                        }
                    }

                }
            });

            // Visibility is set for every branch on every bind, because recycled holders keep
            // whatever state their previous row left them in. The share icon is visible in all
            // three cases.
            if (storeType.equals("liteapp")) {
                dealViewHolder.storeName.setVisibility(View.GONE);
                dealViewHolder.shareImage.setVisibility(View.VISIBLE);
                dealViewHolder.storeIcon.setVisibility(View.GONE);
                dealViewHolder.seperator.setVisibility(View.GONE);
            } else {
                if (storeType.equals("singlestore")) {
                    dealViewHolder.storeName.setVisibility(View.GONE);
                    dealViewHolder.shareImage.setVisibility(View.VISIBLE);
                    dealViewHolder.storeIcon.setVisibility(View.GONE);
                    dealViewHolder.seperator.setVisibility(View.GONE);
                } else {
                    dealViewHolder.storeName.setVisibility(View.VISIBLE);
                    dealViewHolder.shareImage.setVisibility(View.VISIBLE);
                    dealViewHolder.storeIcon.setVisibility(View.VISIBLE);
                    dealViewHolder.seperator.setVisibility(View.VISIBLE);
                }
            }

            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
            // themeColor must be a valid colour string. The filter uses the same colour to
            // multiply and to add, which tints the share icon toward the theme.
            if (themeColor != null && themeColor.length() > 0) {
                dealViewHolder.percentageDiscount.setTextColor(ColorStateList.valueOf(Color.parseColor(themeColor)));
                dealViewHolder.offerPrice.setTextColor(ColorStateList.valueOf(Color.parseColor(themeColor)));
                dealViewHolder.shareImage.setColorFilter(new LightingColorFilter(Color.parseColor(themeColor), Color.parseColor(themeColor)));
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The spinner has no fixed progress. It only marks that another page is loading.
            progressViewHolder.progressBar.setIndeterminate(true);
        } else if (holder instanceof ReloadViewHolder) {
            ReloadViewHolder reloadViewHolder = (ReloadViewHolder) holder;
            // The reload row is assumed to be the last element, so the tap swaps it for a loadmore
            // entry and the row becomes a spinner.
            reloadViewHolder.reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the final element, which is this reload row, before the spinner
                    // entry is appended. The list holds at least this row, so it is not empty
                    // here.
                    items.remove(items.size() - 1);
                    DealItem loadMoreItem = new DealItem();
                    loadMoreItem.type = "loadmore";
                    items.add(loadMoreItem);
                    // Refreshes the whole list, so the footer is rebound as a progress row.
                    notifyDataSetChanged();
                    // An empty string is passed as the callback payload. The position is the
                    // layout position, which still holds after notifyDataSetChanged.
                    callback.onItemClick(view, "", holder.getLayoutPosition());
                }
            });
        } else if (holder instanceof NativeAdViewHolder) {
            // native ad slots need no binding here
        } else if (holder instanceof StoresViewHolder) {
            // A new StoreListAdapter is built on every bind from the stores in the
            // StoreListResponse at this position. The entry must be a StoreListResponse, not a
            // DealItem.
            StoresViewHolder storesViewHolder = (StoresViewHolder) holder;
            StoreListAdapter homeStoresAdapter = new StoreListAdapter(context, activity, ((StoreListResponse) items.get(holder.getAdapterPosition())).stores, false, false);
            storesViewHolder.recyclerView.setAdapter(homeStoresAdapter);
        }
    }

    /**
     * Runs in two async steps. URLShortener shortens the deal's url, then Branch builds its own
     * link, then an ACTION_SEND chooser is started. Progress and errors go to the host's snackbar,
     * or to a Toast for liteapp.
     */
    public void shareDeal(DealItem dealItem) {
        URLShortener.shortUrl(dealItem.url, new URLShortener.LoadingCallback() {
            @Override
            public void startedLoading() {
                // Liteapp hosts get a Toast over the store's page; other hosts show the progress
                // in their snackbar.
                if (storeType.equals("liteapp")) {
                    // The toast is shown for LENGTH_LONG and is not dismissed when the link is
                    // ready.
                    Toast.makeText(context, "Generating share content.", Toast.LENGTH_LONG).show();
                } else {
                    // An indefinite snackbar stays up until hideSnackbar runs in the link
                    // callback. Hosts that are neither HomeActivity nor BaseShoppingActivity show
                    // nothing.
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).showSnackbar("Generating share content.", Snackbar.LENGTH_INDEFINITE, false, null, null);
                    } else if (activity instanceof BaseShoppingActivity) {
                        ((BaseShoppingActivity) activity).showSnackbar("Generating share content.", Snackbar.LENGTH_INDEFINITE, false, null, null);
                    }
                }
            }

            @Override
            public void finishedLoading(final String url) {
                // The shared content uses the store name as title, the deal title as description
                // and the raw storeIcon value, without imageBaseUrl, as the image. The deal url is
                // added as metadata.
                BranchUniversalObject buo = new BranchUniversalObject()
                        .setTitle(dealItem.storeName)
                        .setContentDescription(dealItem.title)
                        .setContentImageUrl(dealItem.storeIcon)
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).addContentMetadata("url", dealItem.url);

                // Marks the link as coming from sharing, and the $web_only control parameter is
                // set to "true".
                LinkProperties lp = new LinkProperties()
                        .setFeature("sharing")
                        .addControlParameter("$web_only", "true");

                // A non-null short url puts the deal title and short link in the share text. A
                // null url shares only the description and the Branch link.
                if (url != null) {
                    buo.generateShortUrl(context, lp,
                            new Branch.BranchLinkCreateListener() {
                                @Override
                                public void onLinkCreate(String branchUrl, BranchError error) {
                                    // The progress snackbar is hidden before the result is
                                    // checked, so it clears on both success and failure.
                                    if (activity instanceof HomeActivity) {
                                        ((HomeActivity) activity).hideSnackbar();
                                    } else if (activity instanceof BaseShoppingActivity) {
                                        ((BaseShoppingActivity) activity).hideSnackbar();
                                    }

                                    // Shares only when Branch reports no error and returns a link.
                                    // Otherwise the error message is shown in a long snackbar.
                                    if (error == null && branchUrl != null) {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction("android.intent.action.SEND");
                                        sendIntent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
                                        // For example, "Shoes - Buy it here: <short url>", a blank
                                        // line, then the long share description followed by the
                                        // Branch link.
                                        sendIntent.putExtra("android.intent.extra.TEXT", dealItem.title + " - Buy it here: " + url + "\n\n" + AppConstants.shareDescriptionLong + " " + branchUrl);
                                        sendIntent.setType("text/plain");
                                        Intent shareIntent = Intent.createChooser(sendIntent, "Share using");
                                        // The context is the application's, which starts activities only in a new task
                                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(shareIntent);
                                    } else {
                                        if (activity instanceof HomeActivity) {
                                            ((HomeActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_LONG, false, null, null);
                                        } else if (activity instanceof BaseShoppingActivity) {
                                            ((BaseShoppingActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_LONG, false, null, null);
                                        }
                                    }
                                }
                            });
                } else {
                    // Same flow as above, for the case where shortening produced no url.
                    buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String branchUrl, BranchError error) {
                            if (activity instanceof HomeActivity) {
                                ((HomeActivity) activity).hideSnackbar();
                            } else if (activity instanceof BaseShoppingActivity) {
                                ((BaseShoppingActivity) activity).hideSnackbar();
                            }

                            if (error == null && branchUrl != null) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction("android.intent.action.SEND");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                                // Without a short url, the text is only the long share description
                                // followed by the Branch link.
                                sendIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareDescriptionLong + " " + branchUrl);
                                sendIntent.setType("text/plain");
                                Intent shareIntent = Intent.createChooser(sendIntent, "Share using");
                                // The context is the application's, which starts activities only in a new task
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(shareIntent);
                            } else {
                                if (activity instanceof HomeActivity) {
                                    ((HomeActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_LONG, false, null, null);
                                } else if (activity instanceof BaseShoppingActivity) {
                                    ((BaseShoppingActivity) activity).showSnackbar(error.getMessage(), Snackbar.LENGTH_LONG, false, null, null);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The numbers match getItemViewType: 1 deal, 2 spinner, 3 reload and 5 native ad. Type 4
        // inflates the nested store grid.
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.template_progressbar, viewGroup, false);
            return new ProgressViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.template_home_deals_actual, viewGroup, false);
            return new DealViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.template_reload_item, viewGroup, false);
            return new ReloadViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.native_ad_layout, viewGroup, false);
            return new NativeAdViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.home_stores_recycler, viewGroup, false);
            return new StoresViewHolder(view);
        }
        // Any view type other than 1 to 5 stops the list with a RuntimeException instead of
        // showing a blank row.
        throw new RuntimeException("there is no type that matches the type"
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public int getItemCount() {
        // The count includes footer rows such as the spinner and reload entries, not only deals.
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up all deal row views once per holder, so each bind only sets text, visibility and
     * listeners.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {

        LinearLayout dealLayout;
        ImageView storeImg;
        TextView title;
        CustomFontTextView mrp, offerPrice, storeName, timestamp, percentageDiscount, viewsCount;
        ImageView shareImage, storeIcon;
        CustomFontTextView seperator;

        DealViewHolder(View itemView) {
            super(itemView);
            // Loads the title font from the app's assets for this holder.
            Typeface myfont = Typeface.createFromAsset(context.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");

            dealLayout = itemView.findViewById(R.id.deall1);
            storeImg = itemView.findViewById(R.id.dealStoreImg);
            title = itemView.findViewById(R.id.dealTitle);
            mrp = itemView.findViewById(R.id.dealMrp);
            offerPrice = itemView.findViewById(R.id.offerPrice);
            // The OR keeps the existing paint flags and adds a strike-through, so the list price
            // always shows crossed out next to the offer price.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            storeName = itemView.findViewById(R.id.storeName);
            timestamp = itemView.findViewById(R.id.timestamp);
            percentageDiscount = itemView.findViewById(R.id.percentageDiscount);
            viewsCount = itemView.findViewById(R.id.viewsCount);
            shareImage = itemView.findViewById(R.id.dealShareImg);
            storeIcon = itemView.findViewById(R.id.storeIcon);
            seperator = itemView.findViewById(R.id.storeNameSeparator);
            title.setTypeface(myfont);
        }
    }

    /**
     * Holds the loading spinner used for "loadmore" entries.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds the "try again" row. Its click listener is attached in onBindViewHolder.
     */
    private class ReloadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout reload;
        TextView tryAgainText;

        ReloadViewHolder(View v) {
            super(v);
            Typeface myfont = Typeface.createFromAsset(context.getAssets(), "fonts/Gandhi_Sans_Regular.ttf");
            reload = v.findViewById(R.id.reloadlist);
            tryAgainText = v.findViewById(R.id.textviewtryagain);
            tryAgainText.setTypeface(myfont);
        }
    }

    /**
     * Holds the container for a native ad. This adapter never fills it.
     */
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adLayout;

        NativeAdViewHolder(View v) {
            super(v);
            adLayout = v.findViewById(R.id.adView);
        }
    }

    /**
     * Holds the nested store list that is shown inside one row of this list.
     */
    private class StoresViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        StoresViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler);

            // Four columns per row. Nested scrolling is turned off so the outer list handles
            // scrolling, and up to ten off-screen store views are kept for reuse.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemViewCacheSize(10);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
