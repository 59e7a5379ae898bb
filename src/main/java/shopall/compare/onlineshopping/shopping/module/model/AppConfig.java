package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full content payload for one country, and its lists default to empty.
 */
public class AppConfig implements Serializable {
    /**
     * Starts empty so a missing key needs no null check. An explicit JSON null still replaces it
     * with null.
     */
    @SerializedName("deals_stores")

    public List<DealsStore> dealsStores = new ArrayList();


    /**
     * Categories reuse the DealsStore type, so they carry the same fields as stores.
     */
    @SerializedName("deals_categories")

    public List<Store> dealsCategories = new ArrayList();

    @SerializedName("categories")

    public List<Category> categories = new ArrayList();


    /**
     * The home carousel; the JSON key is "carousels2".
     */
    @SerializedName("carousels2")

    public List<CarouselItem> carouselItems = new ArrayList();


    /**
     * Kept as the raw string sent. Nothing here parses it.
     */
    @SerializedName("generationTime")

    public String generationTime = null;
    /**
     * Base for image paths. Null when the payload omits it.
     */
    @SerializedName("imagesBaseUrl")

    public String imagesBaseUrl = null;
    /**
     * Null until the payload names its country.
     */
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

    public List<Integer> tabOrder = new ArrayList();

    /**
     * The country's stores; the same "stores" list that StoreListResponse reads.
     */
    @SerializedName("stores")

    public List<Store> stores = new ArrayList();

    /**
     * Carousel display settings; "imagesBaseUrl" prefixes the carousel image paths.
     */
    @SerializedName("carouselSettings")

    public HashMap<String, String> carouselSettings = new HashMap();

    /**
     * Zero means an incomplete payload, which is not saved.
     */
    @SerializedName("storeCount")

    public int storeCount = 0;

    @SerializedName("regionInfo")

    public String regionInfo = null;

    @SerializedName("configValue")

    public String configValue = null;
}
