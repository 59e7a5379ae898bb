/*
 * Shows a vertical list of blog stories. When extras are present, the "data" list is shown as
 * given and nothing is fetched. Otherwise the list starts with one "loading" item and loadStories
 * requests the latest stories. A good response replaces the last item with the fetched posts,
 * while a failure or an unusable response replaces it with a "reload" item; any item click runs
 * loadStories again.
 */
package shopall.compare.onlineshopping.shopping;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeListAdapter;
import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ItemClickListener;

import shopall.compare.onlineshopping.shopping.module.model.BlogPage;
import shopall.compare.onlineshopping.shopping.module.model.StoryItem;

public class LatestStoriesActivity extends BaseShoppingActivity implements ItemClickListener {
    HomeListAdapter adapter;
    Toolbar toolbar;
    TextView titleView;
    List<StoryItem> stories;
    RecyclerView recyclerView;
    // region code passed to the stories request
    public static String storyRegion = "in";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_stories);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Extras are expected to hold the story list under "data"; their presence also turns
            // off the fetch in setupViews.
            stories = (List<StoryItem>) bundle.getSerializable("data");
        } else {
            stories = new ArrayList<>();
            // This single "loading" item is the placeholder that loadStories removes once the
            // request ends.
            StoryItem storyItem = new StoryItem();
            storyItem.type = "loading";
            stories.add(storyItem);
        }
        sendCleverTapEvent(AppConstants.eventLatestStoriesVisited);
        logEvent(AppConstants.eventLatestStoriesVisited, null);
        setupViews();
        placeholder();
    }

    private void placeholder() {
    }

    private void loadStories() {
        int timestamp = AppUtils.currentTimestamp();
        String hash = AppUtils.getHash(getApplicationContext(), timestamp);
        // The region goes into the request along with the signed timestamp.
        Call<BlogPage> storiesCall = remoteConfig.getLatestStories(storyRegion, timestamp, hash);
        storiesCall.enqueue(new Callback<BlogPage>() {
            @Override
            public void onResponse(Call<BlogPage> call, Response<BlogPage> response) {
                try {
                    // drop the trailing loading/reload placeholder
                    stories.remove(stories.size() - 1);
                    // The adapter is told about the removal first, then receives the same list
                    // again once the posts are appended.
                    adapter.notifyDataSetChanged();
                    // Adds the fetched stories after the placeholder has been removed; a null body
                    // throws and is caught below, which puts a "reload" item in its place.
                    stories.addAll(response.body().posts);
                    adapter.setBlogList(stories);
                } catch (Exception e) {
                    e.printStackTrace();
                    StoryItem item = new StoryItem();
                    item.type = "reload";
                    stories.add(item);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BlogPage> call, Throwable t) {
                // Drops the last item, which is the placeholder on this path, before putting a
                // "reload" item in its place.
                stories.remove(stories.size() - 1);
                StoryItem item = new StoryItem();
                item.type = "reload";
                stories.add(item);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void setupViews() {
        toolbar = findViewById(R.id.latestStoriesToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.latestStoriesTitle);
        recyclerView = findViewById(R.id.latestStoriesRecyclerview);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        titleView.setTypeface(appFont);
        titleView.setText("Latest Stories");
        adapter = new HomeListAdapter(getApplicationContext(), this, "blogAll", this);
        recyclerView.setAdapter(adapter);
        adapter.setBlogList(stories);
        Bundle data = getIntent().getExtras();
        // Only a start without extras fetches, so a passed-in list is shown unchanged.
        if (data == null) {
            loadStories();
        }
    }


    /**
     * Ignores the item and position: every click refetches, and a successful fetch removes the
     * last item and appends the posts after any stories already listed.
     */
    @Override
    public void onItemClick(View view, String uid, int position) {
        loadStories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
