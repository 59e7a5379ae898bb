/*
 * Builds the scrolling home feed for one country. The country configuration comes from the
 * fragment arguments or, failing that, from a saved or bundled JSON file for the default country.
 * It drives both the ordered list of section codes and the category lists handed to
 * HomeFeedAdapter. onViewCreated wires everything in a fixed order: tabs helper, section order,
 * placeholder lists, adapter, then the first story request. The adapter holds the same list
 * objects this fragment later edits, so changes appear only through notify calls or setters.
 * Stories load when the view is built and on blog clicks, stores on every resume, and both
 * requests send a timestamp with a matching signature.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeFeedAdapter;
import app.customtabs.AnalyticsTracker;
import app.customtabs.DeepLinkCallback;
import app.listeners.FragmentInteractionListener;
import app.listeners.ItemClickListener;
import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.BlogPage;
import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;
import shopall.compare.onlineshopping.shopping.module.model.Deal2;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;
import shopall.compare.onlineshopping.shopping.module.model.StoryItem;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import retrofit2.Response;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import shopall.compare.onlineshopping.shopping.R;
import androidx.browser.customtabs.CustomTabsSession;
import com.google.gson.Gson;
import retrofit2.Callback;
import retrofit2.Call;

/**
 * Serves as the adapter's click listener and the tabs helper's connection listener; the adapter
 * constructor receives this instance in three argument positions.
 */
public class HomeTabFragment extends Fragment implements ItemClickListener,
        AnalyticsTracker.TabsConnectionListener {

    /**
     * The two argument keys are written by newInstance and read back in onCreate, so they must
     * stay identical in both places.
     */
    private static final String ARG_COUNTRYCONTENT = "countryContent";
    private static final String ARG_CURRENTCOUNTRY = "currentCountry";
    private FragmentInteractionListener fragmentListener;

    /**
     * Static, so one value is shared by every instance; both the story request and the store
     * request send it as the language parameter.
     */
    public static String languageCode = "in";

    /**
     * Set only in onAttach, which runs before onCreate, so onCreate and the network requests can
     * pass it to file and hash helpers.
     */
    private Context context;
    private Activity activity;

    /**
     * Ordered section codes the adapter renders; recreated in onViewCreated and later edited in
     * place, so the adapter always sees this same list object.
     */
    List<Integer> sectionTypes;
    /**
     * Boxed Integer constants, so sectionTypes.remove(SECTION_SIX) resolves to List.remove(Object)
     * and deletes the first element equal to 6 instead of treating 6 as an index.
     */
    private static final Integer SECTION_FOUR = 4;
    private static final Integer SECTION_THREE = 3;
    private static final Integer SECTION_TWO = 2;
    private static final Integer SECTION_ONE = 1;
    private static final Integer SECTION_SIX = 6;
    private static final Integer SECTION_FIVE = 5;
    private static final Integer SECTION_SEVEN = 7;
    private static final Integer SECTION_EIGHT = 8;
    private static final Integer SECTION_NINE = 9;
    private static final Integer SECTION_TEN = 10;

    /**
     * A new helper is created and bound in each onViewCreated and unbound in onDestroyView, so one
     * helper exists per view.
     */
    AnalyticsTracker tabsHelper;

    HomeFeedAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Must be non-null before onViewCreated, because both buildSectionOrder and onViewCreated
     * iterate its categories.
     */
    AppConfig countryContent;
    /**
     * Each holds the first category of type "1", "7" or "16" and stays null when no such category
     * exists, while the matching item list stays an empty ArrayList.
     */
    Category firstSection, seventhSection, sixteenthSection;
    List<CategoryItem> firstItems, seventhItems, sixteenthItems;
    List<StoryItem> blogItems;
    List<Deal2> loadingItems;
    List<String> sharePackages;
    String currentCountry;

    CustomTabsSession customTabSession;

    public HomeTabFragment() {
    }

    private void loadBlogPosts() {
        // A fresh timestamp is drawn for each request, and the signature is computed from that
        // same timestamp, so both must be sent together.
        int timestamp = AppUtils.currentTimestamp();
        String signature = AppUtils.getHash(context, timestamp);
        // The call runs asynchronously on the shared static client, and both callbacks touch
        // blogItems and adapter, which onViewCreated creates before the first request.
        Call<BlogPage> remoteApiCall = BaseShoppingActivity.remoteConfig.getLatestStories(languageCode,
                timestamp, signature);
        remoteApiCall.enqueue(new Callback<BlogPage>() {
            @Override
            public void onResponse(Call<BlogPage> call, Response<BlogPage> response) {
                try {
                    // The answer replaces the whole list: the placeholder seeded in onViewCreated, or
                    // the stories of an earlier load.
                    blogItems.clear();
                    // Notifying between clear and addAll drops the old rows first; a null body or
                    // null posts throws at the next line, so the catch adds the reload entry to an
                    // already empty list.
                    adapter.notifyDataSetChanged();
                    blogItems.addAll(response.body().posts);
                    // Passes the same list object the adapter already received in its constructor.
                    adapter.setBlogList(blogItems);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An answer without stories offers the reload entry, as a failed request does
                    StoryItem reloadItem = new StoryItem();
                    reloadItem.type = "reload";
                    blogItems.add(reloadItem);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BlogPage> call, Throwable t) {
                // Replace the placeholder, or the stories of an earlier load, with a reload entry
                blogItems.clear();
                StoryItem reloadItem = new StoryItem();
                reloadItem.type = "reload";
                blogItems.add(reloadItem);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Refreshes the store list; an empty list, a missing body or a failed request leaves whatever
     * stores the adapter already shows, which start as countryContent.stores.
     */
    private void loadItems() {
        int timestamp = AppUtils.currentTimestamp();
        String signature = AppUtils.getHash(context, timestamp);
        Call<StoreListResponse> remoteApiCall = BaseShoppingActivity.remoteConfig.fetchStores(languageCode, timestamp, signature);
        remoteApiCall.enqueue(new Callback<StoreListResponse>() {
            @Override
            public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                try {
                    List responseItems = response.body().stores;
                    if (responseItems.size() > 0) {
                        adapter.setStoreList(responseItems);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StoreListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * AppConfig is stored with putSerializable, so the configuration travels with the arguments
     * when the framework recreates the fragment, and onCreate reads both values back.
     */
    public static HomeTabFragment newInstance(AppConfig countryContent, String currentCountry) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COUNTRYCONTENT, countryContent);
        args.putString(ARG_CURRENTCOUNTRY, currentCountry);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tries the app's private file named after the country first, then the bundled asset of the
     * same name; if both fail, countryContent keeps its previous value, which in onCreate is null.
     */
    private void loadCountryData(Context context, String currentCountry) {
        try {
            InputStream inputStream = context.openFileInput(currentCountry + ".json");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line breaks, so lines are joined directly; Gson does not need
                // the whitespace between JSON tokens.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String jsonContent = stringBuilder.toString();
                countryContent = new Gson().fromJson(jsonContent, AppConfig.class);
            }
        } catch (Exception e) {
            // Fall back to the bundled asset when no downloaded copy exists
            try {
                // Reached on any exception from the first attempt, including a malformed
                // downloaded file, not only a missing one.
                InputStream inputStream = context.getAssets().open(currentCountry + ".json");
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();

                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }

                    inputStream.close();
                    String jsonContent = stringBuilder.toString();
                    countryContent = new Gson().fromJson(jsonContent, AppConfig.class);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onTabsConnected(CustomTabsSession session) {
        // Keeps the session and hands it to the adapter so its item views can use the connected
        // tabs service.
        customTabSession = session;
        adapter.setCustomTabsSession(customTabSession);
    }

    @Override
    public void onItemClick(View v, String key, int position) {
        // Both blog keys restart the story request; since each load clears blogItems before
        // filling it, repeated clicks replace the rows instead of appending.
        if (key.equals("blog") || key.equals("blogAll")) {
            loadBlogPosts();
        }
    }

    /**
     * Appends to sectionTypes, so it expects the empty list made in onViewCreated; a second call
     * would duplicate codes. Example with categories of types "1" and "7": [9], then [9, 4, 7],
     * then [9, 10, 4, 7], then [9, 10, 4, 7, 1, 2, 3], and code 5 goes to index 1 or the end.
     */
    public void buildSectionOrder() {
        sectionTypes.add(SECTION_NINE);
        // Type "1" maps to code 4, "7" to 7 and "16" to 8; other types add nothing, and every
        // matching category adds its own code.
        for (Category category : countryContent.categories) {
            if (category.type.equals("1")) {
                sectionTypes.add(SECTION_FOUR);
            }
            if (category.type.equals("7")) {
                sectionTypes.add(SECTION_SEVEN);
            }
            if (category.type.equals("16")) {
                sectionTypes.add(SECTION_EIGHT);
            }
        }
        // Code 9 was added first, so index 1 always exists and code 10 lands directly after it.
        sectionTypes.add(1, SECTION_TEN);
        sectionTypes.add(SECTION_ONE);
        sectionTypes.add(SECTION_TWO);
        sectionTypes.add(SECTION_THREE);
        // On every (maxCompareCount + 2)-th page view the section goes near the top
        if (BaseShoppingActivity.userPrefs.getPageViews() % (AppConstants.maxCompareCount + 2) == 0) {
            // For example, if maxCompareCount were 3, page views 0, 5 and 10 would place code 5
            // right after code 9.
            sectionTypes.add(1, SECTION_FIVE);
        } else {
            sectionTypes.add(SECTION_FIVE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 only hides the soft keyboard for the focused view; any exception, such
        // as getActivity() returning null, is swallowed.
        if (requestCode == 123) {
            try {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception ex) {
            }

        } else {
            // Any other successful result is checked for the like-dialog protocol action before
            // its result bundle is read.
            if (resultCode == Activity.RESULT_OK) {
                String action = data.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION");

                if ("com.facebook.platform.action.request.LIKE_DIALOG".equals(action)) {
                    Bundle results = data.getExtras().getBundle("com.facebook.platform.protocol.RESULT_ARGS");

                    if (results != null) {
                        boolean objectIsLiked = results.getBoolean("object_is_liked");
                        int didComplete = results.getInt("didComplete");
                        int likeCount = results.getInt("like_count");
                        String likeCountString = results.getString("like_count_string");
                        String socialSentence = results.getString("social_sentence");
                        String completionGesture = results.getString("completionGesture");
                        // The liked flag is persisted from the result; once it is set, code 6 is
                        // removed from the section list and the whole feed is redrawn.
                        BaseShoppingActivity.userPrefs.setObjectLiked(results.getBoolean("object_is_liked"));
                        if (BaseShoppingActivity.userPrefs.isObjectLiked()) {
                            sectionTypes.remove(SECTION_SIX);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentInteractionListener; context and activity are stored
        // only in that case, and otherwise attaching fails with an exception.
        if (context instanceof FragmentInteractionListener) {
            this.context = context;
            activity = (Activity) context;
            fragmentListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            countryContent = (AppConfig) getArguments().getSerializable(ARG_COUNTRYCONTENT);
            currentCountry = getArguments().getString(ARG_CURRENTCOUNTRY);
        }
        // Without a configuration in the arguments, the default country is used, replacing any
        // country argument that was given.
        if (countryContent == null) {
            currentCountry = BaseShoppingActivity.defaultCountry;
            // Relies on context having been set in onAttach, which the lifecycle runs before
            // onCreate.
            loadCountryData(context, currentCountry);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the tabs helper that onViewCreated bound to the activity.
        tabsHelper.unbind(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The scroll listener calls fragmentListener, but it belongs to the view, which the
        // lifecycle destroys before detach.
        fragmentListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabsHelper = new AnalyticsTracker();
        tabsHelper.setup(this, new DeepLinkCallback());
        tabsHelper.bind(activity);

        sectionTypes = new ArrayList<>();
        buildSectionOrder();

        blogItems = new ArrayList<>();
        // A single placeholder story row is shown until loadBlogPosts replaces it with stories or
        // a reload entry.
        StoryItem loadingStory = new StoryItem();
        loadingStory.type = "loading";
        blogItems.add(loadingStory);

        loadingItems = new ArrayList<>();
        Deal2 loadingDeal = new Deal2();
        loadingDeal.type = "loading";
        loadingItems.add(loadingDeal);

        // Starts as an empty list so the adapter gets a non-null list when no matching category
        // exists; otherwise the category's own list is shared with the adapter. The next two loops
        // follow the same rule.
        firstItems = new ArrayList<>();
        for (Category category : countryContent.categories) {
            if (category.type.equals("1")) {
                firstItems = category.items;
                firstSection = category;
                break;
            }
        }

        seventhItems = new ArrayList<>();
        for (Category category : countryContent.categories) {
            if (category.type.equals("7")) {
                seventhItems = category.items;
                seventhSection = category;
                break;
            }
        }

        sixteenthItems = new ArrayList<>();
        for (Category category : countryContent.categories) {
            if (category.type.equals("16")) {
                sixteenthItems = category.items;
                sixteenthSection = category;
                break;
            }
        }

        sharePackages = new ArrayList<>();
        // Keeps only share packages installed on the device, in the order of the resource array.
        for (String packageName : getResources().getStringArray(R.array.shareAppsPackages)) {
            if (BaseShoppingActivity.isPackageInstalled(packageName)) {
                sharePackages.add(packageName);
            }
        }

        recyclerView = view.findViewById(R.id.homeFragmentRecyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);
        // The adapter receives the live lists, not copies made here, so later edits to
        // sectionTypes or blogItems need a notify call to show.
        adapter = new HomeFeedAdapter(context, this, activity,
                sectionTypes, this, firstItems,
                seventhItems, sixteenthItems, countryContent.stores,
                countryContent.dealsCategories, blogItems, sharePackages, this, countryContent.categories);
        adapter.setCategoryData(firstSection, seventhSection, sixteenthSection, countryContent.imagesBaseUrl);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Started only after the adapter exists, because the response callbacks call it.
        loadBlogPosts();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Work runs only when scrolling settles, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();

                    // first is 0 whenever the top row is at least partly visible; an empty list
                    // gives -1 and skips the host call.
                    if (first == 0) {
                        fragmentListener.onFragmentInteraction(HomeTabFragment.this.recyclerView);
                    }

                    if (!BaseShoppingActivity.userPrefs.isObjectLiked()) {
                        // While the liked flag is unset, row 1 is rebound each time scrolling
                        // settles; with the order from buildSectionOrder that row holds code 10,
                        // or code 5 on the promoted page views.
                        adapter.notifyItemChanged(1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
            }
        });
    }

    @Override
    public void onTabsDisconnected() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onViewCreated, so the adapter already
        // exists when the store request answers.
        loadItems();
    }
}
