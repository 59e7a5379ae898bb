package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full content payload for one country, and its lists default to empty.
 */
public class CountryContent implements Serializable {
    @SerializedName("deals_stores")

    public List<DealsStore> dealsStores = new ArrayList();


    /**
     * Categories reuse the DealsStore type, so they carry the same fields as stores.
     */
    @SerializedName("deals_categories")

    public List<DealsStore> dealsCategories = new ArrayList();

    @SerializedName("categories")

    public List<Category> categories = new ArrayList();


    /**
     * The Java name drops the "2" that the JSON key "carousels2" has.
     */
    @SerializedName("carousels2")

    public List<Carousel> carousels = new ArrayList();


    @SerializedName("generationTime")

    public String generationTime = null;
    @SerializedName("imagesBaseUrl")

    public String imagesBaseUrl = null;
    @SerializedName("countryCode")

    public String countryCode = null;

    /**
     * Stays 0 when the key is absent, and an int field holds 32-bit values only.
     */
    @SerializedName("unixTime")

    public int unixTime = 0;
    /**
     * Starts as an empty list when the response gives no order.
     */
    @SerializedName("tabsOrder")

    public List<Integer> tabsOrder = new ArrayList();
}
