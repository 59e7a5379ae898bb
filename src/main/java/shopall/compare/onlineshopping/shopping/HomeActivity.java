/*
 * Runs the app's main screen: a drawer menu, a search bar that sends each query to
 * ComparisonActivity, and a two-page pager holding the home page and the comparison page. onCreate
 * binds the views and builds the pager before it starts the per-country config fetch, because the
 * fetch callback pushes the new appConfig into the pager's home fragment and recomputes tab
 * visibility, the search hint and the store lists. Country data and the country list are cached as
 * JSON in private files, and each fetch is skipped when the last one was under 600 seconds ago
 * unless it is forced. The same screen also rewrites incoming web links into affiliate form,
 * prompts for a review from a persisted compare counter and registers the push token for logged-in
 * users.
 */
package shopall.compare.onlineshopping.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.appyhigh.adutils.AdSdk;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lapism.searchview.SearchView;

import app.ads.AdIdHelper;
import com.google.android.gms.ads.AdListener;
import org.json.JSONObject;
import app.dorvidor.ApiConfig;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;
import country.Country;
import country.CountryPickerListener;
import app.deals.SearchHistoryDatabase;
import retrofit2.Response;
import app.home.ComparisonFragment;
import app.home.ExitDialogFragment;
import app.home.MainHomeFragment;
import app.listeners.FragmentInteractionListener;
import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;
import shopall.compare.onlineshopping.shopping.module.model.ConfigResponse;
import shopall.compare.onlineshopping.shopping.module.model.CountriesResponse;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;
import okhttp3.ResponseBody;
import app.prefs.PrefsStore;
import app.customtabs.AnalyticsTracker;
import app.customtabs.DeepLinkCallback;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.google.gson.Gson;
import retrofit2.Callback;
import retrofit2.Call;

/**
 * Implements the tabs-connection listener so that the session handed back after tracker.bind in
 * onCreate is kept in customTabSession; until that callback fires, every link opened from here
 * passes a null session.
 */
public class HomeActivity extends BaseShoppingActivity implements FragmentInteractionListener, AnalyticsTracker.TabsConnectionListener {
   /**
    * Becomes true only at the very end of bindViews, after every view and listener has been set
    * up.
    */
   public boolean initialized = false;
   /**
    * Written by the background advertising-id task in onCreate, and only when a non-empty id comes
    * back; it can therefore still be null after onCreate returns.
    */
   String advertisingId;
   FirebaseAnalytics firebaseAnalytics;
   PrefsStore preferences;
   Context context;
   /**
    * Replaced from appConfig.dealsCategories on every applyCountryData call that has a config.
    */
   List<Store> categories;
   List<Store> recentKeywords;
   List<Store> searchHistory;
   /**
    * Created and shown only by fetchCountryData while no appConfig exists; the fetch's response
    * and failure paths both dismiss it.
    */
   ProgressDialog progressDialog;
   /**
    * Null until onTabsConnected stores the session; openStoreLink, handleDeepLink and the link
    * opened in onCreate all read it.
    */
   public CustomTabsSession customTabSession;
   AnalyticsTracker tracker;
   /**
    * Persists submitted queries; onResume reads it back to fill the search bar's recent tags.
    */
   SearchHistoryDatabase recentSearches;
   /**
    * These three affiliate values are read in onCreate straight after the remote fetch starts, so
    * they hold the defaults or the previously activated config, not the result of that fetch.
    */
   String cueLinksBaseUrl;
   String flipkartAffiliateId;
   String amazonTrackingId;
   /**
    * Rebuilt on every resume from the remote keys "trending1" to "trending7".
    */
   List<String> trendingKeywords;
   FirebaseRemoteConfig firebaseRemoteConfig;
   /**
    * Subset of appConfig.stores whose url is non-null and non-empty, rebuilt from scratch by
    * applyCountryData.
    */
   List<Store> storesWithLinks;
   private DrawerLayout drawerLayout;
   private NavigationView navigationView;
   private ViewPager2 viewPager;
   private TabLayout tabLayout;
   Toolbar toolbar;
   SearchView searchView;
   /**
    * Set by updateCompareCount; every way the review dialog can close clears it again.
    */
   public boolean shouldShowReview = false;
   /**
    * Created in setupViewPager, which bindViews calls, so the methods that use it are only valid
    * once bindViews has run.
    */
   HomePagerAdapter pagerAdapter;
   ImageView addToHomeButton;
   /**
    * Needs a non-null selectedCountryCode; code "in" gives the title "IN - Tap to change".
    */
   public void updateCountryMenu() {
      navigationView.getMenu().findItem(R.id.currentCountry).setTitle(selectedCountryCode.toUpperCase()+" - Tap to change");
   }
   /**
    * The three deal entries are shown only for code "in", compared after lowercasing; the other
    * drawer items are never touched here.
    */
   public void updateNavigationItems() {
      Menu menu = navigationView.getMenu();
      MenuItem todaysDeals = menu.findItem(R.id.navigation_item_1);;
      MenuItem dealsByCategory = menu.findItem(R.id.navigation_item_3);;
      MenuItem dealsByStore = menu.findItem(R.id.navigation_item_4);;
      if (selectedCountryCode.toLowerCase().equals("in") ) {
         todaysDeals.setVisible(true);
         dealsByCategory.setVisible(true);
         dealsByStore.setVisible(true);
      } else {
         todaysDeals.setVisible(false);
         dealsByCategory.setVisible(false);
         dealsByStore.setVisible(false);
      }
   }
   /**
    * Does nothing while appConfig is null, which holds before the first fetch succeeds and right
    * after a country change resets it.
    */
   public void applyCountryData() {
      if (appConfig!=null) {
         categories = appConfig.dealsCategories;
         // A fresh list on each call, so repeated calls do not pile up duplicate stores.
         storesWithLinks = new ArrayList<Store>();
         for (Store store : appConfig.stores) {
            if ( store.url!=null && store.url.length()>0 ) {
               storesWithLinks.add(store);
            }
         }
         if (searchView!=null) {
            // Both branches set the same text; the catch covers a storesWithImage list that is
            // null or holds fewer than two stores.
            if (selectedCountryCode==null || selectedCountryCode.equals("in") ) {
               try {
                  searchView.setHint("Compare "+storesWithImage.get(0).name+", "+storesWithImage.get(1).name+", etc.");
               } catch (Exception e) {
                  searchView.setHint("Compare products across stores.");
               }
            } else {
               try {
                  searchView.setHint("Compare "+storesWithImage.get(0).name+", "+storesWithImage.get(1).name+", etc.");
               } catch (Exception e) {
                  searchView.setHint("Compare products across stores.");
               }
            }
         }
      }
   }
   /**
    * With stores named A and B first in storesWithImage, the hint is "Compare A, B, etc."; a
    * shorter or null list throws and the fixed fallback text is used. searchView must already be
    * bound.
    */
   public void updateSearchHint() {
      try {
         searchView.setHint("Compare "+storesWithImage.get(0).name+", "+storesWithImage.get(1).name+", etc.");
      } catch (Exception e) {
         searchView.setHint("Compare products across stores.");
      }
   }
   /**
    * createFragment returns the stored instance from the list rather than building a new one, so
    * these calls reach the fragment already in the pager. Until the pager has created its view, the
    * fragment is left alone: it reads appConfig itself when it starts.
    */
   public void updateHomeFragment() {
      if (pagerAdapter.createFragment(0) instanceof MainHomeFragment && pagerAdapter.createFragment(0).getView() != null) {
         ((MainHomeFragment)pagerAdapter.createFragment(0)).setupCarousel(appConfig);
      }
   }
   /**
    * Closes the drawer first and runs the handler 300 ms later, so a started activity or picker
    * appears after the drawer has begun closing; returning true marks the item as selected.
    */
   NavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(MenuItem item) {
         drawerLayout.closeDrawer(Gravity.START);
         drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
               onMenuItemSelected(item);
            }
         }, 300);
         return true;
      }
   };
   /**
    * Runs once, from bindViews. The tab bar is visible only for code "in"; for other countries the
    * shop page can still be reached through setCurrentItem.
    */
   public void setupViewPager() {
      if (selectedCountryCode.equalsIgnoreCase("in")) {
         tabLayout.setVisibility(View.VISIBLE);
      } else {
         tabLayout.setVisibility(View.GONE);
      }
      // The splash screen's bundle can name a start page under "appPage"; without it the home
      // fragment gets an empty string.
      Bundle deepLinkBundle = getIntent().getBundleExtra("splashdata");
      MainHomeFragment homeFragment;
      if (deepLinkBundle!=null) {
         if (deepLinkBundle.containsKey("appPage")) {
            // If the key is present but holds null, null is passed instead of the empty string
            // used in the other two branches.
            homeFragment = MainHomeFragment.newInstance(deepLinkBundle.getString("appPage", null), selectedCountryCode);
         } else {
            homeFragment = MainHomeFragment.newInstance("", selectedCountryCode);
         }
      } else {
         homeFragment = MainHomeFragment.newInstance("", selectedCountryCode);
      }
      // Titles are looked up by page position, so their order must match the fragment list: 0 is
      // the home page, 1 is the comparison page.
      ArrayList<String> tabTitles = new ArrayList<>(Arrays.asList("HOME", "SHOP"));
      ArrayList<Fragment> fragments = new ArrayList<>();
      fragments.add(homeFragment);
      ComparisonFragment fragment = new ComparisonFragment();
      fragment.configure(this, this, "https://store.shop-compare.example/", "#FF4081", false);
      fragments.add(fragment);
      pagerAdapter = new HomePagerAdapter(this);
      pagerAdapter.addFragments(fragments);
      // With two pages and a limit of 2, both fragments stay attached, which keeps the getView()
      // checks elsewhere non-null once each has been created.
      viewPager.setOffscreenPageLimit(2);
      viewPager.setAdapter(pagerAdapter);
      // Swiping is off, so pages change only through tab taps or setCurrentItem calls in this
      // class.
      viewPager.setUserInputEnabled(false);
      // The mediator calls this lambda once per page to configure its tab.
      final TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
         setTabTitle(tabTitles, tab, position);
      });
      tabLayoutMediator.attach();
   }
   /**
    * Called after each accepted country config. For countries other than "in", when the comparison
    * page is showing it switches to home before hiding the tabs; with swiping disabled and no tab
    * bar, the user could not leave that page otherwise.
    */
   public void refreshPages() {
      if (selectedCountryCode.equalsIgnoreCase("in")) {
         tabLayout.setVisibility(View.VISIBLE);
      } else {
         if (pagerAdapter.createFragment(viewPager.getCurrentItem()) instanceof ComparisonFragment) {
            viewPager.setCurrentItem(0);
         }
         tabLayout.setVisibility(View.GONE);
      }
      // Passes the new country and config to the home page's tabs only once its view exists.
      if (pagerAdapter.createFragment(0) instanceof MainHomeFragment && pagerAdapter.createFragment(0).getView() != null) {
         ((MainHomeFragment)pagerAdapter.createFragment(0)).setupTabs(selectedCountryCode, appConfig);
      }
   }
   /**
    * Forwards only while the home page is the current page; on the comparison page the call is
    * dropped.
    */
   public void sendDataToHome(String cta, String featured, String country, String screen, String section, String parent) {
      if (pagerAdapter.createFragment(viewPager.getCurrentItem()) instanceof MainHomeFragment) {
         ((MainHomeFragment)pagerAdapter.createFragment(viewPager.getCurrentItem())).showDealSheet(cta, featured, country, screen, section, parent);
      }
   }
   /**
    * Besides setting the title, it also asks the pager to move to the tab's reported position each
    * time the mediator configures a tab.
    */
   private void setTabTitle(ArrayList<String> tabTitles, TabLayout.Tab tab, final int position) {
      tab.setText(tabTitles.get(position));
      viewPager.setCurrentItem(tab.getPosition(), true);
   }
   /**
    * Each entry is written with a synchronous commit to the "adPrefs" file; when a key repeats,
    * the later entry overwrites the earlier one.
    */
   private void saveAdPref(String key, String json) {
      SharedPreferences sp = getSharedPreferences("adPrefs", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sp.edit();
      editor.putString(key, json);
      editor.commit();
   }
   /**
    * Only for logged-in users. The timestamp and hash are computed before the asynchronous token
    * lookup, so the registration call carries the time of this call, not of the token's arrival;
    * its result is ignored either way.
    */
   private void sendPushToken() {
      ApiConfig apiConfig = new ApiConfig(this);
      if (apiConfig.isUserLoggedIn()) {
         int timeStamp = AppUtils.currentTimestamp();
         String hashString = AppUtils.getHash(this, timeStamp);
         HashMap<String, String> user = apiConfig.getUserDetails();
         // A one-element array lets the anonymous listener write the token, since it can only
         // capture effectively final locals.
         final String firebaseToken[] = new String[1];
         FirebaseMessaging.getInstance().getToken()
                 .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                       if (task.isSuccessful()) {
                          firebaseToken[0] = task.getResult();
                       }
                       // the token has arrived here, or the lookup failed
                       if (firebaseToken[0] == null || firebaseToken[0].isEmpty()) {
                          // A missing or empty token becomes a single space, so the registration
                          // request still goes out.
                          firebaseToken[0] = " ";
                       }
                       remoteConfig.registerPushToken(timeStamp, hashString, firebaseToken[0], user.get("id"), user.get("androidToken")).enqueue(new Callback<ResponseBody>() {
                          @Override
                          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                          }
                          @Override
                          public void onFailure(Call<ResponseBody> call, Throwable t) {
                          }
                       });
                    }
                 });
      }
   }
   /**
    * Increments the persisted compare count by one per call, and onCreate calls it once. For a
    * limit of 5, counts 5, 10 and 15 set the flag and every other count clears it; a finished
    * review always clears it.
    */
   public void updateCompareCount() {
      boolean reviewDone = userPrefs.isReviewDone();
      int compareCount = userPrefs.getCompareCount();
      compareCount++;
      userPrefs.setCompareCount(compareCount);
      if (compareCount % AppConstants.maxCompareCount == 0) {
         shouldShowReview = true;
      } else {
         shouldShowReview = false;
      }
      if (reviewDone) {
         shouldShowReview = false;
      }
   }
   /**
    * Builds the rating dialog; the full-width layout params are applied after show(), once the
    * dialog window is displayed.
    */
   private void showReviewDialog() {
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.layout_add_review);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.copyFrom(dialog.getWindow().getAttributes());
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      final RatingBar ratingBar = dialog.findViewById(R.id.layout_add_review_rating_bar1);
      TextView done_button = dialog.findViewById(R.id.layout_add_review_button3);
      TextView cancel_button = dialog.findViewById(R.id.layout_add_review_button1);
      TextView later_button = dialog.findViewById(R.id.layout_add_review_button2);
      done_button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Review-done is recorded on any tap of this button, even with no stars chosen, in
            // which case the dialog stays open with a toast.
            shouldShowReview = false;
            userPrefs.setReviewDone(true);
            // Only a full five-star rating goes to the store listing; any lower non-zero rating
            // goes to the mail path.
            if (ratingBar.getRating() == 5) {
               dialog.dismiss();
               //start play store
               try {
                  HashMap<String, Object> data = new HashMap<>();
                  data.put("type", "redirected to playstore");
                  BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventEffectiveRating, data);
                  Bundle bundle = new Bundle();
                  bundle.putString("type", "redirected to playstore");
                  JSONObject eventObject = new JSONObject();
                  eventObject.put("type", "redirected to playstore");
                  logEvent(AppConstants.eventEffectiveRating, eventObject);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               // Tries the market: scheme first; when no app handles it, the catch opens the same
               // listing as a web page.
               Uri uri = Uri.parse("market://details?id=" + getPackageName());
               Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
               try {
                  startActivity(myAppLinkToMarket);
               } catch (ActivityNotFoundException e) {
                  startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
               }
            } else {
               // Ratings above zero but below 5 open a mail draft whose subject carries the float
               // rating, e.g. 3 stars gives "Rated 3.0/5".
               if (ratingBar.getRating() > 0) {
                  dialog.dismiss();
                  try {
                     HashMap<String, Object> data = new HashMap<>();
                     data.put("type", "feedback");
                     BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventEffectiveRating, data);
                     JSONObject eventObject = new JSONObject();
                     eventObject.put("type", "feedback");
                     logEvent(AppConstants.eventEffectiveRating, eventObject);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  try {
                     Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                     emailIntent.setType("plain/text");
                     // The recipient depends on whether this app's package name equals
                     // AppConstants.smartshopprPackage.
                     if (getPackageName().equals(AppConstants.smartshopprPackage)) {
                        emailIntent.setData(Uri.parse("mailto:feedbackus@shop-compare.example"));
                     } else {
                        emailIntent.setData(Uri.parse("mailto:feedback@shop-compare.example"));
                     }
                     emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Shop Compare - Rated " + ratingBar.getRating() + "/5");
                     // Targets one fixed compose activity by class name; if it cannot be started,
                     // the empty catch means no mail screen opens.
                     emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                     startActivity(emailIntent);
                  } catch (Exception e) {
                  }
               } else {
                  // Zero stars: only a toast, and the dialog stays open.
                  Toast.makeText(getApplicationContext(), "Rating not selected", Toast.LENGTH_SHORT).show();
               }
            }
         }
      });
      cancel_button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Cancel records review-done, so updateCompareCount never sets the flag again.
            userPrefs.setReviewDone(true);
            dialog.dismiss();
            shouldShowReview = false;
         }
      });
      later_button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Later defers through userPrefs.remindLater and leaves review-done unset.
            userPrefs.remindLater();
            dialog.dismiss();
            shouldShowReview = false;
         }
      });
      // Runs on every dismissal, including back presses and taps outside the dialog.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialogInterface) {
            shouldShowReview = false;
         }
      });
      dialog.show();
      dialog.getWindow().setAttributes(params);
   }
   /**
    * Chooses the rewrite by substring checks on the URL. For the first host: with no "?", it
    * appends "?affid=..." with the extra parameter; with a query but no "affid", it appends
    * "&affid=..."; with "affid" already present, it wraps the link in cueLinksBaseUrl. The second
    * host does the same with "tag". Every other URL is wrapped.
    */
   private String buildAffiliateUrl(String url) {
      String affiliateUrl = url;
      if (url.contains("flipkart")) {
         if (!url.contains("?")) {
            affiliateUrl = url+"?affid="+flipkartAffiliateId+"&affExtParam1=externallink";
         } else {
            if (!url.contains("affid")) {
               affiliateUrl = url+"&affid="+flipkartAffiliateId+"&affExtParam1=externallink";
            } else {
               try {
                  String encodedUrl = URLEncoder.encode(url, "UTF-8");
                  encodedUrl = encodedUrl.replace("%2F", "/");
                  affiliateUrl = cueLinksBaseUrl+encodedUrl;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      } else if (url.contains("amazon.in")) {
         if (!url.contains("?")) {
            affiliateUrl = url+"?tag="+amazonTrackingId;
         } else {
            // The check is a plain substring, so "tag" anywhere in the URL, even in the path,
            // counts as already tagged and leads to wrapping.
            if (!url.contains("tag")) {
               affiliateUrl = url+"&tag="+amazonTrackingId;
            } else {
               try {
                  String encodedUrl = URLEncoder.encode(url, "UTF-8");
                  encodedUrl = encodedUrl.replace("%2F", "/");
                  affiliateUrl = cueLinksBaseUrl+encodedUrl;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      } else {
         try {
            String encodedUrl = URLEncoder.encode(url, "UTF-8");
            encodedUrl = encodedUrl.replace("%2F", "/");
            affiliateUrl = cueLinksBaseUrl+encodedUrl;
         } catch (Exception e) {
         }
      }
      return affiliateUrl;
   }
   /**
    * Stores every server config entry as a key and value in "adPrefs". A null body or a failed
    * call writes nothing and leaves earlier values in place.
    */
   private void loadAdConfig() {
      int timeStamp = AppUtils.currentTimestamp();
      String hashString = AppUtils.getHash(getApplicationContext(), timeStamp);
      remoteConfig.getAdConfig(timeStamp, hashString).enqueue(new Callback<ConfigResponse>() {
         @Override
         public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
            try {
               if (response.body()!=null) {
                  ArrayList<ConfigResponse.ConfigEntry> configList = response.body().configs;
                  for (int i=0; i<configList.size(); i++ ) {
                     saveAdPref(configList.get(i).keyName, configList.get(i).keyValue);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         @Override
         public void onFailure(Call<ConfigResponse> call, Throwable t) {
         }
      });
   }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_home2);
      Log.d("TAG-Splash", "onCreate: Main Activity");
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      preferences = new PrefsStore(this);
      // Writes 1 only on the first launch; later launches already read 1.
      if(preferences.getInt("FIRST_LAUNCH", 0)==0){
         preferences.saveInt("FIRST_LAUNCH", 1);
      }
      // Ads load unless SHOW_ADS was stored as false; an absent key counts as true. The native ad
      // goes into a new LinearLayout that is not part of this screen's layout.
      if (preferences.getBoolean("SHOW_ADS", true)) {
         AdSdk.INSTANCE.loadNativeAd(getLayoutInflater(), getApplicationContext(), AdIdHelper.INSTANCE.getId(getString(R.string.exit_native_ad_id), "exit_native_ad_id"), new LinearLayout(getApplicationContext()),
                 new AdListener() {
                    @Override
                    public void onAdLoaded() {
                       super.onAdLoaded();
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                       super.onAdFailedToLoad(loadAdError);
                    }
                    @Override
                    public void onAdClosed() {
                       super.onAdClosed();
                    }
                 }, AdSdk.ADType.BIG, 500, 24, null, null, null, 0L, null, true, false, null, null);
      }

      // The advertising-id lookup blocks, so it runs on a background thread; any failure is
      // swallowed and the id stays unset.
      AsyncTask.execute(new Runnable() {
         @Override
         public void run() {
            try {
               AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
               String id = null;
               if (adInfo!=null) {
                  id = adInfo.getId();
               }
               if (id!=null && id.length()>0) {
                  SharedPreferences sp = getSharedPreferences("adid", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = sp.edit();
                  editor.putString("adid", id);
                  editor.apply();
                  advertisingId = id;
               }
            } catch (Exception e) {
            }
         }
      });

      // context must be set before recentSearches, fetchCountryData and fetchCountries use it
      // below.
      context = this;
      loadAdConfig();
      firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
      firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
      // Fetched values are activated only in onRemoteConfigFetched, once this fetch completes.
      firebaseRemoteConfig.fetch(1L).addOnCompleteListener(this, task -> onRemoteConfigFetched(task));
      cueLinksBaseUrl = firebaseRemoteConfig.getString("cuelinks_base_url");
      flipkartAffiliateId = firebaseRemoteConfig.getString("flipkart_affiliate_id");
      amazonTrackingId = firebaseRemoteConfig.getString("amazon_external_tracking_id");
      try {
         // A plain launch has no data URI, so getData() is null, toString throws and the catch
         // skips all link handling.
         String deepLink = this.getIntent().getData().toString();
         HashMap<String, Object> data = new HashMap<>();
         // Each chunk of the link is stored under "url " followed by its index, e.g. "url 0", "url
         // 1".
         String[] urlChunks = AppUtils.splitIntoChunks(deepLink, 40);
         for (int i=0; i<urlChunks.length; i++) {
            data.put("url "+i, urlChunks[i]);
         }
         BaseShoppingActivity.sendCleverTapEventWithData("External Link Opened", data);
         Bundle bundle = new Bundle();
         bundle.putString("url", deepLink);
         firebaseAnalytics.logEvent("External_Link_Opened", bundle);
         // Only links containing "http" are rewritten and opened; tracker.bind runs only later in
         // this method, so no session has been delivered at this point.
         if (deepLink!=null && deepLink.length()>0 && deepLink.contains("http")) {
            String affiliateUrl = buildAffiliateUrl(deepLink);
            AppUtils.openUrl(getApplicationContext(), this, customTabSession, null, null, "", affiliateUrl);
         }
      } catch (Exception e) {
      }
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      // The tracker is bound here and unbound in onDestroy.
      tracker = new AnalyticsTracker();
      tracker.setup(this, new DeepLinkCallback());
      tracker.bind(this);

      recentSearches = new SearchHistoryDatabase(context);
      bindViews();

      // Does nothing unless appConfig is already set when this runs.
      applyCountryData();
      // Non-forced, so the server is contacted only if this country's data is at least 600 seconds
      // old.
      fetchCountryData(false);
      fetchCountries(false);
      BaseShoppingActivity.sendCleverTapEvent(AppConstants.eventHomeVisited);
      BaseShoppingActivity.logEvent(AppConstants.eventHomeVisited, null);
      // Opens a URL passed from the splash screen, if there is one.
      this.handleDeepLink();
      this.updateCompareCount();
      if (shouldShowReview) {
         this.showReviewDialog();
      }
      this.sendPushToken();
      // The dialog appears only when the session count equals exactly 3, so the automatic prompt
      // shows once.
      ApiConfig apiConfig = new ApiConfig(this);
      apiConfig.incrementSessionCount();
      if ( apiConfig.getSessionCount()==3 ) {
         HashMap<String, Object> data = new HashMap<>();
         data.put("mode", "automatic3rdSession");
         BaseShoppingActivity.sendCleverTapEventWithData("AddLiteAppsDialog Shown", data);
         showShortcutDialog();
      }
      this.updateCountryMenu();
      this.updateNavigationItems();
      this.updateSearchHint();
   }
   /**
    * Must run after setContentView. It also builds the pager, so any method that touches
    * pagerAdapter depends on it.
    */
   private void bindViews() {
      searchView = findViewById(R.id.searchView);
      toolbar = findViewById(R.id.toolbar);
      drawerLayout = findViewById(R.id.drawerLayout);
      navigationView = findViewById(R.id.navigationView);
      viewPager = findViewById(R.id.viewPager2);
      tabLayout = findViewById(R.id.tabLayout);

      addToHomeButton = findViewById(R.id.addToHome);
      addToHomeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("mode", "buttonClickedByUser");
            BaseShoppingActivity.sendCleverTapEventWithData("AddLiteAppsDialog Shown", data);
            showShortcutDialog();
         }
      });
      // Built here so the pager exists before onCreate starts the country fetch.
      setupViewPager();
      navigationView.setNavigationItemSelectedListener(navigationListener);
      searchView.setOnMenuClickListener(new com.lapism.searchview.SearchView.OnMenuClickListener() {
         @Override
         public void onMenuClick() {
            if (isDrawerOpen()) {
               drawerLayout.closeDrawers();
            } else {
               drawerLayout.openDrawer(Gravity.START);
            }
         }
      });
      if (searchView != null) {
         try {
            searchView.setHint("Compare "+storesWithImage.get(0).name+", "+storesWithImage.get(1).name+", etc.");
         } catch (Exception e) {
            searchView.setHint("Compare products across stores.");
         }
         searchView.setTextFont(appFont);
         searchView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.secondaryText));
         searchView.setTextSize(13);
         searchView.setShouldClearOnClose(true);
         searchHistory = new ArrayList<>();
         recentKeywords = new ArrayList<>();

         // A submitted query is saved to history, logged with source "mainscreenbar", closes the
         // search panel and opens ComparisonActivity with the query as "searchQuery".
         searchView.setOnQueryTextListener(new com.lapism.searchview.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
               recentSearches.saveSearch(query);
               HashMap<String, Object> data = new HashMap<>();
               data.put("keyword", query);
               data.put("source", "mainscreenbar");
               BaseShoppingActivity.sendCleverTapEventWithData("Common Search", data);
               Bundle bundle = new Bundle();
               bundle.putString("keyword", query);
               bundle.putString("source", "mainscreenbar");
               firebaseAnalytics.logEvent("Common_Search", bundle);
               searchView.close(true);
               Intent searchIntent = new Intent(context, ComparisonActivity.class);
               searchIntent.putExtra("searchQuery", query);
               context.startActivity(searchIntent);
               return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
               return false;
            }
         });
         // A recent-tag pick follows the same steps with source "mainscreenrecents" and skips
         // saving.
         searchView.setOnSearchTagListener(new com.lapism.searchview.SearchView.OnSearchTagListener() {
            @Override
            public boolean onSearchTagClick(String query) {
               HashMap<String, Object> data = new HashMap<>();
               data.put("keyword", query);
               data.put("source", "mainscreenrecents");
               BaseShoppingActivity.sendCleverTapEventWithData("Common Search", data);
               Bundle bundle = new Bundle();
               bundle.putString("keyword", query);
               bundle.putString("source", "mainscreenrecents");
               firebaseAnalytics.logEvent("Common_Search", bundle);
               searchView.close(true);
               Intent searchIntent = new Intent(context, ComparisonActivity.class);
               searchIntent.putExtra("searchQuery", query);
               context.startActivity(searchIntent);
               return false;
            }
         });
         // Trending picks are saved to history like typed queries; recent-tag picks are not saved
         // again.
         searchView.setOnTrendingTagListener(new com.lapism.searchview.SearchView.OnTrendingTagListener() {
            @Override
            public boolean onTrendingTagClick(String query) {
               recentSearches.saveSearch(query);
               HashMap<String, Object> data = new HashMap<>();
               data.put("keyword", query);
               data.put("source", "mainscreentrending");
               BaseShoppingActivity.sendCleverTapEventWithData("Common Search", data);
               Bundle bundle = new Bundle();
               bundle.putString("keyword", query);
               bundle.putString("source", "mainscreentrending");
               firebaseAnalytics.logEvent("Common_Search", bundle);
               searchView.close(true);
               Intent searchIntent = new Intent(context, ComparisonActivity.class);
               searchIntent.putExtra("searchQuery", query);
               context.startActivity(searchIntent);
               return false;
            }
         });
      }
      // Opening shows the keyboard and closing hides it; both return true.
      searchView.setOnOpenCloseListener(new com.lapism.searchview.SearchView.OnOpenCloseListener() {
         @Override
         public boolean onClose() {
            searchView.hideKeyboard();
            return true;
         }
         @Override
         public boolean onOpen() {
            searchView.showKeyboard();
            return true;
         }
      });
      initialized = true;
   }
   /**
    * Activates only on success; later getString calls, such as the trending keys in onResume, then
    * see the new values.
    */
   private void onRemoteConfigFetched(Task task) {
      if (task.isSuccessful()) {
         firebaseRemoteConfig.activate();
      }
   }
   @Override
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.fab) {
         Intent filterIntent = new Intent(getApplicationContext(), FilterActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("type", "all");
         bundle.putSerializable("categoriesIdsList", (Serializable) appConfig.dealsCategories);
         bundle.putSerializable("storeIdsList", (Serializable) appConfig.stores);
         ArrayList<String> typesList = new ArrayList<>();
         typesList.add("coupon");
         typesList.add("deal");
         typesList.add("cashback");
         bundle.putSerializable("typesList", typesList);
         filterIntent.putExtras(bundle);
         startActivity(filterIntent);
      }
   }
   @Override
   public void onFragmentInteraction(View v) {
      if (pagerAdapter.createFragment(viewPager.getCurrentItem()) instanceof MainHomeFragment) {
         ((MainHomeFragment)pagerAdapter.createFragment(viewPager.getCurrentItem())).onFragmentInteraction(v);
      }
   }
   /**
    * Holds a fixed list of fragment instances; createFragment returns the stored instance for that
    * position instead of building a new one, and onBackPressed reads the list directly.
    */
   public class HomePagerAdapter extends FragmentStateAdapter {
      private final List<Fragment> fragments = new ArrayList<>();
      public HomePagerAdapter(FragmentActivity fragmentActivity) {  super(fragmentActivity); }
      @Override public Fragment createFragment(int pos) {  return fragments.get(pos); }
      public void addFragments(ArrayList<Fragment> frags) {
         fragments.addAll(frags);
      }
      @Override public int getItemCount() {  return fragments.size(); }
   }
   @Override
   public void onResume() {
      fetchCountryData(false);

      if (this.trendingKeywords==null) {
         this.trendingKeywords = new ArrayList<String>();
      }
      this.trendingKeywords.clear();
      for (int i=1; i<=7; i++ ) {
         // Each of the seven keys is added as it stands, so the list always has exactly seven
         // entries.
         this.trendingKeywords.add(this.firebaseRemoteConfig.getString("trending"+i));
      }
      // Refreshed on every resume so that queries saved while searching appear as recent tags.
      searchView.setSearchTags(recentSearches.getSearchHistory());
      searchView.setTrendingTags(this.trendingKeywords);
      super.onResume();
   }
   /**
    * With force false, a last fetch at t=1000 and now=1500 gives 500 seconds and returns early; at
    * now=1600 it fetches.
    */
   public void fetchCountries(boolean force) {
      int now = AppUtils.currentTimestamp();
      ApiConfig apiConfig = new ApiConfig(context);
      int lastCountriesFetched = apiConfig.getPreferences().getInt("countriesLastFetch");
      // if data already available, check when last retrieved and determine action
      int timeSinceLastFetch = now - lastCountriesFetched;
      // fetch new data if
      // this is the first time the user is launching the app
      // it was not fetched recently
      if ( !force && timeSinceLastFetch<600 ) {
         return;
      }
      String hash = AppUtils.getHash(getApplicationContext(), now);
      remoteConfig.getCountries(now, hash).enqueue(new Callback<ResponseBody>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
               //save contents of json to a file for later use
               String results = response.body().string();
               Gson parser = new Gson();
               CountriesResponse countriesResponse = parser.fromJson(results, CountriesResponse.class);
               // The raw JSON is saved to the private file "countries"; the fetch time is recorded
               // only if that write succeeds.
               try (FileOutputStream outputStream = openFileOutput("countries", Context.MODE_PRIVATE)) {
                  outputStream.write(results.getBytes());
                  outputStream.close();
                  new ApiConfig(context).getPreferences().putInt("countriesLastFetch", AppUtils.currentTimestamp());
               } catch (Exception e) {
                  e.printStackTrace();
               }
               ArrayList<Country> countriesList = new ArrayList<Country>();
               if (countriesResponse!=null && countriesResponse.countries.size()>0) {
                  for (CountriesResponse.CountryEntry aCountry : countriesResponse.countries) {
                     countriesList.add(Country.fromCode(aCountry.isoCode2));
                  }
               }
               // When at least one country came back, both pickers get the list and each is
               // dismissed and shown again.
               if (countriesList.size()>0) {
                  countryPicker.setCountries(countriesList);
                  countryPicker.dismiss();
                  countryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                  countryPickerAll.setCountries(countriesList);
                  countryPickerAll.dismiss();
                  countryPickerAll.show(getSupportFragmentManager(), "COUNTRY_PICKER");
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
            t.printStackTrace();
         }
      });
   }
   /**
    * Each country has its own timestamp key, e.g. "countryDataLastFetchin" for "in", so switching
    * countries throttles them separately.
    */
   public void fetchCountryData(boolean force) {
      // With no config yet the dialog is non-cancelable, so the user waits until the answer for
      // this country dismisses it; a second call while it shows keeps the same dialog.
      if (appConfig==null && (progressDialog==null || !progressDialog.isShowing())) {
         progressDialog = new ProgressDialog(this);
         progressDialog.setTitle("Please Wait. . . ");
         progressDialog.setMessage("Fetching content for "+selectedCountryCode.toUpperCase());
         progressDialog.setCancelable(false);
         progressDialog.show();
      }
      int now = AppUtils.currentTimestamp();
      ApiConfig apiConfig = new ApiConfig(context);
      int lastDataFetch = apiConfig.getPreferences().getInt("countryDataLastFetch"+selectedCountryCode);
      // if data already available, check when last retrieved and determine action
      int timeSinceLastFetch = now - lastDataFetch;
      // fetch new data if
      // this is the first time the user is launching the app
      // it was not fetched recently
      if ( !force && timeSinceLastFetch<600 ) {
         return;
      }
      String hash = AppUtils.getHash(getApplicationContext(), now);
      // The request uses the code current at call time; the response is compared against the code
      // current when it arrives.
      remoteConfig.getCountryData(selectedCountryCode, now, hash).enqueue(new Callback<ResponseBody>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
               //save contents of json to a file for later use
               String results = response.body().string();
               Gson parser = new Gson();
               AppConfig fetchedConfig = parser.fromJson(results, AppConfig.class);
               //check count of stores retrieved
               //if fetched data is not complete, do not save it
               if (fetchedConfig.storeCount==0) {
                  // With no stores nothing is saved or applied; the finally block still closes the
                  // dialog.
                  return;
               }
               // The file name (e.g. "in.json") and the timestamp key use selectedCountryCode as
               // it is when the response arrives.
               try (FileOutputStream outputStream = openFileOutput(selectedCountryCode+".json", Context.MODE_PRIVATE)) {
                  outputStream.write(results.getBytes());
                  outputStream.close();
                  new ApiConfig(context).getPreferences().putInt("countryDataLastFetch"+selectedCountryCode, AppUtils.currentTimestamp());
               } catch (Exception e) {
                  e.printStackTrace();
               }
               //check the country for which data was fetched
               //on User's request, country may have changed since api call was made
               if (fetchedConfig.countryCode.equalsIgnoreCase(selectedCountryCode)) {
                  // appConfig is assigned first because the calls below read it, and
                  // storesWithImage is rebuilt before applyCountryData builds the hint from it.
                  appConfig = fetchedConfig;
                  storeListResponse = parser.fromJson(results, StoreListResponse.class);
                  userPrefs.setRegionInfo(appConfig.regionInfo);
                  updateHomeFragment();
                  refreshPages();
                  filterStoresWithLink();
                  filterStoresWithImage();
                  applyCountryData();
               }
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               // The progress dialog is dismissed whatever the answer: a country that changed
               // meanwhile, no stores, or a body that fails to parse.
               if (progressDialog!=null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
               }
            }
         }
         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
            // On failure the dialog is closed and appConfig keeps its previous value, which is
            // null after a country change.
            t.printStackTrace();
            if (progressDialog!=null && progressDialog.isShowing()) {
               progressDialog.dismiss();
            }
         }
      });
   }
   /**
    * Picking a country sets appConfig to null before the forced fetch, so fetchCountryData shows
    * the blocking dialog and bypasses the 600-second throttle.
    */
   public void onMenuItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.currentCountry) {
         countryPickerAll.setCountries(countries);
         countryPickerAll.setListener(new CountryPickerListener() {
            @Override
            public void onCountrySelected(String name, String code, String dialCode, int flagDrawableResID) {
               appConfig = null;
               // Codes are stored lowercased, e.g. "IN" becomes "in", to match the "in" checks
               // elsewhere.
               userPrefs.setCountryCode(code.toLowerCase());
               selectedCountryCode = code.toLowerCase();
               currentCountry = Country.fromCode(selectedCountryCode);
               updateCountryMenu();
               loadStoreData();
               updateSearchHint();
               updateNavigationItems();
               countryPickerAll.dismiss();
               fetchCountryData(true);
            }
         });
         // The listener is set before the picker is shown.
         countryPickerAll.show(getSupportFragmentManager(), "COUNTRY_PICKER");
      } else if (id == R.id.navigation_item_1) {
         Intent intent = new Intent(getApplicationContext(), DayDealsActivity.class);
         startActivity(intent);
      } else if (id == R.id.navigation_item_3) {
         Intent intent = new Intent(getApplicationContext(), DealsCategoryActivity.class);
         startActivity(intent);
      } else if (id == R.id.navigation_item_4) {
         Intent intent = new Intent(getApplicationContext(), DealsStoreActivity.class);
         startActivity(intent);
      } else if (id == R.id.navigation_item_2) {
         Intent intent = new Intent(getApplicationContext(), AllCategoriesActivity.class);
         startActivity(intent);
      } else if (id == R.id.navigation_item_5) {
         BaseShoppingActivity.sendCleverTapEvent(AppConstants.eventAppShared);
         BaseShoppingActivity.logEvent(AppConstants.eventAppShared, null);
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/plain");
         // The share text is AppConstants.shareDescription followed by the store listing link
         // built from this app's package name.
         String shareMessage = AppConstants.shareDescription + " " + "https://play.google.com/store/apps/details?id=" + getPackageName();
         intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString( R.string.app_name));
         intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
         startActivity(Intent.createChooser(intent, "Share Via"));

      } else if (id == R.id.navigation_item_6) {
         Intent i = new Intent(getApplicationContext(), AboutUsActivity.class);
         startActivity(i);
      } else if (id == R.id.navigation_item_7) {
         Intent intent = new Intent(getApplicationContext(), TermsAndConditionActivity.class);
         startActivity(intent);
      }
   }
   /**
    * Reads the URL from the splash bundle under AppConstants.urlKey and does nothing when it is
    * absent.
    */
   public void handleDeepLink() {
      String url = null;
      //get url from intent (splashdata)
      Intent intent = getIntent();
      Bundle bundle = intent.getBundleExtra("splashdata");
      if (bundle!=null && bundle.containsKey(AppConstants.urlKey)) {
         url = bundle.getString(AppConstants.urlKey);
      }
      if (url!=null) {
         //build tab intent
         CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabSession);
         builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
         builder.setSecondaryToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
         builder.setShowTitle(true);
         CustomTabsIntent customTabsIntent = builder.build();
         // For the second store host, a remote flag equal to "yes" hands the link to any app that
         // can view it instead of a custom tab.
         if (url.contains("amazon.in") && firebaseRemoteConfig.getString("amazon_open_outside").equals("yes")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
         } else {
            final String storeUrl = url;
            // AnalyticsTracker.openTab gets the tab intent; its openUri callback is the path that
            // shows the page in this app's StoreWebViewActivity instead.
            AnalyticsTracker.openTab(this, customTabsIntent, Uri.parse(url), new AnalyticsTracker.TabOpenCallback() {
               @Override
               public void openUri(Activity activity, Uri uri) {
                  //open in webview
                  CategoryItem store = new CategoryItem();
                  store.url = storeUrl;
                  Intent intent = new Intent(getApplicationContext(), StoreWebViewActivity.class);
                  intent.putExtra("store", store);
                  startActivity(intent);
               }
            });
         }
      }
   }
   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Unbinding pairs with the bind in onCreate.
      tracker.unbind(this);
   }
   @Override
   public void onTabsConnected(CustomTabsSession session) {
      this.customTabSession = session;
   }
   @Override
   public void onTabsDisconnected() {
   }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }
   @Override
   protected void onStart() {
      super.onStart();
   }
   protected boolean isDrawerOpen() {
      // The null check makes calls made before bindViews return false.
      return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
   }
   @Override
   public void onBackPressed() {
      if (drawerLayout.isDrawerOpen(Gravity.START)) {
         drawerLayout.closeDrawer(Gravity.START);
      } else {
         //show exit or go to home page
         try {
            if (!((ComparisonFragment) pagerAdapter.fragments.get(viewPager.getCurrentItem())).handleBackPressed()) {
               ExitDialogFragment.newInstance(this).show(getSupportFragmentManager(), "exitDialogFragment");
            }
         } catch (Exception e) {
            e.printStackTrace();
            ExitDialogFragment.newInstance(this).show(getSupportFragmentManager(), "exitDialogFragment");
         }
      }
   }
   public void openStoreLink(String finalUrl) {
      // Uses whatever session is connected at call time, which is null before onTabsConnected.
      AppUtils.openUrl(getApplicationContext(), this, customTabSession, null, null, "", finalUrl);
   }
}
