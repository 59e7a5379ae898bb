/*
 * Gson model for a store's full profile: links, a one-line description, icon, contact phone and
 * email, a sale-transaction link, a colour, a score and a deal count. Every text field defaults to
 * null, so callers check for null before use, and both numbers default to 0 when their key is
 * absent.
 */
package shopall.compare.onlineshopping.shopping.module.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Store implements Serializable {
    @SerializedName("id")

    public String id = null;
    @SerializedName("name")

    public String name = null;
    @SerializedName("url")

    public String url = null;
    @SerializedName("searchUrl")

    public String searchUrl = null;
    @SerializedName("oneLiner")

    public String oneLiner = null;
    @SerializedName("icon")

    public String icon = null;
    /**
     * Each contact field is null when the JSON omits it, so it may be missing independently of the
     * other.
     */
    @SerializedName("ccPhoneNumber")

    public String ccPhoneNumber = null;
    @SerializedName("ccEmail")

    public String ccEmail = null;
    @SerializedName("saleTransactionUrl")

    public String saleTransactionUrl = null;

    @SerializedName("colorCode")

    public String colorCode = null;

    /**
     * Ranks stores in the deals lists, highest first (ScoreComparator).
     */
    @SerializedName("score")

    public int score = 0;

    /**
     * Number of coupons the store or deal category has.
     */
    @SerializedName("deals_count")

    public int offerCount = 0;
}
