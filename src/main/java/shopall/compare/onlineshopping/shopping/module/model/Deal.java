/*
 * Gson model for one deal or coupon, with its text, dates, links and the store and category it
 * belongs to. Every field starts as an empty string, so a key missing from the JSON leaves ""
 * rather than null, while an explicit JSON null still overwrites it with null. Dates, status and
 * flags stay raw strings here, so callers parse or compare them themselves.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Deal implements Serializable {
    // Not mapped from JSON
    public String extra = "";
    @SerializedName("id")
    public String id = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("description")
    public String description = "";

    @SerializedName("tnc")
    public String tnc = "";

    @SerializedName("coupon_code")
    public String couponCode = "";

    /**
     * Kept as raw text and never parsed into a date here.
     */
    @SerializedName("start_date")
    public String startDate = "";
    @SerializedName("end_date")
    public String endDate = "";

    @SerializedName("status")
    public String status = "";

    @SerializedName("url")
    public String url = "";

    @SerializedName("type")
    public String type = "";

    /**
     * A string rather than a boolean, so callers test its text, not a true or false value.
     */
    @SerializedName("is_cashback")
    public String isCashback = "";

    @SerializedName("store_name")
    public String storeName = "";

    @SerializedName("store_icon")
    public String storeIcon = "";

    /**
     * Links the deal to a store by id only; the store's name and icon are copied alongside instead
     * of nested.
     */
    @SerializedName("store_id")
    public String storeId = "";

    @SerializedName("category_name")
    public String categoryName = "";

    @SerializedName("category_id")
    public String categoryId = "";
}
