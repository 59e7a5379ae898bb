/*
 * Runs one RecyclerView adapter for several home-screen lists, where the listType string given at
 * construction decides which backing list is counted, which view type each row gets, and how each
 * row is bound and handles taps. Setters replace a backing list and call notifyDataSetChanged.
 * getItemCount and getItemViewType then read that list, onCreateViewHolder inflates the layout for
 * the returned code, and onBindViewHolder fills the views and attaches click handlers. The
 * handlers log analytics, open URLs, start activities or share. Blog and deal lists mark loading
 * and reload rows by an item type string, and tapping a reload row swaps it for a loading row and
 * asks the ItemClickListener to fetch again. For types whose count comes from a list, that list
 * must be set before the RecyclerView lays out, since getItemCount reads it directly.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import app.deals.ScoreComparator;
import app.listeners.ItemClickListener;
import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;
import shopall.compare.onlineshopping.shopping.module.model.Deal2;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import shopall.compare.onlineshopping.shopping.module.model.StoryItem;
import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import shopall.compare.onlineshopping.shopping.AllCategoriesActivity;
import shopall.compare.onlineshopping.shopping.CategoryDetailActivity;
import shopall.compare.onlineshopping.shopping.DealsCategoryActivity;
import shopall.compare.onlineshopping.shopping.DealsListActivity;
import shopall.compare.onlineshopping.shopping.R;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * One instance serves one listType for its whole life, because no setter changes listType.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Used to start activities, show toasts, look up installed apps and open URLs. Most intents
	 * add FLAG_ACTIVITY_NEW_TASK, so it need not be an activity.
	 */
	private Context context;
	private Activity activity;
	/**
	 * Stays null until setCustomTabsSession is called. Click handlers read it at tap time and pass
	 * it on to AppUtils.openUrl.
	 */
	private CustomTabsSession customTabsSession;
	/**
	 * Recognised values are topstores, cat, catAll, shopbycat, store, storeAll, blog, blogAll,
	 * dealsday, dealsdayAll and share. Any other value gives a count of zero.
	 */
	private String listType;
	private ApiConfig appConfig;
	private ItemClickListener clickListener;
	private List<CategoryItem> topStores;
	private List<Store> storeList;
	/**
	 * Backs the cat and catAll types. storeList backs store and storeAll, and shopByCategoryList
	 * backs shopbycat.
	 */
	private List<Store> categoryList;
	private List<Category> shopByCategoryList;
	private List<StoryItem> blogList;
	private List<Deal2> dealsList;
	private List<String> shareAppPackages;

	/**
	 * The ApiConfig built here supplies the images base URL, which is prefixed to every relative
	 * icon path loaded below.
	 */
	public HomeListAdapter(Context context, Activity activity, String listType, ItemClickListener itemClickListener) {
		this.context = context;
		this.activity = activity;
		this.listType = listType;
		this.clickListener = itemClickListener;
		this.appConfig = new ApiConfig(context);
	}

	/**
	 * Reads the label and icon of an installed package for a share row. A null result makes
	 * onBindViewHolder hide that row.
	 */
	private AppInfo getAppInfo(String packageName) {
		try {
			// Any lookup failure, such as the package not being installed, returns null.
			ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			CharSequence applicationLabel = this.context.getPackageManager().getApplicationLabel(applicationInfo);
			Drawable applicationIcon = this.context.getPackageManager().getApplicationIcon(applicationInfo);
			return new AppInfo(applicationIcon, applicationLabel);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sends one tap to two analytics calls. The first gets the URL split by
	 * AppUtils.splitIntoChunks(url, 40), with each part under its own key "url 0", "url 1" and so
	 * on. The second gets the whole URL in a single field. Any exception is printed and swallowed,
	 * so a tracking failure never stops the navigation that follows the call.
	 */
	private void trackStoreClick(String place, String name, String url) {
		try {
			String[] urlParts = AppUtils.splitIntoChunks(url, 40);
			HashMap hashMap = new HashMap();
			hashMap.put("name", name);
			for (int i = 0; i < urlParts.length; i++) {
				hashMap.put("url " + i, urlParts[i]);
			}
			hashMap.put("place", place);
			BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventWebsiteOpened, hashMap);
			JSONObject analyticsEvent = new JSONObject();
			analyticsEvent.put("name", name);
			analyticsEvent.put("url", url);
			analyticsEvent.put("place", place);
			BaseShoppingActivity.logEvent(AppConstants.eventWebsiteOpened, analyticsEvent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The check compares references, so passing the same list again after changing its contents
	 * does not refresh the view.
	 */
	public void setShareAppPackages(List<String> list) {
		if (this.shareAppPackages != list) {
			this.shareAppPackages = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * For lists of more than one item, only "blogAll" keeps every story, and other types keep only
	 * stories whose featured is "1". For example, five stories with two featured give two rows for
	 * "blog". A list of zero or one item is stored unfiltered. blogAll and short lists are stored
	 * by reference, so the reload handler's remove and add change the caller's list.
	 */
	public void setBlogList(List<StoryItem> list) {
		if (list.size() > 1) {
			if (this.listType.equals("blogAll")) {
				this.blogList = list;
				notifyDataSetChanged();
				return;
			}
			// The filtered copy is a new list, so later changes made by the reload handler stay
			// inside the adapter.
			this.blogList = new ArrayList();
			for (StoryItem story : list) {
				if (story.featured.equals("1")) {
					this.blogList.add(story);
				}
			}
			notifyDataSetChanged();
			return;
		}
		this.blogList = list;
		notifyDataSetChanged();
	}

	public void setCategoryList(List<Store> list) {
		if (this.categoryList != list) {
			this.categoryList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike the other setters, this one refreshes even when handed the same list, so a caller can
	 * append items in place and call it again.
	 */
	public void setDealsList(List<Deal2> list) {
		this.dealsList = list;
		notifyDataSetChanged();
	}

	public void setShopByCategoryList(List<Category> list) {
		if (this.shopByCategoryList != list) {
			this.shopByCategoryList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * The passed list is sorted in place with ScoreComparator before it is stored, so the caller
	 * sees the new order too. A repeated call with the same instance neither sorts nor refreshes.
	 */
	public void setStoreList(List<Store> list) {
		if (this.storeList != list) {
			Collections.sort(list, new ScoreComparator());
			this.storeList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Package-private, unlike the other setters, so only code in app.adapters can set top stores.
	 */
	void setTopStores(List<CategoryItem> list) {
		if (this.topStores != list) {
			this.topStores = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// Top stores are shown in full rows of four, at most twelve
		if (this.listType.equals("topstores")) {
			// The remainder by 4 is dropped before the cap. For example, 14 stores give 14 - 2 =
			// 12 rows, 11 give 11 - 3 = 8, 30 give 28, which is capped to 12, and 3 stores give 0
			// rows.
			if (this.topStores.size() - (this.topStores.size() % 4) > 12) {
				return 12;
			}
			return this.topStores.size() - (this.topStores.size() % 4);
		} else if (this.listType.equals("cat")) {
			// cat, shopbycat and store have fixed counts of 8, 12 and 6 whatever the list length.
			// Binding checks bounds only for cat, so shopbycat needs at least 11 categories and
			// store at least 6 stores.
			return 8;
		} else {
			if (this.listType.equals("shopbycat")) {
				return 12;
			}
			if (this.listType.equals("catAll")) {
				return this.categoryList.size();
			}
			if (this.listType.equals("store")) {
				return 6;
			}
			if (this.listType.equals("storeAll")) {
				return this.storeList.size();
			}
			if (this.listType.equals("blog") || this.listType.equals("blogAll")) {
				return this.blogList.size();
			}
			if (this.listType.equals("dealsday") || this.listType.equals("dealsdayAll")) {
				return this.dealsList.size();
			}
			return this.listType.equals("share") ? this.shareAppPackages.size() : 0;
		}
	}

	/**
	 * Codes map to holders in onCreateViewHolder: 0 progress, 1 category or store cell, 2 story, 3
	 * deal, 4 reload, 5 top store and 6 share app. -1 would make onCreateViewHolder throw, but
	 * unknown types have a count of 0, so it is never requested.
	 */
	@Override
	public int getItemViewType(int position) {
		if (this.listType.equals("topstores")) {
			return 5;
		}
		if (this.listType.equals("cat") || this.listType.equals("catAll") || this.listType.equals("shopbycat") || this.listType.equals("store") || this.listType.equals("storeAll")) {
			return 1;
		}
		if (this.listType.equals("blog") || this.listType.equals("blogAll")) {
			// The type field of each story and deal is compared with equals, so it must be set on
			// every item, including real content items.
			if (this.blogList.get(position).type.equals("loading")) {
				return 0;
			}
			if (this.blogList.get(position).type.equals("reload")) {
				return 4;
			}
			return 2;
		} else if (this.listType.equals("dealsday") || this.listType.equals("dealsdayAll")) {
			if (this.dealsList.get(position).type.equals("loading")) {
				return 0;
			}
			if (this.dealsList.get(position).type.equals("reload")) {
				return 4;
			}
			return 3;
		} else if (this.listType.equals("share")) {
			return 6;
		} else {
			return -1;
		}
	}

	/**
	 * Chooses the binding by holder class rather than by view type. Handlers read
	 * getAdapterPosition again at tap time rather than keeping the bind-time position, so a tap
	 * acts on the item the row shows at that moment.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ProgressHolder) {
			((ProgressHolder) holder).progressBar.setIndeterminate(true);
		} else if (holder instanceof ReloadHolder) {
			((ReloadHolder) holder).reloadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Expects the reload row to be the last item. That row is removed and a
					// loading item is appended, and the refresh then shows a progress row in its
					// place before the listener starts the fetch.
					if (HomeListAdapter.this.listType.equals("blog") || HomeListAdapter.this.listType.equals("blogAll")) {
						HomeListAdapter.this.blogList.remove(HomeListAdapter.this.blogList.size() - 1);
						StoryItem storyItem = new StoryItem();
						storyItem.type = "loading";
						HomeListAdapter.this.blogList.add(storyItem);
						HomeListAdapter.this.notifyDataSetChanged();
						// Passes the list type and the tapped position so the listener knows which
						// feed to reload. The layout position still holds after notifyDataSetChanged,
						// where the adapter position is unknown.
						HomeListAdapter.this.clickListener.onItemClick(view, HomeListAdapter.this.listType, holder.getLayoutPosition());
					} else if (HomeListAdapter.this.listType.equals("dealsday") || HomeListAdapter.this.listType.equals("dealsdayAll")) {
						HomeListAdapter.this.dealsList.remove(HomeListAdapter.this.dealsList.size() - 1);
						Deal2 deal2 = new Deal2();
						deal2.type = "loading";
						HomeListAdapter.this.dealsList.add(deal2);
						HomeListAdapter.this.notifyDataSetChanged();
						HomeListAdapter.this.clickListener.onItemClick(view, HomeListAdapter.this.listType, holder.getLayoutPosition());
					}
				}
			});
		} else if (holder instanceof StoreSmallHolder) {
			StoreSmallHolder storeSmallHolder = (StoreSmallHolder) holder;
			// Icon URLs join the images base URL with the item's relative icon path. app_default
			// shows while loading and on error.
			storeSmallHolder.storeName.setText(BaseShoppingActivity.toSpanned(this.topStores.get(holder.getAdapterPosition()).name));
			Picasso.get().load(this.appConfig.getImagesBaseUrl() + this.topStores.get(holder.getAdapterPosition()).icon).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(storeSmallHolder.storeIcon);
			storeSmallHolder.storeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HomeListAdapter.this.trackStoreClick("top stores", HomeListAdapter.this.topStores.get(holder.getAdapterPosition()).name, HomeListAdapter.this.topStores.get(holder.getAdapterPosition()).url);
					AppUtils.openUrl(HomeListAdapter.this.context, HomeListAdapter.this.activity, HomeListAdapter.this.customTabsSession, HomeListAdapter.this.topStores.get(holder.getAdapterPosition()).name, HomeListAdapter.this.topStores.get(holder.getAdapterPosition()).icon, HomeListAdapter.this.topStores.get(holder.getAdapterPosition()).oneLiner, HomeListAdapter.this.topStores.get(holder.getAdapterPosition()).url);
				}
			});
		} else if (holder instanceof ShareHolder) {
			ShareHolder shareHolder = (ShareHolder) holder;
			AppInfo appInfo = getAppInfo(this.shareAppPackages.get(holder.getAdapterPosition()));
			// Visibility is set in both branches because holders are recycled. A row hidden for a
			// missing app would otherwise stay hidden when it is reused for an installed one.
			if (appInfo == null) {
				shareHolder.shareBlock.setVisibility(View.GONE);
				return;
			}
			shareHolder.shareBlock.setVisibility(View.VISIBLE);
			shareHolder.shareName.setText(appInfo.getLabel());
			shareHolder.shareIcon.setImageDrawable(appInfo.getIcon());
			shareHolder.shareBlock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("text/plain");
						// setPackage sends the share straight to the app shown in this row rather
						// than opening a chooser.
						intent.setPackage(HomeListAdapter.this.shareAppPackages.get(holder.getAdapterPosition()));
						String shareText = AppConstants.shareDescription + "http://share.example";
						intent.putExtra("android.intent.extra.SUBJECT", AppConstants.shareAppTitle);
						intent.putExtra("android.intent.extra.TEXT", shareText);
						HomeListAdapter.this.context.startActivity(intent);
					} catch (Exception unused) {
						// Any failure here, such as the target app having no matching activity,
						// ends in a toast and not a crash.
						Toast.makeText(HomeListAdapter.this.context, "Error sharing, try another method.", Toast.LENGTH_LONG).show();
					}
				}
			});
		} else if (holder instanceof DealsCategoryHolder) {
			DealsCategoryHolder dealsCategoryHolder = (DealsCategoryHolder) holder;
			// cat and catAll use categoryList, and shopbycat uses shopByCategoryList. Every other
			// type that reaches this holder (store and storeAll) uses storeList.
			if (!this.listType.equals("cat") && !this.listType.equals("catAll")) {
				if (this.listType.equals("shopbycat")) {
					// Position 11, the twelfth and last cell, becomes a View All tile that opens
					// AllCategoriesActivity. The other eleven cells show a category with its count
					// hidden.
					if (holder.getAdapterPosition() == 11) {
						dealsCategoryHolder.dealsName.setText("View All");
						dealsCategoryHolder.dealsIcon.setVisibility(View.GONE);
					} else {
						dealsCategoryHolder.dealsName.setText(BaseShoppingActivity.toSpanned(this.shopByCategoryList.get(holder.getAdapterPosition()).name));
						dealsCategoryHolder.dealsCount.setVisibility(View.GONE);
						Picasso.get().load(this.appConfig.getImagesBaseUrl() + this.shopByCategoryList.get(holder.getAdapterPosition()).icon).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(dealsCategoryHolder.dealsIcon);
					}
					dealsCategoryHolder.dealsLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (holder.getAdapterPosition() == 11) {
								Intent intent = new Intent(HomeListAdapter.this.context, AllCategoriesActivity.class);
								HomeListAdapter.this.context.startActivity(intent);
								return;
							}
							Intent intent = new Intent(HomeListAdapter.this.context, CategoryDetailActivity.class);
							// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may
							// not be an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The Category is put in the intent as a Serializable extra, so the
							// model must implement Serializable or the cast fails.
							intent.putExtra("category", (Serializable) HomeListAdapter.this.shopByCategoryList.get(holder.getAdapterPosition()));
							intent.putExtra("imagesBaseUrl", HomeListAdapter.this.appConfig.getImagesBaseUrl());
							HomeListAdapter.this.context.startActivity(intent);
						}
					});
				} else {
					dealsCategoryHolder.dealsName.setText(BaseShoppingActivity.toSpanned(this.storeList.get(holder.getAdapterPosition()).name));
					// A non-zero count is shown with a suffix, for example 3 gives "3 Offers". A
					// count of zero hides the label.
					if (this.storeList.get(holder.getAdapterPosition()).offerCount != 0) {
						dealsCategoryHolder.dealsCount.setVisibility(View.VISIBLE);
						dealsCategoryHolder.dealsCount.setText(this.storeList.get(holder.getAdapterPosition()).offerCount + " Offers");
					} else {
						dealsCategoryHolder.dealsCount.setVisibility(View.GONE);
					}
					Picasso.get().load(this.appConfig.getImagesBaseUrl() + this.storeList.get(holder.getAdapterPosition()).icon).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(dealsCategoryHolder.dealsIcon);
					dealsCategoryHolder.dealsLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								HashMap hashMap = new HashMap();
								hashMap.put("store", HomeListAdapter.this.storeList.get(holder.getAdapterPosition()).name);
								BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventDealsByStoresVisited, hashMap);
								JSONObject analyticsEvent = new JSONObject();
								analyticsEvent.put("store", HomeListAdapter.this.storeList.get(holder.getAdapterPosition()).name);
								BaseShoppingActivity.logEvent(AppConstants.eventDealsByStoresVisited, analyticsEvent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// DealsListActivity receives a one-element list under "storeIdsList"
							// with type "storeId". The category branch below uses
							// "categoriesIdsList" and "categoryId".
							Intent intent = new Intent(HomeListAdapter.this.context, DealsListActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ArrayList arrayList = new ArrayList();
							arrayList.add(HomeListAdapter.this.storeList.get(holder.getAdapterPosition()));
							Bundle bundle = new Bundle();
							bundle.putString("type", "storeId");
							bundle.putSerializable("storeIdsList", arrayList);
							intent.putExtras(bundle);
							HomeListAdapter.this.context.startActivity(intent);
						}
					});
				}
			} else {
				// For cat, position 7, the eighth and last cell, is the View All tile, while
				// catAll shows every category. For example, cat with 5 categories fills positions
				// 0 to 4, leaves 5 and 6 unfilled and shows View All at 7.
				if (holder.getAdapterPosition() != 7 || !this.listType.equals("cat")) {
					if (this.categoryList.size() > holder.getAdapterPosition()) {
						dealsCategoryHolder.dealsName.setText(BaseShoppingActivity.toSpanned(this.categoryList.get(holder.getAdapterPosition()).name));
						if (this.categoryList.get(holder.getAdapterPosition()).offerCount != 0) {
							dealsCategoryHolder.dealsCount.setVisibility(View.VISIBLE);
							// Here the count is the bare number, unlike the " Offers" suffix in
							// the store branch.
							dealsCategoryHolder.dealsCount.setText(String.valueOf(this.categoryList.get(holder.getAdapterPosition()).offerCount));
						} else {
							dealsCategoryHolder.dealsCount.setVisibility(View.GONE);
						}
						Picasso.get().load(this.appConfig.getImagesBaseUrl() + this.categoryList.get(holder.getAdapterPosition()).icon).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(dealsCategoryHolder.dealsIcon);
					}
				} else {
					dealsCategoryHolder.dealsName.setText("View All");
					dealsCategoryHolder.dealsIcon.setVisibility(View.GONE);
				}
				dealsCategoryHolder.dealsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// This repeats the bind-time test at tap time, so the tile opens the same
						// screen it displays.
						if (holder.getAdapterPosition() != 7 || !HomeListAdapter.this.listType.equals("cat")) {
							// A blank cell past the end of a short category list opens nothing.
							if (HomeListAdapter.this.categoryList.size() <= holder.getAdapterPosition()) {
								return;
							}
							try {
								HashMap hashMap = new HashMap();
								hashMap.put("category", HomeListAdapter.this.categoryList.get(holder.getAdapterPosition()).name);
								BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventDealsByCategoryVisited, hashMap);
								JSONObject analyticsEvent = new JSONObject();
								analyticsEvent.put("category", HomeListAdapter.this.categoryList.get(holder.getAdapterPosition()).name);
								BaseShoppingActivity.logEvent(AppConstants.eventDealsByCategoryVisited, analyticsEvent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(HomeListAdapter.this.context, DealsListActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ArrayList arrayList = new ArrayList();
							arrayList.add(HomeListAdapter.this.categoryList.get(holder.getAdapterPosition()));
							Bundle bundle = new Bundle();
							bundle.putString("type", "categoryId");
							bundle.putSerializable("categoriesIdsList", arrayList);
							intent.putExtras(bundle);
							HomeListAdapter.this.context.startActivity(intent);
							return;
						}
						// View All passes the whole categoryList under "data", which needs the
						// list's runtime class to be Serializable, as ArrayList is.
						Intent intent = new Intent(HomeListAdapter.this.context, DealsCategoryActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", (Serializable) HomeListAdapter.this.categoryList);
						intent.putExtras(bundle);
						HomeListAdapter.this.context.startActivity(intent);
					}
				});
			}
		} else if (holder instanceof LatestStoryHolder) {
			LatestStoryHolder latestStoryHolder = (LatestStoryHolder) holder;
			// Date and title go through BaseShoppingActivity.toSpanned, like every other text set
			// from item fields in this adapter.
			latestStoryHolder.storyDate.setText(BaseShoppingActivity.toSpanned(this.blogList.get(holder.getAdapterPosition()).date));
			latestStoryHolder.storyDescription.setText(BaseShoppingActivity.toSpanned(this.blogList.get(holder.getAdapterPosition()).title));
			// Only non-empty image URLs are loaded. Otherwise the view shows the placeholder, not
			// the image of the story it showed before.
			if (!(this.blogList.get(holder.getAdapterPosition()).imageUrl == null || this.blogList.get(holder.getAdapterPosition()).imageUrl.equals(""))) {
				Picasso.get().load(this.blogList.get(holder.getAdapterPosition()).imageUrl).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(latestStoryHolder.storyImage);
			} else {
				Picasso.get().load((String) null).placeholder(R.drawable.app_default).into(latestStoryHolder.storyImage);
			}
			latestStoryHolder.storyShareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Analytics come first and any failure in them is swallowed, so the link
					// request below runs either way.
					try {
						String[] urlParts = AppUtils.splitIntoChunks(HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).url, 40);
						HashMap hashMap = new HashMap();
						for (int i = 0; i < urlParts.length; i++) {
							hashMap.put("url " + i, urlParts[i]);
						}
						hashMap.put("articleTitle", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).title);
						BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventArticleShared, hashMap);
						JSONObject analyticsEvent = new JSONObject();
						analyticsEvent.put("articleTitle", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).title);
						analyticsEvent.put("url", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).url);
						BaseShoppingActivity.logEvent(AppConstants.eventArticleShared, analyticsEvent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Builds a Branch content object from the story's title, image and URL, then
					// asks asynchronously for a short link with the sharing feature and the
					// $web_only control parameter set to "true". The share sheet opens only in the
					// callback.
					BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
					branchUniversalObject.setTitle(HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).title);
					branchUniversalObject.setContentImageUrl(HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).imageUrl);
					branchUniversalObject.setContentDescription("");
					branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).addContentMetadata("url", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).url);
					branchUniversalObject.generateShortUrl(HomeListAdapter.this.context, new LinkProperties().setFeature("sharing").addControlParameter("$web_only", "true"), new Branch.BranchLinkCreateListener() {
						@Override
						public void onLinkCreate(String link, BranchError branchError) {
							// A Branch error or a null link ends in a toast, and no share sheet
							// opens.
							if (branchError != null || link == null) {
								Toast.makeText(HomeListAdapter.this.context, AppConstants.errorShareFailed, Toast.LENGTH_SHORT).show();
								return;
							}
							Intent intent = new Intent("android.intent.action.SEND");
							// The subject carries the article URL and the text carries the title
							// plus the short link. For example, title "Sale" gives "Sale. Read it
							// here : " followed by the link.
							intent.putExtra("android.intent.extra.SUBJECT", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).url);
							intent.putExtra("android.intent.extra.TEXT", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).title + ". Read it here : " + link);
							intent.setType("text/plain");
							Intent chooser = Intent.createChooser(intent, "Share using");
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							HomeListAdapter.this.context.startActivity(chooser);
						}
					});
				}
			});
			// Tapping the story records it under the place "latest stories" and opens its URL.
			// openUrl gets the title, the image URL and an empty one-liner.
			latestStoryHolder.storyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HomeListAdapter.this.trackStoreClick("latest stories", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).title, HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).url);
					AppUtils.openUrl(HomeListAdapter.this.context, HomeListAdapter.this.activity, HomeListAdapter.this.customTabsSession, HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).title, HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).imageUrl, "", HomeListAdapter.this.blogList.get(holder.getAdapterPosition()).url);
				}
			});
		} else if (holder instanceof DealsDayHolder) {
			DealsDayHolder dealsDayHolder = (DealsDayHolder) holder;
			dealsDayHolder.dealDayTitle.setText(BaseShoppingActivity.toSpanned(this.dealsList.get(holder.getAdapterPosition()).title));
			// Prices get the "Rs." prefix and the discount gets "% Off", so a discount of 25 shows
			// as "25% Off".
			dealsDayHolder.dealEffectivePrice.setText(BaseShoppingActivity.toSpanned("Rs." + this.dealsList.get(holder.getAdapterPosition()).effectivePrice));
			dealsDayHolder.dealMrp.setText(BaseShoppingActivity.toSpanned("Rs." + this.dealsList.get(holder.getAdapterPosition()).mrp));
			dealsDayHolder.dealDiscount.setText(BaseShoppingActivity.toSpanned(this.dealsList.get(holder.getAdapterPosition()).discount + "% Off"));
			dealsDayHolder.dealStoreName.setText(BaseShoppingActivity.toSpanned(this.dealsList.get(holder.getAdapterPosition()).storeName));
			// The deal image URL is used as given, while the store icon is prefixed with the
			// images base URL.
			Picasso.get().load(this.dealsList.get(holder.getAdapterPosition()).imageUrl).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(dealsDayHolder.dealDayImage);
			Picasso.get().load(this.appConfig.getImagesBaseUrl() + this.dealsList.get(holder.getAdapterPosition()).storeIcon).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(dealsDayHolder.dealDayIcon);
			dealsDayHolder.dealDayLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HomeListAdapter.this.trackStoreClick("deals of the day", HomeListAdapter.this.dealsList.get(holder.getAdapterPosition()).title, HomeListAdapter.this.dealsList.get(holder.getAdapterPosition()).url);
					// The arguments here are store name, deal image, deal title and URL. Top
					// stores pass name, icon, one-liner and URL in the same slots.
					AppUtils.openUrl(HomeListAdapter.this.context, HomeListAdapter.this.activity, HomeListAdapter.this.customTabsSession, HomeListAdapter.this.dealsList.get(holder.getAdapterPosition()).storeName, HomeListAdapter.this.dealsList.get(holder.getAdapterPosition()).imageUrl, HomeListAdapter.this.dealsList.get(holder.getAdapterPosition()).title, HomeListAdapter.this.dealsList.get(holder.getAdapterPosition()).url);
				}
			});
		}
	}

	/**
	 * Inflates with attachToRoot false because RecyclerView attaches the item view itself. Only
	 * LatestStoryHolder receives listType, and DealsDayHolder reads it from the adapter.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		if (viewType == 0) {
			return new ProgressHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_progressbar, viewGroup, false));
		} else if (viewType == 4) {
			return new ReloadHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_reload_item, viewGroup, false));
		} else {
			if (viewType == 5) {
				return new StoreSmallHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_home_storessmall, viewGroup, false));
			}
			if (viewType == 1) {
				return new DealsCategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_deals_category, viewGroup, false));
			}
			if (viewType == 2) {
				return new LatestStoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_latest_stories, viewGroup, false), this.listType);
			}
			if (viewType == 3) {
				return new DealsDayHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_dealsday, viewGroup, false));
			}
			if (viewType == 6) {
				return new ShareHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_home_share, viewGroup, false));
			}
			// Any code outside 0 to 6 throws, which getItemViewType avoids by giving unknown list
			// types no rows.
			throw new RuntimeException("there is no type that matches the type" + viewType + " + make sure your using types correctly");
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		boolean isViewHolder = holder instanceof RecyclerView.ViewHolder;
	}

	/**
	 * No refresh is needed, because click handlers read this field when tapped, not when bound.
	 */
	public void setCustomTabsSession(CustomTabsSession session) {
		this.customTabsSession = session;
	}

	/**
	 * Defers to the base adapter, which gives RecyclerView.NO_ID unless stable ids are enabled.
	 */
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * Loading row. onBindViewHolder makes its bar indeterminate.
	 */
	private class ProgressHolder extends RecyclerView.ViewHolder {
		ProgressBar progressBar;

		ProgressHolder(View view) {
			super(view);
			this.progressBar = view.findViewById(R.id.progressBar1);
		}
	}

	/**
	 * Row that lets the user retry a failed fetch. The try-again text takes the app-wide font from
	 * BaseShoppingActivity.
	 */
	private class ReloadHolder extends RecyclerView.ViewHolder {
		LinearLayout reloadLayout;
		TextView tryAgainText;

		ReloadHolder(View view) {
			super(view);
			this.reloadLayout = view.findViewById(R.id.reloadlist);
			this.tryAgainText = view.findViewById(R.id.textviewtryagain);
			this.tryAgainText.setTypeface(BaseShoppingActivity.appFont);
		}
	}

	/**
	 * Shared by category, shop-by-category and store cells. The bind code decides whether the
	 * count label and icon are shown.
	 */
	private class DealsCategoryHolder extends RecyclerView.ViewHolder {
		ImageView dealsIcon;
		LinearLayout dealsLayout;
		TextView dealsName;
		TextView dealsCount;

		DealsCategoryHolder(View view) {
			super(view);
			this.dealsLayout = view.findViewById(R.id.testl1);
			this.dealsIcon = view.findViewById(R.id.dealsstoreicon);
			this.dealsName = view.findViewById(R.id.dealsstorename);
			this.dealsCount = view.findViewById(R.id.dealsCount);
		}
	}

	/**
	 * Used only for the topstores type, as an icon and name that open the store's URL.
	 */
	private class StoreSmallHolder extends RecyclerView.ViewHolder {
		LinearLayout storeLayout;
		ImageView storeIcon;
		TextView storeName;

		StoreSmallHolder(View view) {
			super(view);
			this.storeLayout = view.findViewById(R.id.home_storesl1);
			this.storeIcon = view.findViewById(R.id.storeicon);
			this.storeName = view.findViewById(R.id.storename);
		}
	}

	/**
	 * The share button and full-width layout are set once here, so a holder keeps them for its
	 * whole life.
	 */
	private class LatestStoryHolder extends RecyclerView.ViewHolder {
		ImageView storyImage;
		LinearLayout storyLayout;
		TextView storyCheckNow;
		TextView storyDate;
		TextView storyDescription;
		ImageView storyShareButton;

		LatestStoryHolder(View view, String listType) {
			super(view);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.storyLayout = view.findViewById(R.id.latestStoriesl1);
			this.storyImage = view.findViewById(R.id.blogImage);
			this.storyShareButton = view.findViewById(R.id.blogShare);
			this.storyDate = view.findViewById(R.id.blogDate);
			this.storyDescription = view.findViewById(R.id.blogDescription);
			this.storyCheckNow = view.findViewById(R.id.blogCheckNow);
			// Only the full story list shows the share button and stretches the row to full width.
			if (listType.equals("blogAll")) {
				this.storyShareButton.setVisibility(View.VISIBLE);
				this.storyLayout.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Deal card for both deal types. Only dealsdayAll widens it to full width.
	 */
	private class DealsDayHolder extends RecyclerView.ViewHolder {
		LinearLayout dealDayLayout;
		ImageView dealDayIcon;
		ImageView dealDayImage;
		TextView dealDayTitle;
		TextView dealDiscount;
		TextView dealEffectivePrice;
		TextView dealMrp;
		TextView dealStoreName;

		DealsDayHolder(View view) {
			super(view);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.dealDayLayout = view.findViewById(R.id.daydealsl1);
			this.dealDayImage = view.findViewById(R.id.dealsdayImg);
			this.dealDayIcon = view.findViewById(R.id.dealsdayIcon);
			this.dealDayTitle = view.findViewById(R.id.dealsdayTitle);
			this.dealEffectivePrice = view.findViewById(R.id.dealsEffectivePrice);
			this.dealMrp = view.findViewById(R.id.dealsMrp);
			this.dealDiscount = view.findViewById(R.id.dealsPercentageDis);
			this.dealStoreName = view.findViewById(R.id.dealsStoreName);
			// Strike through the original price
			this.dealMrp.setPaintFlags(this.dealMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The full-width params replace the layout's own params only in the full deals list.
			if (HomeListAdapter.this.listType.equals("dealsdayAll")) {
				this.dealDayLayout.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * One installed app that can receive a plain-text share.
	 */
	private class ShareHolder extends RecyclerView.ViewHolder {
		ImageView shareIcon;
		LinearLayout shareBlock;
		TextView shareName;

		ShareHolder(View view) {
			super(view);
			this.shareBlock = view.findViewById(R.id.shareBlock);
			this.shareIcon = view.findViewById(R.id.shareIcon);
			this.shareName = view.findViewById(R.id.shareName);
		}
	}

	/**
	 * Holds the icon and label read by getAppInfo. A null AppInfo stands for an app that could not
	 * be found.
	 */
	class AppInfo {
		Drawable icon;
		CharSequence label;

		AppInfo(Drawable icon, CharSequence label) {
			this.icon = icon;
			this.label = label;
		}

		Drawable getIcon() {
			return this.icon;
		}

		CharSequence getLabel() {
			return this.label;
		}
	}
}
