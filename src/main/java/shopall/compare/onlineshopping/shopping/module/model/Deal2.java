/*
 * One product deal read by Gson. Prices, cashback and discount arrive as strings, along with the
 * product's link and its store's id, name and icon.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Deal2 implements Serializable {
    // Not mapped from JSON
    public String type = "";
    /**
     * Null when the key is absent, like every mapped field here.
     */
    @SerializedName("id")

    public String id=null;
    @SerializedName("title")

    public String title=null;

    /**
     * The JSON key is "image", and the value is kept in imageUrl.
     */
    @SerializedName("image")
    public String imageUrl=null;
    @SerializedName("mrp")

    public String mrp=null;

    /**
     * All prices stay as the served text, so any arithmetic on them needs parsing first.
     */
    @SerializedName("offer_price")
    public String offerPrice=null;
    @SerializedName("cashback")
    public String cashback=null;
    @SerializedName("effective_price")
    public String effectivePrice=null;

    @SerializedName("percentage_discount")
    public String discount=null;

    @SerializedName("url")
    public String url=null;
    @SerializedName("store_name")

    public String storeName=null;

    @SerializedName("store_id")

    public String storeId=null;
    @SerializedName("store_icon")

    public String storeIcon=null;

}
