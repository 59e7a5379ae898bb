/*
 * One deal or coupon read by Gson from the deals feed. It holds its store, text, link, prices,
 * code and view count, plus the time it was posted, both as a timestamp and as served relative
 * text.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealItem implements Serializable {

    // Not mapped from JSON
    public String type = "";


    @SerializedName("id")

    public String id = null;
    @SerializedName("store_id")

    public String storeId = null;

    @SerializedName("title")

    public String title = null;
    @SerializedName("description")

    public String description = null;

    @SerializedName("status")

    public String status = null;

    @SerializedName("url")

    public String url = null;

    @SerializedName("store_name")

    public String storeName = null;

    @SerializedName("store_icon")

    public String storeIcon = null;

    @SerializedName("image")

    public String image = null;

    @SerializedName("mrp")

    public String mrp = null;

    @SerializedName("offer_price")

    public String offerPrice = null;

    /**
     * 0 when the key is absent.
     */
    @SerializedName("timestamp")

    public long timestamp = 0;


    /**
     * Held as a CharSequence and filled from the served "timeago" text as it comes.
     */
    @SerializedName("timeago")

    public CharSequence relativeTime = null;
    /**
     * 0 when the key is absent.
     */
    @SerializedName("views")

    public int views = 0;

    /**
     * Null, not empty, when the deal has no "coupon_code" key.
     */
    @SerializedName("coupon_code")

    public String couponCode = null;

    /**
     * With a store code or link, tapping the deal opens its sheet on the home screen.
     */
    @SerializedName("store_code")

    public String storeCode = null;
    /**
     * Null when absent; the rule on storeCode above covers this link too.
     */
    @SerializedName("store_link")

    public String storeLink = null;
}
