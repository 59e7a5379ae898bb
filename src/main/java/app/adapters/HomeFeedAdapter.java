/*
 * Builds the home screen feed as a vertical list of sections, where each row holds its own nested
 * grid or horizontal list driven by a HomeListAdapter. The viewTypes list decides how many rows
 * there are and which section each row shows. onCreateViewHolder maps each type code to a holder
 * class, and onBindViewHolder fills that holder from the matching list held in this adapter. Data
 * comes in through the constructor and the setters, and setCategoryData must run before any
 * top-stores row is bound. The "See all" and "Explore all" links start detail activities and pass
 * the section's data as intent extras.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import app.listeners.ItemClickListener;
import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import shopall.compare.onlineshopping.shopping.module.model.StoryItem;
import app.prefs.PrefsStore;

import shopall.compare.onlineshopping.shopping.CategoryDetailActivity;
import shopall.compare.onlineshopping.shopping.DealsStoreActivity;
import shopall.compare.onlineshopping.shopping.LatestStoriesActivity;
import shopall.compare.onlineshopping.shopping.R;
import androidx.browser.customtabs.CustomTabsSession;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * One entry per feed row: the list's size is the item count, and each value is a type code.
     * The handled codes are 1 category, 2 store, 3 blog, 4 top stores, 5 share, 7 and 8 second and
     * third category, 9 shop by category and 10 native ad.
     */
    private List<Integer> viewTypes;       //type of the views to show
    /**
     * These are boxed Integers, but each comparison is against an int view type, so Java unboxes
     * them and == compares values, not references.
     */
    private static final Integer TYPE_SECOND_CATEGORY=7;    //template types defined static
    private static final Integer TYPE_THIRD_CATEGORY=8;
    private static final Integer TYPE_SHOP_BY_CATEGORY=9;
    private static final Integer TYPE_NATIVE_AD=10;
    private Context context;
    private Activity activity;
    private Fragment hostFragment;
    private List<CategoryItem> topStoresList;    //list item for the first category list
    private List<CategoryItem> secondList;
    private List<CategoryItem> thirdList;
    private List<Category> shopByCategoryList;
    private PrefsStore prefsStore;
    private List<Store> storeList;  //list item for the store list
    private List<Store> categoryList;  //list item for the category list
    private List<StoryItem> blogList;  //list item for the stories list
    private List<String> shareItems; //list item for the share item
    /**
     * Every holder constructor reassigns this to its own nested list, so it only points at the
     * list of the holder created last. Each holder still reaches its own list through its
     * itemView.
     */
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;
    /**
     * Set only by setCategoryData. It supplies the section title and is sent as the "category"
     * extra when that section's See all link is tapped.
     */
    private Category topStoresCategory;
    private Category secondCategory;
    private Category thirdCategory;
    /**
     * Sent alongside the category extra so the detail screen gets the same base URL as the feed.
     */
    private String imagesBaseUrl;
    private Fragment parentFragment;
    /**
     * Read only when a TopStores, Blog or Share holder is constructed. Holders built before
     * setCustomTabsSession is called keep whatever value was here then.
     */
    private CustomTabsSession customTabsSession;

    /**
     * Keeps references to the caller's lists rather than copies, so changes the caller makes to
     * them appear the next time a row is bound. Nothing here tells the RecyclerView about those
     * changes.
     */
    public HomeFeedAdapter(Context context, Fragment fragment, Activity activity, List<Integer> viewTypes,
                           ItemClickListener itemClickListener,
                           List<CategoryItem> topStoresList, List<CategoryItem> secondList,
                           List<CategoryItem> thirdList, List<Store> storeList,
                           List<Store> categoryList,List<StoryItem> blogList, List<String> shareItems,
                           Fragment parentFragment,List<Category> shopByCategoryList)
    {
        this.context = context;
        this.activity = activity;
        this.hostFragment=fragment;
        this.viewTypes = viewTypes;
        this.topStoresList = topStoresList;
        this.thirdList = thirdList;
        this.secondList = secondList;
        this.storeList=storeList;
        this.categoryList =categoryList;
        this.blogList =blogList;
        this.itemClickListener = itemClickListener;
        this.shareItems = shareItems;
        this.parentFragment = parentFragment;
        this.shopByCategoryList = shopByCategoryList;
        this.prefsStore =new PrefsStore(context);
    }

    /**
     * Swaps in the stories list and rebinds every row, because this adapter does not track which
     * position holds the blog row.
     */
    public void setBlogList(List<StoryItem> blogList){
        this.blogList =blogList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so rows already bound keep their old titles until they are
     * bound again. A null category makes binding its row throw when .name is read.
     */
    public void setCategoryData(Category topStoresCategory,Category secondCategory,Category thirdCategory,String imagesBaseUrl){
        this.topStoresCategory = topStoresCategory;
        this.thirdCategory = thirdCategory;
        this.secondCategory = secondCategory;
        this.imagesBaseUrl = imagesBaseUrl;
    }

    /**
     * Like setBlogList, this refreshes every row, since the store row's position is not tracked.
     */
    public void setStoreList(List<Store> storeList){
        this.storeList = storeList;
        notifyDataSetChanged();
    }

    /**
     * Dispatches on the holder class first. For TopStoresHolder it also checks the view type,
     * because codes 4, 7 and 8 share that class. The position argument is never read: each section
     * takes its whole data list from the adapter's fields.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TopStoresHolder){
            // Code 4 has no named constant. For example, a row whose viewTypes entry is 4 gets
            // topStoresCategory.name as its title and topStoresList as its items.
            if(holder.getItemViewType() == 4){                    //checks the view holder is of category type or not
                TopStoresHolder categoryHolder = (TopStoresHolder) holder;
                categoryHolder.titleView.setText(topStoresCategory.name);
                categoryHolder.adapter.setTopStores(topStoresList);
                // Every bind sets a fresh listener, replacing whatever a recycled holder carried
                // from its last bind.
                categoryHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener reads topStoresCategory and imagesBaseUrl when tapped, not
                        // when bound, so a later setCategoryData call changes what is sent.
                        // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an
                        // Activity.
                        Intent intent = new Intent(context,CategoryDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("category",topStoresCategory);
                        intent.putExtra("imagesBaseUrl",imagesBaseUrl);
                        context.startActivity(intent);
                    }
                });
            }
            // Same handling as code 4, but reads secondCategory and secondList.
            if (holder.getItemViewType() == TYPE_SECOND_CATEGORY) {
                TopStoresHolder categoryHolder = (TopStoresHolder) holder;
                categoryHolder.titleView.setText(secondCategory.name);
                categoryHolder.adapter.setTopStores(secondList);
                categoryHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,CategoryDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("category",secondCategory);
                        intent.putExtra("imagesBaseUrl",imagesBaseUrl);
                        context.startActivity(intent);
                    }
                });
            }
            // Same handling again, but reads thirdCategory and thirdList.
            if (holder.getItemViewType() == TYPE_THIRD_CATEGORY) {
                TopStoresHolder categoryHolder = (TopStoresHolder) holder;
                categoryHolder.titleView.setText(thirdCategory.name);
                categoryHolder.adapter.setTopStores(thirdList);
                categoryHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,CategoryDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("category",thirdCategory);
                        intent.putExtra("imagesBaseUrl",imagesBaseUrl);
                        context.startActivity(intent);
                    }
                });
            }
        }
        else if(holder instanceof ShareHolder){
            ShareHolder shareHolder = (ShareHolder) holder;

            // An empty share list hides the whole section through parentHolder. A null shareItems
            // throws here.
            if (shareItems.size()<=0){
                shareHolder.parentHolder.setVisibility(View.GONE);
            }
            // The nested adapter still gets the list even when the section is hidden.
            shareHolder.adapter.setShareAppPackages(shareItems);
            shareHolder.titleView.setText("Love the App? Share with a friend");
        }
        else if(holder instanceof CategoryHolder){
            CategoryHolder categoryHolder = (CategoryHolder) holder;

            categoryHolder.titleView.setText("Coupons by Category");
            // The category section has no link of its own; taps on its items go to the nested
            // adapter through itemClickListener.
            categoryHolder.adapter.setCategoryList(categoryList);

        }
        else if(holder instanceof ShopByCategoryHolder){
            ShopByCategoryHolder shopByCategoryHolder = (ShopByCategoryHolder) holder;
            // No title is set, because the constructor of ShopByCategoryHolder hides the title
            // view.
            shopByCategoryHolder.adapter.setShopByCategoryList(shopByCategoryList);
        }
        else if(holder instanceof StoreHolder){           //checks whether the holder type is store type
            StoreHolder storeHolder = (StoreHolder) holder;

            storeHolder.titleView.setText("Coupons by Stores");
            storeHolder.adapter.setStoreList(storeList);
            // Explore all is the store section's only link, since its constructor hides See all.
            storeHolder.exploreAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DealsStoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The cast assumes the list object is Serializable, as ArrayList is; otherwise
                    // the tap throws ClassCastException. storeList is read at tap time, so it
                    // sends whatever setStoreList stored last.
                    bundle.putSerializable("data", (Serializable) storeList);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }
        else if (holder instanceof AdHolder){
            // ad holders are not bound here
        }
        else if(holder instanceof BlogHolder){
            BlogHolder blogHolder = (BlogHolder) holder;

            // Zero width and height plus GONE mean the stories row takes no space in the feed. Its
            // title, list and listener are still bound below.
            blogHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
            blogHolder.itemView.setVisibility(View.GONE);
            blogHolder.titleView.setText("Latest Stories");
            blogHolder.adapter.setBlogList(blogList);
            blogHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LatestStoriesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // Same Serializable rule as the store extra. The list sent is the blogList
                    // current at tap time.
                    bundle.putSerializable("data", (Serializable) blogList);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Every section except the ad inflates the same template_homefragment layout. The holder class
     * decides which parts of it stay visible and how the nested list is laid out. Any other code,
     * such as 0 or 6, throws, so every value placed in viewTypes must be one of the handled codes.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==4 || viewType == TYPE_SECOND_CATEGORY || viewType == TYPE_THIRD_CATEGORY){
            // attachToRoot is false because RecyclerView attaches the row itself. parent is still
            // passed so the layout params from the XML are resolved.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.template_homefragment,parent,false);
            holder=new TopStoresHolder(view);
        }
        else if(viewType==1){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.template_homefragment,parent,false);
            holder = new CategoryHolder(view);
        }
        else if(viewType==TYPE_SHOP_BY_CATEGORY){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.template_homefragment,parent,false);
            holder = new ShopByCategoryHolder(view);
        }
        else if(viewType==2){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.template_homefragment,parent,false);
            holder = new StoreHolder(view);
        }
        else if(viewType==3){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.template_homefragment,parent,false);
            holder = new BlogHolder(view);
        }
        else if(viewType==5){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.template_homefragment,parent,false);
            holder = new ShareHolder(view);
        }
        else if(viewType ==TYPE_NATIVE_AD){
            // Only the ad row uses its own layout; its holder reads nothing but the adView
            // container.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout,parent,false);
            holder = new AdHolder(view);
        }
        else{
            throw new RuntimeException("there is no type that matches the type" + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    public void setCustomTabsSession(CustomTabsSession session) {
        this.customTabsSession = session;
    }

    @Override
    public int getItemCount() {
        // Counts rows, not items, and ignores the sizes of the data lists. For example, viewTypes
        // [4, 2, 10] gives three rows even if storeList is empty.
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the stored Integer, so a null entry throws NullPointerException here.
        return viewTypes.get(position);
    }

    //view holder class for the store items
    private class StoreHolder extends RecyclerView.ViewHolder {

        LinearLayout upperLayout, bottomLayout;
        TextView titleView,seeAllView, exploreAllView;
        HomeListAdapter adapter;

        /**
         * Lays the stores out in a 3-column grid, where the other grid sections use 4.
         */
        StoreHolder(View view) {
            super(view);
            upperLayout = view.findViewById(R.id.upperLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            titleView = view.findViewById(R.id.categoryname1);
            seeAllView = view.findViewById(R.id.seeallTxtview1);
            exploreAllView = view.findViewById(R.id.exploreAllTxt);
            recyclerView = view.findViewById(R.id.listview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Keeps up to 10 off-screen child views ready to be shown again without rebinding.
            recyclerView.setItemViewCacheSize(10);
            // Turns off nested scrolling so the inner grid does not take scroll gestures from the
            // outer vertical feed.
            recyclerView.setNestedScrollingEnabled(false);
            // Every section uses the same HomeListAdapter class and tells them apart only by this
            // string argument.
            adapter=new HomeListAdapter(context,activity,"store", itemClickListener);
            recyclerView.setAdapter(adapter);
            seeAllView.setVisibility(View.GONE);
        }
    }

    //view holder class for the category items
    private class CategoryHolder extends RecyclerView.ViewHolder {

        LinearLayout upperLayout, bottomLayout;
        TextView titleView,seeAllView, exploreAllView;
        HomeListAdapter adapter;

        /**
         * A 4-column grid with the bottom bar and See all hidden, so only the title and grid show.
         */
        CategoryHolder(View view) {
            super(view);
            upperLayout = view.findViewById(R.id.upperLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            titleView = view.findViewById(R.id.categoryname1);
            seeAllView = view.findViewById(R.id.seeallTxtview1);
            exploreAllView = view.findViewById(R.id.exploreAllTxt);
            recyclerView = view.findViewById(R.id.listview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemViewCacheSize(10);
            recyclerView.setNestedScrollingEnabled(false);
            // Unlike the top-stores, blog and share holders, this nested adapter is given no
            // custom tabs session.
            adapter=new HomeListAdapter(context,activity,"cat", itemClickListener);
            recyclerView.setAdapter(adapter);
            bottomLayout.setVisibility(View.GONE);
            seeAllView.setVisibility(View.GONE);
        }
    }

    //view holder class for the shop by category items
    private class ShopByCategoryHolder extends RecyclerView.ViewHolder {

        LinearLayout upperLayout, bottomLayout;
        TextView titleView,seeAllView, exploreAllView;
        HomeListAdapter adapter;

        /**
         * Also hides the title, so the row shows only its 4-column grid.
         */
        ShopByCategoryHolder(View view) {
            super(view);
            upperLayout = view.findViewById(R.id.upperLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            titleView = view.findViewById(R.id.categoryname1);
            seeAllView = view.findViewById(R.id.seeallTxtview1);
            exploreAllView = view.findViewById(R.id.exploreAllTxt);
            recyclerView = view.findViewById(R.id.listview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemViewCacheSize(10);
            recyclerView.setNestedScrollingEnabled(false);
            adapter=new HomeListAdapter(context,activity,"shopbycat", itemClickListener);
            recyclerView.setAdapter(adapter);
            bottomLayout.setVisibility(View.GONE);
            seeAllView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    //view holder class for the category section items
    private class TopStoresHolder extends RecyclerView.ViewHolder {
        LinearLayout upperLayout, bottomLayout;
        TextView titleView, seeAllView, exploreAllView;
        HomeListAdapter adapter;

        /**
         * One class serves codes 4, 7 and 8. onBindViewHolder picks the title and list for each
         * code.
         */
        TopStoresHolder(View view) {
            super(view);
            upperLayout = view.findViewById(R.id.upperLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            titleView = view.findViewById(R.id.categoryname1);
            seeAllView = view.findViewById(R.id.seeallTxtview1);
            exploreAllView = view.findViewById(R.id.exploreAllTxt);
            recyclerView = view.findViewById(R.id.listview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(gridLayoutManager);
            // A cache of 30 instead of the 10 used by the store and category grids.
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setNestedScrollingEnabled(false);
            adapter=new HomeListAdapter(context,activity,"topstores", itemClickListener);
            // Uses the field's value at construction time. Later calls to setCustomTabsSession do
            // not reach this adapter.
            adapter.setCustomTabsSession(customTabsSession);
            recyclerView.setAdapter(adapter);
            bottomLayout.setVisibility(View.GONE);
            seeAllView.setVisibility(View.GONE);
        }
    }

    //view holder class for the blog items
    private class BlogHolder extends RecyclerView.ViewHolder {
        LinearLayout upperLayout, bottomLayout;
        TextView titleView,seeAllView, exploreAllView;
        HomeListAdapter adapter;

        /**
         * Uses a horizontal single-row list instead of a grid. This is the only section built from
         * the template that leaves See all visible.
         */
        BlogHolder(View view) {
            super(view);
            upperLayout = view.findViewById(R.id.upperLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            titleView = view.findViewById(R.id.categoryname1);
            seeAllView = view.findViewById(R.id.seeallTxtview1);
            exploreAllView = view.findViewById(R.id.exploreAllTxt);
            recyclerView = view.findViewById(R.id.listview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setNestedScrollingEnabled(false);
            adapter=new HomeListAdapter(context,activity,"blog", itemClickListener);
            // As with TopStoresHolder, the nested adapter gets the session present when the holder
            // is built.
            adapter.setCustomTabsSession(customTabsSession);
            recyclerView.setAdapter(adapter);
            bottomLayout.setVisibility(View.GONE);

        }
    }

    //view holder class for the share items
    private class ShareHolder extends RecyclerView.ViewHolder {
        LinearLayout upperLayout, bottomLayout, parentHolder;
        TextView titleView,seeAllView, exploreAllView;
        HomeListAdapter adapter;

        /**
         * Only this holder looks up parentHolder, the container onBindViewHolder hides when
         * shareItems is empty.
         */
        ShareHolder(View view) {
            super(view);
            parentHolder = view.findViewById(R.id.parentHolder);
            upperLayout = view.findViewById(R.id.upperLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            titleView = view.findViewById(R.id.categoryname1);
            seeAllView = view.findViewById(R.id.seeallTxtview1);
            exploreAllView = view.findViewById(R.id.exploreAllTxt);
            recyclerView = view.findViewById(R.id.listview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setNestedScrollingEnabled(false);
            adapter=new HomeListAdapter(context,activity,"share", itemClickListener);
            // The session is read once here, when the holder is built.
            adapter.setCustomTabsSession(customTabsSession);
            recyclerView.setAdapter(adapter);
            bottomLayout.setVisibility(View.GONE);
            seeAllView.setVisibility(View.GONE);

        }
    }

    /**
     * onBindViewHolder leaves this holder untouched, so the inflated native_ad_layout shows as
     * inflated.
     */
    private class AdHolder extends RecyclerView.ViewHolder{
        LinearLayout adView;
        AdHolder(View view){
            super(view);
            adView = view.findViewById(R.id.adView);
        }
    }

    /**
     * Only delegates to super, with no cleanup per holder. A pooled holder keeps its listeners and
     * nested adapter data until its next bind replaces them.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
