/*
 * Builds one carousel page per item when the pager asks for it. A native ad item gets the ad
 * layout filled by AdSdk, using the id from AdIdHelper. Any other item gets an image card loaded
 * by Picasso from the settings' imagesBaseUrl plus its imageName. A card tap either goes to
 * listener.onAddToHomeClick, or reports a JSON event and opens the item's url through
 * AppUtils.openUrl. The page view itself is the pager's key object, so matching and removal work
 * on that view.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.appyhigh.adutils.AdSdk;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AdIdHelper;
import app.dorvidor.AppUtils;
import app.listeners.CarouselListener;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.module.model.CarouselItem;

/**
 * Pages of the home carousel: an image with its title, the native ad slot (type "NativeAd"), or
 * the "add lite apps" card (opens_liteapps "1").
 */
public class CarouselAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<CarouselItem> items;
    /**
     * May be null; pages then load images with no base prefix.
     */
    private final HashMap<String, String> settings;
    private final CarouselListener listener;

    public CarouselAdapter(Activity activity, ArrayList<CarouselItem> items, HashMap<String, String> settings, CarouselListener listener) {
        this.activity = activity;
        this.items = items;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CarouselItem item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View page;
        if ("NativeAd".equals(item.type)) {
            page = inflater.inflate(R.layout.native_ad_layout, container, false);
            LinearLayout adView = page.findViewById(R.id.adView);
            // The ad unit id comes from the "carousel_native_ad_id" preference and falls back to
            // the string resource when the server gave none.
            AdSdk.INSTANCE.loadNativeAd(inflater, activity, AdIdHelper.INSTANCE.getId(activity.getString(R.string.carousel_native_ad_id), "carousel_native_ad_id"),
                    adView, null, AdSdk.ADType.MEDIUM, 400, 24, null, null, null, 0L, null, true, false, null, null);
        } else {
            page = inflater.inflate(R.layout.template_carousel_item, container, false);
            ImageView image = page.findViewById(R.id.carouselImage);
            TextView title = page.findViewById(R.id.carouselTitle);
            // A null map or missing key gives an empty prefix, so the image url is imageName
            // alone.
            String imagesBaseUrl = settings == null || settings.get("imagesBaseUrl") == null ? "" : settings.get("imagesBaseUrl");
            // The same default drawable shows while loading and after a failed load.
            Picasso.get().load(imagesBaseUrl + item.imageName).placeholder(R.drawable.app_default).error(R.drawable.app_default).into(image);
            title.setText(item.title);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lite-apps card opens no url; it only hands the tap to the listener.
                    if ("1".equals(item.opensLiteapps)) {
                        listener.onAddToHomeClick();
                        return;
                    }
                    // marketUrl wins when both are set; webUrl is used only when marketUrl is
                    // null.
                    String url = item.marketUrl != null ? item.marketUrl : item.webUrl;
                    // A failure while building the event skips only the event; the url is still
                    // opened below.
                    try {
                        JSONObject event = new JSONObject();
                        event.put("url", url);
                        event.put("place", "home");
                        listener.onCarouselItemClick(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No session is passed, so the tab is not warmed up; a null or empty url makes
                    // openUrl return without opening anything.
                    AppUtils.openUrl(activity, activity, null, item.title, item.imageName, "", url);
                }
            });
        }
        // The pager needs the page attached to the container before it gets the key back.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
